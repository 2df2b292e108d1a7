/*
 * Shows a splash screen whose date label displays the current issue title from
 * SessionManager.INSTANCE in a grey custom font, and closes itself on the first touch.
 */
package com.ralraria.hpessentials;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

public class SplashActivity extends Activity
{
    private TextView dateLabel;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate ( savedInstanceState );
        this.setContentView ( R.layout.activity_splash );

        final Typeface hpTypeFace = Typeface.createFromAsset ( this.getAssets (), "fonts/HPSimplified_Rg.ttf" );

        this.dateLabel = (TextView) this.findViewById ( R.id.dateLabel );
        this.dateLabel.setTypeface ( hpTypeFace );
        this.dateLabel.setTextColor ( Color.parseColor ( "#707070" ) );
        // Requires SessionManager.INSTANCE to already hold an issue before this activity is
        // created.
        this.dateLabel.setText ( SessionManager.INSTANCE.getIssue ().title );

    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        this.finish ();
        // Called right after finish so this slide-down animation replaces the default transition.
        this.overridePendingTransition ( R.anim.push_down_out, R.anim.push_down_out );
        return super.onTouchEvent ( ev );
    }
}

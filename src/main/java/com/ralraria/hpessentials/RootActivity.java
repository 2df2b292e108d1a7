/*
 * The launch activity that decides where the user goes. On every resume it registers on the
 * session event bus and starts a session with stored credentials, or opens the welcome screen if
 * there are none. The login outcome comes back as bus notifications: started or restarted opens
 * the main screen, ended or access denied opens the welcome screen, and a server error shows a
 * retry dialog. It unregisters in onPause, so notifications posted while another activity covers
 * it do not reach it.
 */
package com.ralraria.hpessentials;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class RootActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_root);
        // APIController and Credentials get their context and preferences here, before any session
        // is started from onResume.
        APIController.INSTANCE.setContext(this);
        // The preferences belong to this activity only.
        Credentials.INSTANCE.setPreferences(this.getPreferences(MODE_PRIVATE));
        this.getActionBar().hide();
    }

    public void showWelcomeScreen() {
        Intent i = new Intent(this, WelcomeActivity.class);
        startActivity(i);
    }

    public void showMainScreen() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    /**
     * Returns true as soon as a login request has been sent, not when it succeeds. The result of
     * the login arrives later as a notification on the event bus.
     */
    public boolean startSession() {
        Timber.d("startSession");
        boolean success;
        if (Credentials.INSTANCE.hasCredentials()) {
            Timber.v("Credentials found ["+Credentials.INSTANCE.getUsername()+"]");
            SessionManager.INSTANCE.startSession(Credentials.INSTANCE.getUsername(), Credentials.INSTANCE.getPassword());
            success = true;
        } else {
            Timber.v("No credentials found");
            success= false;
        }
        return success;
    }

    @Override
    protected void onResume() {
        Timber.d("onResume");
        super.onResume();
        SessionManager.INSTANCE.getEventBus().register(this);
        // This runs on every resume, including a return from the welcome or main screen, so each
        // return re-checks the stored credentials.
        if (!startSession()) {
            showWelcomeScreen();
        }
    }
    @Override
    protected void onPause() {
        Timber.d("onPause");
        super.onPause();
        SessionManager.INSTANCE.getEventBus().unregister(this);
    }
    @Override
    protected void onStop() {
        Timber.d("onStop");
        super.onStop();
    }

    @Subscribe
    public void sessionManagerNotification(SessionManagerNotification notification) {
        // SESSION_LOGIN is matched only so that it triggers nothing.
        if (notification.getHandle() == SessionManager.SESSION_LOGIN) {
        } else if (notification.getHandle() == SessionManager.SESSION_STARTED) {
            Timber.d("SESSION_STARTED");
            showMainScreen();
        } else if (notification.getHandle() == SessionManager.SESSION_RESTARTED) {
            showMainScreen();
        } else if (notification.getHandle() == SessionManager.SESSION_ENDED) {
            Timber.v("SESSION_ENDED");
            showWelcomeScreen();
        } else if (notification.getHandle() == SessionManager.SESSION_ACCESS_DENIED) {
            Timber.v("SESSION_ACCESS_DENIED");
            showWelcomeScreen();
        } else if (notification.getHandle() == SessionManager.SESSION_ERROR) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.text_error);
            alertDialogBuilder
                    .setMessage(R.string.error_server_error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_try_again,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // Retries with the stored credentials. If none remain, startSession
                            // returns false and the dialog simply closes without opening the
                            // welcome screen.
                            startSession();
                        }
                    })
                    .setNegativeButton(R.string.text_cancel,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // Cancelling closes this launch activity.
                            finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}

/*
 * A login form that passes the typed name and password to SessionManager.startSession and waits
 * for its answer on the event bus. A progress dialog that cannot be cancelled covers the screen
 * from the click until a notification arrives or the activity pauses. A started session closes the
 * screen. Access denied and server errors keep the screen open with a toast, so the user can try
 * again.
 */
package com.ralraria.hpessentials;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * The login screen. It listens on the session event bus only while resumed and closes once the
 * session has started; RootActivity then resumes with the stored credentials and opens the main
 * screen.
 */
public class WelcomeActivity extends Activity {

    private EditText usernameField;
    private EditText passwordField;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        usernameField = (EditText) findViewById(R.id.usernameField);
        passwordField = (EditText) findViewById(R.id.passwordField);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loginClicked();
            }
        });
    }

    public void loginClicked() {
        // Indeterminate and not cancelable, so Login cannot be pressed again while a request runs.
        // Each click replaces the stored dialog reference.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.text_dialog_logging_in), true, false);
        SessionManager.INSTANCE.startSession(usernameField.getText().toString(), passwordField.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the pair stays balanced. Otto delivers
        // only to registered subscribers, so a notification posted while this screen is paused
        // does not reach it.
        SessionManager.INSTANCE.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here as well as on a notification, because a paused screen receives no
        // notification that could close the dialog.
        hideProgressDialog();
        SessionManager.INSTANCE.getEventBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back in RootActivity without stored credentials, this screen would only open again.
        moveTaskToBack(true);
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Subscribe
    public void sessionManagerNotification(SessionManagerNotification notification) {
        // Any notification ends the wait, including handles that match none of the cases below.
        hideProgressDialog();
        if (notification.getHandle() == SessionManager.SESSION_STARTED) {
            Timber.d("SESSION_STARTED");
            finish();
        } else if (notification.getHandle() == SessionManager.SESSION_ACCESS_DENIED) {
            Toast.makeText(this, R.string.error_invalid_login, Toast.LENGTH_LONG).show();
        } else if (notification.getHandle() == SessionManager.SESSION_ERROR) {
            Toast.makeText(this, R.string.error_server_error, Toast.LENGTH_LONG).show();
        }
    }
}

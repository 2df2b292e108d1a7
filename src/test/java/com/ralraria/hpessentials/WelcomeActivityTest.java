/*
 * Drives the login screen that RootActivity opens when no pair is stored. An accepted pair is
 * stored and closes the screen, and RootActivity opens the main screen on its next resume. A
 * refused pair or a server error shows its toast, stores nothing and keeps the screen open.
 */
package com.ralraria.hpessentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in on the login screen that RootActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTestCase {

    /** Opens the login screen over RootActivity, which stops beneath it, and presses Login. */
    private WelcomeActivity login(ActivityController<RootActivity> root, String username, String password) {
        Intent intent = awaitStarted(root.get());
        // Stopped as Android stops a covered activity, so RootActivity routes again only when the
        // test restarts it.
        root.pause().stop();
        WelcomeActivity welcome = setup(WelcomeActivity.class, intent).get();
        ((TextView) welcome.findViewById(R.id.usernameField)).setText(username);
        ((TextView) welcome.findViewById(R.id.passwordField)).setText(password);
        welcome.findViewById(R.id.loginButton).performClick();
        return welcome;
    }

    @Test
    public void goodCredentialsAreStoredAndOpenMainScreen() {
        ActivityController<RootActivity> root = launch(null, null);
        WelcomeActivity welcome = login(root, "lezer", "welkom");
        await(welcome::isFinishing);
        // Still stopped, RootActivity starts nothing on its own when login ends.
        assertNull(shadowOf(root.get()).getNextStartedActivity());
        // Restart and resume make it route again, and it now finds the stored pair.
        root.restart().resume();
        assertEquals(MainActivity.class.getName(), awaitStarted(root.get()).getComponent().getClassName());
        assertEquals("lezer", Credentials.INSTANCE.getUsername());
        assertEquals("Maart 2026", SessionManager.INSTANCE.getIssue().title);
    }

    @Test
    public void refusedOrFailedLoginSaysWhyAndStoresNothing() {
        WelcomeActivity welcome = login(launch(null, null), "lezer", "fout");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.error_invalid_login), ShadowToast.getTextOfLatestToast());
        assertFalse(Credentials.INSTANCE.hasCredentials());
        assertFalse(welcome.isFinishing());

        // Reset so the wait below sees only the new toast, not the earlier one.
        ShadowToast.reset();
        // The fields still hold the refused pair, so the unreachable address alone decides this
        // outcome.
        APIController.INSTANCE.baseURL = "http://localhost:1";
        welcome.findViewById(R.id.loginButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.error_server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Credentials.INSTANCE.hasCredentials());
        // Only the login's progress dialog opened: RootActivity, stopped beneath, offers no try-again.
        assertEquals(ProgressDialog.class, ShadowAlertDialog.getLatestAlertDialog().getClass());
    }
}

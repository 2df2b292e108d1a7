package com.ralraria.hpessentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: signing in on the login screen that RootActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTestCase {

    private WelcomeActivity login(RootActivity root, String username, String password) {
        WelcomeActivity welcome = setup(WelcomeActivity.class, awaitStarted(root)).get();
        ((TextView) welcome.findViewById(R.id.usernameField)).setText(username);
        ((TextView) welcome.findViewById(R.id.passwordField)).setText(password);
        welcome.findViewById(R.id.loginButton).performClick();
        return welcome;
    }

    @Test
    public void goodCredentialsAreStoredAndOpenMainScreen() {
        RootActivity root = launch(null, null);
        WelcomeActivity welcome = login(root, "lezer", "welkom");
        await(welcome::isFinishing);
        assertEquals(MainActivity.class.getName(), awaitStarted(root).getComponent().getClassName());
        assertEquals("lezer", Credentials.INSTANCE.getUsername());
        assertEquals("Maart 2026", SessionManager.INSTANCE.getIssue().title);
    }

    @Test
    public void refusedOrFailedLoginSaysWhyAndStoresNothing() {
        RootActivity root = launch(null, null);
        WelcomeActivity welcome = login(root, "lezer", "fout");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.error_invalid_login), ShadowToast.getTextOfLatestToast());
        assertFalse(Credentials.INSTANCE.hasCredentials());
        assertFalse(welcome.isFinishing());

        ShadowToast.reset();
        APIController.INSTANCE.baseURL = "http://localhost:1";
        welcome.findViewById(R.id.loginButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.error_server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Credentials.INSTANCE.hasCredentials());
    }
}

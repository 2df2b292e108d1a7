/*
 * Checks RootActivity's routing on resume. With no stored pair it opens login, an accepted pair
 * opens the main screen and a refused pair opens login. An unreachable server shows an error
 * dialog whose positive button tries again.
 */
package com.ralraria.hpessentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** RootActivity routes by the stored credentials and the answer of GET /issue. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest extends AppTestCase {

    @Test
    public void withoutCredentialsOpensLogin() {
        assertEquals(WelcomeActivity.class.getName(), awaitStarted(launch(null, null).get()).getComponent().getClassName());
    }

    @Test
    public void storedCredentialsOpenMainScreenOrLoginWhenRefused() {
        assertEquals(MainActivity.class.getName(), awaitStarted(launch("lezer", "welkom").get()).getComponent().getClassName());
        // Both launches run in one test; launch clears the stored pair first, so the second
        // attempt starts clean.
        assertEquals(WelcomeActivity.class.getName(), awaitStarted(launch("lezer", "fout").get()).getComponent().getClassName());
    }

    @Test
    public void serverErrorOffersTryAgain() {
        // Built by hand instead of through launch, so baseURL can be changed between create and
        // resume.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).create();
        activities.add(controller.get());
        Credentials.INSTANCE.store("lezer", "welkom");
        // Points every request at port 1, where no server is expected to answer, so the error path
        // is taken.
        APIController.INSTANCE.baseURL = "http://localhost:1";
        controller.start().resume();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(controller.get().getString(R.string.error_server_error), shadowOf(dialog).getMessage());

        // Restores the configured URL before the retry, so the retry can reach the server.
        APIController.INSTANCE.setContext(controller.get());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(controller.get()).getComponent().getClassName());
        // The stored pair survives a server error.
        assertTrue(Credentials.INSTANCE.hasCredentials());
    }
}

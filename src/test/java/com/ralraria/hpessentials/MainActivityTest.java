/*
 * Checks the signed-in main screen against the pages ApiServer serves. Each of the three tabs
 * shows its page with the base tag inserted, and search appears only on the second tab. A load
 * shows the progress dialog, and a failed load ends in a toast. The splash shows on the first
 * resume, while later resumes reload the first tab. Product search, signing out through Home, and
 * Back keeping the activity alive are covered as well.
 */
package com.ralraria.hpessentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.SearchView;
import android.widget.TextView;

import com.ralraria.hpessentials.models.IssueModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen of a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {
    /**
     * The text ContentFragment places after </title> with ApiServer's base URL, so a match proves
     * the tag was inserted.
     */
    private static final String BASE = "</title><base href=\"http://localhost:8765\">";

    @Test
    public void tabsShowTheIssuePagesAndSearchOnlyOnProducts() {
        MainActivity main = signIn("lezer", "welkom").get();
        // signIn waits only for the first tab, so the third must load before all three are read.
        await(() -> page(main, 2).contains("</html>"));
        assertTrue(page(main, 0).contains("<title>Uitgelicht - Maart 2026" + BASE));
        assertTrue(page(main, 1).contains("<title>Producten - Maart 2026" + BASE));
        assertTrue(page(main, 2).contains("<title>Actueel - Maart 2026" + BASE));

        ActionBar bar = main.getActionBar();
        MenuItem search = shadowOf(main).getOptionsMenu().findItem(R.id.action_search);
        assertFalse(search.isVisible());
        // Tab index 1 is the only one expected to show the search action.
        bar.selectTab(bar.getTabAt(1));
        assertTrue(search.isVisible());
        bar.selectTab(bar.getTabAt(2));
        assertFalse(search.isVisible());
    }

    @Test
    public void progressDialogShowsWhileLoadingAndFailedLoadSaysSo() {
        MainActivity main = signIn("lezer", "welkom").get();
        // A title the served data has no pages for, which the test relies on to make the next load
        // fail.
        IssueModel unknown = new IssueModel();
        unknown.title = "Onbekend";
        SessionManager.INSTANCE.setIssue(unknown);
        ((ContentFragment) main.getSupportFragmentManager().getFragments().get(0)).loadContent();
        // Checked before any looping, because showProgressDialog runs synchronously inside
        // loadContent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.error_load_error), ShadowToast.getTextOfLatestToast());
        // onFinish, which runs after the failure, has hidden the dialog again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstResumeShowsSplashAndLaterResumesReloadFirstTab() {
        ActivityController<MainActivity> main = signIn("lezer", "welkom");
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = setup(SplashActivity.class, splashIntent).get();
        assertEquals("Maart 2026", ((TextView) splash.findViewById(R.id.dateLabel)).getText().toString());
        // A touch anywhere on the splash is expected to close it.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 400, 0));
        assertTrue(splash.isFinishing());

        ContentFragment first = (ContentFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        // Marks the page, so the reload on resume can be seen replacing it.
        first.webView.loadDataWithBaseURL(null, "old", null, null, null);
        main.pause().resume();
        await(() -> page(main.get(), 0).contains("<title>Uitgelicht - Maart 2026"));
        // A later resume starts no second splash.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void searchShowsMatchesAndClearingBringsProductsBack() {
        MainActivity main = signIn("lezer", "welkom").get();
        SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Submitting is off, but the text change still triggers the search. The uppercase query
        // must match product names without regard to case.
        search.setQuery("PRINTER", false);
        await(() -> page(main, 1).contains("Zoeken: PRINTER"));
        assertTrue(page(main, 1).contains("Kantoorprinter 400") && page(main, 1).contains("Kleurenprinter 300"));
        assertFalse(page(main, 1).contains("Laptop 14"));
        search.setQuery("tablet", false);
        await(() -> page(main, 1).contains("Niets gevonden"));
        // An empty query brings back the ordinary products page, base tag included.
        search.setQuery("", false);
        await(() -> page(main, 1).contains("<title>Producten - Maart 2026" + BASE));
    }

    @Test
    public void homeAsksToSignOutAndYesSignsOut() {
        MainActivity main = signIn("lezer", "welkom").get();
        // Discards the splash intent, so only Home's effect remains.
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).clickMenuItem(android.R.id.home);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.text_signout_are_you_sure), shadowOf(question).getMessage());
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the looper so the dialog click's work has finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Credentials.INSTANCE.hasCredentials());
        assertFalse(main.isFinishing());

        shadowOf(main).clickMenuItem(android.R.id.home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Credentials.INSTANCE.hasCredentials());
        assertTrue(main.isFinishing());
        // Index 0 is signIn's RootActivity, which is expected to open the login screen after
        // signing out.
        assertEquals(WelcomeActivity.class.getName(), awaitStarted(activities.get(0)).getComponent().getClassName());
    }

    @Test
    public void backSendsTaskToBackground() {
        MainActivity main = signIn("lezer", "welkom").get();
        // Back moves the task behind others instead of finishing, so the session screen survives.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}

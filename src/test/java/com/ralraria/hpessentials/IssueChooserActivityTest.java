/*
 * Signs in as a previewer and as an administrator and checks that Home opens IssueChooserActivity
 * for both. It then picks the second issue and follows the session reload to a MainActivity
 * showing that issue's first page.
 */
package com.ralraria.hpessentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Administrators and previewers choose the issue that the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class IssueChooserActivityTest extends AppTestCase {

    private Intent home(ActivityController<MainActivity> main) {
        // Discards the splash intent MainActivity starts first, so the next intent read is the one
        // Home starts.
        shadowOf(main.get()).getNextStartedActivity();
        shadowOf(main.get()).clickMenuItem(android.R.id.home);
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(IssueChooserActivity.class.getName(), chooser.getComponent().getClassName());
        return chooser;
    }

    @Test
    public void previewerAndAdministratorChooseAnotherIssue() {
        home(signIn("voorproever", "inkijk"));
        ActivityController<MainActivity> main = signIn("beheerder", "geheim");
        Intent chooserIntent = home(main);
        // Paused as it would be under the chooser, before the chooser is created.
        main.pause();
        IssueChooserActivity chooser = setup(IssueChooserActivity.class, chooserIntent).get();
        ListView list = (ListView) chooser.findViewById(R.id.issueListView);
        // Waits for both rows from /issues before reading row 1, the second issue.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Februari 2026", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        assertTrue(chooser.isFinishing());
        assertEquals("Februari 2026", SessionManager.INSTANCE.getIssue().title);
        // Index 2 is the second signIn's RootActivity; indexes 0 and 1 belong to the first signIn.
        // The reload is expected to make it start MainActivity again.
        Intent again = awaitStarted(activities.get(2));
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // newIntent then resume hands that intent to the existing MainActivity, as Android does
        // for a reused instance.
        main.newIntent(again).resume();
        await(() -> page(main.get(), 0).contains("<title>Uitgelicht - Februari 2026"));
    }
}

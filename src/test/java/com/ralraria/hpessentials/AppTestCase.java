/*
 * Shared base for the Robolectric tests. It starts ApiServer from stubs/data.txt on ApiServer.PORT
 * once, then offers helpers: launching RootActivity with chosen stored credentials, signing in
 * through to MainActivity, reading the HTML a tab's WebView last received, and running the main
 * looper until a condition holds. Every activity created is recorded in activities in creation
 * order. Tests index that list, and the After method unregisters each entry from the bus.
 */
package com.ralraria.hpessentials;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/**
 * Runs the app against the API stand-in of stubs/. Every activity that a test creates is taken
 * off the session bus afterwards, as the bus outlives the test and no activity is paused unless a
 * test pauses it.
 */
public abstract class AppTestCase {
    /**
     * Static and shared by every subclass, so only the first startServer call starts the server.
     */
    private static boolean serverStarted;
    protected final List<Activity> activities = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverStarted) {
            ApiServer.start(Path.of("stubs/data.txt"), ApiServer.PORT);
            serverStarted = true;
        }
    }

    @After
    public void unregisterActivities() {
        for (Activity activity : activities) {
            try {
                SessionManager.INSTANCE.getEventBus().unregister(activity);
            } catch (IllegalArgumentException notRegistered) {
            }
        }
    }

    protected <T extends Activity> ActivityController<T> setup(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity is fully shown
        // before it is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller.get());
        return controller;
    }

    /** Creates RootActivity, stores the given credentials (none when username is null) and resumes it. */
    protected ActivityController<RootActivity> launch(String username, String password) {
        // Only created here. The credentials are written before start and resume, so RootActivity
        // sees this pair when it resumes.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).create();
        // Cleared first, so a pair left by an earlier test never carries over.
        Credentials.INSTANCE.clear();
        if (username != null) {
            Credentials.INSTANCE.store(username, password);
        }
        activities.add(controller.get());
        return controller.start().resume().visible();
    }

    /** Signs in through RootActivity with stored credentials and starts the main screen it asks for. */
    protected ActivityController<MainActivity> signIn(String username, String password) {
        // launch resumes RootActivity, awaitStarted takes the MainActivity intent it starts, and
        // setup builds that activity.
        ActivityController<MainActivity> main = setup(MainActivity.class, awaitStarted(launch(username, password).get()));
        // Waiting for </html> means the whole first page has loaded; before any load, page returns
        // an empty string.
        await(() -> page(main.get(), 0).contains("</html>"));
        return main;
    }

    /** The HTML that the page of the given tab shows last. */
    protected static String page(MainActivity main, int tab) {
        // Assumes the fragment list follows tab order, with 0 as the first tab.
        ContentFragment fragment = (ContentFragment) main.getSupportFragmentManager().getFragments().get(tab);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(fragment.webView).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    /** Runs the main looper until the condition holds, as the answers of the stand-in come in. */
    protected static void await(BooleanSupplier condition) {
        // Allows 60 s. Each round runs pending main-looper tasks, then sleeps 10 ms so the HTTP
        // client's threads can post their answers.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity that the given one starts. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the array keeps it to return. An intent
        // taken earlier is not seen again.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}

package com.ralraria.hpessentials;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/**
 * Runs the app against the API stand-in of stubs/. Every RootActivity that a test creates is
 * taken off the session bus afterwards, as it never unregisters itself.
 */
public abstract class AppTestCase {
    private static boolean serverStarted;
    private final List<Activity> roots = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverStarted) {
            ApiServer.start(Path.of("stubs/data.txt"), ApiServer.PORT);
            serverStarted = true;
        }
    }

    @After
    public void unregisterRoots() {
        for (Activity root : roots) {
            SessionManager.INSTANCE.getEventBus().unregister(root);
        }
    }

    /** Creates RootActivity, stores the given credentials (none when username is null) and resumes it. */
    protected RootActivity launch(String username, String password) {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).create();
        Credentials.INSTANCE.clear();
        if (username != null) {
            Credentials.INSTANCE.store(username, password);
        }
        roots.add(controller.get());
        return controller.start().resume().visible().get();
    }

    /** Runs the main looper until the condition holds, as the answers of the stand-in come in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}

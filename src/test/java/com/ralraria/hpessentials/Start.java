/*
 * stack mirrors the task's back stack, with the front screen last. start drives the rounds. launch
 * adds a screen or reuses one according to its launch mode, and drops finished ones below. settle
 * runs the main looper. print and collect render the front screen, its dialog and the latest toast
 * as text. The username is cleared after one login so the form is filled only once, and the run
 * ends on the first round with nothing started and nothing to type.
 */
package com.ralraria.hpessentials;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stubs.ApiServer;

/**
 * The start: runs the API stand-in and launches RootActivity, with Robolectric as the host. Each
 * activity that the app starts is started in turn, one that finishes gives way to the one beneath
 * it, and each screen reached is printed. With -Dusername and -Dpassword these are typed into the
 * login screen and Login is pressed.
 * Run: mvn -q test -Dtest=Start [-Dusername=NAME -Dpassword=PASSWORD] [-Ddata=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Controllers in start order. The last is the front activity, and the entries below it are
     * stopped.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ApiServer.start(Path.of(System.getProperty("data", "stubs/data.txt")), ApiServer.PORT);
        String username = System.getProperty("username");
        launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        while (true) {
            settle();
            Activity top = stack.get(stack.size() - 1).get();
            // A finishing front activity is destroyed and the one beneath restarted. A lone
            // remaining activity is printed even while finishing.
            if (top.isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().resume();
                continue;
            }
            print(top);
            // Read from the application's shadow, so starts by any activity are seen. One intent
            // is taken per round, and further ones wait for later rounds.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (top instanceof WelcomeActivity && username != null) {
                ((TextView) top.findViewById(R.id.usernameField)).setText(username);
                ((TextView) top.findViewById(R.id.passwordField)).setText(System.getProperty("password", ""));
                System.out.println("(Login pressed as " + username + ")");
                top.findViewById(R.id.loginButton).performClick();
                // Cleared so a refused login is not retried endlessly. The next round prints the
                // screen with its toast and then ends.
                username = null;
            } else if (next != null) {
                launch(next);
            } else {
                // No started intent and no form left to fill, so the app now waits on the user and
                // the run ends.
                return;
            }
        }
    }

    /** Starts the activity of the intent on top, or hands it to the instance its launch mode keeps. */
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch mode declared in the manifest, as the package manager reports it.
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        int existing = -1;
        for (int i = 0; i < stack.size(); i++) {
            // Keeps the highest matching index, so the live instance nearest the front is the one
            // reused.
            if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()) existing = i;
        }
        // && binds tighter than ||. singleTask reuses any live instance and clears those above it,
        // while singleTop reuses only the front one. For example, with stack [Root, Main, Splash]
        // and a singleTask intent for Main, existing is 1, Splash is destroyed and Main gets the
        // new intent.
        boolean reuse = mode == ActivityInfo.LAUNCH_SINGLE_TASK && existing >= 0
                || mode == ActivityInfo.LAUNCH_SINGLE_TOP && existing == stack.size() - 1;
        if (reuse) {
            while (stack.size() > existing + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
            // Paused before newIntent, as Android delivers onNewIntent to a paused activity, then
            // resumed.
            stack.get(existing).pause().newIntent(intent).resume();
        } else {
            // The old front is stopped but kept, so it can be restarted when the new one finishes.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        }
        // Walks down from just below the front, destroying entries that finished while covered.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) stack.remove(i).destroy();
        }
    }

    /** Lets the app's requests to the stand-in come back and their answers run. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 100 ms, about two seconds, for the HTTP client's threads to answer and for
        // the looper to run their callbacks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is showing.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts.append("\n  [dialog]"));
        // ShadowToast keeps the latest toast until reset, so it is reported again in every later
        // print.
        if (ShadowToast.getTextOfLatestToast() != null) texts.append("\n  [toast] ").append(ShadowToast.getTextOfLatestToast());
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view and everything below it are skipped.
        if (!view.isShown()) return;
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            String html = loaded == null ? "" : loaded.data;
            // Tags become spaces and runs of whitespace collapse, so the page prints as one line.
            // For example "<p>a</p>\n<p>b</p>" gives "a b".
            texts.append("\n  [page] ").append(html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Applying the transformation prints a password field as the masked text it shows, not
            // as typed.
            CharSequence shown = text.getTransformationMethod() == null ? text.getText() : text.getTransformationMethod().getTransformation(text.getText(), text);
            // An empty field prints its hint in parentheses; a null hint prints as "(null)".
            texts.append("\n  ").append(shown.length() > 0 ? shown : "(" + text.getHint() + ")");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

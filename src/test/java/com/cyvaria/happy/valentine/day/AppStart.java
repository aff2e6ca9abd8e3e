/*
 * Keeps the open screens on a stack, and each press acts on the screen on top. After a press, the
 * intent the screen started decides the next step. An explicit component is built and pushed, an
 * implicit intent is printed as a send, and a finishing screen that started nothing is popped. A
 * toast is printed once, and then the screen now on top is printed as an indented list of its
 * visible labels.
 */
package com.cyvaria.happy.valentine.day;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The README's start, not a test: serves the quotes, starts the launcher activity under
 * Robolectric and prints what its screen shows. -Dpress="Messages,Next,..." then presses those
 * labels (a button's text or a round button's description, or Back) in turn and prints what each
 * press shows or sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = Screens.serveQuotes("stubs/www");
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(Robolectric.setupActivity(ScrollingActivity.class));
        print(screens.peek());
        // Without the property, the split yields one empty label, which the check below skips, so
        // only the first screen is printed.
        for (String press : System.getProperty("press", "").split(",")) {
            String label = press.trim();
            if (label.isEmpty()) {
                continue;
            }
            Activity screen = screens.peek();
            System.out.println("> " + label);
            if (label.equals("Back")) {
                screen.onBackPressed();
                Screens.settle();
            } else {
                Screens.press(screen, label);
            }
            // Taking the intent removes it from the shadow, so each start is handled once.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(next, intent).setup().get());
                Screens.settle();
            } else if (intent != null) {
                // A chooser carries the real send in EXTRA_INTENT. A view intent prints its URI
                // and a plain send prints its text, with newlines flattened so each send stays on
                // one output line.
                Intent sent = intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
                System.out.println("  sends " + sent.getAction() + " " + (sent.getData() != null ? sent.getData()
                        : sent.getStringExtra(Intent.EXTRA_TEXT)).toString().replace("\n", " "));
            } else if (screen.isFinishing() && screens.size() > 1) {
                screens.pop();
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                // Resetting keeps the same toast from being printed again after the next press.
                ShadowToast.reset();
            }
            print(screens.peek());
        }
        server.stop(0);
    }

    private static void print(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "]");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            System.out.println("  (" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

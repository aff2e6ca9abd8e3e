package com.cyvaria.happy.valentine.day;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import server.FileServer;

/**
 * What the tests and the README's start share: the quotes server stand-in, the store link that
 * shares carry, pressing a view by its label as a user would, waiting for the app's worker threads
 * and their progress dialog, and telling whether an ad timer was stopped.
 */
class Screens {

    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.cyvaria.happy.valentine.day";

    static HttpServer serveQuotes(String root) throws IOException {
        return FileServer.start(Integer.getInteger("http.proxyPort"), new File(root));
    }

    /** The shown view whose text, or else content description, is the label. */
    static View find(Activity activity, String label) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, label,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : views) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            if (view.isShown() && label.contentEquals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view labelled " + label);
    }

    static void press(Activity activity, String label) throws InterruptedException {
        find(activity, label).performClick();
        settle();
    }

    /** True when the timer takes no more tasks, as after cancel(). */
    static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** Runs the main looper until no progress dialog has shown for a few rounds. */
    static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 5 && round < 500; round++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            quiet = dialog == null || !dialog.isShowing() ? quiet + 1 : 0;
        }
    }
}

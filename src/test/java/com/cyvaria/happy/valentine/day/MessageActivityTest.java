/*
 * Exercises MessageActivity against quotes served over local HTTP from the stubs folder. Before
 * each test the server starts and the same messages.json is parsed here, so the expected texts
 * come from its "messages" array by index. The server is stopped after each test. Opening the
 * screen and every click end in Screens.settle, which waits until the loading dialog has stayed
 * hidden, so the worker thread's result is on screen before any assertion runs.
 */
package com.cyvaria.happy.valentine.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * The same file the server hands out under that request path, read here straight from disk.
     */
    private static final String QUOTES = "stubs/www/site/android/projects/com.cyvaria.happy.valentine.day/messages.json";

    private HttpServer server;
    private MessageActivity messages;
    private JSONArray quotes;

    @Before
    public void serve() throws Exception {
        // serveQuotes binds the port named by the http.proxyPort property, so each test's server
        // must be stopped before the next test starts one.
        server = Screens.serveQuotes("stubs/www");
        quotes = new JSONObject(new String(Files.readAllBytes(Paths.get(QUOTES)), "UTF-8")).getJSONArray("messages");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ActivityController<MessageActivity> open() throws InterruptedException {
        // setup runs create, start and resume. The controller is returned for tests that drive
        // later lifecycle steps.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        messages = controller.get();
        Screens.settle();
        return controller;
    }

    private void click(int id) throws InterruptedException {
        messages.findViewById(id).performClick();
        Screens.settle();
    }

    private String shown() {
        return String.valueOf(((TextView) messages.findViewById(R.id.textViewMessage)).getText());
    }

    private String quote(int index) throws Exception {
        return quotes.getJSONObject(index).getString("item");
    }

    @Test
    public void loadsTheQuotesBehindTheProgressDialogAndShowsTheFirst() throws Exception {
        open();
        // The progress dialog was created while loading and has been dismissed by the time the
        // first quote shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());
        assertEquals(quote(0), shown());
    }

    /**
     * Trace with three quotes: two rights show 1 then 2, and a left shows 1. Two more rights show
     * 2 and then wrap to 0, and a left at 0 stays at 0. The test needs at least two quotes for the
     * index length minus 2.
     */
    @Test
    public void nextWrapsAfterTheLastAndPreviousStopsAtTheFirst() throws Exception {
        open();
        for (int i = 1; i < quotes.length(); i++) {
            click(R.id.fabRight);
            assertEquals(quote(i), shown());
        }
        click(R.id.fabLeft);
        assertEquals(quote(quotes.length() - 2), shown());
        click(R.id.fabRight);
        click(R.id.fabRight);
        assertEquals(quote(0), shown());
        click(R.id.fabLeft);
        assertEquals(quote(0), shown());
    }

    @Test
    public void shareMenuOpensAndClosesTheThreeButtons() throws Exception {
        open();
        int[] ids = {R.id.fab_1, R.id.fab_2, R.id.fab_3};
        // Closed positions are recorded first. Opening must push each button further out and make
        // it clickable, and closing must restore the exact margins.
        int[] closed = new int[3];
        for (int i = 0; i < 3; i++) {
            closed[i] = margins(ids[i]);
        }
        click(R.id.fabShare);
        for (int i = 0; i < 3; i++) {
            assertTrue(margins(ids[i]) > closed[i]);
            assertTrue(messages.findViewById(ids[i]).isClickable());
        }
        click(R.id.fabShare);
        for (int i = 0; i < 3; i++) {
            assertEquals(closed[i], margins(ids[i]));
            assertFalse(messages.findViewById(ids[i]).isClickable());
        }
    }

    /**
     * A button's position is measured as its right plus bottom margin, taken from its FrameLayout
     * layout params.
     */
    private int margins(int id) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messages.findViewById(id).getLayoutParams();
        return params.rightMargin + params.bottomMargin;
    }

    @Test
    public void favouriteStoresTheQuoteOnce() throws Exception {
        open();
        DataBaseHelper store = new DataBaseHelper(messages);
        click(R.id.fabShare);
        click(R.id.fab_1);
        // Lets 150 ms of main-looper time pass, so the rotation of the toolbar favourite icon has
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(messages.findViewById(R.id.action_favourite).getRotation() > 0);
        assertEquals(1, store.checkMessageExist(quote(0)));
        assertEquals(1, store.getAllMessages().size());

        // Favouriting the same quote a second time only shows a toast and leaves the count at one.
        click(R.id.fabShare);
        click(R.id.fab_1);
        assertEquals("Already Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.getQuotesCount());
    }

    @Test
    public void whatsAppAndShareOfferTheQuoteWithTheStoreLink() throws Exception {
        open();
        click(R.id.fabShare);
        click(R.id.fab_2);
        // Both shares start a chooser whose inner intent holds the quote, three newlines and the
        // store link. The second share also carries the developer title as its subject.
        Intent whatsApp = shadowOf(messages).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(quote(0) + "\n\n\n" + Screens.STORE_LINK, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.fabShare);
        click(R.id.fab_3);
        Intent share = shadowOf(messages).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(messages.getString(R.string.developer_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(quote(0) + "\n\n\n" + Screens.STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toolbarFavouriteOpensBookmarksWithTheStoredQuoteAndUpGoesBack() throws Exception {
        open();
        click(R.id.fabShare);
        click(R.id.fab_1);
        // The toolbar action opens favourites, and building that activity from the started intent
        // shows the quote just stored.
        click(R.id.action_favourite);
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), intent.getComponent().getClassName());
        BookmarkActivity favourites = Robolectric.buildActivity(BookmarkActivity.class, intent).setup().get();
        assertEquals(quote(0), String.valueOf(((TextView) favourites.findViewById(R.id.textViewMessage)).getText()));
        // "Navigate up" is the content description of the toolbar's up button; pressing it
        // finishes the messages screen.
        Screens.press(messages, "Navigate up");
        assertTrue(messages.isFinishing());
    }

    @Test
    public void interstitialTimerStopsOnStop() throws Exception {
        ActivityController<MessageActivity> controller = open();
        // Runs one tick by hand. The timer still takes tasks until pause and stop cancel it.
        messages.initializeTimerTask().run();
        Screens.settle();
        assertFalse(Screens.cancelled(messages.mTimer));
        controller.pause().stop();
        assertTrue(Screens.cancelled(messages.mTimer));
    }

    @Test
    public void withoutTheQuotesFileAnAlertIsShownAndTheButtonsDoNothing() throws Exception {
        // The server is restarted on a root without the quotes file, so the request gets a 404.
        // The alert then stays shown, and no button, menu entries included, starts anything or
        // stores anything.
        server.stop(0);
        server = Screens.serveQuotes("target/no-quotes");
        open();
        assertEquals(messages.getString(R.string.alert_message_availability), shown());
        for (int id : new int[]{R.id.fabRight, R.id.fabLeft, R.id.fabShare, R.id.fab_1, R.id.fabShare, R.id.fab_2,
                R.id.fabShare, R.id.fab_3}) {
            click(id);
        }
        assertEquals(messages.getString(R.string.alert_message_availability), shown());
        assertNull(shadowOf(messages).getNextStartedActivity());
        assertEquals(0, new DataBaseHelper(messages).getQuotesCount());
    }
}

/*
 * Checks the favourites screen against the store it reads at start. Each test fills a helper on
 * the application context and only then starts BookmarkActivity, so the rows are in place before
 * its fragment loads them. Buttons are clicked by id, and the shown text is read from the message
 * view.
 */
package com.cyvaria.happy.valentine.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private DataBaseHelper store;
    private BookmarkActivity favourites;

    @Before
    public void createStore() {
        store = new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    private void open(String... messages) {
        for (String message : messages) {
            store.addQuotes(new Quotes(0, message, null, null, 1));
        }
        // One image row is always added, so every test also checks that images stay off this
        // screen.
        store.addQuotes(new Quotes(0, "an image", null, "image.png", 0));
        favourites = Robolectric.setupActivity(BookmarkActivity.class);
    }

    private void click(int id) {
        favourites.findViewById(id).performClick();
    }

    private TextView message() {
        return (TextView) favourites.findViewById(R.id.textViewMessage);
    }

    private String shown() {
        return String.valueOf(message().getText());
    }

    /**
     * Trace: the screen starts on first, and two rights reach third. One left gives second, and
     * two lefts stop at first. Three rights from first go to second, then third, then wrap to
     * first.
     */
    @Test
    public void showsTheFavouriteMessagesOneAtATime() {
        open("first", "second", "third");
        assertEquals("first", shown());
        click(R.id.fabRight);
        click(R.id.fabRight);
        assertEquals("third", shown());
        click(R.id.fabLeft);
        assertEquals("second", shown());
        click(R.id.fabLeft);
        click(R.id.fabLeft);
        assertEquals("first", shown());
        click(R.id.fabRight);
        click(R.id.fabRight);
        click(R.id.fabRight);
        assertEquals("first", shown());
    }

    @Test
    public void withNoFavouriteMessageShowsTheAlertCentred() {
        open();
        assertEquals(favourites.getString(R.string.alert_favourite_availability), shown());
        assertEquals(Gravity.CENTER, message().getGravity());
    }

    @Test
    public void deleteRemovesTheShownFavouriteAndMovesOn() throws Exception {
        open("first", "second", "third");
        // Opens the menu first; fab_1 then deletes the shown message, and the screen moves on to a
        // message that is still stored.
        click(R.id.fabShare);
        click(R.id.fab_1);
        assertEquals(0, store.checkMessageExist("first"));
        assertEquals(2, store.getAllMessages().size());
        assertTrue(store.checkMessageExist(shown()) > 0);
    }

    @Test
    public void shareMenuWhatsAppAndShareOfferTheFavouriteWithTheStoreLink() {
        open("first");
        click(R.id.fabShare);
        // The menu buttons take clicks only while the menu is open, and pressing one closes the
        // menu again.
        assertTrue(favourites.findViewById(R.id.fab_2).isClickable());
        click(R.id.fab_2);
        assertFalse(favourites.findViewById(R.id.fab_2).isClickable());
        // The started intent is a chooser; the send inside carries the message, three newlines and
        // the store link.
        Intent whatsApp = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("first\n\n\n" + Screens.STORE_LINK, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.fabShare);
        click(R.id.fab_3);
        Intent share = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Unlike the messages screen, this share leaves the subject empty.
        assertEquals("", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("first\n\n\n" + Screens.STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

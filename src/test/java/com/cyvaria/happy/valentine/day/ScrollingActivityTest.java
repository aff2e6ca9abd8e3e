/*
 * Tests the launcher screen, built fresh through a controller before each test so later lifecycle
 * steps can be driven. press clicks the view found by its visible text or description. It returns
 * the intent that click started, or null if none, and takes it off the shadow.
 */
package com.cyvaria.happy.valentine.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    private ActivityController<ScrollingActivity> controller;
    private ScrollingActivity home;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ScrollingActivity.class).setup();
        home = controller.get();
    }

    private Intent press(String label) throws InterruptedException {
        Screens.press(home, label);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsToolbarBannerAndButtons() {
        // The action bar is titled with app_name, the banner slot holds an AdView, and each of the
        // five buttons can be found by its label.
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        assertTrue(home.findViewById(R.id.adViewAdMob) instanceof AdView);
        for (String label : new String[]{"Messages", "Favourites", "More apps", "Rate us", "Share app"}) {
            assertNotNull(Screens.find(home, label));
        }
    }

    @Test
    public void messagesButtonOpensMessages() throws Exception {
        assertEquals(MessageActivity.class.getName(), press("Messages").getComponent().getClassName());
    }

    @Test
    public void favouritesButtonOpensBookmarks() throws Exception {
        assertEquals(BookmarkActivity.class.getName(), press("Favourites").getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() throws Exception {
        // More apps and Rate us both start view intents with a store URI as data; Rate us points
        // at the app's own store page.
        Intent intent = press("More apps");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps+Studio", intent.getDataString());
    }

    @Test
    public void rateUsOpensTheAppsStorePage() throws Exception {
        Intent intent = press("Rate us");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Screens.STORE_LINK, intent.getDataString());
    }

    @Test
    public void shareAppOffersTheStoreLink() throws Exception {
        // Share app starts a chooser; the send inside carries the store link as text and the
        // developer title as subject.
        Intent chooser = press("Share app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Screens.STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(home.getString(R.string.developer_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOpensTheAlbumScreen() {
        // Back does more than finish: it starts AlbumActivity, which shows app_name in its action
        // bar when built from that intent.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        assertEquals(home.getString(R.string.app_name), album.getSupportActionBar().getTitle());
    }

    @Test
    public void interstitialTimerRunsWhileVisibleAndStopsOnStop() {
        // a tick shows an interstitial through the ad stand-in, which serves none
        home.initializeTimerTask().run();
        // Runs what the tick posted to the main thread before the timer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screens.cancelled(home.mTimer));
        // Pause comes before stop, as in the real lifecycle. After stop the timer refuses new
        // tasks, as a cancelled timer does.
        controller.pause().stop();
        assertTrue(Screens.cancelled(home.mTimer));
    }
}

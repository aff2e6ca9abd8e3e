/*
 * Runs the home screen and its ads. onCreate initializes the two ad SDKs, shows a splash ad, sets
 * the layout and loads the banner. The click handlers open other activities, store pages or a
 * share chooser. From onStart to onStop, a Timer repeatedly builds an interstitial that shows
 * itself once loaded. Pressing back starts AlbumActivity instead of leaving.
 */
package com.cyvaria.happy.valentine.day;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollingActivity extends AppCompatActivity {

    /**
     * Helper whose interstitial load and show calls showInterstitial relies on.
     */
    Utility utility = new Utility();
    /**
     * Replaced on every onStart. A cancelled Timer cannot take new tasks, so after onStop's cancel
     * a fresh one is needed.
     */
    Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both SDKs are set up before the splash ad and the banner below request anything.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY)
                        .setAppName(getString(R.string.app_name))
                        .setLogo(R.mipmap.ic_launcher)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );

        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Gets the banner ad view defined in the activity layout.
        AdView adMobAdView = findViewById(R.id.adViewAdMob);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adMobAdView.loadAd(adRequest);

    }

    // Declare your onClick methods.
    public void onClickMessages(View view) {
        Intent intent = new Intent(getBaseContext(), MessageActivity.class);
        startActivity(intent);
    }

    public void onClickGallery(View view) {
    }

    public void onClickFavourite(View view) {
        Intent intent = new Intent(getBaseContext(), BookmarkActivity.class);
        startActivity(intent);
    }

    public void onMoreAppsClick(View view) {
        // Opens a fixed developer page through ACTION_VIEW, so whichever app handles the link
        // shows it.
        String url = "https://play.google.com/store/apps/developer?id=Example+Apps+Studio";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void onRateUsClick(View view) {
        // The store link is Constant.PLAY_STORE_URL with this app's package name appended, built
        // the same way as in the share handlers.
        String url = Constant.PLAY_STORE_URL;
        url = url.concat(getApplicationContext().getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void onShareAppClick(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Shares only the store link, with the developer_title string as the subject.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.developer_title));
        String url = Constant.PLAY_STORE_URL;
        url = url.concat(getApplicationContext().getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sharingIntent, "Tell your friends via"));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity. AlbumActivity is started
        // instead, and FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance
        // of it in the task.
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so interstitials are scheduled only while the activity is visible.
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops further ticks. A task already running is allowed to finish, but none is scheduled
        // after it.
        mTimer.cancel();
    }

    public void startTimer() {
        //set a new Timer
        mTimer = new Timer();

        //schedule the timer, after the first 30000ms the TimerTask will run every 60000ms
        mTimer.schedule(initializeTimerTask(), Constant.AD_INTERVAL, Constant.AD_INTERVAL_REFRESH_RATE);
    }

    /**
     * Timer runs its tasks on a background thread, so the task switches to the UI thread before
     * building and showing the ad.
     */
    public TimerTask initializeTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                ScrollingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                });
            }
        };
    }

    /**
     * Creates a new InterstitialAd on every tick and shows it from onAdLoaded, so an ad appears
     * only after it has loaded. A failed load or a close does nothing, and the next tick starts
     * over.
     */
    public void showInterstitial() {
        // Create an ad.
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_unit));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                utility.showInterstitial(mInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // The listener is set above before loading starts, so the loaded callback is not missed.
        utility.loadInterstitial(mInterstitialAd);
    }
}

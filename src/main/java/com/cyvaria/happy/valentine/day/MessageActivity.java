/*
 * Shows a list of quotes one at a time on a card and lets the user step through, save and share
 * them. prepareData fetches JSON on a worker thread into arrayList; the left and right buttons
 * move indexNumber and call setTextViewMessage, which reads that entry off the UI thread and posts
 * the text back to it. A share-menu button toggles three smaller buttons through expandFAB and
 * hideFAB, with FAB_Status recording which of the two ran last. Interstitial ads are requested
 * once in onCreate and then repeatedly by a Timer that onStart creates and onStop cancels, while
 * loadingProgress is shared by every background load.
 */
package com.cyvaria.happy.valentine.day;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity {

    /**
     * Built with the activity at field initialisation and used only in onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    CardView cardView;
    TextView textViewMessage;
    FloatingActionButton fabLeft, fabRight;

    DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
    Utility utility = new Utility();
    ProgressDialog loadingProgress;
    JsonReader jsonReader;
    String messageQuote;
    /**
     * Filled by the prepareData worker thread and read by the click handlers and by
     * setTextViewMessage's worker. It stays empty until the load finishes, so early taps index
     * into an empty list and end in their catch blocks.
     */
    ArrayList<Quotes> arrayList = new ArrayList<Quotes>();
    /**
     * Position of the quote on screen; setTextViewMessage compares its pos against this to drop
     * results for positions the user has already left.
     */
    int indexNumber = 0;

    private static final Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
    private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    FloatingActionButton fabShareMenu, fabFavourite, fabWhatsApp, fabShare;
    Animation show_fab_Fav, show_fab_WhatsApp, show_fab_Share, hide_fab_Fav, hide_fab_WhatsApp, hide_fab_Share;
    /**
     * True while the three small buttons are expanded. Because expandFAB adds margins and hideFAB
     * subtracts them, each handler checks or resets this flag so the two calls stay paired.
     */
    private boolean FAB_Status = false;

    /**
     * onStart creates each instance, because a Timer cannot be scheduled again after onStop
     * cancels it.
     */
    Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // setting toolbar to view
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // Initialises the Mobile Ads library with the app id before the banner and the first
        // interstitial are requested.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        AdView adMobAdView = findViewById(R.id.adViewAdMob);
        AdRequest adMobRequest = new AdRequest.Builder().build();
        adMobAdView.loadAd(adMobRequest);

        // Requests an interstitial at once; it appears only when its load succeeds, through the
        // listener in showInterstitial.
        showInterstitial();

        // loading progress dialog
        loadingProgress = utility.loadingProgressDialog(MessageActivity.this);

        cardView = findViewById(R.id.card_view);
        textViewMessage = findViewById(R.id.textViewMessage);

        // preparing data from json
        prepareData();

        // swipe right and left
        fabRight = findViewById(R.id.fabRight);
        fabRight.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapses an open menu first, so the small buttons do not stay expanded
                        // over a card that is changing.
                        if (FAB_Status) {
                            hideFAB();
                            FAB_Status = false;
                        }
                        Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.swipe_up_right);
                        cardView.startAnimation(anim);
                        try {
                            // Wraps forward: with 5 quotes, index 4 goes back to 0. With an empty
                            // list size() - 1 is -1, so the test fails and the index is set to 0.
                            if (indexNumber < arrayList.size() - 1) {
                                indexNumber++;
                            } else {
                                indexNumber = 0;
                            }
                            setTextViewMessage(indexNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        fabLeft = findViewById(R.id.fabLeft);
        fabLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FAB_Status) {
                            hideFAB();
                            FAB_Status = false;
                        }
                        Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.swipe_up_left);
                        cardView.startAnimation(anim);
                        try {
                            // Unlike fabRight this does not wrap: at index 0 the index stays 0 and
                            // the first quote is shown again.
                            if (indexNumber > 0) {
                                indexNumber--;
                            } else {
                                indexNumber = 0;
                            }
                            setTextViewMessage(indexNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // fab buttons on top of main fab button
        fabFavourite = findViewById(R.id.fab_1);
        fabWhatsApp = findViewById(R.id.fab_2);
        fabShare = findViewById(R.id.fab_3);

        show_fab_Fav = AnimationUtils.loadAnimation(getApplication(), R.anim.fab1_show);
        hide_fab_Fav = AnimationUtils.loadAnimation(getApplication(), R.anim.fab1_hide);
        show_fab_WhatsApp = AnimationUtils.loadAnimation(getApplication(), R.anim.fab2_show);
        hide_fab_WhatsApp = AnimationUtils.loadAnimation(getApplication(), R.anim.fab2_hide);
        show_fab_Share = AnimationUtils.loadAnimation(getApplication(), R.anim.fab3_show);
        hide_fab_Share = AnimationUtils.loadAnimation(getApplication(), R.anim.fab3_hide);

        // three buttons functionality
        fabShareMenu = findViewById(R.id.fabShare);
        fabShareMenu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the menu: the first tap expands it and the next tap collapses
                        // it, with FAB_Status flipped to match each call.
                        if (!FAB_Status) {
                            expandFAB();
                            FAB_Status = true;
                        } else {
                            hideFAB();
                            FAB_Status = false;
                        }
                    }
                });

        // favourite button
        fabFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the menu and clears FAB_Status before acting; the share handlers below
                // do the same.
                hideFAB();
                FAB_Status = false;
                try {
                    // Looks the quote up by its title, so a quote whose title is already stored is
                    // not added a second time. An index outside the list throws here and is caught
                    // below.
                    int isExist = dataBaseHelper.checkMessageExist(arrayList.get(indexNumber).getTitle());
                    if (isExist > 0) {
                        utility.showToast(getBaseContext(), "Already Favourite");
                    } else {
                        // Plays the spin-and-bounce on the toolbar's favourite action view before
                        // the quote is saved.
                        updateFavouriteButton(toolbar.findViewById(R.id.action_favourite));
                        dataBaseHelper.addQuotes(arrayList.get(indexNumber));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // share via whats app button
        fabWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFAB();
                FAB_Status = false;
                try {
                    // A quote with a null or empty title is not shared.
                    if (!TextUtils.isEmpty(arrayList.get(indexNumber).getTitle())) {
                        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                        whatsAppIntent.setType("text/plain");
                        // Restricts the send intent to one app package; the chooser is then built
                        // only from that app's targets.
                        whatsAppIntent.setPackage("com.whatsapp");
                        // The shared text is the quote title, three newlines, then
                        // Constant.PLAY_STORE_URL followed by this app's package name.
                        String link = Constant.PLAY_STORE_URL.concat(getApplicationContext().getPackageName());
                        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, arrayList.get(indexNumber).getTitle().concat("\n\n\n").concat(link));
                        startActivity(Intent.createChooser(whatsAppIntent, "Share via"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // share button
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFAB();
                FAB_Status = false;
                try {
                    if (!TextUtils.isEmpty(arrayList.get(indexNumber).getTitle())) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // Unlike the single-app share, this one also sets a subject from a string
                        // resource and leaves the package open, so the chooser lists any app that
                        // accepts plain text.
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.developer_title));
                        String link = Constant.PLAY_STORE_URL.concat(getApplicationContext().getPackageName());
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, arrayList.get(indexNumber).getTitle().concat("\n\n\n").concat(link));
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves each small button out from its resting spot by adding multiples of its own size to its
     * margins. For a button 56 px square, the favourite button gains (int)(56 * 1.7) = 95 px of
     * right margin and (int)(56 * 0.25) = 14 px of bottom margin.
     */
    private void expandFAB() {

        //Floating Action Button 1
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fabFavourite.getLayoutParams();
        // The cast requires the buttons' parent to be a FrameLayout; any other parent makes this
        // throw ClassCastException.
        layoutParams.rightMargin += (int) (fabFavourite.getWidth() * 1.7);
        layoutParams.bottomMargin += (int) (fabFavourite.getHeight() * 0.25);
        fabFavourite.setLayoutParams(layoutParams);
        fabFavourite.startAnimation(show_fab_Fav);
        fabFavourite.setClickable(true);

        //Floating Action Button 2
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fabWhatsApp.getLayoutParams();
        layoutParams2.rightMargin += (int) (fabWhatsApp.getWidth() * 1.5);
        layoutParams2.bottomMargin += (int) (fabWhatsApp.getHeight() * 1.5);
        fabWhatsApp.setLayoutParams(layoutParams2);
        fabWhatsApp.startAnimation(show_fab_WhatsApp);
        fabWhatsApp.setClickable(true);

        //Floating Action Button 3
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fabShare.getLayoutParams();
        layoutParams3.rightMargin += (int) (fabShare.getWidth() * 0.25);
        layoutParams3.bottomMargin += (int) (fabShare.getHeight() * 1.7);
        fabShare.setLayoutParams(layoutParams3);
        fabShare.startAnimation(show_fab_Share);
        fabShare.setClickable(true);
    }

    /**
     * Subtracts exactly what expandFAB added, which restores the start position only while the
     * button sizes have not changed in between. Calling it twice in a row would shift the buttons
     * inward twice.
     */
    private void hideFAB() {
        //Floating Action Button 1
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fabFavourite.getLayoutParams();
        layoutParams.rightMargin -= (int) (fabFavourite.getWidth() * 1.7);
        layoutParams.bottomMargin -= (int) (fabFavourite.getHeight() * 0.25);
        fabFavourite.setLayoutParams(layoutParams);
        fabFavourite.startAnimation(hide_fab_Fav);
        fabFavourite.setClickable(false);

        //Floating Action Button 2
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fabWhatsApp.getLayoutParams();
        layoutParams2.rightMargin -= (int) (fabWhatsApp.getWidth() * 1.5);
        layoutParams2.bottomMargin -= (int) (fabWhatsApp.getHeight() * 1.5);
        fabWhatsApp.setLayoutParams(layoutParams2);
        fabWhatsApp.startAnimation(hide_fab_WhatsApp);
        fabWhatsApp.setClickable(false);

        //Floating Action Button 3
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fabShare.getLayoutParams();
        layoutParams3.rightMargin -= (int) (fabShare.getWidth() * 0.25);
        layoutParams3.bottomMargin -= (int) (fabShare.getHeight() * 1.7);
        fabShare.setLayoutParams(layoutParams3);
        fabShare.startAnimation(hide_fab_Share);
        fabShare.setClickable(false);
    }

    /**
     * Runs the network read and parse on a worker thread. The URL comes from utility.prepareData;
     * the quote array sits under the key named by the action_settings string, and each element's
     * "item" string becomes one Quotes entry.
     */
    public void prepareData() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    jsonReader = new JsonReader();
                    JSONObject jsonObject = new JSONObject(jsonReader.readUrl(utility.prepareData(MessageActivity.this)));
                    // getString returns the nested array as text, which is then parsed again as a
                    // JSONArray.
                    JSONArray jsonArrayQuotes = new JSONArray(jsonObject.getString(getString(R.string.action_settings)));
                    for (int i = 0; i < jsonArrayQuotes.length(); i++) {
                        JSONObject jsonObjectContent = jsonArrayQuotes.getJSONObject(i);
                        // The loop index i is passed as the Quotes constructor's first argument,
                        // so entries are numbered in the order they appear in the JSON.
                        arrayList.add(new Quotes(i, jsonObjectContent.getString("item"), null, null, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Kept as a fallback that setTextViewMessage shows when the list has no entry
                    // at the requested position.
                    messageQuote = getString(R.string.alert_message_availability);
                }
                // Reached whether or not parsing failed. On failure the list stays empty and the
                // first setTextViewMessage shows the alert kept in messageQuote.
                loadingProgress.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            setTextViewMessage(indexNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        thread.start();
        // Shown on the UI thread right after the worker starts; the worker dismisses it when it is
        // done.
        loadingProgress.show();
    }

    /**
     * Reads the entry at pos on a worker thread. It starts from messageQuote, so when pos is out
     * of range, for example on an empty list, the current text or the alert stays on screen.
     */
    private void setTextViewMessage(final int pos) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                String quote = messageQuote;
                try {
                    quote = arrayList.get(pos).getTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String posQuote = quote;
                // Dismisses the same shared dialog that the caller shows after starting this
                // thread.
                loadingProgress.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Views may only be changed on the UI thread, so the text is set through
                        // runOnUiThread. A worker for an index that a later tap has left shows
                        // nothing, so the screen always matches indexNumber.
                        if (pos == indexNumber) {
                            messageQuote = posQuote;
                            textViewMessage.setText(messageQuote);
                        }
                    }
                });
            }
        };
        thread.start();
        loadingProgress.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating this menu creates the action_favourite item whose view the favourite button
        // animates.
        getMenuInflater().inflate(R.menu.menu_favourite, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow goes through onBackPressed, so it also passes through the ad SDK's back
        // hook.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_favourite) {
            Intent intent = new Intent(getBaseContext(), BookmarkActivity.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Spins the view from 0 to 360 degrees over 300 ms, speeding up as it turns, then shrinks it
     * on both axes from double size back to normal over 350 ms with an overshoot, about 650 ms in
     * all.
     */
    private void updateFavouriteButton(final View holderView) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holderView, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holderView, "scaleX", 2, 1);
        bounceAnimX.setDuration(350);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holderView, "scaleY", 2, 1);
        bounceAnimY.setDuration(350);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
        });

        animatorSet.play(rotationAnim);
        // The two scale animators start together, only after the rotation has ended.
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        animatorSet.start();
    }

    // StartApp onBackPressed code
    @Override
    public void onBackPressed() {
        // The ad SDK's back hook runs before super.onBackPressed closes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new Timer starts each time the activity becomes visible, matching the cancel in
        // onStop.
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTimer.cancel();
    }

    // timer functionality
    public void startTimer() {
        mTimer = new Timer();
        // The first ad request comes Constant.AD_INTERVAL ms after start, and later ones repeat
        // every Constant.AD_INTERVAL_REFRESH_RATE ms.
        mTimer.schedule(initializeTimerTask(), Constant.AD_INTERVAL, Constant.AD_INTERVAL_REFRESH_RATE);
    }

    public TimerTask initializeTimerTask() {
        return new TimerTask() {
            public void run() {
                // The task runs on the Timer's own background thread, so creating and loading the
                // interstitial is moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                });
            }
        };
    }

    // showing interstitial
    public void showInterstitial() {
        // Builds a new ad object on every call. It is shown only from onAdLoaded; a failed load
        // does nothing, so the next timer tick simply tries again.
        final InterstitialAd mInterstitialAd = new InterstitialAd(MessageActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_unit));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                utility.showInterstitial(mInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        utility.loadInterstitial(mInterstitialAd);
    }
}

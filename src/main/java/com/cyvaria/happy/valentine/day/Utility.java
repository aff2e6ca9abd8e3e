/*
 * Helpers with no state: a thread-policy override, an email check, a loading dialog, a toast, the
 * pair of interstitial load and show calls, and URLs built from this app's package name.
 */
package com.cyvaria.happy.valentine.day;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Patterns;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * This class for generic method for all the classes.
 */

public class Utility {

    public void checkStrictModeThread() {
        // Applies only above API 9. permitAll turns off StrictMode checks on the calling thread,
        // so disk and network calls made on it are not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    public boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Method for creating a progress dialog
     *
     * @param context the this reference of the class from which this method is called will be passed to this.
     * @return the progressDialog will be returned.
     */
    public ProgressDialog loadingProgressDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle("Loading");
        pd.setIcon(R.mipmap.ic_launcher);
        pd.setMessage("Please Wait...");
        // The dialog is returned unshown and cannot be cancelled by back or by outside taps, so
        // the caller has to dismiss it.
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        return pd;
    }

    public void showToast(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    public void showInterstitial(InterstitialAd mInterstitialAd) {
        // Does nothing until a load has finished, so calling it early shows no ad.
        // ScrollingActivity calls it from onAdLoaded.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void loadInterstitial(InterstitialAd mInterstitialAd) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Appends the package name and a slash to the fixed root. For com.cyvaria.happy.valentine.day
     * the result ends in "com.cyvaria.happy.valentine.day/".
     */
    public String rootCall(Context context) {
        String root = "http://www.appstudio.example/site/android/projects/";
        root = root.concat(context.getApplicationContext().getPackageName().concat("/"));
        return root;
    }

    public String prepareData(Context context) {
        // Adds the developer_apps string resource to the end of that root.
        return rootCall(context).concat(context.getString(R.string.developer_apps));
    }
}

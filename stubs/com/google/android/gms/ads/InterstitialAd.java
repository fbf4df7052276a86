// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): loading always succeeds on the
// next turn of the main thread, and show() puts up a plain dialog that stands for the ad.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context mContext;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public void show() {
        new AlertDialog.Builder(mContext).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
    }
}

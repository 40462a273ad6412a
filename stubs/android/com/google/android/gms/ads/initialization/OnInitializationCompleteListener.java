package com.google.android.gms.ads.initialization;

import com.google.android.gms.ads.MobileAds;

/** Stand-in for Google Mobile Ads (not served here): told when initialising is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(MobileAds.InitializationStatus status);
}

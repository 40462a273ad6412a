package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's User Messaging Platform (not served here): a form that is never shown. */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}

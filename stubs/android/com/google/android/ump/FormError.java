package com.google.android.ump;

/** Stand-in for Google's User Messaging Platform (not served here): why a form failed. */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }
}

package com.syrozo.vipapp.newapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and reports when it opens or closes.
 */
public class KeyboardUtils {
    // Height (dp) by which the visible frame must shrink to count as a shown keyboard.
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isShown);
    }

    public static void forceCloseKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // The listener hears only changes: shown after hidden, hidden after shown.
    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        View content = activity.findViewById(android.R.id.content);
        boolean[] shown = {false};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int heightDiff = content.getRootView().getHeight() - visible.height();
            boolean isShown = heightDiff / content.getResources().getDisplayMetrics().density > MIN_KEYBOARD_HEIGHT;
            if (isShown != shown[0]) {
                shown[0] = isShown;
                listener.onToggleSoftKeyboard(isShown);
            }
        });
    }
}

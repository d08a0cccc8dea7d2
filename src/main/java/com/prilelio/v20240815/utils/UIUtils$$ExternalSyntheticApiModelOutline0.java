package com.prilelio.v20240815.utils;

import android.view.View;

/**
 * Outline of a View call from API 26.
 */
public final class UIUtils$$ExternalSyntheticApiModelOutline0 {
    public static void m(View view, boolean focusedByDefault) {
        view.setFocusedByDefault(focusedByDefault);
    }
}

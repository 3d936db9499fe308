// Stand-in for the rey5137 Material library (com.rey.material), written for this app from the app's calls.
package com.rey.material.app;

import android.content.Context;
import android.view.Window;

/**
 * A title-less dialog in the given style; callers fill it with setContentView and show it.
 */
public class Dialog extends android.app.Dialog {

    public Dialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Remembers the dialog style and creates dialogs in it.
     */
    public static class Builder {
        private final int mStyleId;

        public Builder(int styleId) {
            mStyleId = styleId;
        }

        public Dialog build(Context context) {
            return new Dialog(context, mStyleId);
        }
    }
}

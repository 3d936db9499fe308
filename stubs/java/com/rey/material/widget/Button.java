// Stand-in for the rey5137 Material library (com.rey.material), written for this app from the app's calls.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A push button used in layouts; behaves as a plain Android button.
 */
public class Button extends android.widget.Button {

    /**
     * Adds no ripple or library styling, unlike the library's Button.
     */
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

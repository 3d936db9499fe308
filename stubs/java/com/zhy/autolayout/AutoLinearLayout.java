// Stand-in for the zhy AutoLayout library (com.zhy.autolayout), written for this app from the app's calls.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout usable from XML; sizes are taken as written, without screen scaling.
 */
public class AutoLinearLayout extends LinearLayout {

    /**
     * The library's version rescales XML sizes to the screen; this stub does not.
     */
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

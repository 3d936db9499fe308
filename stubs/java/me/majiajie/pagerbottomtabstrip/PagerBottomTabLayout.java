// Stand-in for the majiajie PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip), written for this app from the app's calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar: a row of equally wide tabs filled through builder(), whose build() lays the
 * tabs out and returns the Controller that reports taps.
 */
public class PagerBottomTabLayout extends LinearLayout {

    public PagerBottomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PagerBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public PagerBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        return new Builder();
    }

    /**
     * Collects the tabs in order; build() replaces this bar's content with them.
     */
    public class Builder {
        private final List<TabItemBuilder> mItems = new ArrayList<>();

        public Builder addTabItem(TabItemBuilder item) {
            mItems.add(item);
            return this;
        }

        public Controller build() {
            removeAllViews();
            for (TabItemBuilder item : mItems) {
                addView(item.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            return new Controller(PagerBottomTabLayout.this, mItems);
        }
    }
}

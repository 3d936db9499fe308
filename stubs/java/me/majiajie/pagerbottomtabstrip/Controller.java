// Stand-in for the majiajie PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip), written for this app from the app's calls.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectListener;

/**
 * Drives a built tab bar: tracks the selected tab (the first one to start with) and tells the
 * listeners about taps. A newly added listener is told the current selection once, on the next
 * pass of the UI thread, so the app can show the first page after it has finished setting up.
 */
public class Controller {
    private final PagerBottomTabLayout mLayout;
    private final List<TabItemBuilder> mItems;
    private final List<OnTabItemSelectListener> mListeners = new ArrayList<>();
    private int mSelected;

    Controller(PagerBottomTabLayout layout, List<TabItemBuilder> items) {
        mLayout = layout;
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).getView().setOnClickListener(v -> onTabClicked(index));
        }
        if (!items.isEmpty()) {
            items.get(0).setSelected(true);
        }
    }

    public void addTabItemClickListener(final OnTabItemSelectListener listener) {
        mListeners.add(listener);
        mLayout.post(() -> {
            if (mListeners.contains(listener) && !mItems.isEmpty()) {
                listener.onSelected(mSelected, mItems.get(mSelected).getTag());
            }
        });
    }

    private void onTabClicked(int index) {
        Object tag = mItems.get(index).getTag();
        if (index == mSelected) {
            for (OnTabItemSelectListener listener : mListeners) {
                listener.onRepeatClick(index, tag);
            }
            return;
        }
        mItems.get(mSelected).setSelected(false);
        mItems.get(index).setSelected(true);
        mSelected = index;
        for (OnTabItemSelectListener listener : mListeners) {
            listener.onSelected(index, tag);
        }
    }
}

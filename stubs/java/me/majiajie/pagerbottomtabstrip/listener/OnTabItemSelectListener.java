// Stand-in for the majiajie PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip), written for this app from the app's calls.
package me.majiajie.pagerbottomtabstrip.listener;

/**
 * Told which bottom tab was chosen: onSelected for a newly selected tab, onRepeatClick for a tap
 * on the tab that is already selected.
 */
public interface OnTabItemSelectListener {

    void onSelected(int index, Object tag);

    void onRepeatClick(int index, Object tag);
}

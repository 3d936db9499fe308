package com.ralnonia.mcms.widget;

/**
 * Callback invoked when the selected dot changes.
 */
public interface OnDotsChangeListener {
    /**
     * Receives the position of the dot that is now selected.
     */
    void change(final int position);
}

// Stand-in for the rey5137 Material library (com.rey.material), written for this app from the app's calls.
package com.rey.material.app;

/**
 * Holds the app-wide theme index; 0 is the light theme, which stays current since the app never
 * switches themes.
 */
public class ThemeManager {
    private static ThemeManager sInstance;

    private int mCurrentTheme = 0;

    public static synchronized ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }

    /**
     * Always 0 here; the library's ThemeManager can switch themes.
     */
    public int getCurrentTheme() {
        return mCurrentTheme;
    }
}

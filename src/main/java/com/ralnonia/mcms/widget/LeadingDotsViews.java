/*
 * Builds, in code, a centred horizontal row of STEP_COUNT circular dots with a thin line between
 * neighbours. change repaints every dot each time, so only the current step is in the primary
 * colour. It is also the OnDotsChangeListener callback, so whatever drives the steps can call it
 * directly.
 */
package com.ralnonia.mcms.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnonia.mcms.R;

/**
 * Row of step dots joined by lines for a multi-step form; change(position) highlights the
 * current step.
 */
public class LeadingDotsViews extends LinearLayout implements OnDotsChangeListener {
    private static final int STEP_COUNT = 2;
    private static final int DOT_SIZE_DP = 12;
    private static final int LINE_WIDTH_DP = 80;

    private final View[] dots = new View[STEP_COUNT];

    public LeadingDotsViews(Context context) {
        this(context, null);
    }

    public LeadingDotsViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int dotSize = Math.round(DOT_SIZE_DP * density);
        for (int i = 0; i < STEP_COUNT; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
                // The line is at least 1 px tall even on densities below 1, where rounding could
                // give 0.
                addView(line, new LayoutParams(Math.round(LINE_WIDTH_DP * density), Math.max(1, Math.round(density))));
            }
            dots[i] = new View(context);
            addView(dots[i], new LayoutParams(dotSize, dotSize));
        }
        // The first step is highlighted from the start.
        change(0);
    }

    /**
     * Paints the dot at position in the primary colour and the others grey.
     */
    @Override
    public void change(final int position) {
        for (int i = 0; i < STEP_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A position outside 0..STEP_COUNT-1 leaves every dot grey.
            circle.setColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.line));
            dots[i].setBackground(circle);
        }
    }
}

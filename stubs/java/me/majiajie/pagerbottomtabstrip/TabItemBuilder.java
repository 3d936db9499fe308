// Stand-in for the majiajie PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip), written for this app from the app's calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bottom tab: an icon over a label. Configured through create()...build(); shows the default
 * icon and a grey label, or the selected icon and the selected colour while chosen.
 */
public class TabItemBuilder {
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#888888");
    private static final int ICON_DP = 24;
    private static final int TEXT_SP = 12;
    private static final int PADDING_DP = 4;

    private final Context mContext;
    private int mDefaultIcon;
    private int mSelectedIcon;
    private String mText;
    private int mSelectedColor;
    private Object mTag;
    private LinearLayout mView;
    private ImageView mIcon;
    private TextView mLabel;

    public TabItemBuilder(Context context) {
        mContext = context;
    }

    public Config create() {
        return new Config();
    }

    /**
     * Collects the tab's icons, text, colour and tag; build() makes the tab view.
     */
    public class Config {

        public Config setDefaultIcon(int drawableRes) {
            mDefaultIcon = drawableRes;
            return this;
        }

        public Config setSelectedIcon(int drawableRes) {
            mSelectedIcon = drawableRes;
            return this;
        }

        public Config setText(String text) {
            mText = text;
            return this;
        }

        public Config setSelectedColor(int color) {
            mSelectedColor = color;
            return this;
        }

        public Config setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public TabItemBuilder build() {
            createView();
            return TabItemBuilder.this;
        }
    }

    private void createView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (PADDING_DP * density);
        mView = new LinearLayout(mContext);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER);
        mView.setPadding(0, padding, 0, padding);
        mView.setClickable(true);
        int iconSize = (int) (ICON_DP * density);
        mIcon = new ImageView(mContext);
        mView.addView(mIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        mLabel = new TextView(mContext);
        mLabel.setText(mText);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP);
        mView.addView(mLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    LinearLayout getView() {
        return mView;
    }

    Object getTag() {
        return mTag;
    }

    void setSelected(boolean selected) {
        mIcon.setImageResource(selected ? mSelectedIcon : mDefaultIcon);
        mLabel.setTextColor(selected ? mSelectedColor : DEFAULT_TEXT_COLOR);
        mView.setSelected(selected);
    }
}

/*
 * Builds the whole bar in code. A left frame holds the back image and two badges, a centred row
 * holds two tabs each followed by a badge, and a right row holds the ad, square and edit views.
 * Everything but the back image and the tabs starts hidden. A tap on a tab that is not current
 * moves the highlight through setTabChange and then tells mTabChangeListener, while a call to
 * setTabChange alone moves it silently. currentTab is the only state the tabs share, and
 * showTab(0) at the end of init starts on the left tab.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar with two tabs in its middle (only one is on at a time), a back or menu button on
 * the left with a count badge, and an edit button, a square button and an ad picture on the
 * right. The screen sets mTabChangeListener to be told which tab was chosen (0 left, 1 right).
 */
public class RadioTitleBar extends RelativeLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    /** The same listener under its other name. */
    public interface TabChangeListener extends OnTabChangeListener {
    }

    /**
     * May stay null; a tab tap then only moves the highlight.
     */
    public OnTabChangeListener mTabChangeListener;

    /**
     * Public, so screens can reach these views directly to fill, show or hide them.
     */
    public FrameLayout fl_left;
    public ImageView view_back;
    public TextView menu_num;
    public TextView plaza_num;
    public TextView title_left_num;
    public TextView title_fans_num;
    public Button btn_edit;
    public ImageView square_button;
    public ImageView gif_ad;

    private TextView leftTab;
    private TextView rightTab;
    /**
     * 0 for the left tab and 1 for the right; a tap on the tab this names is ignored.
     */
    private int currentTab = 0;

    public RadioTitleBar(Context context) {
        super(context);
        init(context);
    }

    public RadioTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels by the display density, truncating: 48dp at density 1.5 gives 72px.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    /**
     * Every badge starts hidden, with 10sp white text on red; nothing in this class shows one or
     * sets its count.
     */
    private TextView badge(Context context) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setBackgroundColor(Color.RED);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(dp(3), 0, dp(3), 0);
        badge.setVisibility(GONE);
        return badge;
    }

    private void init(Context context) {
        setMinimumHeight(dp(48));

        fl_left = new FrameLayout(context);
        view_back = new ImageView(context);
        view_back.setImageResource(android.R.drawable.ic_media_previous);
        view_back.setPadding(dp(10), dp(10), dp(10), dp(10));
        // A 48dp square with 10dp padding on each side leaves a 28dp area for the image.
        fl_left.addView(view_back, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
        menu_num = badge(context);
        // The two left badges share the frame: menu_num sits at its top-right corner and plaza_num
        // at its bottom-right.
        fl_left.addView(menu_num, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        plaza_num = badge(context);
        fl_left.addView(plaza_num, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(fl_left, leftParams);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        leftTab = tab(context, 0);
        rightTab = tab(context, 1);
        title_left_num = badge(context);
        title_fans_num = badge(context);
        // The order matters, because it puts each badge just to the right of its own tab.
        tabs.addView(leftTab);
        tabs.addView(title_left_num);
        tabs.addView(rightTab);
        tabs.addView(title_fans_num);
        LayoutParams tabParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, whatever the widths of the side groups.
        tabParams.addRule(CENTER_IN_PARENT);
        addView(tabs, tabParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        gif_ad = new ImageView(context);
        gif_ad.setVisibility(GONE);
        right.addView(gif_ad, new LinearLayout.LayoutParams(dp(40), dp(40)));
        square_button = new ImageView(context);
        square_button.setPadding(dp(8), dp(8), dp(8), dp(8));
        square_button.setVisibility(GONE);
        right.addView(square_button, new LinearLayout.LayoutParams(dp(44), dp(44)));
        btn_edit = new Button(context);
        btn_edit.setVisibility(GONE);
        right.addView(btn_edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        // Must run after both tabs exist, since showTab touches both; it sets currentTab to 0,
        // with the left tab black and the right tab gray.
        showTab(0);
    }

    private TextView tab(Context context, final int index) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setPadding(dp(12), dp(6), dp(12), dp(6));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves before the listener runs, so the bar already shows the new
                // tab when onTabChanged is called.
                if (index != currentTab) {
                    setTabChange(index);
                    if (mTabChangeListener != null) {
                        mTabChangeListener.onTabChanged(index);
                    }
                }
            }
        });
        return tab;
    }

    /**
     * An index other than 0 or 1 leaves both tabs unselected and gray while currentTab still takes
     * it, so a tap on either tab then fires.
     */
    private void showTab(int index) {
        currentTab = index;
        leftTab.setSelected(index == 0);
        rightTab.setSelected(index == 1);
        leftTab.setTextColor(index == 0 ? Color.BLACK : Color.GRAY);
        rightTab.setTextColor(index == 1 ? Color.BLACK : Color.GRAY);
    }

    public void setTabNames(String left, String right) {
        leftTab.setText(left);
        rightTab.setText(right);
    }

    /** Turns the tab on without telling the listener (the pager moved). */
    public void setTabChange(int index) {
        showTab(index);
    }

    /** Shows the picture on the square button at the right. */
    public void setRightImg(int drawableId) {
        // Also makes the button visible, since it starts hidden.
        square_button.setImageResource(drawableId);
        square_button.setVisibility(VISIBLE);
    }
}

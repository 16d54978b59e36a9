/*
 * Builds a task-list row entirely in code: a small level icon, then a middle column with the title
 * and status on one line and the reward labels below, then lock and alert marks at the right. The
 * constructor ends with init, so a new row starts blank, and a reused row can be cleared with init
 * before it is filled again. Each reward has a setter that writes its amount with a unit word,
 * plus separate show and hide calls, so callers set the text and then show the label.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the task list: the task's level mark, its title and status, the rewards it gives
 * (gold, silver, charm, experience, points) and a lock or alert mark.
 */
public class MissionItemView extends LinearLayout {

    /** The status text ("[done]" and the like). */
    public final TextView status;
    private final ImageView icon;
    private final TextView title;
    private final ImageView lock;
    private final ImageView alert;
    private final TextView rewardGold;
    private final TextView rewardYinbi;
    private final TextView rewardGlamour;
    private final TextView rewardExp;
    private final TextView rewardPoint;

    public MissionItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The same 10dp padding serves three places: the row's border, the middle column's sides,
        // and, halved, the gap before the status text.
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(dp(12), dp(12)));
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setPadding(pad, 0, pad, 0);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleRow.addView(title);
        status = new TextView(context);
        status.setPadding(pad / 2, 0, 0, 0);
        titleRow.addView(status);
        center.addView(titleRow);
        LinearLayout rewards = new LinearLayout(context);
        rewards.setOrientation(HORIZONTAL);
        rewardGold = rewardText(context);
        rewards.addView(rewardGold);
        rewardYinbi = rewardText(context);
        rewards.addView(rewardYinbi);
        rewardGlamour = rewardText(context);
        rewards.addView(rewardGlamour);
        rewardExp = rewardText(context);
        rewards.addView(rewardExp);
        rewardPoint = rewardText(context);
        rewards.addView(rewardPoint);
        center.addView(rewards);
        // Zero width with weight 1 makes the middle column take all the width the icon, lock and
        // alert leave, which keeps the marks at the right edge.
        addView(center, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        lock = new ImageView(context);
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        addView(lock);
        alert = new ImageView(context);
        alert.setImageResource(android.R.drawable.ic_dialog_alert);
        addView(alert);
        init();
    }

    /**
     * Converts dp to pixels for this screen and truncates the result, so at density 1.5 dp(10)
     * gives 15 and dp(12) gives 18.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    /**
     * Every reward label gets the same small grey style and an 8dp right gap that separates it
     * from the next label.
     */
    private TextView rewardText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(Color.GRAY);
        text.setPadding(0, 0, dp(8), 0);
        return text;
    }

    /** Back to a blank row: no status, rewards, lock or alert. */
    public void init() {
        // Status is reset to visible, which undoes hideStatus, while the lock, the alert and all
        // five rewards are hidden until a show call.
        title.setText("");
        status.setText("");
        status.setVisibility(VISIBLE);
        lock.setVisibility(GONE);
        alert.setVisibility(GONE);
        rewardGold.setVisibility(GONE);
        rewardYinbi.setVisibility(GONE);
        rewardGlamour.setVisibility(GONE);
        rewardExp.setVisibility(GONE);
        rewardPoint.setVisibility(GONE);
    }

    public void setImageIcon(int drawableId) {
        icon.setImageResource(drawableId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setStatus(String text) {
        // Making the status visible here undoes an earlier hideStatus.
        status.setText(text);
        status.setVisibility(VISIBLE);
    }

    /** The status colour as "#RRGGBB". */
    public void setStatusColor(String color) {
        setTextViewColor(status, color);
    }

    public void hideStatus() {
        status.setVisibility(GONE);
    }

    /** Colours the text with "#RRGGBB"; an unreadable colour is ignored. */
    public void setTextViewColor(TextView view, String color) {
        try {
            // Color.parseColor also accepts named colours and the #AARRGGBB form.
            view.setTextColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            // an empty or malformed colour keeps the current one
        }
    }

    public void showLock() {
        lock.setVisibility(VISIBLE);
    }

    public void hideLock() {
        lock.setVisibility(GONE);
    }

    /** Marks the task as needing attention. */
    public void showAlert() {
        // Only init hides the alert again; there is no matching hide method.
        alert.setVisibility(VISIBLE);
    }

    public void setRewardGold(String amount) {
        // The amount is shown as given, followed by the unit word for gold; for example, "50"
        // shows as 50金币. The label stays hidden until showRewardGold is called.
        rewardGold.setText(amount + "金币");
    }

    public void showRewardGold() {
        rewardGold.setVisibility(VISIBLE);
    }

    public void hideRewardGold() {
        rewardGold.setVisibility(GONE);
    }

    public void setRewardYinbi(String amount) {
        // Works like the gold label, with the silver unit word, and stays hidden until
        // showRewardYinbi is called.
        rewardYinbi.setText(amount + "银币");
    }

    public void showRewardYinbi() {
        rewardYinbi.setVisibility(VISIBLE);
    }

    public void hideRewardYinbi() {
        rewardYinbi.setVisibility(GONE);
    }

    public void setRewardGlamour(String amount) {
        rewardGlamour.setText(amount + "魅力");
    }

    public void showRewardGlamour() {
        rewardGlamour.setVisibility(VISIBLE);
    }

    public void hideRewardGlamour() {
        rewardGlamour.setVisibility(GONE);
    }

    public void setRewardExp(String amount) {
        rewardExp.setText(amount + "经验");
    }

    public void showRewardExp() {
        rewardExp.setVisibility(VISIBLE);
    }

    public void hideRewardExp() {
        rewardExp.setVisibility(GONE);
    }

    public void setRewardPoint(String amount) {
        // Follows the same pattern for points; no reward setter changes visibility.
        rewardPoint.setText(amount + "积分");
    }

    public void showRewardPoint() {
        rewardPoint.setVisibility(VISIBLE);
    }

    public void hideRewardPoint() {
        rewardPoint.setVisibility(GONE);
    }
}

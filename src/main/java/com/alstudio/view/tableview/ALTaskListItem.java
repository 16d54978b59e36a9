/*
 * Builds a task row in code. At the left is an icon. A middle column holds a title, a subtitle and
 * a strip of five reward picture-and-number pairs followed by a count. At the right are two status
 * texts and a picture that starts hidden. Each setter reaches exactly one child view and sets its
 * text, color, picture or visibility; none of them touches another, so the caller decides what
 * shows. The two status texts have no visibility setter and show nothing only when their text is
 * empty.
 */
package com.alstudio.view.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A task row: the task's icon, title and subtitle, the rewards it gives (gold, silver, charm,
 * experience, medal, each a picture and a number) with the progress count, and at the right
 * either the done text, the not-done text or a reward-received picture.
 */
public class ALTaskListItem extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    /**
     * Holds the five reward pairs and then itemCount, in the order they are added in the
     * constructor.
     */
    private final LinearLayout middle;
    private final TextView itemCount;
    private final TextView alreadyTxt;
    private final TextView noTxt;
    /**
     * Reward-received picture at the right. It is GONE at first and shown by setHaveJiangImg or
     * setGoneHaveJiangImg(false).
     */
    private final ImageView haveJiangImg;
    private ImageView jiangImgGold;
    private TextView jiangTxtGold;
    private ImageView jiangImgSilver;
    private TextView jiangTxtSilver;
    private ImageView jiangImgMeili;
    private TextView jiangTxtMeili;
    private ImageView jiangImgExp;
    private TextView jiangTxtExp;
    private ImageView jiangImgXunzhang;
    private TextView jiangTxtXunzhang;

    public ALTaskListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp, used around the whole row and on both sides of the middle column.
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);

        icon = new ImageView(context);
        // The icon is a fixed 40dp square, 120 pixels at density 3.
        addView(icon, new LayoutParams(dp(40), dp(40)));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setPadding(pad, 0, pad, 0);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        subtitle = new TextView(context);
        subtitle.setTextColor(Color.GRAY);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        middle = new LinearLayout(context);
        middle.setOrientation(HORIZONTAL);
        middle.setGravity(Gravity.CENTER_VERTICAL);
        // Each reward adds its picture, then its number, so the strip reads Gold, Silver, Meili,
        // Exp, Xunzhang, then the count.
        jiangImgGold = rewardImage(context);
        jiangTxtGold = rewardText(context);
        middle.addView(jiangImgGold);
        middle.addView(jiangTxtGold);
        jiangImgSilver = rewardImage(context);
        jiangTxtSilver = rewardText(context);
        middle.addView(jiangImgSilver);
        middle.addView(jiangTxtSilver);
        jiangImgMeili = rewardImage(context);
        jiangTxtMeili = rewardText(context);
        middle.addView(jiangImgMeili);
        middle.addView(jiangTxtMeili);
        jiangImgExp = rewardImage(context);
        jiangTxtExp = rewardText(context);
        middle.addView(jiangImgExp);
        middle.addView(jiangTxtExp);
        jiangImgXunzhang = rewardImage(context);
        jiangTxtXunzhang = rewardText(context);
        middle.addView(jiangImgXunzhang);
        middle.addView(jiangTxtXunzhang);
        // The count uses the reward text style so it lines up with the numbers before it.
        itemCount = rewardText(context);
        middle.addView(itemCount);
        center.addView(title);
        center.addView(subtitle);
        center.addView(middle);
        // Zero width with weight 1: the middle column takes what the icon and the right-hand views
        // leave.
        addView(center, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        alreadyTxt = new TextView(context);
        noTxt = new TextView(context);
        haveJiangImg = new ImageView(context);
        // Starts GONE so a row without this picture keeps no empty 40dp box.
        haveJiangImg.setVisibility(GONE);
        addView(alreadyTxt);
        addView(noTxt);
        // The same 40dp box as the icon. The two texts before it wrap their content, so empty ones
        // take almost no room.
        addView(haveJiangImg, new LayoutParams(dp(40), dp(40)));
    }

    private int dp(int v) {
        // Converts dp to pixels by the screen density and truncates: dp(10) at density 1.5 is 15,
        // and dp(2) at 1.75 is 3 (3.5 cut down).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    private ImageView rewardImage(Context context) {
        ImageView image = new ImageView(context);
        // 16dp square. The params are set here and kept when middle.addView adds the view.
        image.setLayoutParams(new LayoutParams(dp(16), dp(16)));
        return image;
    }

    private TextView rewardText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 2dp before the number and 8dp after it separate each pair from the next picture.
        text.setPadding(dp(2), 0, dp(8), 0);
        return text;
    }

    public void setDrawable(int drawableId) {
        icon.setImageResource(drawableId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setSubtitle(String text) {
        // Setting text also shows the subtitle again, undoing setGoneSubtitle(true).
        subtitle.setText(text);
        subtitle.setVisibility(VISIBLE);
    }

    public void setGoneSubtitle(boolean gone) {
        // GONE rather than INVISIBLE, so the reward strip moves up into the freed space.
        subtitle.setVisibility(gone ? GONE : VISIBLE);
    }

    /** Hides the rewards row, keeping its room. */
    public void setInvisableMiddle() {
        middle.setVisibility(INVISIBLE);
    }

    public void setItemCount(String text) {
        itemCount.setText(text);
    }

    public void setAlreadyTxt(String text) {
        alreadyTxt.setText(text);
    }

    public void setAlreadyTxtColor(int color) {
        alreadyTxt.setTextColor(color);
    }

    public void setNoTxt(String text) {
        noTxt.setText(text);
    }

    public void setNoTxtColor(int color) {
        noTxt.setTextColor(color);
    }

    public void setHaveJiangImg(int drawableId) {
        haveJiangImg.setImageResource(drawableId);
        // Setting a picture also shows it, since the view starts GONE.
        haveJiangImg.setVisibility(VISIBLE);
    }

    public void setGoneHaveJiangImg(boolean gone) {
        haveJiangImg.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangTxtGold(String text) {
        jiangTxtGold.setText(text);
    }

    public void setJiangTxtGoldColor(int color) {
        jiangTxtGold.setTextColor(color);
    }

    public void setGoneJiangTxtGold(boolean gone) {
        // A number and its picture hide separately; hiding both removes that reward from the
        // strip.
        jiangTxtGold.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangImgGold(int drawableId) {
        jiangImgGold.setImageResource(drawableId);
    }

    public void setGoneJiangImgGold(boolean gone) {
        jiangImgGold.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangTxtSilver(String text) {
        jiangTxtSilver.setText(text);
    }

    public void setJiangTxtSilverColor(int color) {
        jiangTxtSilver.setTextColor(color);
    }

    public void setGoneJiangTxtSilver(boolean gone) {
        jiangTxtSilver.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangImgSilver(int drawableId) {
        jiangImgSilver.setImageResource(drawableId);
    }

    public void setGoneJiangImgSilver(boolean gone) {
        jiangImgSilver.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangTxtMeili(String text) {
        jiangTxtMeili.setText(text);
    }

    public void setJiangTxtMeiliColor(int color) {
        jiangTxtMeili.setTextColor(color);
    }

    public void setGoneJiangTxtMeili(boolean gone) {
        jiangTxtMeili.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangImgMeili(int drawableId) {
        jiangImgMeili.setImageResource(drawableId);
    }

    public void setGoneJiangImgMeili(boolean gone) {
        jiangImgMeili.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangTxtExp(String text) {
        jiangTxtExp.setText(text);
    }

    public void setJiangTxtExpColor(int color) {
        jiangTxtExp.setTextColor(color);
    }

    public void setGoneJiangTxtExp(boolean gone) {
        jiangTxtExp.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangImgExp(int drawableId) {
        jiangImgExp.setImageResource(drawableId);
    }

    public void setGoneJiangImgExp(boolean gone) {
        jiangImgExp.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangTxtXunzhang(String text) {
        jiangTxtXunzhang.setText(text);
    }

    public void setJiangTxtXunzhangColor(int color) {
        jiangTxtXunzhang.setTextColor(color);
    }

    public void setGoneJiangTxtXunzhang(boolean gone) {
        jiangTxtXunzhang.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setJiangImgXunzhang(int drawableId) {
        jiangImgXunzhang.setImageResource(drawableId);
    }

    public void setGoneJiangImgXunzhang(boolean gone) {
        jiangImgXunzhang.setVisibility(gone ? GONE : VISIBLE);
    }
}

/*
 * Shows temporary overlays on an activity: four tip variants inflate show_general_tip, set a plain
 * message and an HTML operate line whose links are rewired to in-app actions, add the view over
 * the content and hold it at 0.8 alpha; two reward toasts rise and fade out. All state is static
 * and shared: currentTipView holds the last view passed to trackTipView and is reset when that
 * view detaches, and currentUrlSpan holds the last link span built. hideTip works only through
 * those fields, and a link tap calls hideTip before running its action. Every method touches views
 * and some create a Handler, so calls belong on the main thread.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.callback.TipCallback;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;

public class MyViewUtil {
    /**
     * hideTip hides only this view; the detach listener from trackTipView sets it back to null.
     */
    private static View currentTipView;
    /**
     * hideTip nulls the fields of this span so a later tap on it finds no url or activity.
     */
    private static MyURLSpan currentUrlSpan;
    /**
     * Not assigned in this class, so it stays null unless code in the same package sets it; the
     * four tip methods call onShow and hideTip calls onDismiss, while reward toasts use their own
     * callback argument instead.
     */
    static TipCallback tipCallback;
    private static int defaultBgResId = R.drawable.button_default_green;
    private static String defaultTextColor = "#ffffff";

    public static void showTip(BaseActivity context, String tipStr, String operateTip) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View tipView = inflater.inflate(R.layout.show_general_tip, null);

        // Tracking before addContentView makes the new tip current, and its detach listener
        // registered, before the view joins the window.
        trackTipView(tipView);

        TextView txt = (TextView) tipView.findViewById(R.id.info);

        TextView operate = (TextView) tipView.findViewById(R.id.operate);

        RelativeLayout linearLayout = (RelativeLayout) tipView.findViewById(R.id.parent_layout);
        linearLayout.setBackgroundResource(R.drawable.gift_show_gb);

        txt.setText(tipStr);
        // operateTip is parsed as HTML so its <a href> links become MyURLSpans, while tipStr above
        // is set as plain text.
        applyHtmlWithLinks(context, operate, operateTip);

        // Full-screen params make the overlay cover the content, so a tap outside a link reaches
        // the click listener set below.
        context.addContentView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // Both ends are 0.8, so nothing fades: with fillAfter the tip is just held at 80% opacity
        // during and after the one-second run.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.8f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        tipView.startAnimation(alphaAnimation);

        tipView.setOnClickListener(new TipDismissListener());

        if (tipCallback != null) {
            tipCallback.onShow();
        }

    }

    /**
     * Same steps as showTip; only the title_show_bg background and the TitleTipDismissListener
     * differ.
     */
    public static void showTitleTip(BaseActivity context, String tipStr, String operateTip) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View tipView = inflater.inflate(R.layout.show_general_tip, null);

        trackTipView(tipView);

        TextView txt = (TextView) tipView.findViewById(R.id.info);

        TextView operate = (TextView) tipView.findViewById(R.id.operate);

        RelativeLayout linearLayout = (RelativeLayout) tipView.findViewById(R.id.parent_layout);
        linearLayout.setBackgroundResource(R.drawable.title_show_bg);

        txt.setText(tipStr);
        applyHtmlWithLinks(context, operate, operateTip);

        context.addContentView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.8f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        tipView.startAnimation(alphaAnimation);

        tipView.setOnClickListener(new TitleTipDismissListener());

        if (tipCallback != null) {
            tipCallback.onShow();
        }

    }

    /**
     * Adds an image slot to the general tip: drawableResId becomes the background of show_dest and
     * imageResIds goes to ImageFramePlayer, while parent_layout keeps the background from the
     * layout.
     */
    public static void showImageTip(BaseActivity context, String tipStr, String operateTip, int[] imageResIds,
                                    int drawableResId) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View tipView = inflater.inflate(R.layout.show_general_tip, null);

        trackTipView(tipView);

        TextView txt = (TextView) tipView.findViewById(R.id.info);

        TextView operate = (TextView) tipView.findViewById(R.id.operate);

        ImageView view = (ImageView) tipView.findViewById(R.id.show_dest);
        view.setBackgroundResource(drawableResId);

        txt.setText(tipStr);
        applyHtmlWithLinks(context, operate, operateTip);
        context.addContentView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.8f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        tipView.startAnimation(alphaAnimation);

        tipView.setOnClickListener(new ImageTipDismissListener());

        // Posting defers ImageFramePlayer until after the current message, when the view has been
        // added; new Handler() binds to the calling thread's Looper, so this must run on a thread
        // that has one.
        new Handler().post(new ImageFramePlayer(view, imageResIds, context));
        if (tipCallback != null) {
            tipCallback.onShow();
        }
    }

    /**
     * Same as showImageTip, with TitleImageFramePlayer and ImageTitleTipDismissListener in place
     * of the plain ones.
     */
    public static void showTitleImageTip(BaseActivity context, String tipStr, String operateTip, int[] imageResIds,
                                         int drawableResId) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View tipView = inflater.inflate(R.layout.show_general_tip, null);

        trackTipView(tipView);

        TextView txt = (TextView) tipView.findViewById(R.id.info);

        TextView operate = (TextView) tipView.findViewById(R.id.operate);

        ImageView view = (ImageView) tipView.findViewById(R.id.show_dest);
        view.setBackgroundResource(drawableResId);

        txt.setText(tipStr);
        applyHtmlWithLinks(context, operate, operateTip);
        context.addContentView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.8f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        tipView.startAnimation(alphaAnimation);

        tipView.setOnClickListener(new ImageTitleTipDismissListener());

        new Handler().post(new TitleImageFramePlayer(view, imageResIds, context));
        if (tipCallback != null) {
            tipCallback.onShow();
        }
    }



    /**
     * The view is only set GONE and stays in the hierarchy, so currentTipView keeps pointing at it
     * until it detaches; calling hideTip twice in a row calls onDismiss twice.
     */
    public static void hideTip() {
        if (currentUrlSpan != null) {
            currentUrlSpan.context = null;
            currentUrlSpan.mUrl = null;
        }
        if (currentTipView != null) {
            // Clearing the animation drops the held 0.8 alpha before the view is hidden.
            currentTipView.clearAnimation();
            currentTipView.setVisibility(View.GONE);
            if (tipCallback != null) {
                tipCallback.onDismiss();
            }
        }
    }

    /**
     * The identity check stops an older view's listener from clearing a newer one: after tip A
     * then tip B, A detaching sees currentTipView == B and leaves both fields alone.
     */
    private static void trackTipView(View view) {
        currentTipView = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (currentTipView == v) {
                    currentTipView = null;
                    currentUrlSpan = null;
                }
            }
        });
    }

    /**
     * Stands in for the platform URLSpan so that a tap runs an in-app action picked by the href's
     * prefix; the fields are public so hideTip can null them.
     */
    private static class MyURLSpan extends ClickableSpan {

        public String mUrl;

        public BaseActivity context;

        MyURLSpan(BaseActivity ctx, String url) {
            mUrl = url;
            context = ctx;
        }

        @Override
        public void onClick(View widget) {
            // hideTip() clears the fields of the current span, so keep them first
            String url = mUrl;
            BaseActivity activity = context;
            hideTip();
            // An empty href ends the click here, after the tip has already been hidden.
            if (StringUtil.isEmpty(url)) {
                return;
            }

            // Prefix tests run in order, so extra text after the prefix still matches, e.g.
            // ope_plaza_x; an href matching none of the four only hides the tip.
            if (url.startsWith("ope_plaza")) {
                Intent intent = new Intent(activity, PlazaSendActivity.class);
                activity.startMyActivity(intent);
            } else if (url.startsWith("ope_title")) {
                WebViewManager.getInstance().gotoPlayMeachActivity(activity, "a5");
            } else if (url.startsWith("ope_vauth")) {
                Intent intent = new Intent(activity, NewVauthActivity.class);
                activity.startMyActivity(intent);
            } else if (url.startsWith("ope_vip")) {
                // Takes everything after the first '=': ope_vip=2 gives "2"; with no '=', indexOf
                // is -1, the substring starts at 0 and the whole href is passed on.
                String vipType = url.substring(url.indexOf("=") + 1);
                PropActionHelper.openVip(activity, vipType);
            }
        }
    }

    /**
     * Shows an icon and text, then animates only the inner layout; fillAfter is false, so the
     * layout returns to its start state when the set ends, and RewardToastAnimationListener gets
     * both the callback and the whole tipView.
     */
    public static void showRewardToast(Activity activity, int rewardicon, String rewardStr, TipCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View tipView = inflater.inflate(R.layout.reward_toast_layout, null);

        TextView txt = (TextView) tipView.findViewById(R.id.system_gold_text);

        txt.setText(rewardStr);
        ImageView ok = (ImageView) tipView.findViewById(R.id.rewardicon);
        ok.setBackgroundResource(rewardicon);
        // TranslateAnimation values here are absolute pixels, so the 300 px rise is not scaled by
        // screen density.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -300);
        translateAnimation.setDuration(2000);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER;
        activity.addContentView(tipView, lp);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(1500);
        // 500 ms offset plus 1500 ms duration ends the fade at 2000 ms, the same moment the rise
        // ends.
        alpha.setStartOffset(500);

        // true makes both child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        set.addAnimation(translateAnimation);
        set.addAnimation(alpha);

        set.setFillAfter(false);

        set.setAnimationListener(new RewardToastAnimationListener(callback, tipView));

        // The text view is tracked only when no tip is visible, so hideTip hides the text but not
        // the icon or the overlay.
        if (currentTipView == null || currentTipView.getVisibility() != View.VISIBLE) {
            trackTipView(txt);
        }

        // Only the inner layout moves and fades; the full-screen tipView added above is left as it
        // is.
        tipView.findViewById(R.id.layout).startAnimation(set);
    }

    /**
     * 设置HTML文本和超链接.
     */
    private static void applyHtmlWithLinks(BaseActivity context, TextView textView, String text) {

        // fromHtml turns <a href> tags into URLSpans, and LinkMovementMethod makes spans in the
        // text view respond to taps.
        textView.setText(Html.fromHtml(text, null, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence currentText = textView.getText();

        // The text is copied, every span is cleared, and only the links are put back as MyURLSpans
        // at their old start and end, so other styling from the HTML is not kept.
        if (currentText instanceof Spannable) {

            int end = currentText.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            ImageSpan[] imageSpans = spannable.getSpans(0, end, ImageSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(currentText);
            style.clearSpans();

            for (URLSpan span : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(context, span.getURL());
                // Overwritten for each link, so with two links in one text currentUrlSpan ends as
                // the second and hideTip nulls only that one.
                currentUrlSpan = myURLSpan;
                style.setSpan(myURLSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(style);
        }
    }

    /**
     * Does nothing unless at least one amount is positive; each row is made visible only for its
     * own positive amount, e.g. gold "5" and yingbi "0" show the gold row but leave the silver row
     * as the layout set it.
     */
    public static void showRewardAllToast(Activity activity, String gold, String yingbi, String experience, String glamour) {
        if (isPositiveNumber(gold) || isPositiveNumber(yingbi) || isPositiveNumber(experience) || isPositiveNumber(glamour)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View tipView = inflater.inflate(R.layout.reward_all_toast_layout, null);
            LinearLayout layout = (LinearLayout) tipView.findViewById(R.id.layout);
            LinearLayout goldLayout = (LinearLayout) tipView.findViewById(R.id.gold_layout);
            LinearLayout yinbiLayout = (LinearLayout) tipView.findViewById(R.id.yinbi_layout);
            LinearLayout jingyanLayout = (LinearLayout) tipView.findViewById(R.id.jingyan_layout);
            LinearLayout meiliLayout = (LinearLayout) tipView.findViewById(R.id.meili_layout);
            TextView goldTxt = (TextView) tipView.findViewById(R.id.gold_txt);
            TextView yinbiTxt = (TextView) tipView.findViewById(R.id.yinbi_txt);
            TextView jingyanTxt = (TextView) tipView.findViewById(R.id.jingyan_txt);
            TextView meiliTxt = (TextView) tipView.findViewById(R.id.meili_txt);

            if (isPositiveNumber(gold)) {
                goldLayout.setVisibility(View.VISIBLE);
            }
            if (isPositiveNumber(yingbi)) {
                yinbiLayout.setVisibility(View.VISIBLE);
            }
            if (isPositiveNumber(experience)) {
                jingyanLayout.setVisibility(View.VISIBLE);
            }
            if (isPositiveNumber(glamour)) {
                meiliLayout.setVisibility(View.VISIBLE);
            }
            // All four texts get a leading + whether or not their row was made visible.
            goldTxt.setText("+" + gold);
            yinbiTxt.setText("+" + yingbi);
            jingyanTxt.setText("+" + experience);
            meiliTxt.setText("+" + glamour);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            lp.gravity = Gravity.CENTER;
            activity.addContentView(tipView, lp);

            // The 100 px rise and the fade both wait one second and then run together for one
            // more, so the rewards stay still for a second before drifting up and vanishing.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100);
            translateAnimation.setDuration(1000);
            translateAnimation.setStartOffset(1000);

            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(1000);
            alpha.setStartOffset(1000);

            AnimationSet set = new AnimationSet(true);

            set.addAnimation(translateAnimation);
            set.addAnimation(alpha);

            set.setFillAfter(false);

            set.setAnimationListener(new RewardAllToastAnimationListener(tipView));

            // Same tracking rule as in showRewardToast, here applied to the inner layout.
            if (currentTipView == null || currentTipView.getVisibility() != View.VISIBLE) {
                trackTipView(layout);
            }
            tipView.findViewById(R.id.layout).startAnimation(set);
        }
    }

    private static boolean isPositiveNumber(String data) {
        // TextUtils.isEmpty treats null and "" as empty, so neither reaches parsing; otherwise
        // only a parsed value above zero counts, so "0" gives false.
        return !TextUtils.isEmpty(data) && NumberUtil.parseInt(data, 0) > 0;
    }
}

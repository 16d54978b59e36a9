/*
 * Builds the secretary chat as a vertical LinearLayout that the constructor places inside the
 * given ScrollView. setMessage turns each message into a TextView bubble, with smileys replaced
 * when App.smileyUtil exists, appends it, and scrolls to the end. clear empties the list, while
 * the container stays in place for later messages.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

/**
 * 小秘书对话: 每条消息一个气泡(自己的靠右, 小秘书的靠左)放进滚动区, 加一条就滚到底.
 */
public class SecretaryMsgUtil {

    private final Activity activity;
    private final ScrollView scrollView;
    private final LinearLayout container;

    public SecretaryMsgUtil(Activity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // ScrollView accepts only one direct child, so the given scrollView must be empty when
        // this is constructed.
        scrollView.addView(container, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                activity.getResources().getDisplayMetrics());
    }

    public void setMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Comparing normalized jids makes "Me@host/phone" and "me@host" count as the same sender;
        // a missing sender or missing own vcard makes the message count as not mine.
        boolean mine = msg.getFrom() != null && App.myVcard != null
                && StringUtil.normalizeJid(msg.getFrom()).equals(StringUtil.normalizeJid(App.myVcard.getJid()));
        TextView bubble = new TextView(activity);
        bubble.setText(App.smileyUtil != null ? App.smileyUtil.parse(msg.getBody()) : msg.getBody());
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(mine ? Color.rgb(200, 235, 255) : Color.WHITE);
        bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
        // Example: on a 1080px wide screen a bubble wraps at 720px.
        bubble.setMaxWidth(App.screen_width * 2 / 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout gravity, not text gravity, is what pushes the whole bubble to the right or left
        // edge of the vertical container.
        lp.gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
        lp.setMargins(dp(8), dp(6), dp(8), dp(6));
        container.addView(bubble, lp);
        scrollToBottom();
    }

    /** 滚到最后一条消息 */
    public void scrollToBottom() {
        // The scroll is posted so that it runs after the new bubble has been laid out; scrolling
        // at once would stop short of it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void clear() {
        // Only the bubbles are removed; the container stays attached, so setMessage keeps working
        // after a clear.
        container.removeAllViews();
    }
}

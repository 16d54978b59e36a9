/*
 * Fills a TextView with text built in a SpannableStringBuilder and turns on link movement so the
 * tap handlers on its spans fire.
 */
package com.elvavan.cnmeach.common.util.text;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 一行由几段可点文字组成: names[i] 点了打开 intents[i](没有对应 intent 的段不可点), 段之间用空格隔开.
 */
public class ClickableTextUtil {

    public static void setClickableText(final Activity activity, TextView view, List<String> names,
                                        List<Intent> intents, int iconRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                // start marks where this name begins, after any separating space, so the span
                // covers the name alone; a null name adds no text.
                int start = sb.length();
                sb.append(names.get(i) == null ? "" : names.get(i));
                // Names beyond the end of intents, or paired with a null intent, stay plain text.
                // For example, names [A, B] with intents [i1] give "A B" with only A clickable.
                final Intent intent = intents != null && i < intents.size() ? intents.get(i) : null;
                if (intent != null) {
                    sb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            activity.startActivity(intent);
                        }
                    }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        view.setText(sb);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

/*
 * Scans text for brace tokens and replaces each one that names a smiley with a 20dp ImageSpan over
 * the token's span. Tokens that are not smileys remain plain text. The class is a lazily created
 * singleton, and every public method besides getInstance forwards to parse.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.elvavan.cnmeach.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情记号 "{NN}" / "{名字}" 换成表情图片(见 SmileLayoutInitUtil), 其他文字不变.
 * 各方法是不同页面的叫法, 做的事相同.
 */
public class SmileyUtil {

    /**
     * A token is one to eight characters inside braces, with no braces nested in it, for example
     * "{12}" or "{abc}".
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]{1,8})\\}");
    private static final int SIZE_DP = 20;

    private static SmileyUtil instance;

    public static synchronized SmileyUtil getInstance() {
        if (instance == null) {
            instance = new SmileyUtil();
        }
        return instance;
    }

    private SmileyUtil() {
    }

    /** 记号对应的图片资源; 不是表情为 0 */
    private static int resOf(String token) {
        // Named smileys are checked first and need a matching entry inside simleptexts; otherwise
        // the numbered check runs.
        int named = ArrayUtil.indexOf(SmileLayoutInitUtil.smilenames, "{" + token + "}");
        if (named >= 0 && named < SmileLayoutInitUtil.simleptexts.length) {
            return SmileLayoutInitUtil.simleptexts[named];
        }
        // Only two or three digits count: "{07}" maps to simlepticons[7], while "{7}" stays text,
        // and so does "{100}" when fewer than 101 icons exist.
        if (token.matches("\\d{2,3}")) {
            int n = Integer.parseInt(token);
            if (n < SmileLayoutInitUtil.simlepticons.length) {
                return SmileLayoutInitUtil.simlepticons[n];
            }
        }
        return 0;
    }

    public CharSequence parse(CharSequence text) {
        if (text == null) {
            // A null input gives an empty string rather than null, so callers can pass the result
            // straight to setText.
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = TOKEN.matcher(text);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP,
                App.ctx.getResources().getDisplayMetrics());
        // Each match is handled independently; a token that resolves to 0 or to a null drawable is
        // skipped and stays as text.
        while (m.find()) {
            int res = resOf(m.group(1));
            if (res == 0) {
                continue;
            }
            Drawable d = App.ctx.getResources().getDrawable(res);
            if (d == null) {
                continue;
            }
            d.setBounds(0, 0, size, size);
            // The span covers the whole token including its braces, and the exclusive flags stop
            // text typed at either edge from joining the image.
            sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public CharSequence parseSmileys(CharSequence text) {
        return parse(text);
    }

    public CharSequence replaceSmileys(CharSequence text) {
        return parse(text);
    }

    public CharSequence toSpannable(CharSequence text) {
        return parse(text);
    }

    public CharSequence getSmileySpan(CharSequence text) {
        return parse(text);
    }

    public CharSequence getSmiley(CharSequence text) {
        return parse(text);
    }

    public CharSequence getSmileyText(CharSequence text) {
        return parse(text);
    }
}

package com.elvavan.cnmeach.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

/**
 * Types out a guide page's text: the TextView with the given id under the root shows its text
 * one character more every step, as if being typed.
 */
public final class TextAnimHelper {

    private static final long STEP_MS = 80;
    private static TextAnimHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TextAnimHelper() {
    }

    public static synchronized TextAnimHelper getInstance() {
        if (instance == null) {
            instance = new TextAnimHelper();
        }
        return instance;
    }

    /** Types out the text of the TextView with the id under root; nothing happens without one. */
    public void startTextAnim(View root, int textViewId) {
        if (root == null) {
            return;
        }
        View view = root.findViewById(textViewId);
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;
        Object saved = textView.getTag(textViewId);
        final CharSequence fullText = saved instanceof CharSequence ? (CharSequence) saved
                : textView.getText();
        textView.setTag(textViewId, fullText);
        textView.setText("");
        handler.removeCallbacksAndMessages(textView);
        final long start = SystemClock.uptimeMillis();
        for (int i = 1; i <= fullText.length(); i++) {
            final int shown = i;
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    textView.setText(fullText.subSequence(0, shown));
                }
            }, textView, start + STEP_MS * i);
        }
    }

    public void playAnimation(View root, int textViewId) {
        startTextAnim(root, textViewId);
    }
}

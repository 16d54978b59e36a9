/*
 * Shows a full-screen tip overlay on top of the plaza layout, with an info line and a tappable
 * action line built from an HTML anchor. linkifyHtml turns that anchor into spans and swaps each
 * URLSpan for a UrlActionSpan. A UrlActionSpan closes the activity and then opens a screen chosen
 * by the href prefix. Taps on the overlay itself go to a PlazaTipsClickListener, and a
 * PlazaTipsRunnable is posted once setup is done.
 */
package com.elvavan.cnmeach.notused;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.PropActionHelper;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;

public class PlazaTipsActivity extends BaseActivity {
    private int hintCount = 0;
    private int hintIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaTipsActivity");
        setContentView(R.layout.show_plaza_tip);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so its size comes from the layout params given to
        // addContentView below.
        View universalListTipView = inflater.inflate(R.layout.show_general_tip, null);
        TextView infoView = (TextView) universalListTipView.findViewById(R.id.info);
        TextView operateView = (TextView) universalListTipView.findViewById(R.id.operate);
        RelativeLayout parentLayout = (RelativeLayout) universalListTipView.findViewById(R.id.parent_layout);
        parentLayout.setBackgroundResource(R.drawable.plaza_send_show);
        // addContentView stacks the tip view over the show_plaza_tip content and makes it fill the
        // window.
        addContentView(universalListTipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        universalListTipView.setOnClickListener(new PlazaTipsClickListener(this));

        infoView.setText(getString(R.string.string_tips_plaza));
        StringBuilder sb = new StringBuilder();
        // Builds "<a href='ope_plaza'>…</a>" around the localized label, so tapping the text
        // reaches the "ope_plaza" branch of UrlActionSpan and opens PlazaSendActivity.
        sb.append("<a href='").append("ope_plaza").append("'>").append(getString(R.string.string_tips_writeplaza)).append("</a>");
        linkifyHtml(this, operateView, sb.toString());

        Handler hanlder = new Handler();
        Runnable hintAction = new PlazaTipsRunnable(this);
        // The Handler is made on the thread running onCreate, so post runs the runnable later on
        // that thread, after onCreate has returned.
        hanlder.post(hintAction);
    }

    /**
     * Sets the HTML as text and installs LinkMovementMethod so that clickable spans get taps, then
     * rebuilds the link spans so that each one runs UrlActionSpan instead of the default URL
     * handling.
     */
    private void linkifyHtml(BaseActivity activity, TextView view, String text) {
        view.setText(Html.fromHtml(text, null, null));
        view.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence currentText = view.getText();
        // If the stored text is not Spannable, nothing is replaced and the URLSpans from fromHtml
        // stay as they are.
        if (currentText instanceof Spannable) {

            int end = currentText.length();

            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] gifImageSpans = sp.getSpans(0, end, ImageSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(currentText);
            // clearSpans removes every span copied from currentText, the original URLSpans
            // included, so each link ends up with only its UrlActionSpan. Start and end are read
            // from sp, which still holds the originals.
            style.clearSpans();
            for (URLSpan url : urls) {
                UrlActionSpan myURLSpan = new UrlActionSpan(activity, url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(style);
        }
    }

    private class UrlActionSpan extends ClickableSpan {
        private String url = "";
        private BaseActivity activity = null;

        UrlActionSpan(BaseActivity activity, String url) {
            super();
            this.url = url;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            // The tip closes before any check, so even an empty or unknown href dismisses it. An
            // href that matches no prefix below only closes the tip.
            PlazaTipsActivity.this.finish();
            if (StringUtil.isEmpty(url)) {
                return;
            }
            if (url.startsWith("ope_plaza")) {
                Intent intent = new Intent(activity, PlazaSendActivity.class);
                activity.startMyActivity(intent);
            } else if (url.startsWith("ope_title")) {
                // The number follows the first '='. For example, "ope_title=12" gives "12" and
                // then 12. Without an '=', indexOf returns -1 and the whole href goes to parseInt,
                // which throws NumberFormatException on non-digits.
                String content = url.substring(url.indexOf("=") + 1);
                WebViewManager.getInstance().gotoPlayMeachActivity(activity, Integer.parseInt(content));
            } else if (url.startsWith("ope_vauth")) {
                Intent intent = new Intent(activity, NewVauthActivity.class);
                activity.startMyActivity(intent);
            } else if (url.startsWith("ope_vip")) {
                PropActionHelper.openVip(activity, "1");
            }
        }
    }
}

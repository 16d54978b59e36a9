/*
 * Turns HTML links in a TextView into in-app jumps. setJumpText replaces each URLSpan with a
 * JumpSpan. A click hands the URL and this object's JumpMessageHandler to
 * InnerGotoManager.gotoInner. jumpToXmas sends its message straight to the same handler. sendText
 * saves a message from the current user in the local database, then broadcasts a send request.
 */
package com.elvavan.cnmeach.common.util.alutils.iapjumper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.share.ShareHelper;

import java.util.Date;

/**
 * 应用内跳转链接(app://...): 生成链接文字, 让 TextView 里的链接可点, 点了交给 InnerGotoManager 解析,
 * 解析结果以消息发给 JumpMessageHandler 去打开对应页面.
 */
public class ALIapJumpUtils {

    /** 跳转落在哪个页面上 */
    public final BaseActivity activity;
    /** 礼物弹层(消息 119)的锚点; 没有时不弹 */
    public View anchorView;
    /** 分享弹层(消息 324) */
    public ShareHelper shareHelper;
    /** 下一次跳转里的分享从哪里发起(14 为聊天页) */
    public int shareContact;

    /**
     * Created once per instance with a reference to this object; it is passed to every gotoInner
     * call.
     */
    private final JumpMessageHandler handler;

    public ALIapJumpUtils(BaseActivity activity) {
        this.activity = activity;
        this.handler = new JumpMessageHandler(this);
        this.shareHelper = new ShareHelper(activity);
    }

    public Handler getJumpHandler() {
        return handler;
    }

    public void setShareContact(int shareContact) {
        this.shareContact = shareContact;
    }

    /** 文字为 text, 点了跳到 link 的 html 链接 */
    public static String buildJumpLink(String link, String text) {
        // Link and text are inserted as given, without escaping; ("L", "T") gives <a
        // href="L">T</a>.
        return "<a href=\"" + link + "\">" + text + "</a>";
    }

    public static String getHrefTag(String link, String text) {
        return buildJumpLink(link, text);
    }

    /** html 文字放进 view, 其中的链接点了走应用内跳转 */
    public void setJumpText(TextView view, String html) {
        if (view == null) {
            return;
        }
        // Null html becomes empty text.
        CharSequence text = Html.fromHtml(html == null ? "" : html);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Each span is replaced over the same range, so the link text stays in place while the
        // click target changes.
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            sb.removeSpan(span);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
            sb.setSpan(new JumpSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(sb);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 走一个应用内链接 */
    private void jump(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        InnerGotoManager.getInstance().gotoInner(activity, handler, url, "app", false);
    }

    /** 活动任务领奖后: 去活动中心 */
    public void jumpToXmas() {
        // Sends message 445 with an empty Intent directly to the handler, without going through
        // InnerGotoManager.
        Message msg = handler.obtainMessage(445, new Intent());
        handler.sendMessage(msg);
    }

    /** 以自己的名义给 to 发一条文字消息, 链接接在文字后面 */
    void sendText(String text, String url, String to) {
        // An empty recipient sends nothing. App.myVcard must be set, because its jid and nick are
        // read below.
        if (StringUtil.isEmpty(to)) {
            return;
        }
        String jid = App.toUserJid(to);
        net.dalrira.Message message = new net.dalrira.Message();
        // Text "hi" with url U gives the body "hi U"; an empty url leaves the text alone.
        message.setBody(StringUtil.isEmpty(url) ? text : text + " " + url);
        message.setJid(App.getBareJid(jid));
        message.setTo(jid);
        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());
        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        // The local record is written first; the broadcast then carries the same Message object
        // under the extra "msg".
        App.dbUtil.saveDateRecordMessage(message);
        Intent i = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        i.putExtra("msg", message);
        App.ctx.sendBroadcast(i);
    }

    private class JumpSpan extends ClickableSpan {
        private final String url;

        JumpSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            jump(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour set by super but removes the underline.
            ds.setUnderlineText(false);
        }
    }
}

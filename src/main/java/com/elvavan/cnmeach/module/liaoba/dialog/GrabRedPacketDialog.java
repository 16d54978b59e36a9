/*
 * Builds a vertical dialog in code for one red packet message: a sender line, then either the
 * message body or a no-packet-left notice, then one button. Whether shares remain is read from
 * grabInfo, where null or status 0 counts as remaining and any other status as none left. It is
 * checked once when the views are built and again when the button is clicked. The click then asks
 * the ChatBarItemListener either to grab by the message's packet id, or to open the detail and
 * close the dialog.
 */
package com.elvavan.cnmeach.module.liaoba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.liaoba.bean.GrabInfo;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.duimianjiaoyou.R;

import net.dalrira.ChatMessage;

/**
 * A red packet of the bar, opened: who sent it and its wish; while shares remain (status 0) "open" grabs
 * one, when none is left (status 101) "see details" opens the packet's record.
 */
public class GrabRedPacketDialog extends Dialog {
    private final ChatMessage message;
    private final GrabInfo grabInfo;
    private final ChatBarItemListener listener;

    public GrabRedPacketDialog(Context context, int theme, ChatMessage message, GrabInfo grabInfo,
            ChatBarItemListener listener) {
        super(context, theme);
        this.message = message;
        this.grabInfo = grabInfo;
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = App.dip2px(context, 16);
        content.setPadding(padding, padding, padding, padding);
        TextView from = new TextView(context);
        from.setText(context.getString(R.string.liaoba_hongbao_detail_from,
                message == null || message.getPacketOwnerNick() == null ? "" : message.getPacketOwnerNick()));
        content.addView(from);
        TextView text = new TextView(context);
        // With no grabInfo at all the dialog shows the wish and offers to open the packet.
        boolean left = grabInfo == null || grabInfo.getStatus() == 0;
        text.setText(left ? (message == null || message.getBody() == null ? "" : message.getBody())
                : context.getString(R.string.liaoba_hongbao_no_packet_leave));
        content.addView(text);
        Button button = new Button(context);
        button.setText(context.getString(left ? R.string.liaoba_hongbao_open : R.string.liaoba_hongbao_see_detail));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time instead of reusing left, so if the same
                // grabInfo's status changes after construction, the click follows the new value.
                if (GrabRedPacketDialog.this.grabInfo == null || GrabRedPacketDialog.this.grabInfo.getStatus() == 0) {
                    // The dialog is not closed on this branch, unlike the detail branch; a null
                    // message passes a null packet id.
                    GrabRedPacketDialog.this.listener.grabRedPacket(
                            GrabRedPacketDialog.this.message == null ? null : GrabRedPacketDialog.this.message.getPacketId());
                } else {
                    GrabRedPacketDialog.this.listener.openRedPacketDetail();
                    close();
                }
            }
        });
        content.addView(button);
        setContentView(content);
    }

    /**
     * Dismisses only while showing, so calling it on a dialog already closed or never shown does
     * nothing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}

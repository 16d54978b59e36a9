/*
 * Shows an invitation screen whose time line is filled in from the server. onCreate builds the
 * view and sends the info request. The handleWeddingInfo override fills timeText or shows a toast,
 * and the button opens WeddingHallActivity with the same marryId. The hall button works even
 * before the reply arrives, since it checks only marryId.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.calnovan.ALXmppEvent;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;
import net.dalrira.MarryInfo;

import java.util.ArrayList;

/**
 * The invitation to the wedding "marryId": the wedding's day and time, asked for as its record
 * ("jabber:moblove:marriage:wedding:info", answered to handleWeddingInfo), and the way into its
 * hall.
 */
public class WeddingInvitationActivity extends BaseActivity implements View.OnClickListener {
    String marryId;
    MarryInfo marryInfo;
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WeddingInvitationActivity");
        // Read once from the intent. Both the info request and the hall button depend on it being
        // non-empty.
        marryId = getIntent().getStringExtra("marryId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.string_please_invication);
        root.addView(title);
        timeText = new TextView(this);
        root.addView(timeText);
        Button enter = new Button(this);
        enter.setId(R.id.goto_wedding);
        enter.setText(R.string.string_living);
        enter.setOnClickListener(this);
        root.addView(enter);
        setContentView(root);
        // Sent after setContentView, because the reply handler writes into timeText.
        requestWedding();
    }

    private void requestWedding() {
        // When sending is disabled or marryId is empty, no request goes out and no progress shows,
        // so timeText stays blank.
        if (App.isSendDataEnable() && !StringUtil.isEmpty(marryId)) {
            // Progress shows only when a request is actually sent, and handleWeddingInfo dismisses
            // it.
            showLoadingProgress();
            ArrayList<XmppParam> params = new ArrayList<XmppParam>();
            XmppParam id = new XmppParam("marryid");
            id.setValue(marryId);
            params.add(id);
            XmppSender.send(XmppSender.buildGetIq(params, "marriage", "jabber:moblove:marriage:wedding:info"));
        }
    }

    @Override
    public void handleWeddingInfo(ALXmppEvent event) {
        // The base handler runs first, then this screen handles the reply.
        super.handleWeddingInfo(event);
        dismissLoadingProgress();
        // Success needs both int data 0 and a MarryInfo in data2. Any other reply, even code 0
        // with a different payload, shows the no-such-wedding toast.
        if (event.getIntData() == 0 && event.getData2() instanceof MarryInfo) {
            marryInfo = (MarryInfo) event.getData2();
            // Joins the date and time with a space. For example, weddate X and wedtime Y show as
            // "X Y".
            timeText.setText(marryInfo.getWeddate() + " " + marryInfo.getWedtime());
        } else {
            ToastManager.getInstance().showToast(getString(R.string.string_this_wedding_no_exits));
        }
    }

    @Override
    public void onClick(View v) {
        // The hall gets the same marryId, which it needs for its join request.
        if (v.getId() == R.id.goto_wedding && !StringUtil.isEmpty(marryId)) {
            Intent intent = new Intent(this, WeddingHallActivity.class);
            intent.putExtra("marryId", marryId);
            startMyActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Pairs with the registerActivity call in onCreate.
        App.unregisterActivity(this);
        super.finish();
    }
}

/*
 * Builds its layout in code in onCreate from the intent extras and registers a receiver for the
 * publish answer and the gold failure. publish broadcasts a request rather than calling a service.
 * The sending flag links the two parts: publish sets it and shows progress, the receiver clears
 * it, and only a publish answer that arrives while sending is set closes the screen. onDestroy
 * unregisters the receiver.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Organization;
import net.dalrira.ShareMessage;

import java.util.ArrayList;

/**
 * Writes a text post for the plaza (or an organization's plaza, "org"; "group" as given).
 * With "jid" the post names that user (@"nick", whose avatar "imagefileid" is shown). A share
 * from a chat bar ("shareConfigMsg") comes prefilled with the shared content. An empty text is
 * refused with a hint. The post goes out as Events.ACTION_PLAZA_PUBLISH_REQ; the screen closes
 * when the plaza answers (ACTION_PLAZA_PUBLISH), and stays with a notice when the gold for it
 * could not be taken (ACTION_TAKEOFF_GOLD_FAIL).
 */
public class PlazaSendActivity extends TitleBarActivity {
    private EditText input;
    private String jid;
    private String group;
    private String orgId;
    /**
     * True from the request broadcast until an answer arrives; it blocks duplicate sends from
     * repeated taps.
     */
    private boolean sending = false;

    private final BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Events.ACTION_PLAZA_PUBLISH.equals(action)) {
                dismissLoadingProgress();
                // A publish answer with no send pending only hides the progress and leaves the
                // screen open.
                if (sending) {
                    sending = false;
                    finish();
                }
            } else if (Events.ACTION_TAKEOFF_GOLD_FAIL.equals(action)) {
                dismissLoadingProgress();
                // Clearing the flag lets the user try again after the notice.
                sending = false;
                ToastManager.getInstance().showShort(getString(R.string.string_no_money_alert));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaSendActivity");
        Intent intent = getIntent();
        jid = intent.getStringExtra("jid");
        group = intent.getStringExtra("group");
        // "org" may hold an Organization or a bare id string; anything else leaves orgId null, and
        // the post goes without an organization.
        Object org = intent.getSerializableExtra("org");
        if (org instanceof Organization) {
            orgId = ((Organization) org).getId();
        } else if (org instanceof String) {
            orgId = (String) org;
        }

        float density = getResources().getDisplayMetrics().density;
        // At density 2, the 12 dp padding is 24 px and the 36 dp avatar is 72 px.
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        String nick = intent.getStringExtra("nick");
        // The target row appears only when there is a jid; with an empty nick the label becomes
        // "@" followed by the jid.
        if (!TextUtils.isEmpty(jid)) {
            LinearLayout target = new LinearLayout(this);
            target.setOrientation(LinearLayout.HORIZONTAL);
            target.setGravity(Gravity.CENTER_VERTICAL);
            String avatar = intent.getStringExtra("imagefileid");
            if (!TextUtils.isEmpty(avatar)) {
                NetworkedCacheableImageView avatarView = new NetworkedCacheableImageView(this);
                // The avatar id is passed through App.getBareFileId before it is loaded.
                avatarView.loadImage(App.getBareFileId(avatar), false, 100f, "PlazaSendActivity");
                int size = (int) (36 * density);
                target.addView(avatarView, new LinearLayout.LayoutParams(size, size));
            }
            TextView atView = new TextView(this);
            atView.setText("@" + (TextUtils.isEmpty(nick) ? jid : nick));
            atView.setPadding(pad / 2, 0, 0, 0);
            target.addView(atView);
            root.addView(target);
        }

        input = new EditText(this);
        input.setHint(R.string.string_plaza_send_hint);
        input.setGravity(Gravity.TOP);
        input.setMinLines(4);
        Object share = intent.getSerializableExtra("shareConfigMsg");
        // Only a ShareMessage with non-null content fills the field, and the user can still edit
        // it.
        if (share instanceof ShareMessage && ((ShareMessage) share).getContent() != null) {
            input.setText(((ShareMessage) share).getContent());
        }
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button send = new Button(this);
        send.setText(R.string.string_plaza_send_button);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setTitleBarActivityContentView(root);
        setCenterTextViewMessage(R.string.string_plaza_send_title);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PLAZA_PUBLISH);
        filter.addAction(Events.ACTION_TAKEOFF_GOLD_FAIL);
        // Registered here and unregistered in onDestroy, so answers are received for as long as
        // the screen exists, even in the background.
        registerReceiver(publishReceiver, filter);
    }

    /** Sends the written text; an empty one is refused with a hint. */
    final void publish() {
        // The text is trimmed, so one made only of spaces counts as empty, and the trimmed text is
        // what gets sent.
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            ToastManager.getInstance().showShort(getString(R.string.string_plaza_send_empty));
            return;
        }
        // Returns without a hint when sending is disabled or a send is still pending.
        if (!App.isSendDataEnable() || sending) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_PLAZA_PUBLISH_REQ);
        intent.putExtra("text", text);
        intent.putExtra("istop", false);
        intent.putExtra("color", "white");
        // The jids list is always included, and it is empty when no user is named.
        ArrayList<String> jids = new ArrayList<String>();
        if (!TextUtils.isEmpty(jid)) {
            jids.add(jid);
        }
        intent.putExtra("jids", jids);
        if (!TextUtils.isEmpty(group)) {
            intent.putExtra("group", group);
        }
        if (!TextUtils.isEmpty(orgId)) {
            intent.putExtra("org", orgId);
        }
        // The flag and the progress are set before the broadcast, so the answer finds sending set
        // to true.
        sending = true;
        showLoadingProgress();
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered; the catch lets onDestroy
        // still finish.
        try {
            unregisterReceiver(publishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

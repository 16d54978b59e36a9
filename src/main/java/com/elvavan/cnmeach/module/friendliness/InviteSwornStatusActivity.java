package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.auditorium.GuanGongMiaoActivity;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;
import net.dalrira.Fellow;
import net.dalrira.Intimate;

import java.util.ArrayList;

/**
 * The state of a sworn invitation ("intimateId"; "isInvited" for the invited side). The inviter
 * sees who agreed, refused or has not answered yet, can invite more friends, cancel, or go on to
 * the temple once someone agreed and everyone answered. The invited side agrees or refuses.
 * Without an intimateId the screen starts a new invitation: the sworn condition and the friends
 * who meet it are loaded, and "invite" picks them.
 */
public class InviteSwornStatusActivity extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_SELECT_FELLOWS = 1;

    boolean isInvited;
    boolean isLoadingDetails;
    boolean isAddNewMember;
    boolean isAllReplied;
    boolean hasAgreed;
    Intimate intimate;
    String swornId;
    String myUsername;
    int swornHotDegree = 2000;
    ArrayList<Fellow> intimateFriends = new ArrayList<Fellow>();

    TextView statusText;
    View swornResultLayout;
    View operateLayout;
    View buttonLayout;

    NetworkedCacheableImageView avatarView1, avatarView2, avatarView3, avatarView4, avatarView5;
    TextView nameText1, nameText2, nameText3, nameText4, nameText5;
    TextView hotDegreeText1, hotDegreeText2, hotDegreeText3, hotDegreeText4, hotDegreeText5;
    View fellowLayout1, fellowLayout2, fellowLayout3, fellowLayout4, fellowLayout5;

    private final BroadcastReceiver receiver = new InviteSwornStatusReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "InviteSwornStatusActivity");
        setContentRes(R.layout.invite_sworn_status_layout);
        swornId = getIntent().getStringExtra("intimateId");
        isInvited = getIntent().getBooleanExtra("isInvited", false);
        myUsername = App.myVcard == null ? "" : App.myVcard.getJid();
        bindViews();
        registerReceiver(receiver, createFilter());
        if (TextUtils.isEmpty(swornId)) {
            requestSwornCondition();
        } else {
            refreshDetails();
        }
    }

    private void bindViews() {
        showText(R.id.title, getString(R.string.string_sworn));
        statusText = (TextView) findViewById(R.id.sworn_status_buttom_text);
        swornResultLayout = findViewById(R.id.layout_status);
        operateLayout = findViewById(R.id.operate);
        buttonLayout = findViewById(R.id.start_layout);
        avatarView1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
        avatarView2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
        avatarView3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
        avatarView4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
        avatarView5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);
        nameText1 = (TextView) findViewById(R.id.sworn_icon1_text);
        nameText2 = (TextView) findViewById(R.id.sworn_icon2_text);
        nameText3 = (TextView) findViewById(R.id.sworn_icon3_text);
        nameText4 = (TextView) findViewById(R.id.sworn_icon4_text);
        nameText5 = (TextView) findViewById(R.id.sworn_icon5_text);
        hotDegreeText1 = (TextView) findViewById(R.id.hot1);
        hotDegreeText2 = (TextView) findViewById(R.id.hot2);
        hotDegreeText3 = (TextView) findViewById(R.id.hot3);
        hotDegreeText4 = (TextView) findViewById(R.id.hot4);
        hotDegreeText5 = (TextView) findViewById(R.id.hot5);
        fellowLayout1 = findViewById(R.id.sworn_icon1_layout);
        fellowLayout2 = findViewById(R.id.sworn_icon2_layout);
        fellowLayout3 = findViewById(R.id.sworn_icon3_layout);
        fellowLayout4 = findViewById(R.id.sworn_icon4_layout);
        fellowLayout5 = findViewById(R.id.sworn_icon5_layout);
        int[] clickable = {R.id.view_back, R.id.refuse, R.id.accepted, R.id.invite_more, R.id.btn_cancel,
                R.id.start_but, R.id.confirm};
        for (int id : clickable) {
            setViewOnclickListener(id, this);
        }
        if (!isInvited) {
            showView(buttonLayout);
        }
    }

    private IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_SWORN_CANCEL_REQUEST_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
        filter.addAction(Events.NOTIFY_UI_SWORN_INVITE_RESPONSE_STATUS);
        filter.addAction(Events.NOTIFY_UI_EXITS_SWORN_STATUS);
        filter.addAction(Events.NOTIFY_UI_GET_SWORN_STATE);
        filter.addAction(Events.NOTIFY_UI_GET_SWORN_COMPLETE);
        filter.addAction(Events.NOTIFY_UI_SWORN_CONDITION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS);
        return filter;
    }

    @Override
    public void finish() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.unregisterActivity(this);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_back:
        case R.id.confirm:
            finish();
            break;
        case R.id.accepted:
            sendIntimateIq("jabber:moblove:intimate:reply", "agree", "1");
            break;
        case R.id.refuse:
            sendIntimateIq("jabber:moblove:intimate:reply", "agree", "0");
            break;
        case R.id.btn_cancel:
            sendIntimateIq("jabber:moblove:intimate:cancel", null, null);
            break;
        case R.id.invite_more:
            Intent select = new Intent(this, SelectSwornObjectActivity.class);
            if (!TextUtils.isEmpty(swornId)) {
                select.putExtra("intimateId", swornId);
            }
            startActivityForResult(select, REQUEST_SELECT_FELLOWS);
            break;
        case R.id.start_but:
            Intent temple = new Intent(this, GuanGongMiaoActivity.class);
            temple.putExtra("intimateId", swornId);
            startMyActivity(temple);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectSwornObjectActivity answers 100 with the group it invited into
        if (requestCode == REQUEST_SELECT_FELLOWS && resultCode == 100 && data != null) {
            swornId = data.getStringExtra("intimateId");
            refreshDetails();
        }
    }

    /** Sends an invitation step for this group (its id and, when given, one more element). */
    private void sendIntimateIq(String namespace, String name, String value) {
        if (!App.isSendDataEnable() || TextUtils.isEmpty(swornId)) {
            return;
        }
        showLoadingProgress();
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        XmppParam id = new XmppParam("id");
        id.setValue(swornId);
        params.add(id);
        if (name != null) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            params.add(param);
        }
        XmppSender.send(XmppSender.buildSetIq(params, "intimate", namespace));
    }

    final void refreshDetails() {
        if (App.isSendDataEnable() && !TextUtils.isEmpty(swornId) && !isLoadingDetails) {
            isLoadingDetails = true;
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_SWORN_DETAILS);
            intent.putExtra("swornId", swornId);
            sendBroadcast(intent);
        }
    }

    private void requestSwornCondition() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_SWORN_CONDITION));
        }
    }

    final void requestIntimateFriends() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
            intent.putExtra("start", "0");
            intent.putExtra("count", "100");
            sendBroadcast(intent);
        }
    }

    /** The invitation's line: who invited and into which group. */
    final void refreshSwornNotice(Intimate intimate) {
        if (intimate == null) {
            return;
        }
        swornId = intimate.getId();
        String name = TextUtils.isEmpty(intimate.getName()) ? "" : intimate.getName();
        showText(R.id.title, TextUtils.isEmpty(name) ? getString(R.string.string_sworn) : name);
    }

    /** Loads the members' avatars into the five places, in the group's order. */
    final void refreshFellows(ArrayList<Fellow> fellows) {
        goneView(fellowLayout1);
        goneView(fellowLayout2);
        goneView(fellowLayout3);
        goneView(fellowLayout4);
        goneView(fellowLayout5);
        if (fellows != null && fellows.size() > 0) {
            new SwornAvatarLoadTask(this, fellows).execute("");
        }
    }

    /** One member's place: avatar, nick and hot degree. */
    final void showFellowAvatar(int index, String avatar, NetworkedCacheableImageView imageView, ArrayList fellows,
            TextView name, TextView hotDegree) {
        if (imageView == null || index >= fellows.size()) {
            return;
        }
        Fellow fellow = (Fellow) fellows.get(index);
        imageView.loadImage(App.getBareFileId(avatar), false, 100F, "InviteSwornStatusActivity");
        name.setText(fellow.getNick());
        hotDegree.setText(fellow.getHotdegree());
    }

    /** Counts the answers of the invited members (not the inviter): all answered, someone agreed. */
    final void refreshButtomLayout(ArrayList<Fellow> fellows) {
        isAllReplied = true;
        hasAgreed = false;
        if (fellows == null) {
            return;
        }
        for (Fellow fellow : fellows) {
            if (isLauncher(fellow)) {
                continue;
            }
            int state = NumberUtil.parseInt(fellow.getAgreestate(), 0);
            if (state == 0) {
                isAllReplied = false;
            } else if (state == 1) {
                hasAgreed = true;
            }
        }
    }

    private boolean isLauncher(Fellow fellow) {
        return intimate != null && fellow.getUsername() != null && fellow.getUsername().equals(intimate.getLaunch());
    }

    /** The inviter's line under the members: waiting, or how the answers stand. */
    final void refreshSwornStatus(String id) {
        if (isAllReplied && hasAgreed) {
            showText(statusText, getString(R.string.string_you_had_agree_sworn_invite_riting));
        } else if (!isAllReplied) {
            showText(statusText, getString(R.string.string_wait_sworn_response));
        }
    }

    /** The inviter's buttons: invite more while the group is open, cancel always. */
    final void refreshInviteButtons(String id) {
        if (isInvited) {
            goneView(buttonLayout);
            return;
        }
        showView(buttonLayout);
        showView(R.id.invite_more);
        showView(R.id.btn_cancel);
        goneView(R.id.confirm);
    }

    /** Going on to the temple is possible once someone agreed and everyone answered. */
    final void refreshStartSworn(ArrayList<Fellow> fellows) {
        if (!isInvited && hasAgreed && isAllReplied) {
            showView(R.id.start_but);
        } else {
            goneView(R.id.start_but);
        }
    }

    /** Marks each member's place by its answer: agreed in the tab colour, refused in red. */
    final void upbateFellowSwornStateList(ArrayList<Fellow> fellows) {
        if (fellows == null) {
            return;
        }
        TextView[] names = {nameText1, nameText2, nameText3, nameText4, nameText5};
        for (int i = 0; i < fellows.size() && i < names.length; i++) {
            int state = NumberUtil.parseInt(fellows.get(i).getAgreestate(), 0);
            if (state == 1 || isLauncher(fellows.get(i))) {
                names[i].setTextColor(getResources().getColor(R.color.new_tab_checked));
            } else if (state == 2) {
                names[i].setTextColor(Color.RED);
            } else {
                names[i].setTextColor(Color.parseColor("#747474"));
            }
        }
    }

    /** The invited side: the agree/refuse panel shows while I have not answered. */
    final void isAllAgreeSworn(ArrayList<Fellow> fellows, String launch, String id) {
        Fellow me = findMe(fellows);
        if (me != null && NumberUtil.parseInt(me.getAgreestate(), 0) == 0) {
            showView(R.id.invite_sworn_layout);
            showView(operateLayout);
            showText(statusText, getString(R.string.string_notify_sworn_invite_request));
        }
    }

    /** The invited side: once I answered, the panel goes and the result shows. */
    final void hideSwornAuditing(String id, ArrayList<Fellow> fellows) {
        Fellow me = findMe(fellows);
        if (me != null && NumberUtil.parseInt(me.getAgreestate(), 0) != 0) {
            goneView(R.id.invite_sworn_layout);
            showView(swornResultLayout);
        }
    }

    private Fellow findMe(ArrayList<Fellow> fellows) {
        if (fellows == null || myUsername == null) {
            return null;
        }
        for (Fellow fellow : fellows) {
            if (myUsername.equals(fellow.getUsername())) {
                return fellow;
            }
        }
        return null;
    }

    /** The invitation of group id is answered: its agree/refuse panel is no longer shown. */
    final void hiddenSwornInviteByFellow(String id) {
        if (id != null && id.equals(swornId)) {
            goneView(R.id.invite_sworn_layout);
        }
    }
}

/*
 * Asks for a chance-met user by broadcast and shows the reply. meetNext sends the request
 * broadcast. The registered receiver picks a user from the reply and hands it to showUser, which
 * fills or hides the user card and stores the pick in met. A tap on the card then opens that
 * user's profile. The receiver is registered in onCreate before the first request and unregistered
 * in onDestroy.
 */
package com.elvavan.cnmeach.module.meet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Meeting by chance: the server picks a user (Events.ACTION_REQUEST_GET_AVENTURE_USER, answered as
 * Events.NOTIFY_UI_RECEIVE_AVENTURE_USER with "userlist"); the user's avatar, nick, sex and city
 * show, a tap opens the profile and "meet another" asks again.
 */
public class XieHouActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Also serves as the key under which the activity registers with App.
     */
    private static final String TAG = "XieHouActivity";

    private View userLayout;
    private NetworkedCacheableImageView avatarView;
    private TextView nickText;
    private TextView infoText;
    private TextView hintText;
    /** The user shown now. */
    User met;

    /**
     * Registered for NOTIFY_UI_RECEIVE_AVENTURE_USER only, so every broadcast it gets is a reply
     * to a request.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress is dismissed for every reply, even one without a usable user.
            dismissLoadingProgress();
            // Read as a list of unknown type and checked item by item. A missing extra leaves user
            // null.
            ArrayList<?> users = (ArrayList<?>) intent.getSerializableExtra("userlist");
            User user = null;
            if (users != null) {
                for (Object item : users) {
                    // Takes the first User whose jid is non-empty and not the current account's.
                    // For example, a list [me, A, B] yields A, and a list holding only me yields
                    // none.
                    if (item instanceof User && !TextUtils.isEmpty(((User) item).getJid())
                            && !((User) item).getJid().equals(App.myVcard.getJid())) {
                        user = (User) item;
                        break;
                    }
                }
            }
            // A null user makes showUser show the nobody-found hint.
            showUser(user);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        // setupView is called with null, and the layout is set inside it through
        // setTitleBarActivityContentView.
        setupView(null);
        // Registered before meetNext so the first reply can be caught.
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_AVENTURE_USER));
        meetNext();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_xiehou_title));
        setTitleBarActivityContentView(R.layout.activity_xiehou);
        userLayout = findViewById(R.id.xiehou_user);
        avatarView = (NetworkedCacheableImageView) findViewById(R.id.xiehou_avatar);
        nickText = (TextView) findViewById(R.id.xiehou_nick);
        infoText = (TextView) findViewById(R.id.xiehou_info);
        hintText = (TextView) findViewById(R.id.xiehou_hint);
        userLayout.setOnClickListener(this);
        findViewById(R.id.xiehou_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.xiehou_next) {
            meetNext();
        } else if (v.getId() == R.id.xiehou_user && met != null) {
            // Only the jid is copied into a fresh User for the profile screen, so the profile is
            // found by jid alone.
            User user = new User();
            user.setJid(met.getJid());
            Intent intent = new Intent(this, NewFriendInfo.class);
            intent.putExtra("user", user);
            startMyActivity(intent);
        }
    }

    /** Asks the server for someone to meet. */
    void meetNext() {
        // With sending disabled nothing changes on screen, and the previous user stays shown.
        if (!App.isSendDataEnable()) {
            return;
        }
        hintText.setText(R.string.string_xiehou_searching);
        hintText.setVisibility(View.VISIBLE);
        showLoadingProgress();
        // The request goes out as a broadcast. The reply comes back as the broadcast the receiver
        // listens for.
        sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_AVENTURE_USER));
    }

    void showUser(User user) {
        // Set before the null check, so a reply without a user also disables the profile tap.
        met = user;
        if (user == null) {
            // INVISIBLE rather than GONE keeps the card's space, so the layout does not shift.
            userLayout.setVisibility(View.INVISIBLE);
            hintText.setText(R.string.string_xiehou_none);
            hintText.setVisibility(View.VISIBLE);
            return;
        }
        hintText.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        nickText.setText(user.getNick());
        // A null sex or city becomes an empty string, so the formatted line never shows "null".
        infoText.setText(getString(R.string.string_xiehou_info, user.getSex() == null ? "" : user.getSex(),
                user.getCity() == null ? "" : user.getCity()));
        if (!TextUtils.isEmpty(user.getAvatar())) {
            avatarView.loadImage(App.getBareFileId(user.getAvatar()), false);
        } else {
            // Clearing the image stops the previous user's avatar from staying on screen.
            avatarView.setImageDrawable(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Any
        // such error is only printed, and onDestroy still completes.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}

/*
 * A screen whose layout is built in code, top to bottom: title, banner, reward text, empty text,
 * and the friends list. onCreate registers on EventBus and sends the friends request only when
 * sending is enabled. The answer arrives in onEventMainThread, which replaces the adapter's data
 * and fills in the reward and the banner. weixinEvent always holds the latest answer that
 * succeeded; it starts as an empty event so the adapter has a list to bind to before any answer
 * arrives.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.calnovan.IqRequests;
import net.dalrira.FriendsWeixinEvent;

import de.greenrobot.event.EventBus;

/**
 * My WeChat friends who use the app: asked from the server (jabber:iq:moblove:friends:weixin)
 * when the screen opens; the answer (FriendsWeixinEvent) lists them under a banner offering the
 * invitation reward. A friend opens his profile; the banner opens the invitation page.
 */
public class WeChatFriendActivity extends BaseActivity {

    FriendsWeixinEvent weixinEvent = new FriendsWeixinEvent();
    private WeChatAdapter adapter;
    private TextView rewardText;
    private NetworkedCacheableImageView banner;
    private TextView emptyText;

    public static void launch(BaseActivity from) {
        from.startMyActivity(new Intent(from, WeChatFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WeChatFriendActivity");
        // 10 dp converted to pixels, used as the padding for every text block.
        int pad = App.dip2px(this, 10);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        title.setText(R.string.chat_wechat_friends);
        root.addView(title);
        banner = new NetworkedCacheableImageView(this);
        banner.setVisibility(View.GONE);
        // The banner is 80 dp tall and stays hidden until an answer carries a picture.
        root.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                App.dip2px(this, 80)));
        rewardText = new TextView(this);
        rewardText.setPadding(pad, pad, pad, pad);
        root.addView(rewardText);
        emptyText = new TextView(this);
        emptyText.setPadding(pad, pad, pad, pad);
        emptyText.setText(R.string.chat_wechat_friends_empty);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        ListView list = new ListView(this);
        adapter = new WeChatAdapter(weixinEvent.users, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new WeChatFriendItemClickListener(this));
        // A height of 0 with weight 1 makes the list take all the height left below the other
        // views.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // BaseActivity.onCreate has registered it already; a second register throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When sending is disabled, no request is sent and no progress is shown, so the list and
        // the empty text both stay blank.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            IqRequests.requestWeixinFriends();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy to match the registration in onCreate, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Named for greenrobot EventBus, which delivers FriendsWeixinEvent posts to this method on the
     * main thread.
     */
    public void onEventMainThread(FriendsWeixinEvent event) {
        dismissLoadingProgress();
        // On a failure code, the empty text is shown and the previous list, reward and banner are
        // kept.
        if (event.code != 0) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        weixinEvent = event;
        adapter.setData(event.users);
        emptyText.setVisibility(event.users.isEmpty() ? View.VISIBLE : View.GONE);
        rewardText.setText(event.reward == null ? "" : event.reward);
        // The banner is only ever made visible here; an answer without a picture leaves it as it
        // was.
        if (event.pic != null && event.pic.length() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.loadImage(App.getBareFileId(event.pic), false);
            banner.setOnClickListener(WeChatFriendClickListener.create(this, event));
        }
    }

    /** The banner of the answer: its link (inner page or web address) is opened. */
    final void weChatFriendItemClick(FriendsWeixinEvent event, View view) {
        // An inner link is preferred over the web address. With inner empty and url set, url is
        // opened; with both empty or null, nothing happens.
        String link = event.inner != null && event.inner.length() > 0 ? event.inner : event.url;
        if (link != null && link.length() > 0) {
            InnerGotoManager.getInstance().gotoInner(this, null, link, "app", false);
        }
    }
}

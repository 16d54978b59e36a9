/*
 * Lays out a horizontal row in code: rank text, a 40dp avatar, a nickname that takes the leftover
 * width, then the popularity value. setData fills the row and stores the user. onClick reads that
 * stored user to open a profile, so a row that was never filled ignores clicks.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 绣球人气榜的一行：名次、头像、昵称和人气值。点别人的一行打开他的资料页。
 * 榜单底部“我的名次”也用它。
 */
public class BallPopRankItem extends LinearLayout implements View.OnClickListener {

    private TextView rankView;
    private NetworkedCacheableImageView avatarView;
    private TextView nickView;
    private TextView hotView;
    private User user;

    public BallPopRankItem(Context context) {
        super(context);
        init(context);
    }

    public BallPopRankItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // All padding and sizes go through dp so the row keeps its proportions across screen
        // densities.
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        rankView = new TextView(context);
        rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rankView.setTextColor(Color.parseColor("#FF6600"));
        rankView.setMinWidth(dp(36));
        addView(rankView);
        avatarView = new NetworkedCacheableImageView(context);
        addView(avatarView, new LayoutParams(dp(40), dp(40)));
        nickView = new TextView(context);
        nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nickView.setTextColor(Color.parseColor("#333333"));
        nickView.setPadding(dp(10), 0, 0, 0);
        nickView.setSingleLine(true);
        // Zero width with weight 1 lets the nickname stretch into the space left over, pushing the
        // popularity value to the right edge.
        addView(nickView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        hotView = new TextView(context);
        hotView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hotView.setTextColor(Color.parseColor("#999999"));
        addView(hotView);
        setOnClickListener(this);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param rank 从 1 起的名次；0 或负数表示未上榜，显示“-”
     */
    public void setData(User user, int rank) {
        this.user = user;
        rankView.setText(rank > 0 ? String.valueOf(rank) : "-");
        nickView.setText(user.getNick());
        // An empty or missing popularity value shows as 0.
        hotView.setText(TextUtils.isEmpty(user.getHotdegree()) ? "0" : user.getHotdegree());
        // The placeholder goes in first so a recycled row never keeps the previous user's picture,
        // and it stays when this user has no avatar.
        avatarView.setImageResource(R.drawable.yuanliangwo);
        if (!TextUtils.isEmpty(user.getAvatar())) {
            avatarView.loadImage(App.getBareFileId(user.getAvatar()), false);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing before setData, for a user without a jid, or on the signed-in user's
        // own row.
        if (user == null || TextUtils.isEmpty(user.getJid()) || user.getJid().equals(App.myVcard.getJid())) {
            return;
        }
        // The profile page gets a new User carrying only the jid.
        User target = new User();
        target.setJid(user.getJid());
        Intent intent = new Intent(getContext(), NewFriendInfo.class);
        intent.putExtra("user", target);
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).startMyActivity(intent);
        } else {
            // Android requires the new-task flag when an activity is started from a context that
            // is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}

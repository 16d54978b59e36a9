/*
 * Plain holder for one chat row: the bound ChatMessage, its sending animation and each sub-view
 * the row layout may contain. Only util is set by the constructor; every other field starts null
 * and is assigned afterwards. Any view may stay null when a layout lacks it, so readers check
 * before use, as ImageLoadListener does with progress.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;

import net.dalrira.ChatMessage;

/**
 * ChatBarMsgUtil 里一条消息的视图.
 */
class MessageViewHolder {
    final ChatBarMsgUtil util;

    ChatMessage message;
    AnimationDrawable sendingAnimation;

    LinearLayout chatTextLayout;
    LinearLayout introLayout;
    TextView chatText;
    ImageView chatImage;
    NetworkedCacheableImageView faceImage;
    RelativeLayout chatVoice;
    FrameLayout voiceContent;
    FrameLayout faceImageBg;
    TextView voiceTimeText;
    ImageView voiceImage;
    /**
     * The spinner that ImageLoadListener shows while an image loads; it may be null.
     */
    ProgressBar progress;
    RelativeLayout likeLayout;
    NetworkedCacheableImageView likeImage;
    TextView likeText;
    TextView likeBackText;
    TextView likeShareText;
    TextView timestampText;
    ImageView imageUnreadIcon;
    ImageView voiceUnreadIcon;
    ImageView magicFacePlay;
    GifMovieView gifView;
    RunGigImageView gameGifView;
    ImageView statusIcon;
    NetworkedCacheableImageView avatar;
    TextView userName;
    TextView hostLabel;
    ImageView vipIcon;
    LinearLayout userInfoLayout;
    TextView limitMoneyText;
    TextView dynamicText;
    LinearLayout limitMoneyLayout;
    TextView notShowAgainText;
    LinearLayout voiceBgLayout;
    ImageView famousIcon;
    ImageView vauthIcon;
    RelativeLayout packetLayout;
    TextView packetTipText;
    ImageView packetTalreraImage;
    TextView packetTalreraText;
    TextView grabPacketNotice;
    FrameLayout headLayout;
    FrameLayout mainLayout;
    TextView skillNotice;
    ImageView sendStatusIcon;
    ImageView textStatusIcon;
    ImageView imageStatusIcon;
    ImageView voiceStatusIcon;

    MessageViewHolder(ChatBarMsgUtil util) {
        this.util = util;
    }
}

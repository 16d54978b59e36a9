/*
 * Backs the one-to-one chat list. It holds the message list that ChatAdapter reads, plus the
 * money-limit messages and the bubble and timestamp state shared with the adapter. setMessage
 * appends without duplicates and scrolls to the end. Voice playback runs through the inner
 * VoicePlayer, which stops any earlier clip. Page handler message 3 reports a stop, and
 * limitHandler message 1 shows the money-limit banner. Two lookup methods map dice and
 * rock-paper-scissors results to drawables.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.image.AvatarLoader;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;
import com.elvavan.cnmeach.module.chat.ChatAdapter;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

/**
 * 一对一聊天的消息列表: 消息集合, 列表适配器, 语音播放, 金额上限提示, 骰子/猜拳结果图.
 */
public class ChatMsgUtil {

    /** 摇骰子时滚动的帧 */
    public static int[] game_prop_dice_run_rids = {R.drawable.chat_game_dice_flash1, R.drawable.chat_game_dice_flash2,
            R.drawable.chat_game_dice_flash3, R.drawable.chat_game_dice_flash4};
    /** 猜拳时轮换的帧 */
    public static int[] game_prop_marra_run_rids = {R.drawable.chat_game_morra1, R.drawable.chat_game_morra2,
            R.drawable.chat_game_morra3};

    /**
     * The owning page; it is also the context for the inflater, the adapter and ALIapJumpUtils.
     */
    public final BaseActivity ctx;
    public final ListView mListView;
    /**
     * The page's handler. It receives message 3 whenever voice playback stops or completes, and it
     * may be null.
     */
    public final Handler handler;
    public final View.OnClickListener mOnClickListener;
    public final LayoutInflater layoutInflater;
    public final ALIapJumpUtils mJumpUtils;
    /**
     * Package-private so that ChatAdapter rows can load avatars through it.
     */
    final AvatarLoader avatarLoader;

    /** 对方的会话记录(气泡, 头像等) */
    public DateRecords user;
    /** 列表里的全部消息, 按时间 */
    public ArrayList<Message> totalMsgList = new ArrayList<Message>();
    /** 对方发来的, 触发了金额上限的消息 */
    public ArrayList<Message> limitMsgList = new ArrayList<Message>();
    /** what=1: 显示 App.layout_limit_money 那条金额上限提示 */
    public Handler limitHandler;
    /** 0: 金额上限提示还没显示过 */
    public int showMoneyLimitIndex;
    /** 上一个显示出来的时间戳 */
    public Date preTimetemp;
    /** 已下载好的自己/对方气泡文件 */
    public String MyCacheDrawable;
    /**
     * The counterpart of MyCacheDrawable for the other side's bubble; clearSendMessageCache nulls
     * both.
     */
    public String ToCacheDrawable;
    public boolean clickIsLeftVoice;
    /**
     * The voice message now playing. It is cleared on completion, on stopPlay and on clear, and
     * removeMessage compares against it.
     */
    public Message currentVoiceMsg;
    /**
     * Built at field initialisation. Because it is an inner class, it reads handler and
     * currentVoiceMsg at the moment playback ends.
     */
    public final VoicePlayer video = new VoicePlayer();

    private final ChatAdapter adapter;

    public ChatMsgUtil(BaseActivity ctx, ListView listView, Handler handler, AvatarLoader avatarLoader,
                       View.OnClickListener clickListener) {
        this.ctx = ctx;
        this.mListView = listView;
        this.handler = handler;
        this.avatarLoader = avatarLoader;
        this.mOnClickListener = clickListener;
        this.layoutInflater = LayoutInflater.from(ctx);
        this.mJumpUtils = new ALIapJumpUtils(ctx);
        // This handler is bound to the main looper so the banner view is only touched on the UI
        // thread, whichever thread posts what=1.
        this.limitHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1 && App.layout_limit_money != null) {
                    App.layout_limit_money.setVisibility(View.VISIBLE);
                    // Setting the index to 1 records that the banner has been shown at least once.
                    showMoneyLimitIndex = 1;
                }
            }
        };
        // The adapter is given this object and reads its lists and fields, so it must be created
        // after the handler and inflater above.
        this.adapter = new ChatAdapter(ctx, this);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /** 加一条消息(已有的不重复加)并刷新, 列表滚到最后 */
    public void setMessage(Message msg) {
        if (msg == null || totalMsgList == null) {
            return;
        }
        // contains relies on Message.equals, so re-delivering the same message still refreshes the
        // list and scrolls, but does not add a second row.
        if (!totalMsgList.contains(msg)) {
            totalMsgList.add(msg);
            Object limited = msg.isMoneyLimit;
            // isMoneyLimit is an untyped Object. Boolean true and the strings "true" and "1" count
            // as limited; any other value, null included, does not.
            if (Boolean.TRUE.equals(limited) || "true".equals(limited) || "1".equals(limited)) {
                limitMsgList.add(msg);
            }
        }
        notifyDataChanged();
        if (mListView != null) {
            // Selecting the last adapter position scrolls the list to the newest row.
            mListView.setSelection(adapter.getCount() - 1);
        }
    }

    public void removeMessage(Message msg) {
        if (totalMsgList != null) {
            totalMsgList.remove(msg);
        }
        limitMsgList.remove(msg);
        // Deleting the message that is playing also stops its audio, so no voice keeps playing for
        // a row that no longer exists.
        if (msg != null && msg.equals(currentVoiceMsg)) {
            stopPlay();
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** 对方会话记录里的机器人会话应答标记 */
    public String getRobotChatResp() {
        return user == null ? null : user.getRobotChatResp();
    }

    /** 停止正在播的语音并刷新 */
    public void stopPlay() {
        // Message 3 is sent only when audio was actually playing; the state reset and the refresh
        // happen either way.
        if (video.isPlayAudio()) {
            video.stopAudo();
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }
        currentVoiceMsg = null;
        notifyDataChanged();
    }

    public void stopAudio() {
        stopPlay();
    }

    /** 清空消息和时间戳, 停止语音 */
    public void clear() {
        // Unlike stopPlay, this sends no handler message and does not refresh the list.
        video.stopAudo();
        currentVoiceMsg = null;
        if (totalMsgList != null) {
            totalMsgList.clear();
        }
        limitMsgList.clear();
        // Resetting the last shown timestamp means the next message added starts its time display
        // afresh.
        preTimetemp = null;
    }

    /** 丢掉缓存的气泡文件, 下次重新取 */
    public void clearSendMessageCache() {
        MyCacheDrawable = null;
        ToCacheDrawable = null;
    }

    /** 骰子(type 1, 点数 1..6)或猜拳(type 2, 1/11 石头 2/12 剪刀 3/13 布)结果的小图; 不认识为 -1 */
    public static int getGamePropRidByIdAndVal(String type, String value) {
        // Shares the small-image table with the chat room so both chat views show the same result
        // images.
        return ChatBarMsgUtil.getGameFaceRes(type, value);
    }

    /** 同上, 大图 */
    public static int getGamePropRidByIdAndValForLarge(String type, String value) {
        if (StringUtil.isBlank(type) || StringUtil.isBlank(value)) {
            return -1;
        }
        if ("1".equals(type)) {
            // 骰子大图 chat_game_dice_large_1..6; 没有这张图时为 -1
            int res = value.matches("[1-6]") ? ResLookup.drawable("chat_game_dice_large_" + value) : 0;
            return res == 0 ? -1 : res;
        }
        if ("2".equals(type)) {
            // Both the one-digit and the 1x codes map to the same gesture, so "12" and "2" both
            // give large image 2.
            if ("1".equals(value) || "11".equals(value)) {
                return R.drawable.chat_game_morra_large_1;
            }
            if ("2".equals(value) || "12".equals(value)) {
                return R.drawable.chat_game_morra_large_2;
            }
            if ("3".equals(value) || "13".equals(value)) {
                return R.drawable.chat_game_morra_large_3;
            }
        }
        return -1;
    }

    /**
     * 语音消息的播放: 同时只播一条, viewId 记着正在播的消息号. 播完时通知页面(handler 3)并刷新列表.
     */
    public class VoicePlayer implements MediaPlayer.OnCompletionListener {
        /**
         * Null whenever nothing is loaded; every method checks for null before touching it.
         */
        private MediaPlayer player;
        private String viewId = "";

        public void playAudio(String path) {
            // Starting a new clip always releases the previous player first.
            stopAudo();
            player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.setOnCompletionListener(this);
                player.prepare();
                player.start();
            } catch (Exception e) {
                LogcatUtil.d("voice play failed: " + e);
                // Releasing on failure leaves player null, so isPlayAudio reports false. No
                // completion callback or handler message follows.
                player.release();
                player = null;
            }
        }

        public boolean isPlayAudio() {
            try {
                // isPlaying throws IllegalStateException on a player in an error state; that case
                // is reported as not playing.
                return player != null && player.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }

        public void stopAudo() {
            if (player != null) {
                try {
                    player.stop();
                } catch (IllegalStateException ignored) {
                }
                // Release runs even when stop threw, so the native player is always freed.
                player.release();
                player = null;
            }
        }

        public void setViewId(String id) {
            viewId = id == null ? "" : id;
        }

        public String getViewId() {
            return viewId;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Releasing the player and clearing viewId and currentVoiceMsg before the refresh lets
            // the rows redraw in their idle state. Message 3 tells the page that playback ended.
            stopAudo();
            viewId = "";
            currentVoiceMsg = null;
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
            notifyDataChanged();
        }
    }

    /** ChatAdapter 每行的视图 */
    public class ViewHolder {
        public boolean isRightMessage;
        public AutoBgButton btn_re_play;
        public ImageView chatImage;
        public RelativeLayout chatLike;
        public TextView chatLikeBackText;
        public NetworkedCacheableImageView chatLikeImg;
        public TextView chatLikeText;
        public TextView chatText;
        public RelativeLayout chatVoice;
        public ImageView chatVoiceImage;
        public LinearLayout chatVoice_bg_layout;
        public FrameLayout chatVoice_content;
        public NetworkedCacheableImageView chat_avatar;
        public FrameLayout chat_image_layout;
        public RelativeLayout chat_like_content;
        public TextView chat_like_share_text;
        public LinearLayout chat_text_layout;
        public TextView chat_time_txt;
        public TextView dynamic;
        public LinearLayout edit_person_intro_layout;
        public NetworkedCacheableImageView face_image;
        public FrameLayout face_image_bg;
        public GifImageView gifImageView;
        public GifMovieView gifView;
        public ImageView imagenoreadImage;
        public ImageView iv_address_tip;
        public ImageView iv_ball;
        public NetworkedCacheableImageView iv_ball_head;
        public NetworkedCacheableImageView iv_famous;
        public ImageView iv_load_bubble_bg;
        public ImageView iv_mini_sex;
        public NetworkedCacheableImageView iv_mini_userhead;
        public LinearLayout layout_limit_money;
        public LinearLayout ll_ball_desc;
        public LinearLayout ll_mini_sex;
        public LinearLayout ll_mini_userinfo;
        public ImageView magic_face_play;
        public ProgressBar progress;
        public RelativeLayout rl_chat_body;
        public RunGigImageView runGamegifView;
        public TextView timetemp;
        public TextView tv_ball_desc;
        public BabushkaText tv_interest_setting_tip;
        public TextView tv_line_1;
        public TextView tv_line_2;
        public TextView tv_mini_address;
        public TextView tv_mini_age;
        public TextView tv_mini_interest;
        public TextView tv_mini_username;
        public TextView tv_recommend_body;
        public TextView txt_limit_money;
        public TextView txt_not_show_again;
        public ImageView voicenoreadImage;
    }
}

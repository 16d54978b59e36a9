package com.elvavan.cnmeach.module.liaoba;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.MusicManager;
import com.elvavan.cnmeach.common.util.UriUtil;
import com.elvavan.cnmeach.common.util.callback.chat.ChatBarCallback;
import com.elvavan.cnmeach.common.view.ViewCallback;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.component.ChatBarItemListener;
import com.elvavan.cnmeach.module.piazza.PiazzaVoiceManager;
import com.elvavan.cnmeach.module.show.manager.ShowDanmuManager;
import com.elvavan.duimianjiaoyou.R;
import net.dalrira.BarUser;

import java.io.File;
import java.util.HashSet;

public class ChatBarActivity extends TitleBarActivity implements
		BarEventListener, ChatBarCallback,
		ViewCallback,
		ChatBarItemListener {
	private ImageView badgeImage1;
	private ImageView badgeImage2;
	ChatBarInfo chatBarInfo;

	MediaPlayer mediaPlayer = null;
	int status = 0;
	private final int mode;
    ChatBarMsgUtil msgUtil;
    private MusicManager audioHelper;
    //input
    EditText inputEdit;
    private LinearLayout inputBar;
    TextView nameText;

    File photoFile;
    PopupWindow popupWindow;
    private Animation alphaAnim;
    AnimationDrawable leftAnim;
    AnimationDrawable rightAnim;
    FrameLayout chatFrame;
    private FrameLayout chatServicesFrame;
    private HashSet broadcastSet = new HashSet();
    VoiceRecorder chatListener;
    private PlaybackHelper inputListener;
    private BroadcastReceiver chatBarReceiver;
    private int runState = 0;

    private void initAnimations(){
        alphaAnim = AnimationUtils.loadAnimation(this, R.anim.chat_main_alpha);
        // Both badge images must already be bound and have AnimationDrawable backgrounds, or these
        // casts fail.
        leftAnim = (AnimationDrawable) badgeImage1.getBackground();
        rightAnim = (AnimationDrawable) badgeImage2.getBackground();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the chat bar as in the foreground in the app-wide flag.
		App.isChatBarInBackground = false;
	}

	final void onViewsReady() {}

	private void loadChatBarData(){
		chatBarInfo = (ChatBarInfo) getIntent().getSerializableExtra("chatbar");
		if (chatBarInfo != null) {
			// String concatenation shows a null name as the text "null" rather than throwing.
			nameText.setText(""+this.chatBarInfo.getName());
		}
		msgUtil.setChatBarInfo(this.chatBarInfo);
		requestPacketNum();
	}

	private void loadUserAvatar(BarUser user, NetworkedCacheableImageView imageView){
		// The placeholder shows until the network load or the fallback replaces it.
		if (imageView != null)
			imageView.setImageResource(R.drawable.person_center_male);

		String url = null;
		if (user != null)
			url = user.getAvatarUrl();
		else
			imageView.setImageResource(R.drawable.person_center_male);

		// A null or empty URL falls back to the gender default avatar; with no user the male
		// placeholder set above stays.
		if (url != null && !url.equals(""))
			imageView.loadImage(App.getImageUrl(url), false, 10.0F,"LiaobaDetail");
		else if (user != null)
			imageView.setImageResource(UriUtil.getDefaultAvatar(user.getGender()));
	}

	private void initMediaPlayer(){
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			// Looping is set once when the player is created; later calls reuse the existing
			// player.
			mediaPlayer.setLooping(true);
		}
	}

	public void playBgm() {
		// Background music starts only while neither the piazza voice nor the show danmu player is
		// playing, and the play broadcast is sent only when start() was actually called.
		if(!PiazzaVoiceManager.isPlaying() && !ShowDanmuManager.getInstance().isPlaying() ){
			if(mediaPlayer != null){
				mediaPlayer.start();
				sendBroadcast(new Intent(IntentActions.ACTION_CHATBAR_MUSIC_PLAY));
			}
		}
	}

	public void pauseBgm() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// The pause broadcast is sent every time, even when the player is null or already paused,
		// so listeners always receive the pause state.
		sendBroadcast(new Intent(IntentActions.ACTION_CHATBAR_MUSIC_PAUSE));
	}

	private void registerReceivers() {

		chatListener = new VoiceRecorder(
				this, this);
		broadcastSet.add(chatListener);
		chatListener.register();
		// Only the voice recorder is started after registering; the playback helper is only
		// registered.
		chatListener.start();

		inputListener = new PlaybackHelper(this, this);
		broadcastSet.add(inputListener);
		inputListener.register();
		IntentFilter filter = new IntentFilter(IntentActions.ACTION_CHATBAR_MESSAGE);
		filter.addAction(IntentActions.ACTION_NETWORK_CHANGED);
		filter.addAction(IntentActions.ACTION_CHATBAR_JOIN);
		filter.addAction(IntentActions.ACTION_CHATBAR_LEAVE);
		filter.addAction(IntentActions.ACTION_CHATBAR_MEMBERS);
		filter.addAction(IntentActions.ACTION_LOGIN_SUCCESS);
		filter.addAction(IntentActions.ACTION_CHATBAR_KICKED);
		filter.addAction(IntentActions.ACTION_GIFT_RECEIVED);
		filter.addAction(IntentActions.ACTION_GIFT_SENT);
		filter.addAction(IntentActions.ACTION_USER_INFO);
		filter.addAction(IntentActions.ACTION_CHATBAR_SEAT_UP);
		filter.addAction(IntentActions.ACTION_CHATBAR_SEAT_DOWN);
		filter.addAction(IntentActions.ACTION_CHATBAR_SEATS);
		filter.addAction(IntentActions.ACTION_CHATBAR_NOTICE);
		filter.addAction(IntentActions.ACTION_CONNECTION_LOST);
		filter.addAction(IntentActions.ACTION_BALANCE_CHANGED);
		filter.addAction(IntentActions.ACTION_VOICE_START);
		filter.addAction(IntentActions.ACTION_VOICE_STOP);
		filter.addAction(IntentActions.ACTION_LOGOUT);
		filter.addAction(IntentActions.ACTION_CHATBAR_CLOSED);
		filter.addAction(IntentActions.ACTION_RED_PACKET);
		filter.addAction(IntentActions.ACTION_RED_PACKET_COUNT);
		// One receiver handles every action listed above, so a new action must be added to this
		// filter.
		registerReceiver(this.chatBarReceiver, filter);
	}


    }

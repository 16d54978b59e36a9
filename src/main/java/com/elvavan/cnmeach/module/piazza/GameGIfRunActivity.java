/*
 * Plays a dice or morra game animation, picks the result on the device and publishes it by
 * broadcast. onCreate reads the game type and posting options from the intent, draws a random
 * outcome, and starts RunGigImageView with that type's frames and the outcome's image. It also
 * posts GameResultRunnable to run 1500 ms later with the same outcome, and sendGameResult builds
 * the TweetGame publish request. A receiver for the plaza publish action is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;

import java.util.Random;

import net.dalrira.TweetGame;

public class GameGIfRunActivity extends BaseActivity {

	private final String tag = "GameGIfRunActivity";

	private boolean isTop;

	private String result;

	private String groupId = "1";

	private String orgId = null;
	private GifMovieView gifView;

	private String gameType;

	private ImageView resultView;

	/**
	 * Rolling frames for type "1"; morraFrames below serve type "2".
	 */
	private int[] diceFrames = new int[] { R.drawable.chat_game_dice_flash_large_1, R.drawable.chat_game_dice_flash_large_2,
			R.drawable.chat_game_dice_flash_large_3, R.drawable.chat_game_dice_flash_large_4 };

	private int[] morraFrames = new int[] { R.drawable.chat_game_morra_large_1, R.drawable.chat_game_morra_large_2,
			R.drawable.chat_game_morra_large_3 };

	RunGigImageView runGifView;

	private BroadcastReceiver receiver = new PublishResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout is inflated with it.
		setTheme(R.style.translucent);
		setContentView(R.layout.gamegifrun);

		gameType = getIntent().getStringExtra("type");
		isTop = getIntent().getBooleanExtra("isTop", false);
		// getStringExtra returns null when the extra is missing, which replaces the "1" default.
		groupId = getIntent().getStringExtra("group");
		orgId = getIntent().getStringExtra("org");
		gifView = (GifMovieView) findViewById(R.id.gifView);
		resultView = (ImageView) findViewById(R.id.resultView);
		runGifView = (RunGigImageView) findViewById(R.id.runGamegifView);

		runGifView.setVisibility(View.VISIBLE);

		int bound = 0;
		// Type "2" has 3 outcomes; "1" and any other type have 6.
		if (gameType.equals("1")) {
			bound = 6;
		} else if (gameType.equals("2")) {
			bound = 3;
		} else {
			bound = 6;
		}

		Random random = new Random();

		// An inner draw sets the limit for an outer draw, and the outer value is folded into
		// 1..bound: an inner 41 gives a limit of 42, and an outer 17 gives 17 % 6 + 1 = 6 for
		// dice.
		int r = Math.abs(random.nextInt(Math.abs(random.nextInt() + 1))) % bound + 1;

		result = "" + r;

		Handler handler = new Handler();
		// r is passed on, so the runnable gets the same value that is stored in result.
		handler.postDelayed(new GameResultRunnable(this, r), 1500);

		// The result image is chosen by game type and the result string.
		int drawableId = ChatMsgUtil.getGamePropRidByIdAndValForLarge(gameType, result);
		if (gameType.equals("1")) {
			runGifView.init(6000, 200, diceFrames, drawableId);
		} else if (gameType.equals("2")) {
			runGifView.init(6000, 200, morraFrames, drawableId);
		}

		runGifView.start();

		registerPublishReceiver();
	}

	private void registerPublishReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.ACTION_PLAZA_PUBLISH);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	final void sendGameResult(int result) {
		Intent i = new Intent();
		i.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);
		TweetGame mTweetGame = new TweetGame();
		// gameType must be numeric here; the outcome goes into arg1.
		mTweetGame.setType(Integer.parseInt(gameType));
		mTweetGame.setArg1(result);
		i.putExtra("mTweetGame", mTweetGame);
		i.putExtra("istop", isTop);
		i.putExtra("group", groupId);

		// org is added only when non-empty, while group and istop are always sent.
		if (!TextUtils.isEmpty(orgId)) {
			i.putExtra("org", orgId);
		}
		sendBroadcast(i);
	}

	public void runDownAnimation(View anim) {

		// A null view is ignored; otherwise game_over_up runs on it and DownAnimationListener
		// receives its events.
		if (anim != null) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_over_up);
			animation.setAnimationListener(new DownAnimationListener(this, anim));
			anim.startAnimation(animation);
		}
		
	}
}

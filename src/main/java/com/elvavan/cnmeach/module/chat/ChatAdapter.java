/*
 * Builds each row of a chat list from the messages held by a shared ChatMsgUtil, using a
 * right-hand bubble layout when the sender's normalized jid equals the current user's and a
 * left-hand one otherwise. getView either inflates a fresh row and binds its child views into a
 * ViewHolder, or resets a recycled row of the same side back to defaults. It then applies bubble
 * text colour and background and hands off to fillVal, which sets avatar and timestamp and
 * dispatches on the message type to one filler per type. The isFromMe field carries the side of
 * the row being bound and must be set before those fillers run. Clicks mostly send broadcasts, IQ
 * requests or handler messages, and voicePlayAndStop and updateSingleRow redraw a single visible
 * row in place.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil.ViewHolder;
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.SpringHost;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.xazu.MasterAndApprenticeActivity;
import com.talrera.lib.http.TalreraHttp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import com.elvavan.cnmeach.module.throwball.Ball;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.Praise;
import net.calnovan.IqRequests;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter over chatMsgUtil.totalMsgList. It does not override getViewTypeCount, so BaseAdapter
 * reports a single view type and the left/right distinction on recycling is enforced by hand in
 * isSameType.
 */
public class ChatAdapter extends BaseAdapter {
	/**
	 * Activity used for resources, broadcasts and starting activities. Several methods use
	 * chatMsgUtil.ctx instead, and some of those cast it to ChatMain.
	 */
	final BaseActivity ctx;
	final ChatMsgUtil chatMsgUtil;

	/**
	 * Gap in milliseconds (5 * 60 * 1000 = 300000) that a message must exceed, relative to the
	 * last shown timestamp, before setTimeStamp shows a new time header.
	 */
	private long showtimeInterval = 5 * 60 * 1000;
	/**
	 * Side of the row currently being bound. It is written by getConvertView and getView and read
	 * by most fillers, so rows must be bound one at a time on the UI thread for the value to match
	 * the row.
	 */
	private boolean isFromMe = false;
	private static final int BUBBLE = 5;
	/**
	 * Passed as the last argument when loading avatars in setAvatar.
	 */
	private String TAG = "ChatMsgUtil";

	/**
	 * Passed as the rounding argument to gift and ball image loads; nothing in this class changes
	 * it from 0.
	 */
	private float gift_iv_round_index = 0;

	private int currentHolderIndex;
	int currentNoReadIndex;
	int currentNoViewIndex;
	int currentUnReadIndex;
	String fromJid;

	/**
	 * Avatar file id chosen by the last setAvatar call. It survives between rows, so a left row
	 * bound while chatMsgUtil.user is null reuses the previous row's value.
	 */
	private String fromAvatar;
	/**
	 * Voice bubble widths in dp used by getVoiceViewLength, for recordings of 10 seconds or less
	 * and of 60 seconds or more.
	 */
	private int voiceViewMinLength = 70;
	private int voiceViewMaxLength = 120;

	/**
	 * Keeps the activity and the shared message helper; nothing is read or inflated until the
	 * first getView.
	 */
	public ChatAdapter(BaseActivity context, ChatMsgUtil util) {
		ctx = context;
		this.chatMsgUtil = util;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return chatMsgUtil.totalMsgList == null ? 0
				: chatMsgUtil.totalMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check here: ListView asks only for positions below getCount, which is 0 while
		// the list is null.
		return chatMsgUtil.totalMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; ids are not used to track rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any NullPointerException during binding, such as a missing user or holder view, becomes
		// a blank View. That blank view has no holder tag, so isSameType rejects it later and a
		// fresh row is inflated in its place.
		View view = null;
		try {
			view = getView(chatMsgUtil.totalMsgList.get(position), convertView,
					position);
		} catch (NullPointerException nullExc) {
			view = new View(ctx);
		}

		return view;
	}

	private View getView(final Message msg, View convertView, final int position) {
		ViewHolder holder = null;

		// A recycled row is reused only when it was built for the same side, because the left and
		// right layouts differ; otherwise a new layout is inflated.
		if (convertView == null || (!isSameType(convertView, msg))) {
			// ViewHolder is an inner class of ChatMsgUtil, so it has to be created through that
			// instance.
			holder = chatMsgUtil.new ViewHolder();
			convertView = findViewIds(msg, holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			// The recycled row still shows the previous message's content; the reset puts every
			// part back to a baseline before this message is filled in.
			reductionrValueByHolder(holder, convertView, msg);
		}

		isFromMe = isRightMessage(msg);
		holder.isRightMessage = isRightMessage(msg);
		// Colour and background run after the reset, which writes stock backgrounds and text
		// colour, so that the user's custom bubble settings replace those defaults; fillVal then
		// turns on only the parts this message type needs.
		setBubbltTextColor(holder);
		setBubbleBg(holder);
		fillVal(msg, convertView, holder, position);

		return convertView;
	}

	/**
	 * Own messages take the colour in qipao_text_color and received ones the colour in
	 * to_qipao_text_color, both read from chatMsgUtil.user; an empty value falls back to white for
	 * own and black for received. Color.parseColor throws IllegalArgumentException for text it
	 * cannot parse, which is outside getView's NullPointerException catch.
	 */
	private void setBubbltTextColor(ViewHolder holder) {
		if(isFromMe) {
			if (TextUtils.isEmpty(chatMsgUtil.user.getQipao_text_color())) {
				holder.chatText
						.setTextColor(ctx.getResources().getColor(R.color.white));
				holder.chat_time_txt
						.setTextColor(ctx.getResources().getColor(R.color.white));
			} else {
				holder.chatText.setTextColor(
						Color.parseColor(chatMsgUtil.user.getQipao_text_color()));
				holder.chat_time_txt.setTextColor(
						Color.parseColor(chatMsgUtil.user.getQipao_text_color()));		}

		} else {
			if (TextUtils.isEmpty(chatMsgUtil.user.getTo_qipao_text_color())) {
				holder.chatText
						.setTextColor(ctx.getResources().getColor(R.color.black));
				holder.chat_time_txt
						.setTextColor(ctx.getResources().getColor(R.color.black));
			}else {
				holder.chatText.setTextColor(
						Color.parseColor(chatMsgUtil.user.getTo_qipao_text_color()));
				holder.chat_time_txt.setTextColor(
						Color.parseColor(chatMsgUtil.user.getTo_qipao_text_color()));
			}
		}
	}

	/**
	 * Chooses the bubble background for the text and voice areas. An empty custom file id gives
	 * the stock box drawable. A non-null cached file path is decoded directly. Otherwise the
	 * bubble image is downloaded to the external storage root under its full file id, and the
	 * listener receives this holder so it can apply the result. Every uncached bind starts another
	 * download until MyCacheDrawable or ToCacheDrawable is non-null.
	 */
	private void setBubbleBg(ViewHolder holder) {
		if (isFromMe) {
				/* 当前的用户是自己 */
			if (TextUtils.isEmpty(chatMsgUtil.user.getQipao_fileid())) {
				holder.chat_text_layout
						.setBackgroundResource(R.drawable.chat_record_box2);
				holder.chatVoice_bg_layout
						.setBackgroundResource(R.drawable.chat_record_box2);
			} else {
				if (chatMsgUtil.MyCacheDrawable != null) {
					setBubbleDrawable(holder, chatMsgUtil.MyCacheDrawable);
				} else {
					String fileId = App.getBareFileId(
							chatMsgUtil.user.getQipao_fileid());
					// Download address is the picture server prefix plus the file id with
					// getBareFileId applied.
					String downloadUrl = App.getPicDownloadUrl(false) + fileId;
					TalreraHttp.createHttp().download(downloadUrl,
							Environment.getExternalStorageDirectory().getAbsolutePath(),
							chatMsgUtil.user.getQipao_fileid(),true,false,new MyBubbleDrawableDownloadListener(this, holder));
				}
			}
		} else {
			if (TextUtils.isEmpty(chatMsgUtil.user.getTo_qipao_fileid())) {
				holder.chat_text_layout
						.setBackgroundResource(R.drawable.chat_record_box1);
				holder.chatVoice_bg_layout
						.setBackgroundResource(R.drawable.chat_record_box1);
			} else {
				if (chatMsgUtil.ToCacheDrawable != null) {
					setBubbleDrawable(holder, chatMsgUtil.ToCacheDrawable);
				} else {
					String fileId = App.getBareFileId(
							chatMsgUtil.user.getTo_qipao_fileid());
					String downloadUrl = App.getPicDownloadUrl(false) + fileId;
					TalreraHttp.createHttp().download(downloadUrl,
							Environment.getExternalStorageDirectory().getAbsolutePath(),
							chatMsgUtil.user.getTo_qipao_fileid(),true,false,new BubbleDrawableDownloadListener(this, holder));
				}
			}
		}
	}

	/**
	 * Decodes the file at filePath through the static Drawable.createFromStream and sets that one
	 * drawable as the background of the text bubble, the voice bubble and the bubble loading
	 * image. Any failure, such as a missing file, is only printed and leaves the backgrounds as
	 * they were. A null result from decoding clears all three backgrounds.
	 */
	final void setBubbleDrawable(ViewHolder holder, String filePath) {
		try (FileInputStream in = new FileInputStream(filePath)) {
			Drawable drawableNinePatchesFromFile = NinePatchDrawable
					.createFromStream(in, null);
			holder.chat_text_layout
					.setBackground(drawableNinePatchesFromFile);
			holder.chatVoice_bg_layout
					.setBackground(drawableNinePatchesFromFile);
			holder.iv_load_bubble_bg
					.setBackground(drawableNinePatchesFromFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every holder view to a baseline visibility and empty text, because each filler only
	 * turns on what its type uses; anything not reset here would carry content from the previous
	 * message into this row. The null checks allow for holder fields that findViewById left null.
	 */
	private void reductionrValueByHolder(ViewHolder holder, View convertView,
			Message msg) {
		if(null != holder.chat_avatar) {
			holder.chat_avatar.setVisibility(View.VISIBLE);
		}
		holder.gifView.setMovie(null);
		holder.gifView.setVisibility(View.GONE);
		holder.gifImageView.setVisibility(View.GONE);
		if(null != holder.chat_like_share_text) {
			holder.chat_like_share_text.setVisibility(View.VISIBLE);
			holder.chat_like_share_text.setText("");
		}
		if(null != holder.chat_text_layout) {
			holder.chat_text_layout.setVisibility(View.GONE);
		}
		if(null != holder.chatVoice_content) {
			holder.chatVoice_content.setVisibility(View.VISIBLE);
		}
		if(null != holder.chat_time_txt) {
			holder.chat_time_txt.setVisibility(View.VISIBLE);
			holder.chat_time_txt.setText("");
		}
		if(null != holder.chatImage) {
			holder.chatImage.setVisibility(View.VISIBLE);
			holder.chatImage.setImageDrawable(null);

			// Image size goes back to wrap_content because imageMsg and the gif face branch give
			// the image fixed square sizes.
			ViewGroup.LayoutParams layoutParams = holder.chatImage.getLayoutParams();
			layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.chatImage.setLayoutParams(layoutParams);
		}

		if(null != holder.chatLike) {
			holder.chatLike.setVisibility(View.GONE);
		}
		if(null != holder.chat_like_content) {
			holder.chat_like_content.setVisibility(View.GONE);
		}
		if(null != holder.chatLikeBackText) {
			holder.chatLikeBackText.setVisibility(View.VISIBLE);
			holder.chatLikeBackText.setText("");
		}
		if(null != holder.chatLikeImg) {
			holder.chatLikeImg.setVisibility(View.VISIBLE);
		}
		if(null != holder.chatLikeText) {
			holder.chatLikeText.setVisibility(View.VISIBLE);
			holder.chatLikeText.setText("");
		}
		if(null != holder.chatText) {
			holder.chatText.setVisibility(View.GONE);
			holder.chatText.setText("");
		}

		if(null != holder.chatVoice) {
			holder.chatVoice.setVisibility(View.GONE);
		}
		if(null != holder.chatVoice_bg_layout) {
			holder.chatVoice_bg_layout.setVisibility(View.VISIBLE);
		}
		if(null != holder.chatVoiceImage) {
			holder.chatVoiceImage.setVisibility(View.VISIBLE);
		}
		if(null != holder.dynamic) {
			holder.dynamic.setVisibility(View.GONE);
		}
		if(null != holder.edit_person_intro_layout) {
			holder.edit_person_intro_layout.setVisibility(View.GONE);
		}
		if (null != holder.face_image) {
			holder.face_image.setVisibility(View.GONE);
		}
		if (null != holder.face_image_bg) {
			holder.face_image_bg.setVisibility(View.VISIBLE);
		}
		if(null != holder.gifView) {
			holder.gifView.setVisibility(View.GONE);
		}
		if(null != holder.imagenoreadImage) {
			holder.imagenoreadImage.setVisibility(View.GONE);
		}
		if(null != holder.iv_famous) {
			holder.iv_famous.setVisibility(View.GONE);
		}
		if(null != holder.layout_limit_money) {
			holder.layout_limit_money.setVisibility(View.GONE);
		}

		if(null != holder.magic_face_play) {
			holder.magic_face_play.setVisibility(View.GONE);
		}
		if(null != holder.progress) {
			holder.progress.setVisibility(View.GONE);
		}

		if(null != holder.runGamegifView) {
			holder.runGamegifView.setVisibility(View.GONE);
		}
		if(null != holder.timetemp) {
			holder.timetemp.setVisibility(View.VISIBLE);
		}
		if(null != holder.txt_limit_money) {
			holder.txt_limit_money.setVisibility(View.VISIBLE);
		}
		if(null != holder.txt_not_show_again) {
			holder.txt_not_show_again.setVisibility(View.VISIBLE);
		}

		if(null != holder.voicenoreadImage) {
			holder.voicenoreadImage.setVisibility(View.VISIBLE);
		}
		if(null != holder.ll_ball_desc) {
			holder.ll_ball_desc.setOnClickListener(null);
			holder.ll_ball_desc.setVisibility(View.GONE);
		}
		if(null != holder.ll_mini_userinfo) {
			holder.ll_mini_userinfo.setVisibility(View.GONE);
		}
		if(null != holder.tv_interest_setting_tip) {
			holder.tv_interest_setting_tip.setVisibility(View.GONE);
		}

		if(null != holder.btn_re_play) {
			holder.btn_re_play.setVisibility(View.GONE);
		}


		// The image container is looked up by id on each reset rather than through the holder.
		convertView.findViewById(R.id.chat_image_layout).setVisibility(
				View.GONE);

		// Stock bubble backgrounds and text colour by side; setBubbleBg and setBubbltTextColor run
		// afterwards and may replace them.
		if (isRightMessage(msg)) {
			holder.chat_text_layout
					.setBackgroundResource(R.drawable.chat_record_box2);
			holder.chatVoice_bg_layout
					.setBackgroundResource(R.drawable.chat_record_box2);
			holder.chatText.setTextColor(ctx.getResources().getColor(
					R.color.white));
		} else {
			holder.chat_text_layout
					.setBackgroundResource(R.drawable.chat_record_box1);
			holder.chatVoice_bg_layout
					.setBackgroundResource(R.drawable.chat_record_box1);
			holder.chatText.setTextColor(ctx.getResources().getColor(
					R.color.black));
		}
	}

	/**
	 * True only when the recycled view carries a holder and that holder was built for the same
	 * side as msg. Message type is not compared, since both layouts contain the views for every
	 * type.
	 */
	private boolean isSameType(View convertView, Message msg) {
		boolean isSame = false;
		if (convertView != null) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			isSame = holder != null && (holder.isRightMessage == isRightMessage(msg));
		}

		return isSame;
	}

	/**
	 * Order matters: safety tip text, avatar except for type 50, and timestamp come first, then
	 * either the gif face branch or one filler chosen by type. Type 35 returns early and so skips
	 * the long-click and click listeners set at the end.
	 */
	private void fillVal(final Message msg, View convertView,
			final ViewHolder holder, final int index) {
		safetyTips(holder);

		// 名片消息不显示头像
		if (msg.getType() != 50) {
			holder.chat_avatar.setVisibility(View.VISIBLE);
			setAvatar(msg, holder);
		} else {
			holder.chat_avatar.setVisibility(View.GONE);
		}

		setTimeStamp(msg, holder);

		holder.dynamic.setVisibility(View.GONE);

		// A url of exactly "face_gif" selects the animated face display regardless of the message
		// type.
		if (!TextUtils.isEmpty(msg.url)
				&& msg.url.equals("face_gif")) {
			convertView.findViewById(R.id.chat_image_layout).setVisibility(
					View.VISIBLE);
			final ChatFace chatFace = msg.getChatFace();
			final String fileId = chatFace.getFileid();
			final String chatFaceName = chatFace.getName();
			holder.gifImageView.setVisibility(View.VISIBLE);
			String filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/.faces/"
					+ chatFace.getName()
					+ "/up/"
					+ fileId;
			File file = new File(filePath);
			// The long-click listener is created by chatMsgUtil.ctx cast to ChatMain, so this
			// branch expects that activity.
			holder.gifImageView.setOnLongClickListener(((ChatMain) chatMsgUtil.ctx).addMsgLongClickListener(msg, holder.gifImageView, index));
			// The gif view is tagged with the absolute path of the file it should show.
			holder.gifImageView.setTag(file.getAbsolutePath());
			if (isFromMe) {
				// Square a third of the screen wide, aligned to the sender's side; a 1080 px wide
				// screen gives 360 x 360.
				holder.gifImageView.setLayoutParams(new FrameLayout.LayoutParams(
						App.screen_width / 3, App.screen_width / 3, Gravity.RIGHT));
			} else {
				holder.gifImageView.setLayoutParams(new FrameLayout.LayoutParams(
						App.screen_width / 3, App.screen_width / 3, Gravity.LEFT));
			}
			File facesDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.faces");
			// Because the path is built from message fields, a face name or file id containing
			// ".." could resolve outside .faces; such a path gets an empty image and is neither
			// read nor downloaded. The download below therefore only runs for paths that passed
			// this check.
			if (!isInsideDir(facesDir, file)) {
				holder.gifImageView.setImageDrawable(null);
			} else if (file.exists()) {
				// An existing file is handed to GifDrawableRunnable through the view's message
				// queue rather than loaded during binding.
				holder.gifImageView.post(new GifDrawableRunnable(this, holder, file));
			} else {
				// A missing gif is downloaded into the same up directory under its file id, so the
				// next bind finds it locally; the listener receives the target file and holder.
				TalreraHttp.createHttp()
						.download(getGifImageUrl(fileId),
								Environment.getExternalStorageDirectory()
										.getAbsolutePath() + "/.faces/" + chatFaceName + "/up",
								fileId, true, false, new GifDownloadListener(this, holder, file));
			}
		} else {
			// Type 35 is checked before the others and skips the listener setup at the end of this
			// method.
			if (msg.getType() == 35) {
				dynamicMsg(msg, holder);

				return;
			}
			if (msg.getType() == 0
					|| msg.getType() == 10) {
				textMsg(msg, holder);
			} else if (msg.getType() == 3) {
				imageMsg(msg, convertView, holder, index);

			} else if (msg.getType() == 1) {
				audioMsg(msg, holder, index);

			} else if (msg.getType() == 13) {// 返回给别人的评价
				praiseMsg(msg, holder);
			} else if (msg.getType() == 14) {// 赠送礼物
				giftMsg(msg, holder);
			} else if(msg.getType() == 21){
				giftTimer(msg, holder);
			}else if (msg.getType() == 22) {
				// Type 22 rows are bound but hidden.
				convertView.setVisibility(View.GONE);
			} else if (msg.getType() == 26) { // 魔法表情
				faceMsg(msg, convertView, holder);
			} else if (msg.getType() == 24) {
				gameMsg(msg, convertView, holder);
			} else if (msg.getType() == 19) {
				pickingUpByBall(msg, holder);
			} else if (msg.getType() == 47) {
				this.shareChatBarMsg(msg, holder);
			} else if (msg.getType() == 49){
				setBallDesc(msg, holder);
			} else if (msg.getType() == 50){
				setMiniCardInfo(msg, holder);
			} else if (msg.getType() == 52) {
				inviteApprenceMsg(msg, holder);
			} else if (msg.getType() == 55) {
				baishiRequestMsg(msg, holder);
			} else if (msg.getType() == 53){
				giveCoinsMsg(msg, holder);
			}else if (msg.chatType.equals("face_gif")) {
			}
		}

		// Long-press handling is installed only when the hosting activity is a ChatMain; the click
		// listener is the shared one from chatMsgUtil.
		if (chatMsgUtil.ctx instanceof ChatMain) {
			convertView.setOnLongClickListener(((ChatMain) chatMsgUtil.ctx)
					.addMsgLongClickListener(msg, convertView, index));
		}

		convertView.setOnClickListener(chatMsgUtil.mOnClickListener);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
	 * separator stops a sibling such as /x/.faces2/a from matching a base of /x/.faces, and it
	 * also makes the directory itself count as outside. An IOException is treated as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Type 49 hides the normal message body and shows a description row with the chat partner's
	 * avatar, or a default picture when chatMsgUtil.user is null. Clicking the row goes to
	 * CurrentUserClickListener.
	 */
	private void setBallDesc(Message msg, ViewHolder holder) {
		holder.ll_ball_desc.setVisibility(View.VISIBLE);
		holder.rl_chat_body.setVisibility(View.GONE);
		if(chatMsgUtil.user != null){
			final String avatar = chatMsgUtil.user.getImageFileId();
			holder.iv_ball_head.loadImage(App.getBareFileId(
					avatar), App.roundImageDisplayOptions);
		}else{
			holder.iv_ball_head.setImageResource(R.drawable.yuanliangwo);
		}

		holder.ll_ball_desc.setOnClickListener(new CurrentUserClickListener(this));
		holder.tv_ball_desc.setText(msg.getBody());
	}

	/**
	 * Type 50 builds a small profile card. The avatar comes from chatMsgUtil.user, while nick,
	 * sex, age and place come from the message. The address icon is shown only when a province is
	 * present, and the text is province followed by city.
	 */
	private void setMiniCardInfo(Message msg, ViewHolder holder) {
		holder.ll_mini_userinfo.setVisibility(View.VISIBLE);
		holder.iv_mini_userhead.loadImage(
				App.getBareFileId(chatMsgUtil.user.getImageFileId()),
				App.normalImageDisplayOptions);
		holder.tv_mini_username.setText(msg.getFromNick());
		GenderViewUtil.showSex(holder.iv_mini_sex, msg.getSex());
		GenderViewUtil.showSex(holder.ll_mini_sex, msg.getSex());

		holder.tv_mini_age.setText(msg.getAge());
		if (TextUtils.isEmpty(msg.getProvince())) {
			holder.iv_address_tip.setVisibility(View.GONE);
		} else {
			holder.iv_address_tip.setVisibility(View.VISIBLE);
			holder.tv_mini_address.setText(msg.getProvince() + msg.getCity());
		}

		/** 用户自定义的推荐语*/
		if (isSimpleMiniCard(msg)){
			holder.tv_recommend_body.setVisibility(View.GONE);
		} else {
			holder.tv_recommend_body.setVisibility(View.VISIBLE);
			holder.tv_recommend_body.setText(msg.getBody());
		}

		if (isSimpleMiniCard(msg)) {
			holder.tv_mini_interest.setText(msg.getBody());
		} else {
			holder.tv_mini_interest.setText(msg.url);
		}

		// A tip with a link to the profile settings appears when the current user has no interests
		// recorded, including when App.myVcard is null.
		if (App.myVcard != null && App.myVcard.getInterests() != null
				&& App.myVcard.getInterests().size() > 0) {
			holder.tv_interest_setting_tip.setVisibility(View.GONE);
		} else {
			holder.tv_interest_setting_tip.setVisibility(View.VISIBLE);
			setSpannableText(holder.tv_interest_setting_tip, "您还没有设置兴趣爱好，" +
					"对方将收不到这条推送，也许会错过几百个有缘人。" +
					"到我的资料中去设置");
		}

	}

	/**
	 * Makes the last three characters of str clickable and coloured through SpringHost, so str
	 * must be at least three characters long. LinkMovementMethod is what makes the span receive
	 * clicks, and a transparent highlight removes the press colour.
	 */
	private void setSpannableText(TextView tv, String str){
		SpannableStringBuilder styledText = new SpannableStringBuilder(str);
		styledText.setSpan(
				new SpringHost(
						ctx.getResources().getColor(
								R.color.left_menu_tv_on),
						new InterestClickListener(this)), str.length() - 3,
				str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(styledText);
		tv.setMovementMethod(LinkMovementMethod
				.getInstance());
		tv.setHighlightColor(Color.TRANSPARENT);
	}
	
	/**
	 * False when either body or url is empty; true only when the two strings are equal.
	 */
	private boolean isSimpleMiniCard(Message msg){
		if (TextUtils.isEmpty(msg.getBody()) || TextUtils.isEmpty(msg.url)) {
			return false;
		}

		if (msg.getBody().equals(msg.url)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on every bind, whatever the type: it underlines the "don't show again" text through an
	 * HTML <u> tag and attaches a listener bound to this holder.
	 */
	private void safetyTips(final ViewHolder holder) {
		holder.txt_not_show_again
				.setText(Html.fromHtml("<u>"
						+ chatMsgUtil.ctx.getString(R.string.string_no_show_again)
						+ "</u>"));
		holder.txt_not_show_again.setOnClickListener(new MoneyAlertClickListener(this, holder));
	}

	/**
	 * Type 47 shows the body with smileys replaced, the BZAvatar image or a default picture, and
	 * stores the url as the tag that ChatBarClickListener reads.
	 */
	private void shareChatBarMsg(Message msg, ViewHolder holder) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chatLikeText.setText(App.smileyUtil.replaceSmileys(msg.getBody()));
		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.chatLike.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(msg.BZAvatar)) {
			final String fileId = msg.BZAvatar;
			holder.chatLikeImg.loadImage(fileId, false, 0, "");
		} else {
			holder.chatLikeImg.setImageResource(R.drawable.yuanliangwo);
		}

		holder.chatLike.setTag(msg.url);
		holder.chatLike.setOnClickListener(new ChatBarClickListener(this));
	}

	/**
	 * Type 19 shows a reward card for the ball. The row stays hidden when the ball has no positive
	 * yuanbao, gift url or gold. This test runs before the gift lookup, so a ball carrying only a
	 * gift id is hidden.
	 */
	private void pickingUpByBall(Message msg, ViewHolder holder) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		Ball ball = msg.getBall();
		if (ball != null) {
			if (ball.getYuanbao() <= 0 && StringUtil.isEmpty(ball.getGiftUrl())
					&& StringUtil.isEmpty(ball.getGold())) {
				holder.chatLike.setVisibility(View.GONE);
			} else {
				holder.chat_like_content.setVisibility(View.VISIBLE);
				holder.chatLike.setVisibility(View.VISIBLE);
				String giftUrl = ball.getGiftUrl();
				String gold = ball.getGold();
				int yuanbao = ball.getYuanbao();
				String giftId = ball.getGiftid();
				// With only a gift id, the gift is looked up locally and its file id, name, exp
				// and glamour are written onto the message's ball. The filled values persist for
				// later binds, and text that cannot be parsed becomes 0.
				if (TextUtils.isEmpty(giftUrl) && !TextUtils.isEmpty(giftId)) {
					Gifts gift = App.dbUtil.loadCurGiftById(giftId);
					if (gift != null) {
						giftUrl = gift.getFileId();
						ball.setGiftName(gift.getName());
						ball.setExperience(NumberUtil.parseInt(
								gift.getExp(), 0));
						ball.setGlamour(NumberUtil.parseInt(
								gift.getGlamour(), 0));
					}
				}

				// Icon priority: gift image, then the gold icon when gold is non-empty and not
				// "0", then the silver icon when yuanbao is positive.
				if (!StringUtil.isEmpty(giftUrl)) {
					holder.chatLikeImg.loadImageWithOptions(giftUrl, false,
							gift_iv_round_index, "ChatMain", false, false,
							true);
				} else if (!StringUtil.isEmpty(gold) && !gold.equals("0")) {
					holder.chatLikeImg
							.setImageResource(R.drawable.icon_gift_coinxx);
				} else if (yuanbao > 0) {
					holder.chatLikeImg
							.setImageResource(R.drawable.icon_silver_coinxx);
				}

				// Balls thrown by the current user get a congratulation naming the gift, the
				// yuanbao amount or the gold amount; for example, yuanbao 50 formats "50" plus the
				// yuanbao unit into the template. Glamour and experience text is appended when
				// either is positive.
				if (ball.getFromJid() != null
						&& ball.getFromJid().equals(App.myVcard.getJid())) {
					String msgStr = null;
					String lastMsg = null;
					if (!StringUtil.isEmpty(giftUrl)) {
						msgStr = String.format(
								chatMsgUtil.ctx.getResources().getString(
										R.string.string_congratulation1),
								ball.getGiftName());
					} else if (yuanbao > 0) {
						msgStr = String.format(
								chatMsgUtil.ctx.getResources().getString(
										R.string.string_congratulation1),
										yuanbao
										+ chatMsgUtil.ctx.getResources()
												.getString(
														R.string.string_yuanbao));
					} else {
						msgStr = String.format(
								chatMsgUtil.ctx.getResources().getString(
										R.string.string_congratulation1),
										ball.getGold()
										+ chatMsgUtil.ctx.getResources()
												.getString(R.string.gold));
					}
					if (ball.getExperience() > 0 || ball.getGlamour() > 0) {
						lastMsg = String
								.format(chatMsgUtil.ctx.getResources()
										.getString(
												R.string.string_congratulation3),
										ball.getGlamour(),
										ball.getExperience());
						msgStr += lastMsg;
					}

					holder.chatLikeText.setText(msgStr);
				} else {
					// For other senders, the text says whether the ball was thrown out or picked
					// up, formatted with the sender's nick.
					String msgStr;
					if (ball.isThrowOut()) {
						msgStr = String
								.format(chatMsgUtil.ctx.getResources()
										.getString(
												R.string.string_send_award_tips),
												ball.getFromNick());
					} else {
						msgStr = String
								.format(chatMsgUtil.ctx.getResources()
										.getString(
												R.string.string_get_award_tips),
												ball.getFromNick());
					}

					holder.chatLikeText.setText(msgStr);
				}

			}
		}

	}

	/**
	 * Type 24 shows a game result. The subject has the form "<game>-<value>"; for example, "1-3"
	 * gives game "1", value "3" and the final frame resource from getGamePropRidByIdAndVal, or -1
	 * when the subject has no dash.
	 */
	private void gameMsg(Message msg, View convertView, ViewHolder holder) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chat_avatar.setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.chat_image_layout).setVisibility(
				View.VISIBLE);
		holder.magic_face_play.setVisibility(View.GONE);
		if (null != holder.imagenoreadImage) {
			holder.imagenoreadImage.setVisibility(View.GONE);
		}
		holder.chatImage.setVisibility(View.GONE);
		holder.gifView.setVisibility(View.GONE);
		holder.runGamegifView.setVisibility(View.VISIBLE);

		String gameType = null;
		String gamePropNum = null;
		int runId = -1;
		String propVal = msg.getSubject();
		if (!StringUtil.isNullOrEmpty(propVal)) {
			String[] props = propVal.split("-");
			if (props.length > 1) {
				gameType = props[0];
				gamePropNum = props[1];
				runId = ChatMsgUtil.getGamePropRidByIdAndVal(gameType, gamePropNum);
			}
		}

		// The animation plays only while the message is flagged for use. The flag is cleared
		// first, so later rebinds of the same message show only the final frame. The flag is also
		// cleared when the subject could not be parsed.
		if (msg.isNowUse() && null != holder.gifView) {
			msg.setNowUse(false);

			if (gameType != null) {
				if (gameType.equals("1")) {// 摇骰子
					holder.runGamegifView
							.setImageResource(R.drawable.chat_game_dice_flash1);
					if (ChatMsgUtil.game_prop_dice_run_rids != null) {
						holder.runGamegifView
								.init(3000,
										200,
										ChatMsgUtil.game_prop_dice_run_rids,
										runId);
					}
				} else if (gameType.equals("2")) {
					holder.runGamegifView
							.setImageResource(R.drawable.chat_game_morra1);
					holder.runGamegifView
							.init(3000,
									200,
									ChatMsgUtil.game_prop_marra_run_rids,
									runId);
				}

				// Animation start is posted to the view's queue and runs after init has prepared
				// the frames.
				holder.runGamegifView
						.post(new GameGifStartRunnable(this, holder));
			}
		} else if (runId != -1) {
			holder.runGamegifView.setImageResource(runId);
		}
	}

	/**
	 * Type 26 shows a face image loaded by its bare file id in the image container with its
	 * background removed; the container is hidden when the message has no face.
	 */
	private void faceMsg(final Message msg, View convertView,
                         final ViewHolder holder) {

		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chat_avatar.setVisibility(View.VISIBLE);

		if (null != holder.imagenoreadImage) {
			holder.imagenoreadImage.setVisibility(View.GONE);
		}
		if (null != holder.face_image_bg) {
			holder.face_image_bg.setVisibility(View.GONE);
		}
		final ChatFace chatFace = msg.getChatFace();

		if (chatFace != null) {
			convertView.findViewById(R.id.chat_image_layout).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.chat_image_layout).setBackgroundDrawable(null);
			holder.face_image.setVisibility(View.VISIBLE);
			String fileId = App.getBareFileId(chatFace.getFileid());
			holder.face_image.loadImage(fileId, false, 0.0f, "ChatMain", false, true);
			
			
		} else {
			convertView.findViewById(R.id.chat_image_layout).setVisibility(
					View.GONE);
		}
	}
	
	/**
	 * Type 21 shows the body next to a clock icon. If the bitmap cannot be read, the icon view
	 * keeps whatever it last showed, since the reset does not clear it.
	 */
	private void giftTimer(Message msg, ViewHolder holder) {
		
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.chatLike.setVisibility(View.VISIBLE);
		Bitmap loaderBitmap = null;
		try {
			loaderBitmap = BitmapUtil.readBitMap(chatMsgUtil.ctx, R.drawable.time_icon);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (loaderBitmap != null)
			holder.chatLikeImg.setImageBitmap(loaderBitmap);

		holder.chatLikeText.setText(msg.getBody());
		holder.chatLikeBackText.setVisibility(View.GONE);
		holder.tv_line_2.setVisibility(View.GONE);
	}

	/**
	 * Type 53. An empty state shows nothing more, because the reset leaves the content area
	 * hidden. States "0" and "2" show body plus sender nick with no actions. State "1" offers a
	 * return button. State "-1" shows only the body. Other states keep the share text visible but
	 * empty.
	 */
	private void giveCoinsMsg(Message msg, ViewHolder holder) {
		String state = msg.getGivecoins_state();
		if(TextUtils.isEmpty(state)){
			return;
		}

		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.btn_re_play.setVisibility(View.GONE);
		holder.chatLike.setVisibility(View.VISIBLE);
		holder.chatLikeImg.setImageResource(R.drawable.xinxi_icon_yinbi);

		if ("0".equals(state) || "2".equals(state)){
			holder.chatLikeText.setText(msg.getBody() + msg.getFromNick());
			holder.tv_line_1.setVisibility(View.GONE);
			holder.chatLikeBackText.setVisibility(View.GONE);
			holder.tv_line_2.setVisibility(View.GONE);
			holder.chat_like_share_text.setVisibility(View.GONE);
		} else {
			holder.chatLikeText.setText(msg.getBody());
			holder.tv_line_1.setVisibility(View.VISIBLE);
			holder.chat_like_share_text.setVisibility(View.VISIBLE);
			if ("1".equals(state)){
				holder.tv_line_2.setVisibility(View.GONE);
				holder.chatLikeBackText.setVisibility(View.GONE);
				holder.chat_like_share_text.setText("回赠");
			} else if ("-1".equals(state)) {
				holder.tv_line_1.setVisibility(View.GONE);
				holder.chatLikeBackText.setVisibility(View.GONE);
				holder.tv_line_2.setVisibility(View.GONE);
				holder.chat_like_share_text.setVisibility(View.GONE);
			}

			// The lambda captures the state read at bind time rather than reading the message
			// again on click.
			holder.chat_like_share_text.setOnClickListener(view -> giveCoinsClick(state, msg, view));
		}
	}

	/**
	 * Only state "1" sends the giveCoins IQ to the sender; any other state makes the click do
	 * nothing.
	 */
	static void giveCoinsClick(String state, final Message msg, View view) {
		if ("1".equals(state)){
			IqRequests.giveCoins(msg.getSimpleJid());
		}
	}

	/**
	 * Type 55. State "-1" shows a fixed "request sent" text and returns before any listener is
	 * set. Other non-empty states show the body: "0" shows refuse and agree buttons, while "1" and
	 * "2" show a greyed or coloured outcome label through the helpers below.
	 */
	private void baishiRequestMsg(Message msg, ViewHolder holder) {
		String isAgree = msg.getBaishirequest_state();
		if(TextUtils.isEmpty(isAgree)){
			return;
		}
		
		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.btn_re_play.setVisibility(View.GONE);
		holder.chatLike.setVisibility(View.VISIBLE);
		holder.chatLikeImg.setImageResource(R.drawable.xiaoxi_pic_baishi);
		
		if("-1".equals(isAgree)) {
			holder.chatLikeText.setText("你已发送拜师请求");
			holder.tv_line_1.setVisibility(View.GONE);
			holder.chatLikeBackText.setVisibility(View.GONE);
			holder.tv_line_2.setVisibility(View.GONE);
			holder.chat_like_share_text.setVisibility(View.GONE);
			return;
		} else {
			holder.chatLikeText.setText(App.smileyUtil.replaceSmileys(msg.getBody()));
			holder.tv_line_1.setVisibility(View.VISIBLE);
			holder.chat_like_share_text.setVisibility(View.VISIBLE);
		}
		
		if("0".equals(isAgree)){//还未处理
			holder.tv_line_2.setVisibility(View.VISIBLE);
			holder.chatLikeBackText.setVisibility(View.VISIBLE);
			holder.chatLikeBackText.setText("拒绝");
			holder.chat_like_share_text.setText("同意");
		} else if("1".equals(isAgree)){//同意
			acceptBaishiRequest(holder);
		} else if("2".equals(isAgree)){//拒绝
			refuseBaishiRequest(holder);
		}
		
		holder.chatLikeBackText.setOnClickListener(view -> refuseBaishiClick(this, msg, view));
		holder.chat_like_share_text.setOnClickListener(view -> agreeBaishiClick(this, msg, view));
	}
	
	/**
	 * Broadcasts a refuse operation with the message jid; neither the message state nor the row is
	 * changed here.
	 */
	static void refuseBaishiClick(ChatAdapter adapter, final Message msg, View view){
		Intent intent = new Intent(Events.ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG);
		intent.putExtra("operate", "refuse");
		intent.putExtra("jid", msg.getJid());
		adapter.ctx.sendBroadcast(intent);
	}
	
	/**
	 * Reads the state again at click time and broadcasts an agree operation only while it is "0".
	 */
	static void agreeBaishiClick(ChatAdapter adapter, final Message msg, View view){
		String isAgree = msg.getBaishirequest_state();
		if("2".equals(isAgree)){
			return;
		} else if("1".equals(isAgree)){//同意
			return;
		} else if("0".equals(isAgree)){//未处理
			Intent sayHelloIntent = new Intent(
					Events.ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG);
			sayHelloIntent.putExtra("operate", "agree");
			sayHelloIntent.putExtra("jid",msg.getJid());
			adapter.ctx.sendBroadcast(sayHelloIntent);
		}
	}
	
	/**
	 * Hides the refuse button and divider and turns the action text into a grey "refused" label;
	 * the colour stays on this view until something sets it again.
	 */
	private void refuseBaishiRequest(ViewHolder holder){
		holder.tv_line_2.setVisibility(View.GONE);
		holder.chatLikeBackText.setVisibility(View.GONE);
		holder.chat_like_share_text.setText("已拒绝");
		holder.chat_like_share_text.setTextColor(ctx.getResources().getColor(R.color.common_909090));
	}
	
	/**
	 * Same as the refuse helper, but with an "agreed" label in the guide text colour.
	 */
	private void acceptBaishiRequest(ViewHolder holder){
		holder.tv_line_2.setVisibility(View.GONE);
		holder.chatLikeBackText.setVisibility(View.GONE);
		holder.chat_like_share_text.setText("已同意");
		holder.chat_like_share_text.setTextColor(ctx.getResources().getColor(R.color.guide_item_txt2_color));
	}

	/**
	 * Type 52 works like baishiRequestMsg, except that state "-1" names the other user. Refusing
	 * is handled locally, while accepting either sends an IQ or opens the master/apprentice
	 * screen.
	 */
	private void inviteApprenceMsg(Message msg, ViewHolder holder) {
		String isAgree = msg.getInviteapprence_state();
		if(TextUtils.isEmpty(isAgree)){
			return;
		}
		
		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.btn_re_play.setVisibility(View.GONE);
		holder.chatLike.setVisibility(View.VISIBLE);
		holder.chatLikeImg.setImageResource(R.drawable.xinxi_shoutu_shitu);
		
		if("-1".equals(isAgree)) {
			holder.chatLikeText.setText("你已经向"+msg.getFromNick()+"发起收徒请求");
			holder.tv_line_1.setVisibility(View.GONE);
			holder.chatLikeBackText.setVisibility(View.GONE);
			holder.tv_line_2.setVisibility(View.GONE);
			holder.chat_like_share_text.setVisibility(View.GONE);
			return;
		} else {
			holder.chatLikeText.setText(App.smileyUtil.replaceSmileys(msg.getBody()));
			holder.tv_line_1.setVisibility(View.VISIBLE);
			holder.chat_like_share_text.setVisibility(View.VISIBLE);
		}
		
		if("0".equals(isAgree)){//还未处理
			holder.tv_line_2.setVisibility(View.VISIBLE);
			holder.chatLikeBackText.setVisibility(View.VISIBLE);
			holder.chatLikeBackText.setText("拒绝");
			holder.chat_like_share_text.setText("接受");
		} else if("1".equals(isAgree)){//同意
			acceptInviteApprenec(holder);
		} else if("2".equals(isAgree)){//拒绝
			refuseInviteApprenec(holder);
		}
		
		holder.chatLikeBackText.setOnClickListener(view -> refuseInviteClick(this, msg, holder, view));				
		holder.chat_like_share_text.setOnClickListener(view -> inviteApprenceClick(this, msg, view));
	}
	
	/**
	 * Sets state "2" on the message and in stored chat history for the jid, then redraws the
	 * holder captured when the listener was set, with no broadcast.
	 */
	static void refuseInviteClick(ChatAdapter adapter, final Message msg, final ViewHolder holder, View view){
		msg.setInviteapprence_state("2");
		App.dbUtil.setChatHistoryInviteApprenceState("2", msg.getJid());
		adapter.refuseInviteApprenec(holder);
	}
	
	/**
	 * State "1" opens MasterAndApprenticeActivity, "0" sends the accept IQ without changing the
	 * local state, and "2" does nothing.
	 */
	static void inviteApprenceClick(ChatAdapter adapter, final Message msg, View view){
		String isAgree = msg.getInviteapprence_state();
		if("2".equals(isAgree)){
			return;
		}
		
		if("1".equals(isAgree)){//同意
			Intent intent = new Intent(adapter.ctx, MasterAndApprenticeActivity.class);
			adapter.ctx.startMyActivity(intent);
		} else if("0".equals(isAgree)){//未处理
			IqRequests.acceptApprenticeInvite(msg.getSimpleJid());
		}
		
	}
	
	/**
	 * Refused label for invitations; it mirrors refuseBaishiRequest with the same grey colour.
	 */
	private void refuseInviteApprenec(ViewHolder holder){
		holder.tv_line_2.setVisibility(View.GONE);
		holder.chatLikeBackText.setVisibility(View.GONE);
		holder.chat_like_share_text.setText("已拒绝");
		holder.chat_like_share_text.setTextColor(ctx.getResources().getColor(R.color.common_909090));
	}
	
	/**
	 * Accepted invitations turn the action into a link-style label that leads to the
	 * master/apprentice screen when clicked.
	 */
	private void acceptInviteApprenec(ViewHolder holder){
		holder.tv_line_2.setVisibility(View.GONE);
		holder.chatLikeBackText.setVisibility(View.GONE);
		holder.chat_like_share_text.setText("查看师徒缘分");
		holder.chat_like_share_text.setTextColor(ctx.getResources().getColor(R.color.guide_item_txt2_color));
	}

	/**
	 * Type 14. The gift is looked up locally by message id, and a missing record shows only a
	 * failure text. The icon is the gift image, or a default bitmap when the gift has no file id.
	 * The re-play button carries the gift as its tag.
	 */
	private void giftMsg(final Message msg, ViewHolder holder) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.chatLike.setVisibility(View.VISIBLE);
		final Gifts gift = App.dbUtil.getLikeGiftByid(msg.getMsgId());
		String fileId = "";

		String bodyStr;

		if (gift != null) {
			if (gift.getFileId() != null && !gift.getFileId().equals("")) {
				fileId = App.getBareFileId(gift.getFileId());
				holder.chatLikeImg.loadImage(fileId, gift_iv_round_index, true,
						App.giftImageIconDisplayOption, ImageView.ScaleType.FIT_CENTER);
			}

			if (fileId == null || fileId.equals("")) {
				Bitmap icon = null;
				try {
					icon = BitmapUtil.readBitMap(chatMsgUtil.ctx, R.drawable.gift_default);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (icon != null)
					holder.chatLikeImg.setImageBitmap(icon);
			}
			holder.btn_re_play.setVisibility(View.VISIBLE);
			holder.btn_re_play.setTag(gift);
			holder.btn_re_play.setOnClickListener(new ChatReplyClickListener(this, msg) );

			// An empty sender or the current user's jid counts as sent by me. The message body is
			// used if present; otherwise a sentence with the gift name and receiver nick is built.
			if (StringUtil.isEmpty(msg.getFrom())
					|| StringUtil.normalizeJid(msg.getFrom()).equals(
							StringUtil.normalizeJid(App.myVcard.getJid()))) {
				if (TextUtils.isEmpty(msg.getBody())) {
					bodyStr = chatMsgUtil.ctx.getResources().getString(
							R.string.string_send_gift_msg1)
							+ gift.getName()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_giving)
							+ msg.getToNick();
				} else {
					bodyStr = msg.getBody();
				}

				holder.chatLikeText.setText(bodyStr);
				holder.chatLikeBackText.setVisibility(View.GONE);
				holder.tv_line_2.setVisibility(View.GONE);
			} else {
				// Received gifts take the first that applies: points other than "0", glamour above
				// 0, gold above 0, yinbi above 0, or a plain sentence. For example, points "5"
				// yields nick, gift name and "5" points. A null points value throws
				// NullPointerException, which getView turns into a blank row, and Integer.parseInt
				// throws NumberFormatException on non-numeric text.
				if (!gift.getPoints().equals("0")) {
					bodyStr = msg.getFromNick()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg)
							+ gift.getName()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg1)
							+ ","
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.recieve_gift_get)
							+ gift.getPoints()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg9);
				} else if (!StringUtil.isNullOrEmpty(gift.getGlamour())
						&& Integer.parseInt(gift.getGlamour()) > 0) {

					bodyStr = msg.getFromNick()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg)
							+ gift.getName()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg1)
							+ String.format(
									chatMsgUtil.ctx.getResources().getString(
											R.string.string_content_gift_msg_glamour),
									gift.getGlamour());

				} else if (!StringUtil.isNullOrEmpty(gift.getGold())
						&& Integer.parseInt(gift.getGold()) > 0) {
					bodyStr = msg.getFromNick()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg)
							+ gift.getName()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg1)
							+ String.format(
									chatMsgUtil.ctx.getResources().getString(
											R.string.string_content_gift_msg),
											gift.getGold());

				} else if (!StringUtil.isNullOrEmpty(gift.yinbi)
						&& Integer.parseInt(gift.yinbi) > 0) {
					bodyStr = msg.getFromNick()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg)
							+ gift.getName()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg1)
							+ String.format(
									chatMsgUtil.ctx.getResources().getString(
											R.string.TxtChatGiftYinbi),
											gift.yinbi);
				} else {

					bodyStr = msg.getFromNick()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg)
							+ gift.getName()
							+ chatMsgUtil.ctx.getResources().getString(
									R.string.string_dialog_gift_msg1);
				}
				holder.chatLikeText.setText(bodyStr);
				holder.chatLikeBackText
						.setText(chatMsgUtil.ctx.getResources().getString(
								R.string.string_send_gift_msg2));

				holder.chatLike.setOnClickListener(new ChatEmptyMessageClickListener(this));

				// An action button appears only when the message has exactly two buttons, and then
				// it shows the first one; any other count shows none.
				if (msg.getButtonList() != null && msg.getButtonList().size() > 0) {
					switch (msg.getButtonList().size()) {
						case 2:
							ButtonInfo buttonInfo = msg.getButtonList().get(0);
							holder.chat_like_share_text.setVisibility(View.VISIBLE);
							holder.chat_like_share_text.setText(buttonInfo.getName());
							holder.chat_like_share_text
									.setOnClickListener(new ChatJumpClickListener(this, buttonInfo) );
							break;
					}
				}
			}
		} else {
			String sendterms = chatMsgUtil.ctx.getResources().getString(
					R.string.string_chatmain_send_gift_fail);
			holder.chatLikeText.setText(sendterms);
			holder.chatLikeBackText.setVisibility(View.GONE);
			holder.tv_line_2.setVisibility(View.GONE);
		}
	}

	/**
	 * Type 1. The duration is shown as the record length followed by two quotes, for example
	 * "12''". The message is stored as the voice view's tag for the click listener, and the
	 * progress bar is shown while isDownLoading is set.
	 */
	private void audioMsg(Message msg, ViewHolder holder, final int index) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chat_avatar.setVisibility(View.VISIBLE);
		holder.chatVoice.setVisibility(View.VISIBLE);

		holder.chat_time_txt.setText(msg.getRecLen() + "''");


		setVideoReadState(msg, holder);

		App.getLocalFileByFileId(App.AUDIO_PATH, msg.getFIleId());
		holder.chatVoice.setTag(msg);
		// Starts or stops the speaker animation depending on whether this message is the one
		// currently playing.
		startAnim(msg, holder);

		if (msg.isDownLoading) {
			holder.progress.setVisibility(View.VISIBLE);
		}

		holder.chatVoice.setOnClickListener(new ChatVoiceClickListener(this, holder));

		View.OnLongClickListener longClicklistener = ((ChatMain) chatMsgUtil.ctx)
				.addMsgLongClickListener(msg, holder.chatImage, index);
		holder.chatVoice.setOnLongClickListener(longClicklistener);
	}

	/**
	 * Resolves a playable source: the message's own file when it exists, otherwise a locally
	 * cached file for its file id. If the player is idle, it plays and records the message id as
	 * the playing view and sends 2 to the handler. If anything is playing, even another message,
	 * it stops and sends 3, so tapping a second voice only stops the first. A playable message is
	 * marked read.
	 */
	public void voicePlayAndStop(Message msg, ViewHolder holder){
		if (!StringUtil.isEmpty(msg.getFilePath())) {
			File chatFile = new File(msg.getFilePath());
			if (chatFile.exists()) {
				msg.voiceIsRead = true;
				if (chatMsgUtil.video != null && !chatMsgUtil.video.isPlayAudio()) {
					chatMsgUtil.video.playAudio(msg.getFilePath());
					chatMsgUtil.video.setViewId(msg.getMsgId());

					chatMsgUtil.handler.sendEmptyMessage(2);

				} else {
					if (chatMsgUtil.video != null) chatMsgUtil.video.stopAudo();
					chatMsgUtil.handler.sendEmptyMessage(3);
				}
			} else if (msg.getFIleId() != null && msg.getFIleId().length() > 0) {
				String uri = App.getLocalFileByFileId(App.AUDIO_PATH, msg.getFIleId());

				if (!StringUtil.isEmpty(uri)) {
					msg.voiceIsRead = true;
					if (chatMsgUtil.video != null && !chatMsgUtil.video.isPlayAudio()) {
						chatMsgUtil.video.playAudio(uri);
						chatMsgUtil.video.setViewId(msg.getMsgId());
						chatMsgUtil.handler.sendEmptyMessage(2);
					} else {
						if (chatMsgUtil.video != null) chatMsgUtil.video.stopAudo();
						chatMsgUtil.handler.sendEmptyMessage(3);
					}
				}

			}
		} else if (msg.getFIleId() != null && msg.getFIleId().length() > 0) {
			String uri = App.getLocalFileByFileId(App.AUDIO_PATH, msg.getFIleId());
			if (!StringUtil.isEmpty(uri)) {
				msg.voiceIsRead = true;
				if (chatMsgUtil.video != null && !chatMsgUtil.video.isPlayAudio()) {
					chatMsgUtil.video.playAudio(uri);
					chatMsgUtil.video.setViewId(msg.getMsgId());

					chatMsgUtil.handler.sendEmptyMessage(2);
				} else {
					if (chatMsgUtil.video != null) chatMsgUtil.video.stopAudo();
					chatMsgUtil.handler.sendEmptyMessage(3);
				}
			}
		}
		// Both the current voice message's row and this message's row are redrawn so their
		// animations and unread marks match the new player state, even when nothing could be
		// played.
		updateSingleRow(chatMsgUtil.mListView, chatMsgUtil.currentVoiceMsg);
		chatMsgUtil.handler.post(new RowUpdateRunnable(this, msg));
	}

	/**
	 * Returns true only after asking for a download: it broadcasts ACTION_DOWNLOAD_ATTACHMENT with
	 * the file id, message id and audio folder, and shows the progress bar. It returns false when
	 * a local copy exists or there is no file id.
	 */
	final boolean processingWhetherDownload(Message msg, ViewHolder holder) {
		boolean isDownLoading = true;
		if (!StringUtil.isEmpty(msg.getFilePath())) {
			File chatFile = new File(msg.getFilePath());
			if (chatFile.exists()) {
				holder.progress.setVisibility(View.GONE);
			} else {
				if (!StringUtil.isEmpty(msg.getFIleId())) {
					String uri = App.getLocalFileByFileId(App.AUDIO_PATH,
							msg.getFIleId());
					if (StringUtil.isEmpty(uri)) {

						Intent intent = new Intent(
								Events.ACTION_DOWNLOAD_ATTACHMENT);
						intent.putExtra("fileid", msg.getFIleId());
						intent.putExtra("viewid", msg.getMsgId());
						intent.putExtra("path", App.AUDIO_PATH);
						chatMsgUtil.ctx.sendBroadcast(intent);

						holder.progress.setVisibility(View.VISIBLE);
						return isDownLoading;
					} else {
						holder.progress.setVisibility(View.GONE);
					}
				}
			}
		} else {
			if (!StringUtil.isEmpty(msg.getFIleId())) {
				String uri = App.getLocalFileByFileId(App.AUDIO_PATH,
						msg.getFIleId());
				// Without a file path, the duration text is refreshed here as well.
				holder.chat_time_txt.setText(msg.getRecLen() + "''");
				if (StringUtil.isEmpty(uri)) {

					Intent intent = new Intent(
							Events.ACTION_DOWNLOAD_ATTACHMENT);
					intent.putExtra("fileid", msg.getFIleId());
					intent.putExtra("viewid", msg.getMsgId());
					intent.putExtra("path", App.AUDIO_PATH);
					chatMsgUtil.ctx.sendBroadcast(intent);

					holder.progress.setVisibility(View.VISIBLE);
					return isDownLoading;
				} else {
					holder.progress.setVisibility(View.GONE);
				}
			}
		}
		return false;
	}

	/**
	 * clickIsLeftVoice is false only for the user's own voice messages that are not yet marked
	 * read; every received message and every read own message sets it true.
	 */
	final void clickOrientation(Message msg) {
		if (msg.getFrom() != null
				&& StringUtil.normalizeJid(msg.getFrom()).equals(
						StringUtil.normalizeJid(App.myVcard.getJid()))
				&& !msg.voiceIsRead) {
			chatMsgUtil.clickIsLeftVoice = false;
		} else {
			chatMsgUtil.clickIsLeftVoice = true;
		}
	}

	/**
	 * The speaker image's background must be an AnimationDrawable. If the player is playing this
	 * message, a pre-draw listener takes over. Otherwise the animation is stopped and reset, so a
	 * recycled row does not keep animating for another message.
	 */
	private void startAnim(Message msg, ViewHolder holder) {
		AnimationDrawable anim = (AnimationDrawable) holder.chatVoiceImage
				.getBackground();

		if (chatMsgUtil.video != null && chatMsgUtil.video.isPlayAudio()) {
			if (chatMsgUtil.video.getViewId().equals(msg.getMsgId())) {
				holder.chatVoiceImage.getViewTreeObserver()
						.addOnPreDrawListener(
								new ChatPreDrawListener(this, msg, anim, holder) );
			} else {
				stopAnim(holder, anim);
			}
		} else {
			stopAnim(holder, anim);
		}
	}

	/**
	 * Stops the animation, selects the first frame and invalidates so the still frame is drawn at
	 * once.
	 */
	final void stopAnim(ViewHolder holder, AnimationDrawable anim) {
		anim.stop();
		anim.selectDrawable(0);
		anim.invalidateSelf();

	}

	/**
	 * Sets the voice unread dot and voiceIsRead, but only when the message has a file id; without
	 * one both are left as they were. A file recorded as downloaded, an existing local file path,
	 * or, when there is no path, a cached copy found by file id all count as read.
	 */
	private void setVideoReadState(Message msg, ViewHolder holder) {
		if (null != holder.voicenoreadImage) {

			if (!StringUtil.isEmpty(msg.getFIleId())) {
				if (App.dbUtil.isFileidDownloaded(msg.getFIleId())) {
					holder.voicenoreadImage.setVisibility(View.GONE);
					msg.voiceIsRead = true;
				} else {
					holder.voicenoreadImage.setVisibility(View.VISIBLE);
					msg.voiceIsRead = false; // 录音都置为false;

					if (!StringUtil.isEmpty(msg.getFilePath())) {
						File chatFile = new File(msg.getFilePath());
						if (chatFile.exists()) {
							msg.voiceIsRead = true;
							holder.voicenoreadImage.setVisibility(View.GONE);
						}
					} else {
						if (!StringUtil.isEmpty(msg.getFIleId())) {
							String uri = App.getLocalFileByFileId(
									App.AUDIO_PATH, msg.getFIleId());
							if (!StringUtil.isEmpty(uri)) {
								msg.voiceIsRead = true;
								holder.voicenoreadImage.setVisibility(View.GONE);
							}
						}
					}

				}
			}

		}

	}

	/**
	 * Aligns the voice bubble to the sender's side and centres it vertically, with wrap_content
	 * size.
	 */
	private void setChatMargin(Message msg, ViewHolder holder) {

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		if (isFromMe) {// 我自己的消息
			fp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		} else {
			fp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}

		holder.chatVoice_bg_layout.setLayoutParams(fp);
	}

	/**
	 * Type 13. Praise sent by me shows a sentence with the receiver nick and the body. Received
	 * praise shows the body and a reply label only when a praise record exists locally; otherwise
	 * the text stays empty from the reset.
	 */
	private void praiseMsg(Message msg, ViewHolder holder) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chat_like_content.setVisibility(View.VISIBLE);
		holder.chatLike.setVisibility(View.VISIBLE);
		holder.chatLikeImg.setImageResource(R.drawable.icon_commentary);
		String bodyStr;
		final Praise praise = App.dbUtil.getLikePraiseByid(msg.getMsgId());

		if (StringUtil.isEmpty(msg.getFrom())
				|| StringUtil.normalizeJid(msg.getFrom()).equals(
						StringUtil.normalizeJid(App.myVcard.getJid()))) {
			bodyStr = chatMsgUtil.ctx.getResources().getString(
					R.string.string_send_evaluate_msg1)
					+ msg.getToNick()
					+ chatMsgUtil.ctx.getResources().getString(
							R.string.string_evaluation_back)
					+ msg.getBody();
			holder.chatLikeText.setText(bodyStr);
			holder.chatLikeBackText.setVisibility(View.GONE);
			holder.tv_line_2.setVisibility(View.GONE);
		} else {
			if (praise != null) {
				bodyStr = msg.getBody();
				holder.chatLikeText.setText(bodyStr);
				holder.chatLikeBackText.setText(chatMsgUtil.ctx.getResources()
						.getString(R.string.string_evaluation_back));
				holder.tv_line_2.setVisibility(View.GONE);
				holder.chat_like_share_text.setVisibility(View.GONE);
				holder.chatLike.setOnClickListener(new ChatHandlerClickListener(this));
			}
		}
	}

	private void imageMsg(final Message msg, View convertView,
			final ViewHolder holder, final int index) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chatImage.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams lp = null;
		// Side-dependent margin of a fifth of the screen and gravity; with a 1080 px screen the
		// margin is 216 px.
		if (isRightMessage(msg)) {
			lp = (FrameLayout.LayoutParams) holder.chatImage.getLayoutParams();
			lp.leftMargin = App.screen_width / 5;
			lp.gravity = Gravity.RIGHT;
			holder.chat_avatar.setVisibility(View.VISIBLE);
		} else {
			lp = (FrameLayout.LayoutParams) holder.chatImage.getLayoutParams();
			lp.rightMargin = App.screen_width / 5;
			lp.gravity = Gravity.LEFT;
			holder.chat_avatar.setVisibility(View.VISIBLE);
		}

		holder.chatImage.setLayoutParams(lp);

		convertView.findViewById(R.id.chat_image_layout).setVisibility(
				View.VISIBLE);
		// Unread dot for images follows the downloaded flag stored for the file id and is left
		// alone when there is no file id.
		if (null != holder.imagenoreadImage && msg.getFIleId() != null
				&& msg.getFIleId().length() > 0) {
			if (!App.dbUtil.isFileidDownloaded(msg.getFIleId())) {
				holder.imagenoreadImage.setVisibility(View.VISIBLE);
			} else {
				holder.imagenoreadImage.setVisibility(View.GONE);
			}
		}

		App.getLocalFileByFileId(App.IMAGE_PATH, msg.getFIleId());

		// A final copy of isFromMe is kept for the loading listener, because the field is
		// overwritten by later binds.
		final boolean finalIsFromMe = isFromMe;
		// Replaces the params just adjusted with a new square a third of the screen wide on the
		// sender's side, so the margin above does not apply; a 1080 px screen gives 360 x 360.
		if (finalIsFromMe) {
			holder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(
					App.screen_width / 3, App.screen_width / 3, Gravity.RIGHT));
		} else {
			holder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(
					App.screen_width / 3, App.screen_width / 3, Gravity.LEFT));
		}
		String url = getChatImageUrl(msg.getFIleId());

		// The voice bubble area is hidden while the image loads and shown again when loading
		// completes, fails or is cancelled.
		ImageLoader.getInstance().displayImage(url, holder.chatImage,
				App.roundImageDisplayOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri,
							View view) {
						if (finalIsFromMe) {
							holder.chatVoice_bg_layout
									.setVisibility(View.GONE);
						} else {
							holder.chatVoice_bg_layout
									.setVisibility(View.GONE);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						holder.chatVoice_bg_layout
								.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						holder.chatVoice_bg_layout
								.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
						holder.chatVoice_bg_layout
								.setVisibility(View.VISIBLE);

					}
				});
		// The message is stored as the tag that ChatImageClickListener reads.
		holder.chatImage.setTag(msg);

		holder.chatImage.setOnClickListener(new ChatImageClickListener(this) );



		View.OnLongClickListener longClicklistener = ((ChatMain) chatMsgUtil.ctx)
				.addMsgLongClickListener(msg, holder.chatImage, index);
		holder.chatImage.setOnLongClickListener(longClicklistener);

	}

	/**
	 * Types 0 and 10. Messages from the helper show the profile intro area and make the bubble
	 * clickable.
	 */
	private void textMsg(final Message msg, ViewHolder holder) {
		holder.rl_chat_body.setVisibility(View.VISIBLE);
		holder.chatText.setVisibility(View.VISIBLE);
		holder.chat_text_layout.setVisibility(View.VISIBLE);

		if (msg.isFromHelper()) {
			holder.edit_person_intro_layout.setVisibility(View.VISIBLE);
			holder.chat_text_layout
					.setOnClickListener(new MessageIntroClickListener(this, msg));

		} else {
			holder.edit_person_intro_layout.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams layoutParams = null;
		// The bubble keeps a fifth of the screen free on the side away from the sender; for
		// example, 216 px on a 1080 px screen.
		if (isRightMessage(msg)) {
			layoutParams = (LinearLayout.LayoutParams) holder.chat_text_layout
					.getLayoutParams();
			layoutParams.leftMargin = App.screen_width / 5;
			layoutParams.gravity = Gravity.RIGHT;
			holder.chat_avatar.setVisibility(View.VISIBLE);
		} else {
			layoutParams = (LinearLayout.LayoutParams) holder.chat_text_layout
					.getLayoutParams();
			layoutParams.rightMargin = App.screen_width / 5;
			layoutParams.gravity = Gravity.LEFT;
			holder.chat_avatar.setVisibility(View.VISIBLE);
		}

		holder.chat_text_layout.setLayoutParams(layoutParams);

		if (msg.getBody() != null && msg.getBody().length() > 0) {
			String body = msg.getBody();
			// For received messages, every occurrence of the string_chat_from_fast text is removed
			// from the body before smileys are replaced.
			if (!isFromMe) {
				body = body.replace(chatMsgUtil.ctx.getString(R.string.string_chat_from_fast), "");
			}

			holder.chatText.setText(App.smileyUtil.replaceSmileys(body));
		} else {
			holder.chatText.setText("");
		}

		// The money-limit prompt is only for received text while the user has not turned it off.
		// The row's limit layout is published through App.layout_limit_money and the limit handler
		// gets message 1 after 1000 ms. This happens when the message is the last entry in
		// limitMsgList, or when that list is empty and the message is flagged as money-limited
		// while showMoneyLimitIndex is 0.
		if (!isFromMe) {
			if (chatMsgUtil.user.isNotShowMoneyLimit == 0) {
				if (chatMsgUtil.limitMsgList != null
						&& chatMsgUtil.limitMsgList.size() > 0
						&& msg.equals(chatMsgUtil.limitMsgList
								.get(chatMsgUtil.limitMsgList.size() - 1))) {
					App.layout_limit_money = holder.layout_limit_money;
					chatMsgUtil.limitHandler.sendEmptyMessageDelayed(1, 1000);
				}

				if ((chatMsgUtil.limitMsgList == null || chatMsgUtil.limitMsgList.size() <= 0)
						&& msg.isMoneyLimit
						&& chatMsgUtil.showMoneyLimitIndex == 0) {
					App.layout_limit_money = holder.layout_limit_money;
					chatMsgUtil.limitHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}

		}

	}

	/**
	 * Type 35 shows a centred notice without an avatar. Own notices format the body into a
	 * template. Received ones are parsed as HTML with clickable links, and stripUnderlines must
	 * run after setMovementMethod because that call stores the text as a Spannable.
	 */
	private void dynamicMsg(Message msg, ViewHolder holder) {
		holder.dynamic.setVisibility(View.VISIBLE);
		holder.chat_avatar.setVisibility(View.GONE);

		if (isFromMe) {
			holder.dynamic.setText(chatMsgUtil.ctx.getString(
					R.string.string_i_set_dynamic_scene, msg.getBody()));
		} else {
			holder.dynamic.setText(Html.fromHtml(msg.getBody()));
			holder.dynamic
					.setMovementMethod(LinkMovementMethod.getInstance());
			stripUnderlines(holder.dynamic);
		}
	}

	/**
	 * Shows a time header only when a message is more than five minutes after the last shown
	 * header, kept in chatMsgUtil.preTimetemp and shared by all rows. The formatted time is cached
	 * on the message so it keeps its header on rebinds. For example, with the last header at
	 * 10:00, a message at 10:04 gets none, and one at 10:06 gets one and becomes the new
	 * reference. A null date counts as 0 and gets no header.
	 */
	private void setTimeStamp(Message msg, ViewHolder holder) {
		Date mDate = msg.getDate();
		if (chatMsgUtil.preTimetemp == null) {
			if (TextUtils.isEmpty(msg.showTime)) {
				chatMsgUtil.preTimetemp = mDate;
				holder.timetemp.setVisibility(View.VISIBLE);
				msg.showTime = TimeUtils.formatTime(chatMsgUtil.preTimetemp, chatMsgUtil.ctx);
			}

			holder.timetemp.setText(msg.showTime);
		} else {
			if (TextUtils.isEmpty(msg.showTime)) {
				long lastTime = chatMsgUtil.preTimetemp.getTime();
				long currentTime = (mDate == null ? 0 : mDate.getTime());
				if (currentTime - lastTime > showtimeInterval) {
					chatMsgUtil.preTimetemp = mDate;
					msg.showTime = TimeUtils.formatTime(chatMsgUtil.preTimetemp, chatMsgUtil.ctx);
					holder.timetemp.setText(msg.showTime);
					holder.timetemp.setVisibility(View.VISIBLE);
				} else {
					holder.timetemp.setVisibility(View.GONE);
				}
			} else {
				holder.timetemp.setText(msg.showTime);
				holder.timetemp.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Own rows use the current user's large avatar and border, and received rows use
	 * chatMsgUtil.user's. A border shows the frame image; with no border the frame is INVISIBLE,
	 * so it still takes space. Tapping the avatar goes to UserProfileClickListener.
	 */
	private void setAvatar(Message msg, ViewHolder holder) {
		String imageFileId = "";
		String interest = null;
		if (!isFromMe) {
			if (chatMsgUtil.user != null) {
				fromAvatar = chatMsgUtil.user.getImageFileId();
				interest = chatMsgUtil.user.getBorder();
			}
		} else {
			fromAvatar = App.myVcard.getLarge_avatar();
			interest = App.myVcard.getBorder();
		}

		imageFileId = App.getBareFileId(fromAvatar);
		holder.chat_avatar.loadImage(imageFileId, false, 100,
				TAG);

		if (!TextUtils.isEmpty(interest)) {
			holder.iv_famous.setVisibility(View.VISIBLE);
			holder.iv_famous.loadImage(interest,
					App.roundImageAndNotEmptyUriDisplayOptions,
					ImageView.ScaleType.FIT_CENTER);
		} else {
			holder.iv_famous.setVisibility(View.INVISIBLE);
		}

		holder.chat_avatar
				.setOnClickListener(new UserProfileClickListener(this, msg));
		
	}
	
	/**
	 * Inflates the side-specific layout, looks up every holder view once and stores the holder as
	 * the row's tag for reuse. findViewById returns null for any id absent from the inflated
	 * layout.
	 */
	private View findViewIds(final Message msg, final ViewHolder holder) {
		View convertView = getConvertView(msg);

		holder.chat_text_layout = (LinearLayout) convertView
				.findViewById(R.id.chat_text_layout);
		
		holder.chat_image_layout = (FrameLayout) convertView
				.findViewById(R.id.chat_image_layout);

		holder.edit_person_intro_layout = (LinearLayout) convertView
				.findViewById(R.id.edit_person_intro_layout);
		holder.gifImageView = (GifImageView) convertView
				.findViewById(R.id.gifImageView);
		holder.chatText = (TextView) convertView.findViewById(R.id.title);

		holder.chatText = (TextView) convertView.findViewById(R.id.chatText);
		holder.chatImage = (ImageView) convertView
				.findViewById(R.id.chatImage);
		holder.face_image = (NetworkedCacheableImageView) convertView.findViewById(R.id.face_image);
		holder.chatVoice = (RelativeLayout) convertView
				.findViewById(R.id.chatVoice);
		holder.face_image_bg = (FrameLayout)convertView.findViewById(R.id.face_image_bg);
		holder.chat_time_txt = (TextView) convertView
				.findViewById(R.id.chat_time_txt);
		holder.chatVoice_content = (FrameLayout) convertView
				.findViewById(R.id.chatVoice_content);
		holder.chatVoiceImage = (ImageView) convertView
				.findViewById(R.id.chatVoiceImage);
		holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);

		holder.chatLike = (RelativeLayout) convertView
				.findViewById(R.id.chat_like);
		holder.chat_like_content = (RelativeLayout) convertView
				.findViewById(R.id.chat_like_content);
		holder.chatLikeImg = (NetworkedCacheableImageView) convertView
				.findViewById(R.id.chat_like_img);
		holder.chatLikeText = (TextView) convertView
				.findViewById(R.id.chat_like_text);
		holder.chatLikeBackText = (TextView) convertView
				.findViewById(R.id.chat_like_back_text);
		holder.chat_like_share_text = (TextView) convertView.findViewById(R.id.chat_like_share_text);

		holder.tv_line_1 = (TextView) convertView.findViewById(R.id.tv_line_1);
		holder.tv_line_2 = (TextView)convertView.findViewById(R.id.tv_line_2);
		holder.timetemp = (TextView) convertView.findViewById(R.id.timetemp);

		holder.imagenoreadImage = (ImageView) convertView
				.findViewById(R.id.imagenoreadImage);
		holder.voicenoreadImage = (ImageView) convertView
				.findViewById(R.id.voicenoreadImage);
		holder.magic_face_play = (ImageView) convertView
				.findViewById(R.id.magic_face_play);
		holder.iv_load_bubble_bg = (ImageView)convertView.findViewById(R.id.iv_load_bubble_bg);
		holder.gifView = (GifMovieView) convertView.findViewById(R.id.gifView);
		holder.runGamegifView = (RunGigImageView) convertView
				.findViewById(R.id.runGamegifView);
		holder.chat_avatar = (NetworkedCacheableImageView) convertView
				.findViewById(R.id.chat_avatar);
		holder.txt_limit_money = (TextView) convertView
				.findViewById(R.id.txt_limit_money);
		holder.dynamic = (TextView) convertView.findViewById(R.id.dynamic);
		holder.layout_limit_money = (LinearLayout) convertView
				.findViewById(R.id.layout_limit_money);
		// The money-limit area starts hidden and is only revealed through the limit handler.
		holder.layout_limit_money.setVisibility(View.GONE);
		holder.txt_not_show_again = (TextView) convertView
				.findViewById(R.id.txt_not_show_again);
		holder.chatVoice_bg_layout = (LinearLayout) convertView
				.findViewById(R.id.chatVoice_bg_layout);
		holder.iv_famous = (NetworkedCacheableImageView) convertView
				.findViewById(R.id.iv_famous);

		holder.ll_ball_desc = (LinearLayout) convertView.findViewById(R.id.ll_ball_desc);
		holder.iv_ball_head = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_ball_head);
		holder.iv_ball = (ImageView)convertView.findViewById(R.id.iv_ball);
		holder.tv_ball_desc = (TextView)convertView.findViewById(R.id.tv_ball_desc);
		holder.rl_chat_body = (RelativeLayout)convertView.findViewById(R.id.rl_chat_body);

		holder.ll_mini_userinfo = (LinearLayout)convertView.findViewById(R.id.ll_mini_userinfo);
		holder.ll_mini_sex = (LinearLayout)convertView.findViewById(R.id.ll_mini_sex);

		holder.iv_mini_userhead = (NetworkedCacheableImageView)convertView.findViewById(R.id.iv_mini_userhead);
		holder.tv_mini_username = (TextView)convertView.findViewById(R.id.tv_mini_username);
		holder.iv_mini_sex = (ImageView)convertView.findViewById(R.id.iv_mini_sex);
		holder.iv_address_tip = (ImageView)convertView.findViewById(R.id.iv_address_tip);
		holder.tv_mini_age = (TextView)convertView.findViewById(R.id.tv_mini_age);
		holder.tv_recommend_body = (TextView)convertView.findViewById(R.id.tv_recommend_body);
		holder.tv_mini_address = (TextView)convertView.findViewById(R.id.tv_mini_address);
		holder.tv_mini_interest = (TextView)convertView.findViewById(R.id.tv_mini_interest);
		holder.tv_interest_setting_tip = (BabushkaText)convertView.findViewById(R.id.tv_interest_setting_tip);

		holder.btn_re_play = (AutoBgButton)convertView.findViewById(R.id.btn_re_play);

		convertView.setTag(holder);

		return convertView;
	}
	
	/**
	 * Inflates the right or left bubble layout and sets isFromMe to match. Passing a null parent
	 * means the root's XML layout_ attributes are not applied by inflate.
	 */
	private View getConvertView(final Message msg) {
		View convertView;
		if (isRightMessage(msg)) {
			LogcatUtil.log("test 右边 from=" + msg.getFrom() + "," + msg.getBody());
			convertView = chatMsgUtil.layoutInflater.inflate(
					R.layout.chat_bubble_right_item, null);
			isFromMe = true;
		} else {
			/**
			 * 供参考的信息
			 */
			if (msg.getFrom() == null) {
				LogcatUtil.log("test null 左边 from=" + msg.getFrom() + ","
						+ msg.getBody());
			} else {
				LogcatUtil.log("test 正常左边 from=" + msg.getFrom() + ","
						+ msg.getBody());
			}

			convertView = chatMsgUtil.layoutInflater.inflate(
					R.layout.chat_bubble_left_item, null);
			isFromMe = false;
		}
		
		return convertView;
	}

	/**
	 * A null sender always counts as a received message. Both jids are normalized before
	 * comparing, and App.myVcard must be non-null.
	 */
	public boolean isRightMessage(Message msg) {
		return msg.getFrom() != null
				&& StringUtil.normalizeJid(msg.getFrom()).equals(StringUtil.normalizeJid(App.myVcard.getJid()));
	}

	/**
	 * Opens the profile screen for any jid other than the current user's; this compares the raw
	 * jid strings without normalizing them.
	 */
	final void gotoUserPager(String jid) {
		if (!App.myVcard.getJid().equals(jid)) {
			User uu = new User();
			uu.setJid(jid);
			Intent intent = new Intent(ctx, NewFriendInfo.class);
			intent.putExtra("user", uu);
			ctx.startMyActivity(intent);
		}
	}

	/**
	 * Link span drawn in a fixed colour without an underline. Its click ignores the URL and only
	 * asks the chat handler to go to settings.
	 */
	private class URLSpanNoUnderline extends URLSpan {
		private String linkUrl = null;

		public URLSpanNoUnderline(String url) {
			super(url);
			this.linkUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#FF8500"));
		}

		@Override
		public void onClick(View widget) {
			if (linkUrl != null) {
				chatMsgUtil.handler.sendEmptyMessage(ChatMain.ACTION_GOTO_SETTING);
			}
		}

	}

	/**
	 * Requires the TextView's text to be a Spannable. Each URLSpan is replaced over the same range
	 * by a URLSpanNoUnderline with a transparent background, and the text is set again so the new
	 * spans are drawn.
	 */
	private void stripUnderlines(TextView textView) {
		Spannable s = (Spannable) textView.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			s.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);

			s.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, end, 0);

		}
		textView.setText(s);
	}

	private String getChatImageUrl(String fileId) {
		String url = "";
		try {
			url = "http://" + App.serverInfo.getMediaServerIp() + ":"
					+ App.serverInfo.getMediaServerPort()
					+ "/MediaServerMblove/servlet/Proxy/FileServlet/" + fileId;
		} catch (NullPointerException nullExc) {
		}
		return url;
	}

	/**
	 * Same as getChatImageUrl, but with the props servlet path used for gif faces.
	 */
	private String getGifImageUrl(String fileId) {
		String url = "";
		try {
			url = "http://" + App.serverInfo.getMediaServerIp() + ":"
					+ App.serverInfo.getMediaServerPort()
					+ "/MediaServerMblove/servlet/Proxy/PropsServlet/" + fileId;
		} catch (NullPointerException nullExc) {
		}
		return url;
	}

	/**
	 * Width grows 1 dp per second between 10 and 60 seconds. For example, "5" gives 70, "30" gives
	 * 70 + 20 = 90, "75" gives 120, and unparseable text counts as 0, giving 70. The result is
	 * converted from dp to pixels.
	 */
	private int getVoiceViewLength(String time) {
		int length = 0;
		int timeNumber = NumberUtil.parseInt(time, 0);
		if (timeNumber <= 10) {
			length = voiceViewMinLength;
		} else if (timeNumber >= 60) {
			length = voiceViewMaxLength;
		} else {
			length = voiceViewMinLength + 1 * (timeNumber - 10);
		}

		return App.dip2px(chatMsgUtil.ctx, length);
	}

	/**
	 * Rebinds one row in place when its message is visible: it scans the visible positions,
	 * compares items by reference and maps position i to child i - start. Any exception is only
	 * printed.
	 */
	public void updateSingleRow(ListView listView, Message msg) {
		// 获取从第一个显示的Item到最后一个Item的数量
		if (listView != null) {
			try {
				int start = listView.getFirstVisiblePosition();
				int end = listView.getLastVisiblePosition();

				/**
				 * 开始调用方法，更新可视范围
				 */
				for (int i = start; i <= end; i++) {
					if (msg == (Message) listView.getItemAtPosition(i)) {
						/**
						 * 调用Adapter里的getView方法，重新画这个Item。
						 */
						View view = listView.getChildAt(i - start);
						// The returned view is ignored, so the redraw takes effect only when the
						// existing child is reused, that is, when it was built for the same side
						// as the message.
						getView(i, view, listView);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

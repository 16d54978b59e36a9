/*
 * Screen for chatting with the secretary contact "assistant.mk". onCreate builds the views, starts
 * the history load, sets a background image, asks once per process for the secretary to be
 * initialised and registers a receiver for incoming secretary messages. Text and images from the
 * camera or gallery become Message objects that prepareAndSaveMessage fills, broadcasts for
 * sending and stores in the secretary history. updateChatBubbleView then hands them to
 * SecretaryMsgUtil for display. Listener, handler, loader and receiver helpers are separate
 * classes given this activity, so the fields they read are package-visible, and shouldSendText
 * keeps its memory of recent bodies in a static list shared by every instance.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.SecretaryMsgUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.common.view.ResizeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import net.dalrira.Message;

public class SecretaryActivity extends TitleBarActivity  {

	public static int MSG_ONEPAGE_COUNT = 20;

	private ResizeLayout mainResizeLayout;

	private LinearLayout chatContextLayout;

	int pageIndex = 0;

	private ImageButton sendButton;
	private ImageButton addButton;

	EditText chatEdit;

	ArrayList<Message> messages = new ArrayList<Message>();
	private LayoutInflater layoutInflater;

	/**
	 * Address every outgoing message is sent to; through App.getBareJid it also gives the
	 * conversation jid.
	 */
	private final String secretaryJid = "assistant.mk";

	/**
	 * Static, so the recent bodies survive a new activity instance; shouldSendText keeps at most
	 * ten entries here.
	 */
	private static ArrayList<String> recentMessages = new ArrayList<String>();
	/**
	 * Limits for shouldSendText: the oldest entry is dropped once more than 9 are held, and prefix
	 * comparison uses at most 30 characters.
	 */
	private final int maxRecentCount = 9;
	private final int maxCompareLength = 30;

	public final static int CHANGE_UI_SOFT_INPUT = 41;
	public final static int CHANGE_UI_CHAT_MENU_LAYOUT = 42;
	public final static int CHANGE_UI_HIDE_LAYOUT = 43;

	private ImageView backgroundImage;

	private Bitmap backgroundBitmap;

	private View.OnTouchListener touchListener = new SecretaryTouchListener(this);

	SecretaryMsgUtil secretaryMsgUtil;

	PullToRefreshScrollView pullRefreshView;
	private ScrollView scrollView;

	private ResizeLayout.OnResizeListener resizeListener = new SecretaryResizeListener(this);

	private LinearLayout harassTipLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.secretary_layout);
		hideTitleBar();
		// initViews must run before initBackground, which writes into the ImageView that initViews
		// looks up; the receiver registered last is unregistered in onDestroy.
		initViews();
		initBackground();
		requestSecretaryInit();
		registerNewMessageReceiver();
	}

	private void initViews() {
		layoutInflater = LayoutInflater.from(this);
		mainResizeLayout = (ResizeLayout) findViewById(R.id.main_layout);
		chatContextLayout = (LinearLayout) findViewById(R.id.chat_context_ll);

		// The chat view is added first because building it creates secretaryMsgUtil and the scroll
		// view, which updateChatBubbleView draws into.
		chatContextLayout.addView(createChatView());

		addButton = (ImageButton) findViewById(R.id.chat_add);
		sendButton = (ImageButton) findViewById(R.id.chat_send);
		chatEdit = (EditText) findViewById(R.id.chat_edit);
		outClickLayout = (LinearLayout) findViewById(R.id.out_click_layout);
		chatAddLayout = (LinearLayout) findViewById(R.id.chat_add_layout);
		chatMenuLayout = (RelativeLayout) findViewById(R.id.chat_menu_layout);
		backgroundImage = (ImageView) this.findViewById(R.id.iv_main_layout);

		// Starts the first history load, flagged as initial, through SecretaryLoadTask.
		loadMessages(true);

		bindResizeListener(mainResizeLayout, resizeListener);
		setViewOnclickListener(chatEdit, clickListener);
		setViewOnclickListener(sendButton, clickListener);
		setViewOnclickListener(addButton, clickListener);
		setViewOnclickListener(R.id.view_back, clickListener);
		setViewOnclickListener(R.id.chat_image_btn, clickListener);
		setViewOnclickListener(R.id.chat_take_photo_btn, clickListener);
		// Touches on the outer layout go to SecretaryTouchListener, not to a click listener.
		outClickLayout.setOnTouchListener(touchListener);
	}

	private void initBackground() {
		backgroundBitmap = NetworkUtil.loadBitmap(this, R.drawable.scene_beach1);
		backgroundImage.setImageBitmap(backgroundBitmap);
	}

	private void registerNewMessageReceiver() {
		IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);
		// New-message broadcasts reach SecretaryMessageReceiver only between this call and the
		// unregister in onDestroy.
		registerReceiver(newMessageReceiver, filter);
	}

	private void bindResizeListener(ResizeLayout mainResizeLayout,
			ResizeLayout.OnResizeListener listener) {
		mainResizeLayout.setOnResizeListener(listener);
	}

	private View createChatView() {
		View chatMainLayout = layoutInflater.inflate(
				R.layout.chat_secretary_center_chatview, null);
		pullRefreshView = (PullToRefreshScrollView) chatMainLayout
				.findViewById(R.id.pull_refresh_scrollview);

		scrollView = pullRefreshView.getRefreshableView();

		harassTipLayout = (LinearLayout) chatMainLayout
				.findViewById(R.id.harass_tip);

		// The tip is made focusable and given focus as the chat view is built, so it holds focus
		// at start instead of the edit field.
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();

		// Every message shown later passes through this one SecretaryMsgUtil, which draws into the
		// refreshable scroll view.
		secretaryMsgUtil = new SecretaryMsgUtil(this, scrollView);
		pullRefreshView.setChatView(true);
		pullRefreshView.setOnRefreshListener(new SecretaryRefreshListener(this));
		return chatMainLayout;
	}

	private void loadMessages(boolean init) {
		startHistoryLoad(init);
	}

	private void startHistoryLoad(final boolean init) {
		// init tells the task whether this is the first load; the single empty string is its only
		// argument.
		new SecretaryLoadTask(this, init).execute(new String[] { "" });
	}

	Handler handler = new SecretaryHandler(this);

	final void releaseResources() {
		// Hides the soft keyboard through the window token of the add button, which sits in this
		// activity's window.
		App.imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);

		// Passes this class's simple name, the same key given to App.registerActivity in onCreate,
		// to the bitmap cache's clearCache.
		App.getApplication(SecretaryActivity.this).getBitmapCache()
				.clearCache(false, getClass().getSimpleName());
	}

	LinearLayout outClickLayout;

	LinearLayout chatAddLayout;
	RelativeLayout chatMenuLayout;

	private BroadcastReceiver newMessageReceiver = new SecretaryMessageReceiver(this);

	private View.OnClickListener clickListener = new SecretaryClickListener(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Default bound is 480 by 640 for both request codes. Each branch then picks 0 by 0 for
		// images already smaller than that, 640 by 480 for landscape and 480 by 640 for portrait.
		int w = 480;
		int h = 640;
		// Request code 2 reads the camera file from MediaHelper.tmpuri; request code 3 reads the
		// image Uri carried in the result intent.
		if (requestCode == 2) {
			// Camera.
			if (resultCode == RESULT_OK) {
				Uri tmpuri = MediaHelper.tmpuri;
				if (App.isNetAviable() && tmpuri != null) {
					String imgPath = tmpuri.getPath();
					boolean isWidthLarger = BitmapUtil
							.isBitmapWidthGreaterThanHeight(imgPath);
					if (BitmapUtil.isBitmapSmallerThanRequest(imgPath, w, h)) {
						w = 0;
						h = 0;
					} else {
						if (isWidthLarger) {
							w = 640;
							h = 480;
						} else {
							w = 480;
						}
					}
					Bitmap smallBitmap = BitmapUtil.getResizeBitmap(imgPath, w,
							h);
					// A failed decode ends handling with nothing sent.
					if (smallBitmap == null) {
						return;
					}
					int exRotation;

					// The resized bitmap is rotated by the EXIF angle so the sent image is
					// upright; ROTATE_90 gives a 90 degree preRotate, which swaps width and
					// height.
					if ((exRotation = getExifRotation(imgPath)) != 0) {
						Matrix m = new Matrix();
						m.preRotate(exRotation);

						smallBitmap = Bitmap.createBitmap(smallBitmap, 0, 0,
								smallBitmap.getWidth(),
								smallBitmap.getHeight(), m, true);

					}

					File imgDir = new File(App.IMAGE_PATH + "/");
					if (!imgDir.exists()) {
						imgDir.mkdirs();
					}

					// The compressed copy keeps the camera file's name inside App.IMAGE_PATH.
					File compressImgFile = new File(App.IMAGE_PATH + "/"
							+ new File(imgPath).getName());
					// 压缩
					BitmapUtil.compressBitmap(this, smallBitmap,
							Uri.fromFile(compressImgFile));

					// 获取缩略图
					int h_compressed = 80;
					// Thumbnail height is 80, or 60 on screens narrower than 480, and drops to the
					// bitmap height when the bitmap is not taller.
					if (App.screen_width < 480)
						h_compressed = 60;

					if (smallBitmap.getHeight() <= h_compressed) {
						h_compressed = smallBitmap.getHeight();
					}

					// Only a bitmap taller than that height is cropped, to a window 120 wide and
					// h_compressed tall that starts at a quarter of its width and height; for a
					// 480 by 640 bitmap it starts at (120, 160). If the window runs past the edge,
					// createBitmap throws, the exception is printed and the uncropped bitmap
					// becomes the thumbnail.
					if (smallBitmap.getHeight() > h_compressed) {

						try {
							smallBitmap = Bitmap.createBitmap(smallBitmap,
									smallBitmap.getWidth() / 4,
									smallBitmap.getHeight() / 4,
									App.dip2px(this, 120.0F),
									App.dip2px(this, h_compressed));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					sendImageMessage(compressImgFile.getAbsolutePath(),
							smallBitmap);
				}
			}

		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK && data != null) {
				Uri photouri = data.getData();
				if (App.isNetAviable() && photouri != null) {
					// The path comes from FileUtil, and when that gives null the Uri's own path is
					// used.
					String uri = FileUtil.getFilePathByUri(photouri);
					String filePath = null;
					if (uri != null) {
						filePath = FileUtil.getFilePathByUri(photouri);
					} else {
						filePath = photouri.getPath();
					}
					File file = FileUtil.getFileByPath(filePath);

					if (file != null && file.length() > 0) {
						String type = FileUtil.getMIMEType(file);

						if (type.endsWith("image/*")) {
							File imgDir = new File(App.IMAGE_PATH + "/");
							if (!imgDir.exists()) {
								imgDir.mkdirs();
							}

							// The file name is twice the current time in milliseconds.
							File compressImgFile = new File(App.IMAGE_PATH
									+ "/"
									+ (System.currentTimeMillis() * 2));
							Bitmap smallBitmap;

							boolean isWidthLarger = BitmapUtil
									.isBitmapWidthGreaterThanHeight(filePath);
							if (BitmapUtil.isBitmapSmallerThanRequest(filePath,
									w, h)) {
								w = 0;
								h = 0;
							} else {
								if (isWidthLarger) {
									w = 640;
									h = 480;
								} else {
									w = 480;
								}
							}

							smallBitmap = BitmapUtil.getResizeBitmap(filePath,
									w, h);
							if (smallBitmap != null) {
								// Rotation and compression run only when that file does not exist
								// yet; either way the thumbnail is cut from smallBitmap and that
								// path is sent.
								if (!compressImgFile.exists()) {
									int exRotation;
									if ((exRotation = getExifRotation(filePath)) != 0) {
										Matrix m = new Matrix();
										m.preRotate(exRotation);

										smallBitmap = Bitmap.createBitmap(
												smallBitmap, 0, 0, smallBitmap
														.getWidth(),
												smallBitmap.getHeight(), m,
												true);

									}
									// 压缩
									BitmapUtil.compressBitmap(this,
											smallBitmap,
											Uri.fromFile(compressImgFile));
								}

								// 获取缩略图
								int h_compressed = 80;
								if (App.screen_width < 480)
									h_compressed = 60;

								if (smallBitmap.getHeight() <= h_compressed) {
									h_compressed = smallBitmap.getHeight();
								}

								// Same thumbnail crop as the camera branch, with the same fallback
								// when the window does not fit.
								if (smallBitmap.getHeight() > h_compressed) {
									try {
										smallBitmap = Bitmap.createBitmap(
												smallBitmap,
												smallBitmap.getWidth() / 4,
												smallBitmap.getHeight() / 4,
												App.dip2px(this, 120.0F),
												App.dip2px(this, h_compressed));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								sendImageMessage(
										compressImgFile.getAbsolutePath(),
										smallBitmap);

							}
						} else {
							ToastUtil.showToast(getString(R.string.string_file_format_error));
						}

					} else {
						ToastUtil.showToast(getString(R.string.string_file_no_exist));
					}
				}
			}
		}
	}

	/**
	 * 取得照片的启转方向
	 * 
	 * @param filePath
	 *            照片的绝对路径
	 * @return 旋转角度(如:90,180,270)
	 */
	private int getExifRotation(String filePath) {
		// A null or empty path, an IOException, a missing tag (read as 1) or any orientation other
		// than the four listed all give 0.
		int rotation = 0;
		if (filePath != null && filePath.length() != 0) {
			try {
				ExifInterface mExif = new ExifInterface(filePath);
				int mOrientation = mExif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 1);
				switch (mOrientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					rotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rotation;
	}

	private void sendImageMessage(String compressPath, Bitmap smallBitmap) {
		// Without network nothing is built, shown or saved.
		if (App.isNetAviable()) {
			Message message = new Message();
			message.setTo(secretaryJid);
			// Type 3 marks an image; the body carries the thumbnail as base64 text and the file
			// path points at the compressed full image.
			message.setType(3);
			message.setFilePath(compressPath);
			message.setFileName(String.valueOf(System.currentTimeMillis()));
			message.setBody(BitmapUtil.compressImagebybase64(smallBitmap));
			// chatBody keeps the base64 text so the body can be reset from it after
			// prepareAndSaveMessage has broadcast and saved the message.
			message.chatBody = message.getBody();
			prepareAndSaveMessage(message);

			// After the broadcast the state is set to 4, the message is shown and its history row
			// is written a second time with that state.
			message.setMsgState(4);
			message.setBody(message.chatBody);

			showMessage(message);
			App.dbUtil.saveSecretaryChatHistoryMsg(message);
		}
	}

	// Level 0 users may not resend a recent message or one starting like it.
	final boolean shouldSendText(String body) {
		boolean shouldSend = true;
		// Only users whose experience level compares equal to 0 are checked; for everyone else the
		// method returns true and records nothing.
		if (App.myVcard.getExperience() != null
				&& NumberUtil.compare(App.myVcard.getExperience().getLevel(), 0) == 0) {
			if (recentMessages.size() > 0) {
				if (recentMessages.contains(body)) {
					return false;
				} else if (body.length() > 9) {
					for (String recentMessage : recentMessages) {
						if (recentMessage.length() < 9)
							continue;
						int compareLength = Math.min(recentMessage.length(),
								body.length());
						compareLength = compareLength > maxCompareLength ? maxCompareLength
								: compareLength;
						String recentMessageSpec = body.substring(0,
								compareLength);
						String bodyMessageSpec = recentMessage.substring(0,
								compareLength);
						if (bodyMessageSpec.equals(recentMessageSpec)) {
							return false;
						}
					}
				}
			}
			// An accepted body is appended after the oldest entry is dropped whenever more than 9
			// are held, so the list never exceeds 10.
			if (recentMessages.size() > maxRecentCount) {
				recentMessages.remove(0);
			}
			recentMessages.add(body);
		}
		return shouldSend;
	}

	/**
	 * Both send methods synchronize on the activity; this path does not call shouldSendText.
	 */
	synchronized final void sendMessage(String body) {
		sendTextMessage(body, false);
	}

	synchronized private void sendTextMessage(String body, boolean fromHelper) {
		// Null or empty bodies, or no network, send nothing; type 0 marks text.
		if (App.isNetAviable() && body != null && body.length() > 0) {
			Message message = new Message();
			message.setType(0);
			message.setFromHelper(fromHelper);
			message.setTo(secretaryJid);

			message.setBody(body);
			prepareAndSaveMessage(message);
			showMessage(message);
		}
	}

	private void showMessage(final Message msg) {
		updateChatBubbleView(msg);
	}

	public void updateChatBubbleView(Message message) {
		// The message is kept in messages and drawn by secretaryMsgUtil. Then the unread flag for
		// "assistant.mk" is set from whether setSecretaryChatHistoryAllMessageReadedForImage
		// returns more than zero.
		messages.add(message);
		secretaryMsgUtil.setMessage(message);
		App.setDatingTaskUnreadMsg("assistant.mk", App.dbUtil
				.setSecretaryChatHistoryAllMessageReadedForImage() > 0);
	}

	private void prepareAndSaveMessage(Message message) {
		// Conversation, sender and time fields are filled from App.myVcard before the message
		// leaves this activity; the getMsgId result is discarded.
		message.setJid(App.getBareJid(secretaryJid));
		message.setTo(secretaryJid);
		message.setFrom(App.myVcard.getJid());
		message.setFromNick(App.myVcard.getNick());
		message.setDate(new Date(System.currentTimeMillis()));
		message.setDisplayed(true);
		message.getMsgId();

		message.setFromAvatar(App.myVcard.getAvatar());

		// Broadcast it
		Intent i = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
		// This method only broadcasts the message under the "msg" extra and saves it to the
		// secretary history; sending happens wherever ACTION_REQUEST_SEND_MESSAGE is received.
		i.putExtra("msg", message);

		App.ctx.sendBroadcast(i);
		message.setBody(message.getBody());
		App.dbUtil.saveSecretaryChatHistoryMsg(message);
	}

	private void requestSecretaryInit() {
		// Request the secretary init only once
		if (App.isSendDataEnable() && !App.isInitSecretary) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_INIT_SECRETARY);
			sendBroadcast(intent);
			App.isInitSecretary = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onCreate; the background bitmap is then recycled once and
		// dropped.
		unregisterReceiver(newMessageReceiver);
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs when finish is called, ahead of onDestroy, and clears the chat drawing helper.
		if (secretaryMsgUtil != null) {
			secretaryMsgUtil.clear();
		}
	}
}

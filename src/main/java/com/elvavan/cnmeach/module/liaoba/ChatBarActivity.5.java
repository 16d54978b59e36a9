package com.elvavan.cnmeach.module.liaoba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.IdGenerator;
import com.elvavan.cnmeach.common.util.ImageUtil;
import com.elvavan.cnmeach.common.util.PhotoPickerUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UriUtil;
import com.elvavan.cnmeach.common.util.task.listener.TaskListener;
import com.elvavan.cnmeach.common.view.ChatBarCallback;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;
import net.dalrira.BarNotice;
import net.dalrira.BarRoom;
import net.dalrira.BarSkill;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class ChatBarActivity extends TitleBarActivity implements
		BarEventListener, TaskListener, ChatBarCallback, ChatBarItemListener {

	Button sendButton;
	ImageButton addButton;
	private ImageButton addButton2;
	private ImageButton addButton3;
	private ImageButton keyboardButton, backButton, personInfoButton;
	PullToRefreshScrollView refreshScrollView;
	ChatBarMsgUtil msgUtil;
	private RelativeLayout headerLayout;
	RelativeLayout bottomPanelLayout;
	private RelativeLayout infoBgLayout;
	private RelativeLayout shareLayout;
	EditText inputEdit;
	String bottomText;
	PopupWindow popupWindow;
	ChatBarInfo barInfo;

	AutoBgButton textSendButton;
	TextView headerText;
	TextView stickText;

	BarSkill currentUser2;

	Bitmap pendingBitmap;

	private boolean flagBh = false;
	boolean isRecording = false;
	boolean autoPlay = false;
	boolean finished = false;
	boolean faceLoaded = false;

	ArrayList messageList = new ArrayList();
	private ArrayList historyMessages = new ArrayList();

	public BarUser chatUser = null;

	int tipCount = 0;
	private int sentCount = 0;
	private int receivedCount = 0;
	boolean tipEnabled = true;
	boolean hasReceived = false;
	boolean hasSent = false;
	boolean checkUnread = true;

	int replyTipDelay;
	int queueDelay;
	private int receiveTipDelay;
	private int statusTipDelay;

	private ArrayList pendingQueue;

	boolean isStick;
	private ChatMessage stickMessage;
	private ArrayList mentionedUsers;
	private boolean hasMentions;
	Handler handler;

	BarUser selectedUser;

	/**
	 * Mode 100 is text input and picks the send or add button by whether the input is blank. Mode
	 * 101 is voice input with the speak frame. Mode 102 leaves the add and send buttons as they
	 * are.
	 */
	private void applyInputMode(int mode)
	{
		switch (mode)
		{
		case 100:
			addButton3.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			headerText.setVisibility(View.GONE);
			addButton2.setVisibility(View.VISIBLE);
			if (!StringUtil.isBlank(inputEdit.getText().toString())) {
				textSendButton.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.INVISIBLE);
			} else {
				textSendButton.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		case 101:
			addButton3.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			headerText.setVisibility(View.VISIBLE);
			addButton2.setVisibility(View.GONE);
			textSendButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.VISIBLE);
			findViewById(R.id.speak_framelayout).setVisibility(View.VISIBLE);
			findViewById(R.id.chat_button).setVisibility(View.INVISIBLE);
			break;
		case 102:
			keyboardButton.setVisibility(View.GONE);
			headerText.setVisibility(View.GONE);
			addButton2.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard, broadcasts that chat is inactive, and tracks leaving the page.
	 */
	final void closeInputPanel() {
		App.inputMethodManager.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
		broadcastChatState(false);
		App.getInstance((Context) this).getTracker().trackPage(false, "LiaobaDetail");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case 24: // '\030'
		{
			AudioManager audiomanager2 = (AudioManager) getSystemService("audio");
			// Stream 3 is the music stream; 1 raises and -1 lowers by one step, and flags 5 show
			// the volume UI and play a sound. The key is reported handled, so the default volume
			// handling does not run.
			audiomanager2.adjustStreamVolume(3, 1, 5);
		}
			break;

		case 25: // '\031'
		{
			AudioManager audiomanager1 = (AudioManager) getSystemService("audio");
			audiomanager1.adjustStreamVolume(3, -1, 5);
		}
			break;

		case 4: // '\004'
		{
			Message obj = handler.obtainMessage();
			// Back is consumed while recording or while the face panel is loaded (message 43), or
			// during auto play (42). Only when none holds does the default back handling run.
			if (isRecording || faceLoaded)
				obj.what = 43;
			else if (autoPlay)
				obj.what = 42;
			else
				flag = super.onKeyDown(keyCode, event);
			// Mirrors the branches above, so a message is sent only when it got a what value.
			if (isRecording || autoPlay || faceLoaded)
				handler.sendMessage(obj);
		}
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 13 is checked apart from the request code chain below, so it can run
		// together with one of those branches.
		if (resultCode == 13) {
			UserProfile userProfile = (UserProfile) data
					.getSerializableExtra("user");
			DebugLog.log((new StringBuilder()).append("------nick:")
					.append(userProfile.getNick()).toString());
			bindInteractUser(userProfile);
		}
		if (requestCode == 1) {
			// Typed text is passed to the handler as message 1 only while online.
			if (App.isOnline()) {
				headerLayout.setVisibility(View.VISIBLE);
				String s = data.getStringExtra("text");
				Message obj = handler.obtainMessage();
				obj.what = 1;
				obj.obj = s;
				handler.sendMessage(obj);
				broadcastChatState(false);
			}
		} else if (requestCode == 2) {
			if (resultCode == -1) {
				Uri cameraUri = PhotoPickerUtil.cameraUri;
				if (cameraUri != null) {
					String str = cameraUri.getPath();
					// j is the width and k the height handed to the decoder
					int k = 640;
					int j;
					boolean bool = ImageUtil.isLandscape(str);
					// Images already within 480x640 are decoded with 0x0, which the decoder gets
					// as its size; landscape shots get 640 wide by 480 high, and others 480 wide
					// with k left at its 640 default.
					if (ImageUtil.fitsWithin(str, 480, 640)) {
						k = 0;
						j = 0;
					} else if (bool) {
						j = 640;
						k = 480;
					} else {
						j = 480;
					}
					Bitmap bm = ImageUtil.decode(str, j, k);
					int m = getImageRotation(str);
					if (m != 0) {
						Matrix matrix = new Matrix();
						matrix.preRotate(m);
						bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
								bm.getHeight(), matrix, true);
					}
					File imgDir = new File(App.imageDir + "/");
					if (!imgDir.exists())
						imgDir.mkdirs();
					File bigFile = new File(App.imageDir + "/" + new File(str).getName());
					ImageUtil.save(this, bm, Uri.fromFile(bigFile));
					// The thumbnail height limit is 80, or 60 when the screen is narrower than
					// 480. A bitmap no taller than the limit lowers n to its own height, so the
					// check below fails and it is kept as is. A taller one is scaled to 30%, e.g.
					// 640x480 becomes 192x144.
					int i = 80;
					if (App.screenWidth < 480) {
						i = 60;
					}
					int n = i;

					if (bm.getHeight() <= n)
						n = bm.getHeight();

					if (bm.getHeight() > n)
						try {
							Matrix scaleMatrix = new Matrix();
							scaleMatrix.postScale(0.3F, 0.3F);
							bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
									bm.getHeight(), scaleMatrix, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					// pendingBitmap holds the scaled thumbnail, while the file passed to sendImage
					// was saved from the full-size, rotated bitmap.
					this.pendingBitmap = bm;
					sendImage(bigFile.getAbsolutePath());
				}
			}
		} else if (requestCode == 3) {
			if (resultCode == -1 && data != null) {
				Uri photoUri = data.getData();
				if (photoUri != null) {
					String path = null;

					if (UriUtil.getPath(photoUri) != null)
						path = UriUtil.getPath(photoUri);
					else
						path = photoUri.getPath();
					File photoFile = UriUtil.getFile(path);
					if (photoFile == null || photoFile.length() <= 0L) {
						ToastUtil.show(getString(R.string.string_file_no_exist));
					} else if (UriUtil.getMimeType(photoFile).endsWith("image/*")) {
						File imgDir = new File(App.imageDir + "/");
						if (!imgDir.exists())
							imgDir.mkdirs();
						// The file is named from the current time in milliseconds times two, not
						// from the source name.
						File file = new File(App.imageDir + "/"
								+ (System.currentTimeMillis() * 2L));
						int height = 640;
						int width;
						boolean isLandscape = ImageUtil.isLandscape(path);
						// Same sizing as the camera branch: 0x0 when the picture fits 480x640,
						// 640x480 for landscape, otherwise 480 wide and 640 high.
						if (ImageUtil.fitsWithin(path, 480, 640)) {
							height = 0;
							width = 0;
						} else if (isLandscape) {
							width = 640;
							height = 480;
						} else {
							width = 480;
						}
						Bitmap bitmap = ImageUtil.decode(path, width,
								height);
						if (bitmap != null) {
							// The rotated copy is written only when no file of that name exists
							// yet; rotation is applied only on that path.
							if (!file.exists()) {
								int rotation = getImageRotation(path);
								if (rotation != 0) {
									Matrix matrix = new Matrix();
									matrix.preRotate(rotation);
									bitmap = Bitmap
											.createBitmap(bitmap, 0, 0,
													bitmap.getWidth(),
													bitmap.getHeight(), matrix,
													true);
								}
								ImageUtil
										.save(this, bitmap,
												Uri.fromFile(file));
							}
							// Same thumbnail rule as the camera branch: limit 80, or 60 on screens
							// narrower than 480, with tall bitmaps scaled to 30%.
							int defaultMaxHeight = 80;
							if (App.screenWidth < 480) {
								defaultMaxHeight = 60;
							}
							int maxHeight = defaultMaxHeight;
							if (bitmap.getHeight() <= maxHeight) {
								maxHeight = bitmap.getHeight();
							}
							if (bitmap.getHeight() > maxHeight) {
								try {
									Matrix matrix2 = new Matrix();
									matrix2.postScale(0.3F, 0.3F);
									bitmap = Bitmap
											.createBitmap(bitmap, 0, 0,
													bitmap.getWidth(),
													bitmap.getHeight(),
													matrix2, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							this.pendingBitmap = bitmap;
							sendImage(file.getAbsolutePath());
						}
					} else {
						ToastUtil.show(getString(R.string.string_file_format_error));
					}
				}
			}
		} else if (requestCode == 4) {
			if (resultCode == -1) {
				if (data != null) {
					BarRoom gift = (BarRoom) data
							.getSerializableExtra("gift");
				}
			}
		} else if (requestCode == 5) {
			if (resultCode == -1) {
				if (bottomPanelLayout.getVisibility() != View.VISIBLE) {
					finished = false;
				} else {
					findViewById(R.id.user_right_info).setVisibility(
							View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.kicked_orbit);
					animation
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationEnd(
										Animation anim) {
									bottomPanelLayout
											.setVisibility(View.INVISIBLE);
									finished = false;
								}

								public void onAnimationRepeat(
										Animation anim) {
								}

								public void onAnimationStart(
										Animation anim) {
								}
							});
					if (bottomPanelLayout.getVisibility() == View.VISIBLE) {
						bottomPanelLayout.startAnimation(animation);
					}
				}
			}
		} else if (requestCode == 6) {
			if (resultCode == -1) {
				if (data != null) {
					selectedUser = ((BarUser) data.getSerializableExtra("user"));
					App.selectedBarUser = selectedUser;
				}
				finish();
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.kicked_orbit);
				animation
						.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationEnd(
									Animation anim) {
							}

							public void onAnimationRepeat(
									Animation anim) {
							}

							public void onAnimationStart(
									Animation anim) {
							}
						});
			}
		} else if (requestCode == 736) {
			if (resultCode == -1) {
				if (data != null) {
					String s1 = data.getStringExtra("WORD");
					String s3 = (new StringBuilder()).append(
							inputEdit.getText().toString()).append(s1)
							.toString();
					inputEdit.setText(App.emojiParser.parse(s3));
					// The cursor goes to the end of the combined text.
					inputEdit.setSelection(s3.length());
					applyInputMode(102);
				}
			}
		} else if (requestCode == 764) {
			// The inactive state is broadcast for every result, including cancel.
			broadcastChatState(false);
			if (resultCode == -1) {
				if (data != null) {
					String s2 = data.getStringExtra("WORD");
					Message dataMessage = handler.obtainMessage();
					dataMessage.what = 1;
					dataMessage.obj = s2;
					handler.sendMessage(dataMessage);
				}
			}
		} else if (requestCode == 111) {
			if (resultCode == -1) {
				if (data != null) {
					bottomText = data.getStringExtra("evaluate");
				}
			}
		} else if (requestCode == 99) {
			if (data != null && resultCode == -1) {
				try {
					handlePickedImage(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (chatCallback != null) {
			chatCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	private synchronized void sendChatMessage(BarRoom room,
			boolean sendToServer, String targetId) {
		if (App.isOnline()) {
			ChatMessage msg = new ChatMessage();
			msg.setType(14);
			msg.setGift(room);
			BarUser targetUser = App.findBarUser(targetId);
			// The message counts as read when the target is unknown or is the user whose chat is
			// open; otherwise the unread indicator is shown.
			if (targetUser == null)
				msg.setRead(true);
			else if (chatUser != null
					&& chatUser.getJid().equals(targetUser.getJid()))
				msg.setRead(true);
			else {
				showUnreadIndicator();
				msg.setRead(false);
			}
			if (targetUser != null
					&& targetUser.getJid() != null
					&& targetUser.getJid().length() > 0) {
				msg.setChatJid(targetUser.getJid());
				msg.setTo(targetUser.getJid());
				msg.setToNick(targetUser.getNick());
			}
			msg.setFrom(App.myProfile.getJid());
			msg.setFromNick(App.myProfile.getNick());
			msg.setDate(new Date(System.currentTimeMillis()));
			if (sendToServer) {
				App.updateRecentChat(targetUser, msg);
				App.database.insertMessage(msg);
				// The gift takes the message id after insertMessage, so the message is stored
				// first.
				room.setMessageId(msg.getMessageId());
				App.database.insertGift(room);
			}
			// Only messages for the chat user now open are added to the visible list.
			if (targetId != null && chatUser != null && chatUser.getJid().equals(targetId))
				addLocalMessage(msg);
		}
	}

	private synchronized void sendTypedMessage(String s) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setType(13);
			message.setBody(s);
			if (chatUser != null && chatUser.getJid() != null
					&& chatUser.getJid().length() > 0) {
				message.setChatJid(chatUser.getJid());
				message.setTo(chatUser.getJid());
				message.setToNick(chatUser.getNick());
			}
			message.setFrom(App.myProfile.getJid());
			message.setFromNick(App.myProfile.getNick());
			message.setDate(new Date(System.currentTimeMillis()));
			App.updateRecentChat(chatUser, message);
			App.database.insertMessage(message);
			addLocalMessage(message);
		}
	}

	private synchronized void sendSystemMessage(String s, String action) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance()
					.nextId(8));
			if ("2".equals(s))
				message.setType(24);
			else
				message.setType(24);
			message.setTimestamp((System.currentTimeMillis() / 1000L)
					+ "");
			// The subject joins both parts with a dash, e.g. s "2" and action "join" give
			// "2-join".
			message.setSubject(s + "-" + action);
			message.setBody(action);
			message.setBarId(this.barInfo.getBarId());
			message.setLocal(true);
			message.setFrom(App.myProfile
					.getJid());
			messageList.add(message);
			if (this.msgUtil != null)
				this.msgUtil.refresh(messageList, -1);
			sendChatMessageBroadcast(message);
		}
	}

	private synchronized void sendText(String msg) {
		sendTextMessage(msg, false);
	}

	private String buildNameList(ArrayList users) {
		// Each jid is followed by a comma, e.g. two users "a" and "b" give "a,b,"; an empty list
		// gives "".
		Iterator iterator = users.iterator();
		String result = "";
		while (iterator.hasNext()) {
			UserProfile userProfile = (UserProfile) iterator.next();
			result = result + userProfile.getJid() + ",";
		}
		return result;
	}

	private synchronized void sendTextMessage(String msg, boolean sendToServer) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance().nextId(8));
			message.setFrom(App.myProfile.getJid());
			// The timestamp is in seconds, e.g. 1700000000123 ms gives "1700000000".
			message.setTimestamp((System.currentTimeMillis() / 1000L) + "");
			message.setType(0);
			message.setBody(msg);
			// Mentions are used by one message only and cleared once attached.
			if (hasMentions) {
				message.setAtUsers(buildNameList(mentionedUsers));
				mentionedUsers.clear();
				hasMentions = false;
			}
			message.setBarId(barInfo.getBarId());
			// Stick is one-shot: the message is kept as stickMessage and the flag is reset after
			// it is listed.
			if (isStick) {
				message.setStick("1");
				stickMessage = message;
			} else {
				message.setStick("0");
			}
			if (!App.isOnline()) {
				if (isStick) {
					return;
				}
				message.setSendState(1);
				App.database.saveUnsentMessage(message);
			}
			messageList.add(message);
			if (msgUtil != null) {
				msgUtil.refresh(messageList, -1);
			}
			if (isStick) {
				isStick = false;
			}
			sendChatMessageBroadcast(message);
		}
	}

	private void loadHistory() {
		// With no bar info the previously loaded history is kept.
		if (barInfo != null) {
			historyMessages = App.database.queryBarMessages(barInfo.getBarId(), App.myProfile.getJid());
		}
	}

	private void cacheBitmap(String path, Bitmap bitmap) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance().nextId(8));
			message.setFrom(App.myProfile.getJid());
			message.setTimestamp((System.currentTimeMillis() / 1000L) + "");
			message.setType(39);
			message.setBarId(barInfo.getBarId());
			message.setFilePath(path);
			if (!App.isOnline()) {
				message.setSendState(1);
				App.database.saveUnsentMessage(message);
			}
			messageList.add(message);
			if (msgUtil != null) {
				msgUtil.refresh(messageList, -1);
			}
			sendChatMessageBroadcast(message);
		}
	}

	final void openChatUser(String userId, String chatContent) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance()
					.nextId(8));

			message.setFrom(App.myProfile
					.getJid());
			message.setTimestamp((System.currentTimeMillis() / 1000L)
					+ "");

			message.setType(40);

			message.setBarId(this.barInfo.getBarId());
			// Value holds the time in milliseconds while the timestamp is in seconds. The user id
			// goes in the file path field and the content in the file info field.
			message.setValue(System.currentTimeMillis() + "");

			message.setFilePath(userId);
			message.setFileInfo(chatContent);

			// A stick message also resets both stick backgrounds to the unselected drawable.
			if (this.isStick) {
				stickText.setBackgroundResource(R.drawable.chat_stick_unselect);
				headerText.setBackgroundResource(R.drawable.chat_stick_unselect);
				message.setStick("1");
				this.stickMessage = message;
			} else {
				message.setStick("0");
			}

			if (!App.isOnline()) {
				message.setSendState(1);
				App.database.saveUnsentMessage(message);
			}

			this.messageList.add(message);

			if (this.msgUtil != null) {
				this.msgUtil.refresh(messageList, -1);
			}
			if (this.isStick) {
				this.isStick = false;
			}
			sendChatMessageBroadcast(message);
		}
	}

	private void handleRoomEvent(BarNotice event) {
		// A null event is ignored, as is any event while offline.
		if ((event != null) && (App.isOnline())) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance().nextId(8));
			message.setTimestamp((System.currentTimeMillis() / 1000L) + "");
			message.setType(26);
			message.setBarId(barInfo.getBarId());
			message.setKey(event.getKey());
			message.setValue(event.getValue());
			message.setFrom(App.myProfile.getJid());
			messageList.add(message);
			if (msgUtil != null) {
				msgUtil.refresh(messageList, -1);
			}
			sendChatMessageBroadcast(message);
		}
	}

	public void appendMessage(ChatMessage message) {
		// Messages are dropped when chat is disabled or no chat user is set.
		if (!isChatEnabled()) {
			return;
		}

		if (chatUser == null) {
			return;
		}

		messageList.add(message);
		msgUtil.addMessage(message);
		if ((chatUser != null) && (chatUser.getJid() != null)) {
			// The unread flag is set only when unread checking is on and the database holds unread
			// messages for this user.
			boolean bool = checkUnread
					&& App.database.countUnread(chatUser
							.getJid()) > 0;
			App.setUnreadFlag(chatUser
					.getJid(), bool);
			dismissFacePopupIfShown();
		}
	}

	private void addLocalMessage(ChatMessage message) {
		resetSpeakState();
		appendMessage(message);
	}

	private synchronized void onMessageReceived(ChatMessage message) {
		if ((chatUser != null) && (chatUser.getJid().length() > 0)) {
			showHarassTip(2);
			receivedCount += 1;
			hasReceived = true;

			// The receive tip (19) is posted while we have not sent anything yet, and only while
			// fewer than three tips were shown.
			if (hasReceived && !hasSent && tipEnabled && tipCount < 3) {
				sendDelayedMessage(19, receiveTipDelay);
			}
			// The reply tip (6) fires only on the first exchange, exactly one message sent and one
			// received.
			if (hasReceived && hasSent && (sentCount == 1) && (receivedCount == 1) && tipCount < 3) {
				sendDelayedMessage(6, replyTipDelay);
			}
		}
		resetSpeakState();

		if ((message.getKind() == 3) && (chatUser != null)
				&& (!StringUtil.isEmpty(chatUser.getJid()))) {
			String status = chatUser.getTipState();

			// The status tip (602) is shown at most once per chat user: only when its tip state is
			// empty or "false", tips are enabled in settings, and it has not been shown. It is
			// marked shown at once so later kind 3 messages skip it.
			if ((StringUtil.isEmpty(status))
					|| (status.equals("false"))) {
				if ((App.settings
						.isTipEnabled())
						&& (!chatUser.isTipShown())) {
					handler.sendEmptyMessageDelayed(602,
							statusTipDelay);
					this.chatUser.setTipShown(true);
					App.setTipShown(true);
				}

			}

		}

		appendMessage(message);

		renderItem(currentUser2, refreshScrollView, 5);
	}

	final synchronized void sendNextQueued() {
		if (pendingQueue.size() > 0) {
			ChatMessage message = (ChatMessage) this.pendingQueue.get(0);
			// Only the head of the queue is looked at. A message that cannot be sent yet stays at
			// the head, and 604 is posted only after one is removed.
			if (isMessageSendable(message)) {
				pendingQueue.remove(message);
				handler.sendEmptyMessageDelayed(604, queueDelay);
			}
		}
	}
}

package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;
import java.util.Random;
import net.dalrira.BaseScene;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadCallback,
        BaseSceneView.SceneViewListener {
    public static ChatMain instance;
    public static boolean isNeedShowDialog844 = false;
    public static boolean isFromeGoryAc844 = false;
    EditText inputText;
    private ImageView bgSceneView;
    private ImageView faceTabIconOne;
    private Button speakButton;
    private ImageView backgroundView;
    ImageView addImage;
    private ImageView avatarImage;
    private String evaluateResult;
    ImageView approachedTermsImage;
    PullToRefreshListView messageListView;
    ChatMsgUtil chatMsgUtil;
    private ChatMain.ChatReceiver chatReceiver;
    AutoBgButton sendButton;
    Bitmap resizedBitmap;
    private View animatingViewA;
    private View animatingViewB;
    private RelativeLayout giftLayout2;
    FaceAdapter faceAdapter;
    NewALAudioRecorderTask audioRecorderTask;
    ViewPager facePager;
    public ImageView iv_main_layout;
    PetShowFragment leftPetFragment;
    PetShowFragment rightPetFragment;
    private RelativeLayout layoutR;
    RelativeLayout rootLayout;
    RelativeLayout infoLayout;
    FrameLayout avatarContainer;
    FrameLayout contentFrame;
    Message selectedMessage = null;
    MediaPlayer mediaPlayer = null;
    private MediaPlayer musicPlayer = null;
    boolean faceShowing = false;
    boolean moreShowing = false;
    boolean infoShowing = false;
    public boolean isEditEmoji = false;
    public DateRecords user = null;
    int autoReplyCount = 0;
    private int sentCount = 0;
    private int receivedCount = 0;
    boolean autoSendEnabled = true;
    boolean hasReceived = false;
    boolean hasSent = false;
    private boolean released = false;
    int dateCheckDelay;
    int evaluateDelay;
    private String robotSessionId;
    private String robotChatIndex;
    private boolean isRobotChat;
    public ChatMoreFunction moreFun;
    private Message lastMessage;
    boolean chatFlag;
    public Handler mHandler;
    DateRecords kickedUser;
    private Handler timerHandler;

    public class MessageLongClickListener implements View.OnLongClickListener {
        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // text messages get the text action menu
            if (message.getType() == 0) {
                // Type 0 is a text message, which uses menu type 1; all other types use menu type
                // 0.
                ChatMain.this.menuType = 1;
            } else {
                ChatMain.this.menuType = 0;
            }
            ChatMain.this.selectedMessage = message;
            ChatMain.this.selectedPosition = position;
            ChatMain.this.showActionMenu();
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    // Releases chat resources; the message cache is only cleared when called from onDestroy
    private void releaseChat(String caller) {
        // Only onDestroy clears the message cache and limit state, so other callers can release
        // audio and receivers while keeping cached messages.
        if ("onDestroy".equals(caller)) {
            if (chatMsgUtil != null) {
                chatMsgUtil.clear();
                chatMsgUtil.clearSendMessageCache();
                chatMsgUtil.showMoneyLimitIndex = 0;
                if (chatMsgUtil.limitMsgList != null) {
                    chatMsgUtil.limitMsgList.clear();
                }
                // Pending limit messages are removed before the handler reference is dropped,
                // because they could not be removed afterwards.
                chatMsgUtil.limitHandler.removeMessages(1);
                App.layout_limit_money = null;
                chatMsgUtil.limitHandler = null;
            }
            chatMsgUtil = null;
        }
        if (audioRecorderTask != null) {
            audioRecorderTask.release();
        }
        // The released flag lets the receiver and player teardown run once, however many times
        // releaseChat is called.
        if (!released) {
            released = true;
            try {
                instance = null;
                timerHandler.removeMessages(10086);
                // The cancel flag stays true only while the receivers are unregistered and is
                // reset to false afterwards.
                App.isUICancelEnterChatroomRequest = true;
                // Each unregister has its own try, so a failure in the first one does not skip the
                // second one or the player release.
                try {
                    unregisterReceivers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    chatReceiver.unregisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (musicPlayer != null) {
                    musicPlayer.stop();
                    musicPlayer.release();
                    musicPlayer = null;
                }
                App.isUICancelEnterChatroomRequest = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each side is optional; a missing pet fragment is skipped.
     */
    final void standUpPets() {
        if (leftPetFragment != null) {
            leftPetFragment.standUp();
        }
        if (rightPetFragment != null) {
            rightPetFragment.standUp();
        }
    }

    final void grovelPets() {
        if (leftPetFragment != null) {
            leftPetFragment.grovel();
        }
        if (rightPetFragment != null) {
            rightPetFragment.grovel();
        }
    }

    // Sends a game with a random result: game "2" has 3 outcomes, others 6
    private void sendRandomGameTip(String game) {
        int count = 6;
        if (!StringUtil.isEmpty(game)) {
            // This reduces to game.equals("2"), so only game "2" has 3 outcomes and every other
            // game has 6.
            int max = !game.equals("1") && game.equals("2") ? 3 : count;
            Random random = new Random();
            // The roll is 1..max: for example an inner value of 17 with max 6 gives 17 % 6 + 1 =
            // 6, and game "2" with max 3 gives 17 % 3 + 1 = 3.
            sendGameTip(game, "" + (Math.abs(random.nextInt(Math.abs(random.nextInt() + 1))) % max + 1));
        }
    }

    private void updateInputMode(int value) {
        switch (value) {
            // Mode 100 is text input; the send button shows only when the input is not blank, and
            // otherwise the add button takes its place.
            case 100:
                avatarImage.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.GONE);
                if (StringUtil.isBlank(inputText.getText().toString())) {
                    sendButton.setVisibility(View.GONE);
                    addImage.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    addImage.setVisibility(View.INVISIBLE);
                }

                speakButton.setVisibility(View.GONE);
                findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
                findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
                break;
            // Mode 101 is voice input; the send button is hidden and the speak area replaces the
            // chat button.
            case 101:
                avatarImage.setVisibility(View.GONE);
                backgroundView.setVisibility(View.VISIBLE);

                sendButton.setVisibility(View.GONE);

                speakButton.setVisibility(View.VISIBLE);

                addImage.setVisibility(View.VISIBLE);

                findViewById(R.id.speak_framelayout).setVisibility(View.VISIBLE);
                findViewById(R.id.chat_button).setVisibility(View.INVISIBLE);
                break;
            // Mode 102 switches back to the text layout but leaves the send and add buttons as
            // they are.
            case 102:
                avatarImage.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.GONE);
                speakButton.setVisibility(View.GONE);
                findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
                findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
                break;
            // Unknown modes leave the layout unchanged.
            default:

                break;
        }
    }

    final void releaseInput() {
        // Besides hiding the keyboard, this tells the peer that typing stopped and turns off the
        // bitmap cache held under the "ChatMain" tag.
        App.imm.hideSoftInputFromWindow(addImage.getWindowToken(), 0); // 强制隐藏键盘
        sendTypingState(false);
        App.getApplication(this).getBitmapCache().setEnabled(false, "ChatMain");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!faceShowing && !moreShowing && !isEditEmoji) {
                    result = super.onKeyDown(keyCode, event);
                } else {
                    // close the open panel instead of leaving
                    android.os.Message message = mHandler.obtainMessage();
                    if (faceShowing || isEditEmoji) {
                        message.what = 43;
                    } else if (moreShowing) {
                        message.what = 42;
                    }

                    mHandler.sendMessage(message);
                    // Returning true consumes Back so the activity stays open.
                    result = true;
                }
                break;
            // 监听音量键
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raise the volume
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text from the input screen is posted only when the network is available.
        if (requestCode == 1) {
            if (App.isNetAviable()) { // 没网络不能输入
                layoutR.setVisibility(View.VISIBLE);
                String text = data.getStringExtra("text");
                android.os.Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = text;
                mHandler.sendMessage(message);
                sendTypingState(false);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                new ImageResultThread(this, data).start();
            }
        } else if (requestCode != 3 && requestCode != 103) {
            if (requestCode == 4) {
                if (resultCode == RESULT_OK && data != null) {
                    Gifts mGifts = (Gifts) data.getSerializableExtra("gift");
                }
            } else if (requestCode == 5) {
                if (resultCode == RESULT_OK) {
                    if (infoLayout.getVisibility() != View.VISIBLE) {
                        infoShowing = false;
                    } else {
                        findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(this,
                                R.anim.kicked_orbit);
                        animation
                                .setAnimationListener(new HideAnimationListener(this));
                        if (infoLayout.getVisibility() == View.VISIBLE) {
                            infoLayout.startAnimation(animation);
                        }
                    }
                }
            } else if (requestCode == 6) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The kicked user is passed on through App before the screen finishes.
                        kickedUser = (DateRecords) data.getSerializableExtra("user");
                        App.kickUser = kickedUser;
                    }
                    finish();
                    Animation animation = AnimationUtils.loadAnimation(this,
                            R.anim.kicked_orbit);
                    animation.setAnimationListener(new FinishAnimationListener(this));
                }
            } else if (requestCode == 736) {
                if (resultCode == RESULT_OK && data != null) {
                    String content = data.getStringExtra("WORD");
                    String oldcontent = inputText.getText().toString();
                    content = oldcontent + content;
                    inputText.setText(App.smileyUtil.getSmileyText(content));
                    // The cursor goes to the end of the combined text, and mode 102 switches to
                    // the text layout without touching the send and add buttons.
                    inputText.setSelection(content.length()); // 设置光标位置
                    updateInputMode(102);
                    approachedTermsImage.setVisibility(View.GONE);
                }
            } else if (requestCode == 764) {
                sendTypingState(false);
                if (resultCode == RESULT_OK && data != null) {
                    String content = data.getStringExtra("WORD");
                    android.os.Message message2 = mHandler.obtainMessage();
                    // A chosen phrase is sent at once through handler message 1, the same path as
                    // typed text.
                    message2.what = 1;
                    message2.obj = content;
                    mHandler.sendMessage(message2);
                }
            } else if (requestCode == 111) {
                if (resultCode == RESULT_OK && data != null) {
                    evaluateResult = data.getStringExtra("evaluate");
                }
            } else if (requestCode == 99) {
                if (data != null && resultCode == RESULT_OK) {
                    try {
                        getMp3Path(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 4097) {
                if (data != null && resultCode == RESULT_OK) {
                    User mUser = (User) data.getSerializableExtra("user");
                    // The long-pressed message is forwarded to the chosen user.
                    sendMessageToOther(selectedMessage, mUser);
                }
            } else if (requestCode == 102) {
                if (isNeedShowDialog844) {
                    showSendGiftFailDialog();
                } else {
                    isFromeGoryAc844 = true;
                }
            } else if (requestCode == 555) {
                if (resultCode == RESULT_OK) {
                    giftLayout2.setVisibility(View.GONE);
                }
            } else if (mWeiboShare != null) {
                mWeiboShare.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // picked image: 3 sends it as a photo, 103 sets it as the chat background
            Uri uri = data.getData();
            if (App.isNetAviable() && uri != null) {
                String imagePath = null;
                // The resolved file path is preferred, and the raw URI path is the fallback.
                if (FileUtil.getFilePathByUri(uri) != null)
                    imagePath = FileUtil.getFilePathByUri(uri);
                else imagePath = uri.getPath();
                File imageFile = FileUtil.getFileByPath(imagePath);
                if (imageFile != null && imageFile.length() > 0) {
                    String mType = FileUtil.getMIMEType(imageFile);
                    if (!mType.endsWith("image/*")) {
                        ToastUtil.show(getString(R.string.string_file_format_error));
                    } else {
                        File bitmapPath = new File(App.IMAGE_PATH + "/");
                        if (!bitmapPath.exists()) {
                            bitmapPath.mkdirs();
                        }

                        // The millisecond time doubled only makes a unique file name in the image
                        // folder.
                        File tmpFile = new File(App.IMAGE_PATH + "/" + System.currentTimeMillis() * 2);
                        // 限制作用,按比例缩小
                        int w = 0;
                        int h = 0;

                        boolean isWidth = BitmapUtil.isBitmapWidthGreaterThanHeight(imagePath);
                        // Images already within 480x640 keep their size (0, 0); larger ones are
                        // bounded to 640x480 for landscape and 480x640 for portrait.
                        boolean isSmallToCompress = BitmapUtil.isBitmapSmallerThanRequest(imagePath, 480, 640);
                        if (isSmallToCompress) {
                            w = 0;
                            h = 0;
                        } else if (isWidth) {
                            w = 640;
                            h = 480;
                        } else {
                            w = 480;
                            h = 640;
                        }

                        Bitmap b = BitmapUtil.getResizeBitmap(imagePath, w, h);
                        if (b == null) return;
                        int rotate = 0;
                        // Rotation and compression to the temp file happen only when that name is
                        // not already taken.
                        if (!tmpFile.exists()) {
                            rotate = getImageRotation(imagePath);
                            if (rotate != 0) {
                                Matrix m = new Matrix();
                                m.preRotate(rotate);
                                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                            }
                            BitmapUtil.compressBitmap(ChatMain.this, b, Uri.fromFile(tmpFile));
                        }
                        // 压缩处理
                        int compressSize = App.screen_width < 480 ? 60 : 80;
                        int resizeHeight = b.getHeight() > compressSize ? compressSize : b.getHeight();
                        if (b.getHeight() > resizeHeight) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postScale(0.3f, 0.3f);
                                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Request 103 copies the picture to external storage and makes it the chat
                        // background; request 3 sends it as a photo.
                        if (requestCode == 103) {
                            String destPath = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/" + System.currentTimeMillis();
                            FileUtil.copyFile(tmpFile.getAbsolutePath(), destPath);

                            // A custom background hides the pet scene.
                            goneAllScene();// 设置背景的话，隐藏宠物

                            BaseScene mBaseScene = new BaseScene();
                            mBaseScene.setItemId("fromphoto");
                            mBaseScene.setScenceName("photo");
                            mBaseScene.setPhoto(destPath);
                            mBaseScene.setDynamic(0);

                            handleUpdateChecked(mBaseScene);
                            ImageLoader.getInstance().displayImage(
                                    "file:/" + destPath, iv_main_layout);
                            moreFun.setScene(mBaseScene);
                        } else {

                            // The reduced bitmap is kept so the send screen can use it as the
                            // thumbnail.
                            resizedBitmap = b;
                            openSendPhoto(tmpFile.getAbsolutePath());
                        }
                    }
                } else {
                    ToastUtil.show(getString(R.string.string_file_no_exist));
                }
            }
        }
    }

    private synchronized void sendGiftMessage(Gifts gifts, boolean saveMessage,
                                              final String jid) {
        if (App.isNetAviable()) {
            Message message = new Message();
            message.setType(14);

            message.setBody(gifts.msgtext);
            message.setGifts(gifts);

            DateRecords dateRecord = App.getDatingRecordFromTaskList(jid);
            if (dateRecord == null) {
                message.setDisplayed(true);
            } else {
                if (user == null) {
                    message.setDisplayed(false);

                } else {
                    // A gift counts as displayed when it has no dating record or belongs to the
                    // open chat; a gift for another chat stays unread.
                    if (user.getJid().equals(dateRecord.getJid())) {
                        message.setDisplayed(true);

                    } else {
                        message.setDisplayed(false);

                    }
                }
            }

            if (dateRecord != null && dateRecord.getJid() != null
                    && dateRecord.getJid().length() > 0) {
                message.setJid(dateRecord.getJid());
                message.setTo(dateRecord.getJid());
                message.setToNick(dateRecord.getNick());
            }

            message.setFrom(App.myVcard.getJid());
            message.setFromNick(App.myVcard.getNick());
            Date date = new Date(System.currentTimeMillis());
            message.setDate(date);

            // 更新消息
            if (saveMessage) {
                App.reorderDatingTaskByLastMsg(dateRecord, message);
                App.dbUtil.saveDateRecordMessage(message);

                // The gift takes the message's id after the message is saved, which links the
                // saved gift to its chat message.
                gifts.setMsgId(message.getMsgId());
                App.dbUtil.saveMyLikeGift(gifts);
            }

            // A gift is drawn in the window only when its jid is the open chat.
            if (jid != null && user != null) {
                if (user.getJid().equals(jid))
                    outShowOnChatWin(message);

            }

        }
    }

    private synchronized void sendNoticeMessage(String notice) {
        if (App.isNetAviable()) {
            Message message = new Message();
            message.setType(13);
            message.setBody(notice);
            if (user != null && user.getJid() != null
                    && user.getJid().length() > 0) {
                message.setJid(user.getJid());
                message.setTo(user.getJid());
                message.setToNick(user.getNick());
            }

            message.setFrom(App.myVcard.getJid());
            message.setFromNick(App.myVcard.getNick());
            Date date = new Date(System.currentTimeMillis());
            message.setDate(date);

            // 更新消息
            App.reorderDatingTaskByLastMsg(user, message);
            App.dbUtil.saveDateRecordMessage(message);

            outShowOnChatWin(message);
        }
    }

    private synchronized void sendGameTip(String game, String tip) {
        if (App.isNetAviable() && user != null && user.getJid().length() > 0) {
            if (user != null) {

                if (user.blackme) {
                    ToastManager.getInstance().showToast(
                            getString(R.string.TxtBlockChat));
                    return;
                } else if (user.inblacklist) {
                    ToastManager.getInstance()
                            .showToast(getString(R.string.TxtBlockChat2));
                    return;
                }
            }
            // Each outgoing game counts as a sent message for the auto reply checks below.
            sentCount++;
            hasSent = true;
            if (!hasReceived && hasSent) {
                if (autoSendEnabled && autoReplyCount < 3) {
                    // Message 19 is posted only while nothing has been received yet, auto send is
                    // enabled and fewer than 3 auto replies have happened.
                    sendDelayedMessage(19, (long) evaluateDelay);
                }
            }
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1) {
                if (autoReplyCount < 3) {
                    // Message 6 is posted only on the exchange where exactly one message has gone
                    // each way, for example the first send after one received message.
                    sendDelayedMessage(6, (long) dateCheckDelay);
                }
            }

            Message message = new Message();
            message.setType(24);
            // The subject carries "game-tip", for example "2-3"; the body is the text shown by
            // clients that cannot render games.
            message.setSubject(game + "-" + tip);
            message.setNowUse(true);
            if (user != null && !user.getJid().equals("")) {
                message.setTo(user.getJid());
            } else {
                message.setTo("waiter.mk");
            }
            message.setBody(getString(R.string.string_game_to_low_version_tip));
            sendMessageDefault(message);
            // 更新SingleChatActivity界面
            if (user != null && !user.getJid().equals(""))
                outShowOnChatWin(message);
        }
    }

    private synchronized void sendPlainText(String content) {
        sendTextMessage(content, false);
    }

    private synchronized void sendTextMessage(String content, boolean fromHelper) {
        if (App.isNetAviable()) {
            if (content != null && content.length() > 0) {
                if (user != null && user.getJid().length() > 0) {
                    // The counters and delayed checks run only when there is a user with a jid,
                    // but the text is still sent either way.
                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent) {
                        if (autoSendEnabled && autoReplyCount < 3) {
                            sendDelayedMessage(19, (long) evaluateDelay);
                        }
                    }
                    if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1) {
                        if (autoReplyCount < 3) {
                            sendDelayedMessage(6, (long) dateCheckDelay);
                        }
                    }

                }

                Message message = new Message();
                message.setType(0);
                message.setFromHelper(fromHelper);
                if (user != null && !user.getJid().equals("")) {
                    message.setTo(user.getJid());
                } else {
                    // Without a user jid the message goes to "waiter.mk", and it is then neither
                    // counted nor shown in the chat window.
                    message.setTo("waiter.mk");
                }

                message.setBody(content);
                if (isRobotChat) {
                    message.setRobotSessionId(robotSessionId);
                    message.setRobotChatIndex(robotChatIndex);
                    message.setRobot(isRobotChat);
                    // The robot fields are filled only in robot chat, and they read from
                    // chatMsgUtil, so it must not have been released.
                    message.setRobotChatResp(chatMsgUtil.getRobotChatResp()
                            + "");
                }
                LogUtil
                        .log("robotSessionId=" + robotSessionId
                                + ",robotChatIndex" + robotChatIndex
                                + "robotChatResp="
                                + chatMsgUtil.getRobotChatResp() + ",isRobot="
                                + isRobotChat);

                sendMessage(message, fromHelper);

                // 更新SingleChatActivity界面
                if (user != null && !user.getJid().equals(""))
                    outShowOnChatWin(message);
            }
        }
    }

    private void sendImageMessage(String photoPath, Bitmap b) {
        if (App.isNetAviable()) {
            Message message = new Message();
            if (user != null && user.getJid().length() > 0) {
                if (user != null) {
                    if (user.blackme) {
                        ToastManager.getInstance().showToast(
                                getString(R.string.TxtBlockChat));
                        return;
                    } else if (user.inblacklist) {
                        ToastManager.getInstance()
                                .showToast(getString(R.string.TxtBlockChat2));
                        return;
                    }
                }
                // The blacklist checks and counters apply only when there is a user with a jid.
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent) {
                    if (autoSendEnabled && autoReplyCount < 3) {
                        sendDelayedMessage(19, (long) evaluateDelay);
                    }
                }
                if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1) {
                    if (autoReplyCount < 3) {
                        sendDelayedMessage(6, (long) dateCheckDelay);
                    }
                }

            }

            if (user != null && !user.getJid().equals(""))
                message.setTo(user.getJid());
            else
                message.setTo("waiter.mk");
            message.setType(3);
            message.setFilePath(photoPath);
            String fileName = String.valueOf(System.currentTimeMillis());

            message.setFileName(fileName);
            String thumb = BitmapUtil.compressImagebybase64(b);

            // The body carries the base64 thumbnail of the reduced bitmap, not the file itself.
            message.setBody(thumb);
            if (isRobotChat) {
                message.setRobotSessionId(robotSessionId);
                message.setRobotChatIndex(robotChatIndex);
                message.setRobot(isRobotChat);
                message.setRobotChatResp(chatMsgUtil.getRobotChatResp()
                        + "");
            }
            message.chatBody = thumb;
            sendMessageDefault(message);
            // The state is set only after sendMessageDefault, so the send sees the message before
            // it is marked 4.
            message.setMsgState(4);
            if (user != null && !user.getJid().equals("")) {
                // The body is reset from chatBody before it is displayed and saved, so both use
                // the thumbnail.
                message.setBody(message.chatBody);
                outShowOnChatWin(message);
                App.dbUtil.saveDateRecordMessage(message);

            }
            startDismissThread(null, messageListView, 5);
        }
    }
}

package com.elvavan.cnmeach.module.liaoba;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.ConfirmDialog;
import com.elvavan.cnmeach.common.util.EventTracker;
import com.elvavan.cnmeach.common.util.MusicManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeGate;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.common.util.event.listener.ChatBarCallback;
import com.elvavan.cnmeach.common.view.ViewActionListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.bean.GrabInfo;
import com.elvavan.cnmeach.module.liaoba.bean.RedPacketDetail;
import com.elvavan.cnmeach.module.liaoba.dialog.ChatBarItemListener;
import com.elvavan.cnmeach.module.liaoba.dialog.GrabRedPacketDialog;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import net.dalrira.BarRoom;
import net.dalrira.BarSkill;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;
import net.dalrira.CommonPhrase;
import net.calnovan.NetResult;
import net.calnovan.RequestSender;

public class ChatBarActivity extends TitleBarActivity implements
        BarEventListener, ChatBarCallback,
        ViewActionListener, ChatBarItemListener {

    FrameLayout chairLayout;
    LinearLayout userInfoLayout;
    Button sendButton;
    private ImageView avatarImage;
    private TextView plazaNumText;
    ChatBarMsgUtil msgUtil;
    RelativeLayout userPanelLayout;
    RelativeLayout avatarContainer;
    RelativeLayout bottomPanelLayout;
    FrameLayout editLayout;
    FrameLayout emoticonLayout;
    EditText inputEdit;
    private TextView countText;
    private ImageView iconImage;
    private ImageView volumeImage;
    private ImageView secondAvatarImage;
    private ImageView coverImage;
    private ImageView emotionIcon;
    private ImageView arrowView;
    FrameLayout chatFrame;
    private ImageView badgeImage;
    private NetworkedCacheableImageView avatarView;
    PopupWindow morePopup;
    private PopupWindow chatPopup;
    PopupWindow imagePopup;
    LinearLayout disturbTipLayout;
    private TextView tipText;
    private TextView disturbTipText;
    ChatBarInfo chatBarInfo;
    PopupWindow redPacketPopup;
    private GrabRedPacketDialog grabDialog;
    RelativeLayout servicesLayout;
    private ChatMessage redPacketMessage;
    UserProfile userProfile;
    private BarSkill servicesThread;

    private int menuMode = 0;
    private ChatMessage selectedMessage = null;
    MediaPlayer mediaPlayer = null;
    boolean finished = false;
    boolean faceLoaded = false;
    public BarUser chatUser = null;
    boolean sending = false;
    int messageDelay;
    private boolean talking;
    boolean focused;
    boolean activeScreen;
    private ArrayList pendingMessages;
    private boolean disturbTipShown;
    private Runnable autoRunnable;
    int chargeAmount;
    Handler uiHandler;
    Handler sendHandler;
    private Handler servicesHandler;

    /**
     * Shows one service tip in servicesLayout only while the input is unfocused, the screen is
     * active and the chair layout is hidden. In any other state the message is queued in
     * pendingMessages, without duplicates. Returns true only when a tip was shown. Any exception
     * is printed and yields false.
     */
    private synchronized boolean isMessageSendable(ChatMessage msg) {
        boolean res = false;

        try {
            if (!focused && activeScreen && chairLayout.getVisibility() != View.VISIBLE) {
                if (msg != null && !msg.equals("")) {

                    // Only one tip is shown at a time. While the layout is visible, later messages
                    // wait in the queue.
                    if (this.servicesLayout.getVisibility() == View.GONE) {
                        servicesLayout.setVisibility(View.VISIBLE);
                        setServiceVisible(true);

                        // getGiftId is looked up as a gift, and getGoodsId is used only by action
                        // type "4". A non-empty gift id takes precedence over any action type.
                        String barRoomId = msg.getGiftId();
                        String giftId = msg.getGoodsId();
                        TextView tv = (TextView) servicesLayout.findViewById(R.id.chat_services_in_text);
                        LinearLayout giftLayout = (LinearLayout) servicesLayout.findViewById(R.id.gift_services_ll);
                        LinearLayout allNewLayout = (LinearLayout) servicesLayout.findViewById(R.id.stranger_services_ll);
                        if (!StringUtil.isEmpty(barRoomId)) {
                            tv.setVisibility(View.GONE);
                            giftLayout.setVisibility(View.VISIBLE);
                            allNewLayout.setVisibility(View.GONE);
                            ImageView giftIcon = (ImageView) giftLayout.findViewById(R.id.gift_tip_iv);
                            TextView giftTipText = (TextView) giftLayout.findViewById(R.id.gift_tip_context_tv);
                            Button giftSendBtn = (Button) giftLayout.findViewById(R.id.gift_send_btn);

                            BarRoom barRoom = App.dbManager.getGift(barRoomId);
                            if (!TextUtils.isEmpty(barRoom.getIcon())) {
                                String serAvatar = App.toImagePath(barRoom.getIcon());
                                String finalAvatarUrl = App.getImageServer(true) + serAvatar;
                                ImageLoader.getInstance().displayImage(finalAvatarUrl, giftIcon, App.imageOptions);
                            }

                            giftTipText.setText(msg.getContent());
                            giftSendBtn.setOnClickListener(new SendGiftClickListener(this, barRoom));
                            renderItem(servicesThread, servicesLayout, 10);
                        } else {
                            String actionId = msg.getActionType();
                            // Action types "1" to "4" each configure their own child views. Any
                            // other non-empty value leaves the child views as they were, and the
                            // method still returns true.
                            if (!StringUtil.isEmpty(actionId)) {
                                if (actionId.equals("1")) {
                                    tv.setVisibility(View.VISIBLE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.GONE);
                                    tv.setText(msg.getContent());
                                    tv.setOnClickListener(new ServiceTextClickListener(this));
                                    renderItem(servicesThread, servicesLayout, 20);
                                } else if (actionId.equals("2")) {
                                    tv.setVisibility(View.GONE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.VISIBLE);
                                    TextView strangerTipText = (TextView) allNewLayout.findViewById(R.id.stranger_tip_context_tv);
                                    Button setShieldBtn = (Button) allNewLayout.findViewById(R.id.set_shield_btn);
                                    Button strangerNoshowBtn = (Button) allNewLayout.findViewById(R.id.noshow_btn);
                                    strangerTipText.setText(msg.getContent());
                                    setShieldBtn.setOnClickListener(new ShieldClickListener(this));
                                    strangerNoshowBtn.setOnClickListener(new NoShowClickListener(this));
                                    renderItem(servicesThread, servicesLayout, 10);
                                } else if (actionId.equals("3")) {
                                    tv.setVisibility(View.GONE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.VISIBLE);
                                    TextView strangerTipText = (TextView) allNewLayout.findViewById(R.id.stranger_tip_context_tv);
                                    Button setShieldBtn = (Button) allNewLayout.findViewById(R.id.set_shield_btn);
                                    Button strangerNoshowBtn = (Button) allNewLayout.findViewById(R.id.noshow_btn);
                                    strangerTipText.setText(msg.getContent());
                                    setShieldBtn.setOnClickListener(new ShieldTipClickListener(this));
                                    strangerNoshowBtn.setOnClickListener(new NoShowTipClickListener(this));
                                    renderItem(servicesThread, servicesLayout, 10);
                                } else if (actionId.equals("4")) {
                                    tv.setVisibility(View.VISIBLE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.GONE);
                                    tv.setText(msg.getContent());
                                    tv.setOnClickListener(new GoodsTipClickListener(this, giftId));
                                    renderItem(servicesThread, servicesLayout, 30);
                                }
                            } else {
                                tv.setVisibility(View.VISIBLE);
                                giftLayout.setVisibility(View.GONE);
                                allNewLayout.setVisibility(View.GONE);
                                tv.setText(msg.getContent());
                                // The click listener is cleared so that one left over from an
                                // earlier tip does not fire on plain text.
                                tv.setOnClickListener(null);
                                renderItem(servicesThread, servicesLayout, 20);
                            }
                        }

                        res = true;
                    } else {
                        // a tip is already showing: keep the message for later
                        if (!pendingMessages.contains(msg)) {
                            pendingMessages.add(msg);
                        }
                        res = false;
                    }
                } else {
                    res = false;
                }
            } else {
                // Queued messages are dropped when applyChatUser switches to a new user.
                if (!pendingMessages.contains(msg)) {
                    pendingMessages.add(msg);
                }
                res = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Cancels the running animation before starting another, so at most one BarSkill animates the
     * services layout. For any other view id the old thread is still cancelled, but nothing new
     * starts. The height values passed in are 10, 20 or 30.
     */
    private synchronized void renderItem(BarSkill thread, ViewGroup vgToAnimate, int height) {
        if (thread != null) {
            thread.cancel();
        }
        switch (vgToAnimate.getId()) {
            case R.id.chat_services_in_layout: //服务提醒
                this.servicesThread = new BarSkill(vgToAnimate, servicesHandler, height);
                this.servicesThread.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void grabRedPacket(String pid) {
        ArrayList params = new ArrayList();

        // The message id comes from redPacketMessage rather than the pid argument, so
        // requestRedPacketRecord or onRedPacketLeaveResult must have set it before a grab is sent.
        params.add(buildParam("msgid", redPacketMessage.getMsgId()));
        params.add(buildParam("barid", chatBarInfo.getBarId()));

        RequestSender.send(RequestSender.buildRequest(params, "chatbar", "chatbar:redpacket:grab"));

    }


    @Override
    public void openRedPacketDetail() {

        Intent intent = new Intent();
        intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
        intent.putExtra("msgid", redPacketMessage.getMsgId());
        startActivity(intent);
    }

    @Override
    public void requestRedPacketRecord(ChatMessage message) {
        // Kept so later result callbacks, the grab request and the detail screen all refer to this
        // message.
        redPacketMessage = message;
        ArrayList params = new ArrayList();
        params.add(buildParam("msgid", message.getMsgId()));
        params.add(buildParam("type", "1"));

        HashMap<String, String> pagingMap = new HashMap();

        // Requests a single record, the first one.
        pagingMap.put("start", "1");
        pagingMap.put("count", "1");


        params.add(buildMapParam("page", pagingMap));

        RequestSender.send(RequestSender.buildRequest(params, "chatbar", "chatbar:send:redpacket:record"));
    }


    @Override
    public void onGrabRedPacketResult(NetResult result) {
        super.onGrabRedPacketResult(result);
        // Only result 0 with flag 1 is handled. If the user already grabbed a share, the detail
        // screen opens whether or not shares remain. Otherwise the dialog gets status 101 when
        // grabbed equals total, or status 0 while shares remain.
        if (result.getResult() == 0) {
            if (result.getFlag() == 1) {
                RedPacketDetail data = (RedPacketDetail) result.getData();
                GrabInfo grabInfo = new GrabInfo();
                if (data.getGrabbedCount() == data.getTotalCount()) {
                    if (data.getMyGrabCount() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                        intent.putExtra("msgid", redPacketMessage.getMsgId());
                        startActivity(intent);
                    } else {
                        grabInfo.setStatus(101);
                        showGrabDialog(grabInfo);
                    }

                } else {
                    if (data.getMyGrabCount() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                        intent.putExtra("msgid", redPacketMessage.getMsgId());
                        startActivity(intent);
                    } else {
                        grabInfo.setStatus(0);
                        showGrabDialog(grabInfo);
                    }


                }
            }
        } else if (result.getResult() == 101) {
            ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_out_date));
        }
    }


    @Override
    public void onRedPacketLeaveResult(NetResult result) {
        super.onRedPacketLeaveResult(result);
        GrabInfo grabInfo = new GrabInfo();
        if (result.getResult() == 0) {
            grabInfo.setStatus(0);
            // The returned message replaces redPacketMessage before the dialog is built, so the
            // dialog and any following grab use it.
            redPacketMessage = (ChatMessage) result.getData();
            showGrabDialog(grabInfo);
            redPacketPopup.dismiss();

        } else if (result.getResult() == 101) {
            ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_no_packet_leave));
        }

    }

    @Override
    public void onRedPacketDetailResult(NetResult result) {
        super.onRedPacketDetailResult(result);

        Intent intent = new Intent();

        // Results 0 and 104 open the detail screen. Results 0 and 101 first close an open grab
        // dialog so two are never stacked.
        switch (result.getResult()) {
            case 0:
                if (grabDialog != null) {
                    grabDialog.close();
                }
                intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                intent.putExtra("msgid", redPacketMessage.getMsgId());
                startActivity(intent);
                break;
            case 101:
                if (grabDialog != null) {
                    grabDialog.close();
                }
                GrabInfo info = new GrabInfo();
                info.setStatus(101);
                showGrabDialog(info);
                break;
            case 102://红包不存在
                ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_not_exist));
                break;
            case 103: //红包过期
                ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_out_date));
                break;
            case 104:
                intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                intent.putExtra("msgid", redPacketMessage.getMsgId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog size is applied after show(), copying the window's existing attributes first so
     * only width and height change. On a 1080x1920 screen it becomes 945 wide (1080*7/8) and 1280
     * high (1920*2/3). redPacketPopup must be non-null because it is dismissed here.
     */
    private void showGrabDialog(GrabInfo grabInfo) {
        grabDialog = new GrabRedPacketDialog(this, R.style.grab_dialog, redPacketMessage, grabInfo, this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(grabDialog.getWindow().getAttributes());
        params.width = (App.screenWidth * 7) / 8;
        params.height = (App.screenHeight * 2) / 3;
        grabDialog.show();
        grabDialog.getWindow().setAttributes(params);
        redPacketPopup.dismiss();
    }


    /**
     * Clears the sending flag, posts message 1102 to sendHandler and re-enables the send button,
     * so a new send can start.
     */
    final void resetSendState() {
        sending = false;
        Message msg = sendHandler.obtainMessage();
        msg.what = 1102;
        sendHandler.sendMessage(msg);
        sendButton.setEnabled(true);
    }

    private void insertEmoticon(int index) {
        // Emoticons are inserted only while the text is shorter than 997 characters. Beyond that,
        // taps are ignored.
        if (inputEdit.getText().length() < 997) {
            String s = null;
            // Indices past faceCodes become brace codes padded to two digits. With 50 face codes,
            // index 53 gives "{03}" and index 62 gives "{12}".
            if (index < MusicManager.faceCodes.length) {
                s = MusicManager.faceCodes[index];
            } else {
                int newn = index - MusicManager.faceCodes.length;
                if (newn < 10) {
                    s = "{0" + newn + "}";
                } else {
                    s = "{" + newn + "}";
                }
            }
            CharSequence sp = App.emoticonParser.parse(s);
            // The parsed span is inserted at the cursor, not appended.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), sp);
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is cleared so items are not added twice. Items appear only in menuMode 1 with a
        // selected message.
        menu.clear();

        if (selectedMessage != null) {
            if (menuMode == 1) {
                menu.setHeaderTitle(R.string.chatmain_menu_txt_title);
                menu.add(0, 11, 0, R.string.chatmain_menu_copy);
                menu.add(0, 12, 0, R.string.chatmain_menu_add_to_approach);
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo aminfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (selectedMessage == null) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case 11:
                    EventTracker.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});
                    String content = selectedMessage.getContent();
                    android.text.ClipboardManager clipBoard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipBoard.setText((CharSequence) content);
                    break;
                case 12:
                    EventTracker.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});
                    String text = selectedMessage.getContent();
                    // The phrase is stored only when it is not already saved, so repeated use adds
                    // no duplicates.
                    boolean existsed = App.dbManager.hasPhrase(text);
                    if (!existsed) {
                        CommonPhrase phrase = new CommonPhrase();
                        phrase.setTime(System.currentTimeMillis());
                        phrase.setText(text);
                        App.dbManager.savePhrase(phrase);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);

            }
        }

        return true;
    }

    private void showSendGiftFailDialog(BarRoom gift) {
        if (gift != null) {
            String giftTraceType = gift.getTraceType();
            // Yuanbao-type gifts use the yuanbao tip. Every other type uses the gold tip.
            boolean isYuanbaoType = giftTraceType.equals(BarRoom.YUANBAO_TYPE);


            String tipsExpire = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
            String tipsYuanbao = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            String description = String.format(isYuanbaoType ? tipsYuanbao : tipsExpire, getGiftCost(isYuanbaoType));
            // useSimpleDialog chooses a single-confirm builder over the two-button ConfirmDialog.
            if (!App.useSimpleDialog) {
                ConfirmDialog dialog = new ConfirmDialog(
                        ChatBarActivity.this,
                        false, false,
                        getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
                        description,
                        null);

                dialog.setNegativeText(getString(R.string.dialog_cancel));
                dialog.setNegativeBackground(R.drawable.dialogbox_button_cancel_selector);
                dialog.setPositiveListener(new GiftFailPositiveListener(this, dialog));
                dialog.setNegativeListener(new GiftFailNegativeListener(this, dialog));
                dialog.show();
            } else {
                DialogBuilder builder = DialogBuilder.create(
                        ChatBarActivity.this,
                        false
                );
                builder.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
                builder.setMessage(description);
                builder.setConfirmListener(new GiftFailDialogListener(this, builder));
                builder.show();
            }
        }
    }

    public long getGiftCost(boolean isYuanBao) {
        // The cost for chargeAmount is shown as a magnitude, so -30 and 30 both display as 30.
        return Math.abs(!isYuanBao ? TimeGate.getGoldCost(chargeAmount) : TimeGate.getYuanbaoCost(chargeAmount));
    }

    private void showGiftErrorDialog(int error) {
        String tipsExpire = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        boolean isYuanBao = false;
        if (error == 602) {//元宝不足
            tipsExpire = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            isYuanBao = true;
        }
        String description = String.format(tipsExpire, getGiftCost(isYuanBao));
        ConfirmDialog dialog = new ConfirmDialog(
                ChatBarActivity.this,
                false, false,
                getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
                description,
                null
        );
        dialog.setNegativeText(getString(R.string.dialog_cancel));
        dialog.setNegativeBackground(R.drawable.dialogbox_button_cancel_selector);
        dialog.setPositiveListener(new GiftErrorPositiveListener(this, dialog));
        dialog.setNegativeListener(new GiftErrorNegativeListener(this, dialog));
        dialog.show();
    }

    final void onBarHidden() {
    }

    final void refreshDisturbIcon() {
        String disturb = App.settings.getDisturbMode();

        // Modes "1" and "2" count as do-not-disturb. An empty value or any other value counts as
        // off.
        boolean disturbOn = !StringUtil.isEmpty(disturb) && (disturb.equals("1") || disturb.equals("2")); //是否是免打扰模式

        coverImage.setVisibility(disturbOn ? View.VISIBLE : View.GONE);
        badgeImage.setBackgroundResource(disturbOn ? R.drawable.talk_icon_disturb : R.drawable.talk_icon_notdisturb);

    }

    /**
     * Ignored once the screen has finished or when the user is null. Resets the disturb tip,
     * queued tips, the talking flag and the disturb icon before switching to the new user.
     */
    private synchronized void applyChatUser(final BarUser user) {
        if (this.finished || user == null) {
            return;
        }

        App.cacheUser(user);

        disturbTipShown = false;

        // Mode 1 always shows the tip. Mode 2 shows it unless the user is stored as special. A
        // shown tip is scheduled to be handled by autoRunnable after 5 seconds.
        switch (user.disturbMode) {
            case 0:
                hideView(disturbTipLayout);
                break;
            case 1:
                disturbTipText.setText(getString(R.string.string_disturb_tip));
                disturbTipShown = true;

                showView((View) disturbTipLayout);
                uiHandler.postDelayed(autoRunnable, 5000L);
                break;
            case 2:
                if (App.dbManager.findSpecialUser(user.getUserId()) != null) {
                    hideView(disturbTipLayout);
                } else {
                    disturbTipText.setText(getString(R.string.string_disturb_tip));
                    disturbTipShown = true;

                    showView((View) disturbTipLayout);
                    uiHandler.postDelayed(autoRunnable, 5000L);
                }
                break;
            default:
                break;
        }

        plazaNumText.setVisibility(View.GONE);

        talking = false;

        // Queued tips belong to the previous user and are discarded.
        if (pendingMessages.size() > 0) {
            pendingMessages.clear();
        }

        refreshDisturbIcon();

        chatUser = null;
        chatUser = user;
        this.msgUtil.peerUser = chatUser;

        if (this.msgUtil != null) {
            this.msgUtil.stopPlaying();
        }

        // Messages 20 and 21 are sent after messageDelay only on a user's first show. The flag is
        // then cleared and saved, so they are not sent again for that user.
        if (user.isFirstShow()) {
            sendDelayedMessage(20, this.messageDelay);
            sendDelayedMessage(21, this.messageDelay);
            user.setFirstShow(false);
            App.updateUser(user, false);
        }


        if (user.getUserId() != null && !user.getUserId().equals("")) {
            // chatUser is replaced by the cached copy. If none is found, chatUser becomes null and
            // the panels are left as they are.
            chatUser = App.findUser(user.getUserId());
            if (chatUser != null) {
                flagUserRemoved(chatUser);
                setServiceVisible(false);
                servicesLayout.setVisibility(View.GONE);
                if (chatUser != null && !StringUtil.isBlank(chatUser.getUserId())) {
                    // updateContactState runs only when a relation exists. resetSpeakState runs on
                    // every path.
                    if (App.dbManager.getRelationCount(chatUser.getUserId()) > 0) {
                        updateContactState();
                        resetSpeakState();
                    } else {
                        resetSpeakState();
                    }
                } else {
                    resetSpeakState();
                }

                setFlagState(true);

                userProfile = UserConverter.toUserProfile(chatUser);
                userProfile.setStatus(chatUser.getStatus());
                showUserInfo();
                refreshUserPanel(true);
            }
        } else {
            // A user without an id gets the full clear, which hides the avatar and panels.
            setServiceVisible(false);
            clearUserPanel(false);
        }

    }

    /**
     * Even after finish, chatUser is reduced to a copy holding only jid and nick. With newNullUser
     * true, the avatar and panels stay visible, and only listeners, services, popup and send state
     * are reset.
     */
    private synchronized void clearUserPanel(boolean newNullUser) {

        if (this.finished) {
            if (chatUser != null) {
                chatUser = cloneUserInfo(chatUser);
            }
            return;
        }

        if (chatUser != null) {
            chatUser = cloneUserInfo(chatUser);
        }

        avatarContainer.setOnClickListener(null);

        if (!newNullUser) {
            avatarView.setImageResource(R.drawable.person_center_male);
            bottomPanelLayout.setVisibility(View.GONE);
            findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            userPanelLayout.setVisibility(View.GONE);

        }
        setServiceVisible(false);
        if (chatPopup != null) {
            chatPopup.dismiss();
        }
        resetSendState();
    }

    /**
     * Always returns a new BarUser, never null. Jid and nick are copied only when both are
     * non-blank. Otherwise the copy is empty.
     */
    private BarUser cloneUserInfo(BarUser chatUser2) {

        BarUser currentChatStrUse = null;
        currentChatStrUse = new BarUser();
        if (chatUser2 != null && !StringUtil.isBlank(chatUser2.getJid()) && !StringUtil.isBlank(chatUser2.getNick())) {

            currentChatStrUse.setJid(chatUser2.getJid());
            currentChatStrUse.setNick(chatUser2.getNick());
        }
        return currentChatStrUse;
    }


}

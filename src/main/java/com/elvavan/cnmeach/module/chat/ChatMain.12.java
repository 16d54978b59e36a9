package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.module.secret.PreviewMimiActivity;

import de.greenrobot.event.EventBus;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener
{


    /**
     * Gift waiting for a send result. It is static, so every ChatMain instance shares it. Each
     * result broadcast sends it as a chat message once and then clears it.
     */
    public static Gifts tmpGift;
    /**
     * Set on every failure with code 844, whatever screen was open, and never reset here.
     */
    public static boolean isNeedShowDialog844 = false;
    public static boolean isFromeGoryAc844 = false;
    public BaseScene curScene;
    MediaPlayer mediaPlayer = null;
    public DateRecords user = null;
    private RelativeLayout giftLayout2;
    private String giftId;

    private Button chatButton;
    private ImageView faceTabIconOne;
    private ChatInitBroadcast chatAdapter;
    public ChatAddPresenter moreFun;


    ViewPager facePager;
    FaceAdapter faceAdapter;
    boolean flagB;

    /**
     * Long-press handler that records which message was pressed and where, then opens the action
     * menu. Type 0 messages get menu type 1 and every other type gets menu type 0.
     */
    public class MessageLongClickListener implements View.OnLongClickListener
    {
        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view,
                                        int position)
        {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v)
        {
            if (message.getType() == 0)
            {
                menuType = 1;
            }
            else
            {
                menuType = 0;
            }
            selectedMessage = message;
            selectedPosition = position;
            showActionMenu();
            // Returning false leaves the long click unconsumed, so the view's other touch handling
            // can still run after the menu opens.
            return false;
        }
    }


    /**
     * Receiver for incoming chat messages and attachment events while this chat screen is open.
     */
    private final class ChatBroadcastReceiverD extends ChatBroadCast
    {

        public ChatBroadcastReceiverD(Activity activity)
        {
            super(activity);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
            filter.addAction(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE);
        }

        @Override
        public void sendInitBroadCast()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // A broadcast with a null or empty action is ignored.
            if (action == null || action.length() <= 0)
            {
                return;
            }

            if (action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE))
            {

                try
                {
                    Message amsg = (Message) intent
                            .getSerializableExtra("msg");
                    if (amsg == null)
                    {
                        return;
                    }

                    // Messages from "waiter.mk" never reach onMessageReceived. Waiter type 20
                    // relays its body as an outgoing text, and only when a chat partner with a
                    // non-empty jid is set. A null sender throws here and the catch below drops
                    // the message.
                    if (amsg.getFrom().equals("waiter.mk")
                    )
                    {
                        if (amsg.getWaiterType() == 20)
                        {
                            if (user != null
                                    && !StringUtil.isEmpty(user.getJid()))
                                sendTextMessage(amsg.getBody(), true);
                        }

                        return;
                    }

                    // Only messages from the partner of this conversation are shown. A null
                    // partner jid throws and is swallowed by the catch.
                    if (amsg == null || user == null
                            || user.getJid().equals("")
                            || !user.getJid().equals(amsg.getJid()))
                    {
                        return;
                    }
                    else
                    {
                        // The message is shown right away, so this partner's image and audio
                        // messages are all marked read.
                        amsg.setFromNick(user.getNick());
                        App.dbUtil
                                .setAllMessageReadedByJidForImageAndAudio(user
                                        .getJid());
                    }

                    if (amsg.getType() == 23
                    )
                    {

                    }
                    else if (amsg.getType() == 24)
                    {
                        amsg.setNowUse(true);
                    }
                    else if (amsg.getType() == 35
                    )
                    {
                        // A type 35 message changes the scene only when the interaction switch for
                        // the own account is on. A null result from loadSceneById would throw at
                        // setSelected, and the message would then be dropped before
                        // onMessageReceived.
                        if (App.dbUtil.loadInterrationSwitch(App.myVcard.getJid()))
                        {
                            curScene = App.dbUtil
                                    .loadSceneById(amsg.getDynamicid() + "");
                            curScene.setSelected(true);
                            handleUpdateChecked(curScene);
                            moreFun.setScene(curScene);
                            downLoadMusic(curScene);
                        }
                    }

                    onMessageReceived(amsg);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            else if (action.equals(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS))
            {
                intent.getStringExtra("path");
                sendPicture(true);
            }

            else if (action.equals(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE))
            {


            }

        }
    }

    /**
     * Receiver for gift sending and gift timer broadcasts. Only the success and failure actions
     * have handling code.
     */
    private final class ChatMainTaskB extends ChatBroadCast
    {

        public ChatMainTaskB(Activity activity)
        {
            super(activity);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
            filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_TIMER_OVER);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REQUEST);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_AGREE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REFUSE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_CANCLE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);

            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_TIMEOUT);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_ALREADY_BEGIN);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_GOBACK);
        }

        @Override
        public void sendInitBroadCast()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {

            String action = intent.getAction();
            if (action == null || action.length() <= 0)
            {
                return;
            }

            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS))
            {
                // The gift panel is hidden only when it is visible and shows the same gift id as
                // the pending gift.
                if (!TextUtils.isEmpty(giftId)
                        && giftLayout2.getVisibility() == View.VISIBLE
                        && tmpGift != null
                        && giftId.equals(tmpGift.getId()))
                {
                    giftLayout2.setVisibility(View.GONE);
                }
                dismissLoadingProgress();

                if (tmpGift != null)
                {
                    String to = intent.getStringExtra("jid");

                    Gifts agift = (Gifts) intent
                            .getSerializableExtra("gift");
                    // The message text from the broadcast's gift is copied onto the pending gift
                    // before it is posted to the chat.
                    tmpGift.setMsgtext(agift.getMsgtext());

                    sendGiftMessage(tmpGift, true, to);
                    // Cleared so a repeated success broadcast does not post the same gift twice.
                    tmpGift = null;
                }

                chatAdapter.refresh();

                // Notifies EventBus subscribers for PreviewMimiActivity events that a gift was
                // sent.
                EventBus.getDefault().post(new PreviewMimiActivity());
            }
            else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL))
            {
                dismissLoadingProgress();
                // A missing code reads as 0. In that case only the failed gift message is posted
                // and no toast is shown.
                int code = intent.getIntExtra("code", 0);

                String to = intent.getStringExtra("jid");
                if (tmpGift != null)
                {
                    // A failed send is still posted to the chat, flagged false.
                    sendGiftMessage(tmpGift, false, to);
                    tmpGift = null;
                }

                if (code != 0)
                {
                    // Most toasts append the numeric code. Codes 815, 816 and 620 to 622 show
                    // fixed text, 601 and 602 open a dialog, and 405 shows nothing.
                    if (code == 404)
                    {

                        ToastManager
                                .getInstance()
                                .showToast(getString(R.string.chat_main_sendgift_fail_noline_tips)
                                        + code);
                    }
                    else if (code == 405)
                    {
                        // no message for this code
                    }
                    else if (code == 406)
                    {
                        ToastManager.getInstance().showToast(getString(R.string.string_send_gift_fail_406) + code);
                    }
                    else if (code == 407)
                    {
                        ToastManager.getInstance().showToast(getString(R.string.string_send_gift_fail_407) + code);
                    }
                    else if (code == 821)
                    {

                        ToastManager
                                .getInstance()
                                .showToast(getString(R.string.string_gifttimer_receiver_error_821) + code);

                    }
                    else if (code == 601)
                    {
                        showGiftFailDialog(code);

                    }
                    else if (code == 602)
                    {
                        showGiftFailDialog(code);
                    }
                    else if (code == 815)
                    {
                        ToastManager
                                .getInstance()
                                .showMessage(getString(R.string.string_not_allowed_send_free_flower));
                    }
                    else if (code == 816)
                    {
                        ToastManager
                                .getInstance()
                                .showMessage(getString(R.string.string_this_gift_dot_allow_send));
                    }
                    else if (code == 620)
                    {
                        ToastManager
                                .getInstance()
                                .showToast(getResources().getString(R.string.money_freeze_tip));
                    }
                    else if (code == 621)
                    {
                        ToastManager
                                .getInstance()
                                .showToast(getResources().getString(R.string.money_freeze_tip));
                    }
                    else if (code == 622)
                    {
                        ToastManager
                                .getInstance()
                                .showToast(getResources().getString(R.string.account_close_tip));
                    }
                    else if (code == 844)
                    {
                        // The flag records the 844 failure for later. The dialog opens immediately
                        // only when isFromeGoryAc844 is set.
                        ChatMain.isNeedShowDialog844 = true;
                        if (ChatMain.isFromeGoryAc844) {
                            showSendGiftFailDialog();
                        }
                    }

                    else
                    {
                        // Any other non-zero code shows the generic failure text followed by the
                        // code, for example "...fail" + 999.
                        ToastManager
                                .getInstance()
                                .showMessage(getString(R.string.string_send_gift_fail) + code);
                    }
                }
            }
            else if (action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT))
            {

            }
        }
    }


}

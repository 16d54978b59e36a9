package com.elvavan.cnmeach.module.chat;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.LogUtil2;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.module.album.SendPhotoActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import java.util.ArrayList;
import net.dalrira.BaseScene;
import net.dalrira.DateRecords;
import net.dalrira.GiveCoinsEvent;
import net.dalrira.InviteApprenticeAcceptEvent;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;
import net.calnovan.ALXmppEvent;
import net.calnovan.CollectAddParser;

public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {
    public static ChatMain instance;
    EditText inputText;
    LinearLayout bottomBar;
    ImageView emojiImage;
    private ImageView bottomIcon;
    ImageView approachedTermsImage;
    private TextView hintText;
    public ArrayList<ChangeSceneAdapter> adapterlist;
    ChatMsgUtil chatMsgUtil;
    private RestaurantScene restaurantScene;
    private HotelScene hotelScene;
    private ImageView musicImage;
    private BaseSceneView curSceneView;
    private BaseScene pendingScene;
    public BaseScene curScene;
    FaceAdapter faceAdapter;
    NewALAudioRecorderTask audioRecorderTask;
    ViewPager facePager;
    PageControlView pageControl;
    ScrollIndicatorView indicatorView;
    PetShowFragment petShowFragment;
    RelativeLayout rootLayout;
    public BaseScene tempPreScene;
    FrameLayout contentFrame;
    private int menuType = 0;
    Message selectedMessage = null;
    MediaPlayer mediaPlayer = null;
    private MediaPlayer voicePlayer = null;
    ArrayList<Message> messageList = new ArrayList<>();
    public DateRecords user = null;
    private Runnable delayedRunnable;
    boolean stateFlag;
    public ArrayList<BaseScene> allSceneList;
    public Handler mHandler;
    private final int messageCodeFirst;
    private final int messageCodeSecond;
    private final int messageCodeThird;
    private final int messageCodeFourth;
    Handler uiHandler;
    private String cachedString;
    private final int delayTime;
    private ImageLoadingListener imageLoadingListener;

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();

        // Drops any pending delayedRunnable so it cannot run after the activity has finished.
        mHandler.removeCallbacks(delayedRunnable);
    }


    /**
     * 处理当前用户在另一端的黑名单更改
     */
    @Override
    public void handleUpdateInBlackListNotice(ALXmppEvent event) {
        super.handleUpdateInBlackListNotice(event);

        // Ignored when no chat partner is loaded or the event reports a non-zero code.
        if (user == null || event.getResponseCode() != 0) {
            return;
        }

        String jid = event.getStrData1();
        boolean isBlack = event.getBoolean();

        // The event jid is reduced to its bare form before it is compared with the chat partner's
        // jid.
        jid = App.getBareJid(jid);

        if (jid != null && jid.equals(user.getJid())) {
            user.blackme = isBlack;
        }
    }

    final void openSendPhoto(String filePath) {
        Intent intent = new Intent(this, SendPhotoActivity.class);
        // The file path is passed as both "file_path" and "fileid".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("file_path", filePath);
        intent.putExtra("fileid", filePath);
        intent.putExtra("isIcon", false);
        startMyActivity(intent);
    }

    final void deleteLastChar() {
        // Sends a DEL key-down to the input field, so its own delete handling removes one
        // character instead of the text being edited directly.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    private void executeTask(String jid) {
        new CheckFreeFlowerTask(this).execute(new String[]{jid});
    }

    //更新场景的下载进度
    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        ChangeSceneAdapter changeSceneAdapter = null;

        if (adapterlist != null) {
            for (ChangeSceneAdapter adapter : adapterlist) {
                // Only the first adapter that claims the file id gets the progress update; later
                // adapters are not checked.
                if (adapter.isUpdateObj(task.getFileId())) {
                    changeSceneAdapter = adapter;
                    break;
                }

            }
            if (changeSceneAdapter != null) {
                changeSceneAdapter.setCurDownloadProgress(task.getFileId(), task.getProgress());
            }
        }
    }

    @Override
    public void onPreDownload(String fileid) {

    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        // Reloads the current scene's background whichever file finished, so one finished download
        // refreshes whatever scene is current.
        if (null != curScene) {
            ImageLoader.getInstance().displayImage(getSceneImageUrl(curScene)
                    , getSceneBackgroundView(curScene)
                    , imageLoadingListener);
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String fileId, ALHttpDownloadTask task) {
    }


    //直接显示场景的下载
    private String getSceneImageUrl(BaseScene currentScene) {
        String sceneBareFileId = App.getBareFileId(currentScene.getLargeFileid());
        // The URL is the download base (getDownloadUrl(false)) followed by the bare form of the
        // scene's large file id.
        return getDownloadUrl(false) + sceneBareFileId;
    }

    /*****************预览场景时*******************/
    private void handlePreviewScene(BaseScene scene) {
        LogUtil2.debug("test handlePreviewScene zzz." + scene.getItemId());
        goneAllScene();
        BaseSceneView view = getSceneView(scene);
        if (view != null) {
            view.startAnimation();
            if (isRunningTasksTopActivity()) {
            }
            showView(view);
            view.goneCount();
            // A selected scene becomes the current view and the pending scene, with no countdown.
            // An unselected scene is only previewed and starts its countdown. In both cases the
            // handler is notified and the bottom bar is hidden.
            if (scene.isSelected()) {
                handleUpdateChecked(curScene);
                goneView(musicImage);
                curSceneView = view;
                pendingScene = scene;
            } else {
                view.startCountDown();
            }
            notifySceneShown();
        }
    }

    public void goneAllScene() {
        goneView(restaurantScene);
        goneView(hotelScene);
        goneView(musicImage);
    }

    private BaseSceneView getSceneView(BaseScene scene) {
        BaseSceneView sceneView;
        // Item id "2" maps to the restaurant scene. "4", any other id, and an unparsable id (which
        // falls back to -1) all map to the hotel scene.
        switch (NumberUtil.toInt(scene.getItemId(), -1)) {
            case 2:
                sceneView = restaurantScene;
                break;
            case 4:
                sceneView = hotelScene;
                break;
            default:
                sceneView = hotelScene;
                break;
        }
        return sceneView;
    }

    private ImageView getSceneBackgroundView(BaseScene scene) {
        return getSceneView(scene).getBackgroundView();
    }

    // 通知 Handler（what = 43）并隐藏底部栏
    private void notifySceneShown() {
        // Posts what = 43 to mHandler; the bottom bar is hidden after the message is queued.
        android.os.Message message = mHandler.obtainMessage();
        message.what = 43;
        mHandler.sendMessage(message);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void handleBuyScene(ALXmppEvent event) {
        super.handleBuyScene(event);

        LogUtil2.debug("test handleBuyScene" + event.toString());
        dismissLoadingProgress();

        if (event.getResponseCode() == 0) {
            String sceneId = event.getStrData1();
            App.dbUtil.updateSceneHave(sceneId);

            try {
                // Only dynamic scenes (getDynamic() == 1) whose item id matches are marked
                // purchased. Any exception while marking is caught, so the adapters are still
                // refreshed and the success toast is still shown.
                for (BaseScene s : allSceneList) {
                    if (s.getDynamic() == 1 && sceneId.equals(s.getItemId())) {
                        s.setPurchased(1);
                    }
                }
            } catch (Exception e) {

            }

            for (ChangeSceneAdapter adapter : adapterlist) {
                adapter.notifyDataSetChanged();
            }


            ToastManager.getInstance().show(getString(R.string.string_buy_success_dialog_title));
        } else {
            // Code 101 opens the no-money dialog for curScene, not for the scene named in the
            // event. Codes 102 and 10001–10004 show a toast, and any other code is ignored
            // silently.
            switch (event.getResponseCode()) {
                case 101:
                    showBuyNoMoneyDialog(curScene);
                    break;
                case 102:
                    ToastManager.getInstance().show(getString(R.string.string_lack_of_purchase));
                    break;
                case 10001:
                    ToastManager.getInstance().show(getResources().getString(R.string.gold_freeze_tip));
                    break;
                case 10002:
                    ToastManager.getInstance().show(getResources().getString(R.string.silver_freeze_tip));
                    break;
                case 10003:
                    ToastManager.getInstance().show(getResources().getString(R.string.score_freeze_tip));
                    break;
                case 10004:
                    ToastManager.getInstance().show(getResources().getString(R.string.balance_not_enough_tip));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Selects the scene, refreshes every adapter so the check marks update, and stops any playing
     * chat audio.
     */
    public void handleUpdateChecked(BaseScene scene) {
        selectScene(scene);


        if (adapterlist != null) {
            for (ChangeSceneAdapter adapter : adapterlist) {
                adapter.notifyDataSetChanged();
            }
        }

        if (null != chatMsgUtil) {
            chatMsgUtil.stopPlay();
        }
    }

    private void showBuyNoMoneyDialog(BaseScene cscene) {

        if (cscene == null)
            return;

        if (App.myVcard.getMyGold() != null && App.myVcard.getMyGold().length() > 0) {
            // The parsed gold value is not stored; the dialog text comes only from the scene's
            // price.
            NumberUtil.toInt(App.myVcard.getMyGold(), 0);
        }

        String format = getResources().getString(R.string.string_buy_scene_no_money_msg);
        String message = null;

        String priceInfo = "";
        // Price type 2 is shown in gold and every other type in yuanbao. When the matching rate is
        // positive, the piece string is parsed (0 on failure) and converted. Otherwise the raw
        // piece string is shown unchanged.
        if (2 == cscene.getPricetype()) {

            if (CoinConverter.getGoldRate() > 0L) {
                priceInfo = CoinConverter.convertGoldPrice(NumberUtil.parse(cscene.getScencePiece(), 0))
                        + getString(R.string.exchange_gold_title);
            } else {
                priceInfo = cscene.getScencePiece() + getString(R.string.exchange_gold_title);
            }
        } else {

            if (CoinConverter.getYuanbaoRate() > 0L) {
                priceInfo = CoinConverter.convertYuanbaoPrice(NumberUtil.parse(cscene.getScencePiece(), 0))
                        + getString(R.string.string_yuanbao);
            } else {
                priceInfo = cscene.getScencePiece() + getString(R.string.string_yuanbao);
            }
        }

        message = String.format(format, priceInfo);

        String title = getString(R.string.string_no_money_alert);

        // The right key only dismisses. The left key uses DismissAndOpenWalletListener.
        AlertDialogUtil aDialog = new AlertDialogUtil(this, false, false, title, message, null);
        aDialog.setRightButtonName(getString(R.string.dialog_cancel));
        aDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

        aDialog.setRightKeyListener(new DismissDialogClickListener(this, aDialog));
        aDialog.setLeftKeyListener(new DismissAndOpenWalletListener(this, aDialog));
        aDialog.showDialog();
    }

    @Override
    public void onSceneGoneCallBack() {
        if (curSceneView != null) {
            // Restores curScene from tempPreScene and shows the remembered view again. This does
            // nothing if no selected scene was previewed.
            curScene = tempPreScene;
            showView(curSceneView);
            if (pendingScene != null) {
                musicImage.setVisibility(View.GONE);

            }
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CollectAddParser.CollectAddEvent e) {

        if (e.code == 0) {
            // 收藏成功
            Toast.makeText(instance, "已保存到我的收藏", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(instance, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void showActionMenu() {
        AlertDialogCreator creator;
        // The menu depends on the message type. Types 0 and 10 get five entries, type 3 gets
        // three, and type 1 gets two. Any other type gets a delete-only menu when url is
        // "face_gif", and no menu at all otherwise. Each entry array is paired with its own
        // listener class.
        if (selectedMessage.getType() == 0 || selectedMessage.getType() == 10) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{getString(R.string.chatmain_menu_copy), "收藏", getString(R.string.chatmain_menu_transpond),
                            getString(R.string.chatmain_menu_del), getString(R.string.chatmain_menu_add_to_approach)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatOptionsDialogListener(this));
            creator.showDialog();

        } else if (selectedMessage.getType() == 3) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{"收藏", getString(R.string.chatmain_menu_transpond),
                            getString(R.string.chatmain_menu_del)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatImageOptionsListener(this));
            creator.showDialog();
        } else if (selectedMessage.getType() == 1) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{"收藏", getString(R.string.chatmain_menu_del)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatAudioOptionsListener(this));
            creator.showDialog();
        } else if (!TextUtils.isEmpty(selectedMessage.url) && selectedMessage.url.equals("face_gif")) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{getString(R.string.chatmain_menu_del)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatSingleOptionListener(this));
            creator.showDialog();
        }
    }


    /**
     * @param string "collect" 或 "sendgift"，决定对话框中显示的购买会员提示
     */
    final void showBuyVipDialog(String string) {

        Dialog dialog = new Dialog(this, R.style.mydialog);

        View view = View.inflate(this, R.layout.dialog_buy_vip, null);

        dialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView buy_vip_1 = (TextView) view.findViewById(R.id.tv_vip_1);
        TextView buy_vip_2 = (TextView) view.findViewById(R.id.tv_vip_2);
        TextView buy_vip_3 = (TextView) view.findViewById(R.id.tv_vip_3);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tipsTv = (TextView) view.findViewById(R.id.tv_tips);
        if ("collect".equals(string)) {
            tipsTv.setText(getString(R.string.dialog_buy_vip_tip));
        } else if ("sendgift".equals(string)) {
            tipsTv.setText(getString(R.string.dialog_buy_vip_tip_2));
        }

        buy_vip_1.setOnClickListener(new BuyVip1DialogListener(this, dialog));
        buy_vip_2.setOnClickListener(new BuyVip2DialogListener(this, dialog));
        buy_vip_3.setOnClickListener(new BuyVip3DialogListener(this, dialog));
        cancel.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();
    }

    final void copyMessageText() {
        UmengUtils.logEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});

        String messageText = selectedMessage.getBody();

        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(messageText);

    }

    final void forwardMessage() {

        Intent intent = new Intent(this, PlazaSelectUserActivity.class);
        // 4097 is used both as the "from_type" extra and as the request code.
        intent.putExtra("from_type", 4097);
        Message message = selectedMessage;
        intent.putExtra("message", message);
        startMyActivityForResult(intent, 4097);
    }

    final void addToApproachTerms() {
        UmengUtils.logEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});

        String messageText = selectedMessage.getBody();
        // A body already stored as an approached term is not saved again. New entries use the
        // current time in milliseconds as their id.
        boolean isExist = App.dbUtil.getApproachedTermsIsExist(messageText);
        if (!isExist) {
            MyApproachedTerms mt = new MyApproachedTerms();
            mt.setId(System.currentTimeMillis());
            mt.setBody(messageText);
            App.dbUtil.saveApproachedTerms(mt);
        }
    }

    final void deleteMessage() {
        App.dbUtil.deleteChatHistoryByMessage(selectedMessage);
        if (messageList.size() > 0) {
            // The last-message check must run before the message is removed from messageList;
            // after removal indexOf would return -1. Only when the deleted message is the final
            // one is the per-jid chat history item also dropped.
            if (messageList.indexOf(selectedMessage) == messageList.size() - 1) {

                App.dbUtil.deleteChatHistoryItemByJid(user.getJid());
            }
        }
        messageList.remove(selectedMessage);
        chatMsgUtil.removeMessage(selectedMessage);
        chatMsgUtil.notifyDataChanged();
    }

    private void handleApprenticeResult(Intent data) {
        final String operator = data.getStringExtra("operate");
        // On "agree" with success the request state becomes "1"; on "refuse" it becomes "2". Both
        // reload the date data. On a failed agree, only error codes 814, 815 and 825 show a toast,
        // and any other code shows nothing.
        if ("agree".equals(operator)) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            data.getStringExtra("jid");
            if (isSuccess) {
                ToastManager.getInstance().show("成功收下徒弟一枚");
                App.dbUtil.setChatHistoryBaishiRequestState("1", user.getJid());
                requestDateData(true);
            } else {
                String errorCode = data.getStringExtra("errorCode");
                if ("814".equals(errorCode)) {
                    ToastManager.getInstance().show(getString(R.string.string_handle_apprentice_beg_failed_full));
                } else if ("815".equals(errorCode)) {
                    ToastManager.getInstance().show("你错过了一个好徒弟，ta已出师");
                } else if ("825".equals(errorCode)) {
                    ToastManager.getInstance().show("手速慢了，ta已成为别人的徒弟了");
                }

            }

        } else if ("refuse".equals(operator)) {// 拒绝
            ToastManager.getInstance().show("已拒绝拜师请求");
            data.getStringExtra("jid");
            App.dbUtil.setChatHistoryBaishiRequestState("2", user.getJid());
            requestDateData(true);
        }
    }


    public void onEventMainThread(EventType.QuitEvent e) {
        requestDateData(true);
    }

    public void onEventMainThread(InviteApprenticeAcceptEvent e) {
        if (e.code == 0) {
            // Unlike loadCoinsState, this always appends "@mk" to e.master without checking
            // whether it is already there.
            App.dbUtil.setChatHistoryInviteApprenceState("1", e.master + "@mk");
            requestDateData(true);
        } else {
            ToastManager.getInstance().show(e.codeDesc);
        }
    }

    public void loadCoinsState(GiveCoinsEvent e) {
        if (e.code == 0) {
            ToastManager.getInstance().show("回赠成功");

            String jid = e.destuser;
            // Adds "@mk" only when destuser is non-empty and lacks it. For example, "123" becomes
            // "123@mk" and "123@mk" stays the same. An empty or null destuser is passed on
            // unchanged.
            if (!TextUtils.isEmpty(e.destuser) && !e.destuser.contains("@mk")) {
                jid = e.destuser + "@mk";
            }

            // The coins state is stamped with the current time in milliseconds, and the chat
            // history coins state is set to "-1" before the reload.
            App.dbUtil.updateFavoriteForCoinsState(jid, String.valueOf(System.currentTimeMillis()));
            App.dbUtil.setChatHistoryGiveCoinsState("-1", jid);
            requestDateData(true);
        } else {
            ToastManager.getInstance().show(e.codeDesc);
        }
    }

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

            // Type 0 sets menuType to 1 and every other type sets 0. Returning false leaves the
            // long click unconsumed.
            if (message.getType() == 0) {
                menuType = 1;
            } else {
                menuType = 0;
            }
            selectedMessage = message;
            selectedPosition = position;
            showActionMenu();

            return false;
        }
    }
}

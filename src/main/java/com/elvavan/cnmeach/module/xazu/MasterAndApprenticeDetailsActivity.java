/*
 * Shows the details of one master and apprentice relationship, either the user's own master or one
 * apprentice, chosen by the "view_type" intent extra. onCreate binds the views, registers a
 * broadcast receiver for five NOTIFY_UI result actions and only then sends the first request, so a
 * fast reply is not missed. Shared state is masterApprenticeInfo plus viewType: showInformation,
 * setupTimeLine, updateButtons and the request methods all read them, so the info must be set
 * before they run. Fire and graduate actions pass through confirmation or reminder dialogs, and
 * their outcomes end in toasts, further dialogs or finish().
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.ApprenticeDialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.ApprenticeFireEvent;
import net.dalrira.MasterAndApprenticeInformation;
import net.dalrira.event.ApprenticeRunawayEvent;
import net.calnovan.IqRequests;

/**
 * Every request method shows the loading progress first, and each result handler except
 * onGraduateResult, onFireApprenticeResult and onFireMasterResult dismisses it.
 */
public class MasterAndApprenticeDetailsActivity extends TitleBarActivity {
    public static final String TAG = "MasterAndApprenticeDetailsActivity";

    /**
     * Values of the "view_type" intent extra; a missing extra falls back to the master view.
     */
    public static final int VIEW_TYPE_MASTER = 1;
    public static final int VIEW_TYPE_APPRENTICE = 2;

    /**
     * Dialog type codes handed to the dialog listeners; showFireDialog accepts only the two QUERY
     * codes and returns without showing anything for any other.
     */
    public static final int DIALOG_QUERY_FIRE_MASTER = 1;
    public static final int DIALOG_QUERY_FIRE_APPRENTICE = 2;
	public static final int DIALOG_MSG_GRADUATE_SUCCESS = 3;
	public static final int DIALOG_MSG_GRADUATE_FAILED_NOT_SATISFIED = 4;
	public static final int DIALOG_MSG_FIRE_APPRENTICE_FAILED_NOT_YOUR_APPRENTICE = 5;
	public static final int DIALOG_MSG_FIRE_APPRENTICE_FAILED_IS_GRADUATE = 6;
	public static final int DIALOG_MSG_FIRE_MASTER_FAILED_NOT_YOUR_MASTER = 7;
	public static final int DIALOG_MSG_FIRE_MASTER_FAILED_IS_GRADUATE = 8;
    
    /* views */
    private NetworkedCacheableImageView avatarImage;
    private TextView nicknameText;
    private TextView titleText;
    private TextView levelInfoText;
    private ImageView infoImage;

    private TextView apprenticeLevelText;
    private TextView goalLevelText;
    private TextView glamourText;
    private TextView goalGlamourText;
    private TextView spendText;
    private TextView goalSpendText;
    private ProgressBar levelProgress;
    private ProgressBar glamourProgress;
    private ProgressBar spendProgress;

    /* views for my master */
    private ProgressBar masterLevelProgress;

    private MasterAndApprenticeTimeLineAdapter timeLineAdapter;
    private View timeLineView;
    private ListView timeLineList;

    private View buttonsLayout;
    private Button myApprenticeButton;
    private Button fireMasterButton;
    private Button fireApprenticeButton;
    private Button graduateButton;

    /**
     * Package-visible and null until set: the apprentice view reads it from the launch intent,
     * while the master view sets it only after a successful onMasterInfoResult.
     */
    MasterAndApprenticeInformation masterApprenticeInfo;

    /**
     * Overwritten by handleViewType from the intent, so this initial value only matters before
     * onCreate finishes.
     */
    private int viewType = VIEW_TYPE_MASTER;

    /**
     * The receiver is registered in onCreate() and unregistered in finish() and onDestroy().
     */
    private BroadcastReceiver eventReceiver = new MasterApprenticeEventReceiver(this);

    /**
     * One listener shared by the title bar's left button, the avatar, the info image and all four
     * action buttons, so it must tell them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        setTitleBarActivityContentView(R.layout.master_and_apprentice_detail_activity);

        // Views must be bound before handleViewType, because that call may run showInformation and
        // updateButtons right away on the apprentice view.
        loadBitmapDrawable();
        initViewsAndListeners();
        registerEventReceiver();
        handleViewType();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
    }

    @Override
    public void finish() {
        // The receiver is dropped as soon as the activity starts finishing, so a late result
        // broadcast no longer reaches a closing screen.
        unregisterEventReceiver();
        super.finish();
    }

    private void unregisterEventReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; finish() and then onDestroy() both get here, so the second call is
        // swallowed.
        try {
            unregisterReceiver(eventReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Images loaded under TAG (see loadAvatar) are released by that tag; onStop passes false
        // and onDestroy passes true.
        App.getApplication(this).getBitmapCache().releaseByTag(false, TAG);
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        unregisterEventReceiver();
        super.onDestroy();
        App.getApplication(this).getBitmapCache().releaseByTag(true, TAG);
        recycleBitmap(avatarImage);
    }

    private void initViewsAndListeners() {
        // The left title button shows an image and opens nothing itself; its clicks go to the
        // shared clickListener, and the right button is hidden.
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
        setLeftButtonClickListener(clickListener);

        findViews();
        timeLineView = findViewById(R.id.view_time_line);
        timeLineList = (ListView) findViewById(R.id.list_time_line);
        buttonsLayout = findViewById(R.id.layout_buttons);
        fireMasterButton = (Button) findViewById(R.id.button_fire_master);
        fireApprenticeButton = (Button) findViewById(R.id.button_fire_apprentice);
        graduateButton = (Button) findViewById(R.id.button_apprentice_to_graduate);
        myApprenticeButton = (Button) findViewById(R.id.button_my_apprentice);

        avatarImage.setOnClickListener(clickListener);
        fireMasterButton.setOnClickListener(clickListener);
        fireApprenticeButton.setOnClickListener(clickListener);
        graduateButton.setOnClickListener(clickListener);
        myApprenticeButton.setOnClickListener(clickListener);
        infoImage.setOnClickListener(clickListener);

        // The time line stays hidden until setupTimeLine finds at least one entry.
        timeLineView.setVisibility(View.GONE);
    }

    private void registerEventReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MY_MASTER_INFORMATION);
        filter.addAction(Events.NOTIFY_UI_GET_MY_APPRENTICE_INFORMATION);

        filter.addAction(Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT);
        filter.addAction(Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT);
        filter.addAction(Events.NOTIFY_UI_FIRE_MASTER_RESULT);
        registerReceiver(eventReceiver, filter);
    }

    private void handleViewType() {
        // A missing extra selects the master view; any value other than 1 or 2 falls to default,
        // where no title is set and nothing is requested.
        viewType = getIntent().getIntExtra("view_type", VIEW_TYPE_MASTER);
        switch (viewType) {
            case VIEW_TYPE_MASTER:
                setCenterTextViewMessage(R.string.string_my_master);
                requestMasterInfo();
                // Can run before the master info arrives, because the master branch of
                // updateButtons reads only the global App status, not masterApprenticeInfo.
                updateButtons();
                break;

            case VIEW_TYPE_APPRENTICE:
                prepareApprenticeView();
                masterApprenticeInfo = (MasterAndApprenticeInformation) getIntent().getSerializableExtra("apprentice");
                // With no "apprentice" extra the screen stays blank: no title, no request, no
                // buttons.
                if (masterApprenticeInfo != null) {
                    setCenterTextViewMessage(masterApprenticeInfo.getNickname() + getString(R.string.string_my_apprentice_title));
                    showInformation(masterApprenticeInfo);
                    // The launch extra is shown at once; the request then fetches the time line
                    // for the same jid.
                    requestApprenticeInfo(masterApprenticeInfo.getJid());
                    updateButtons();
                }
                break;

            default:
                break;
        }
    }

    private void prepareApprenticeView() {
    }

    private void requestMasterInfo() {
        // When sending is disabled, neither the spinner nor the request happens, so the screen
        // keeps whatever is already shown.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            sendBroadcast(new Intent(Events.ACTION_REQEUST_MY_MASTER_INFORMATION));
        }
    }

    private void requestApprenticeInfo(String jid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQEUST_MY_APPRENTICE_INFORMATION);
            intent.putExtra("jid", jid);
            sendBroadcast(intent);
        }
    }

    void requestFireMaster(boolean isGraduate) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            IqRequests.sendMasterRunaway(isGraduate);
        }
    }

    void requestFireApprentice(boolean isGraduate) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // Uses the jid of the apprentice currently shown, so masterApprenticeInfo must already
            // be set.
            IqRequests.fireApprentice(isGraduate, masterApprenticeInfo.getJid());
        }
    }

    final void requestApprenticeGraduate() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQEUST_APPRENTICE_TO_GRADUATE);
            intent.putExtra("jid", masterApprenticeInfo.getJid());
            sendBroadcast(intent);
        }
    }

    /**
     * A missing "success" extra counts as failure; on failure only errorCode "1" closes the
     * screen, and any other code just leaves it with the spinner gone.
     */
    void onMasterInfoResult(Intent intent) {
        dismissLoadingProgress();
        boolean success = intent.getBooleanExtra("success", false);
        if (success) {
            // Replaces the whole info object, and everything below redraws from it.
            masterApprenticeInfo = (MasterAndApprenticeInformation) intent.getSerializableExtra("master");
            showInformation(masterApprenticeInfo);
            setupTimeLine();
            updateButtons();
        } else {
            String errorCode = intent.getStringExtra("errorCode");
            if ("1".equals(errorCode)) {
                // errorCode 1: 当前无拜师
                ToastManager.getInstance().show(getString(R.string.string_get_master_failed_no_master));
                finish();
            }
        }
    }

    void onApprenticeInfoResult(Intent intent) {
        dismissLoadingProgress();
        boolean success = intent.getBooleanExtra("success", false);
        if (success) {
            MasterAndApprenticeInformation apprenticeInfo = (MasterAndApprenticeInformation) intent
                    .getSerializableExtra("apprentice");
            if (apprenticeInfo != null) {
                // Only the time line is taken from the reply; every other field stays as it came
                // from the launch intent.
                masterApprenticeInfo.setTimeLineList(apprenticeInfo.getTimeLineList());
            }
            setupTimeLine();
            updateButtons();
        } else {
            String errorCode = intent.getStringExtra("errorCode");
            // Only errorCode "2" closes the screen; other failures leave the launch data on
            // display.
            if ("2".equals(errorCode)) {
                // errorCode 2: 非该用户的徒弟，不能查看
                ToastManager.getInstance().show(getString(R.string.string_get_apprentice_failed_not_your_apprentice));
                finish();
            }
        }
    }

    final void onGraduateResult(Intent intent) {
    	boolean success = intent.getBooleanExtra("success", false);
    	if (success) {
    		showReminderDialog(DIALOG_MSG_GRADUATE_SUCCESS, getString(R.string.string_your_apprentice_graduate_success));
    		// Hiding the whole button bar stops fire or graduate from being pressed again for this
    		// apprentice.
    		buttonsLayout.setVisibility(View.GONE);
    	} else {
    		String errorCode = intent.getStringExtra("errorCode");
    		// Failures with any other code show nothing.
    		if ("816".equals(errorCode)) {
    			// errorCode 816:你的弟子个人成长度仍未达标，不能出师
    			showReminderDialog(DIALOG_MSG_GRADUATE_FAILED_NOT_SATISFIED, 
    					getString(R.string.string_your_apprentice_graduate_failed_not_satisfied));
    		}
    	}
    }
    
    final void onFireApprenticeResult(Intent intent) {
    	boolean success = intent.getBooleanExtra("success", false);
    	if (success) {
    		// A successful fire leaves this screen, since the relationship it showed is gone.
    		finish();
    	} else {
    		String errorCode = intent.getStringExtra("errorCode");
    		if ("811".equals(errorCode)) {
    			// errorCode 811:该用户已出师，你不能逐出师门
    			showReminderDialog(DIALOG_MSG_FIRE_APPRENTICE_FAILED_IS_GRADUATE, 
    					getString(R.string.string_fire_apprentice_failed_is_graduate));
    		} else if ("819".equals(errorCode)) {
    			// errorCode 819: 非该用户的徒弟，不能逐出师门
    			showReminderDialog(DIALOG_MSG_FIRE_APPRENTICE_FAILED_NOT_YOUR_APPRENTICE, 
    					getString(R.string.string_fire_apprentice_failed_not_your_apprentice));
    		}
    	}
    }

    final void onFireMasterResult(Intent intent) {
    	boolean success = intent.getBooleanExtra("success", false);
    	if (success) {
    		finish();
    	} else {
    		String errorCode = intent.getStringExtra("errorCode");
    		// Four known codes are handled: 810 and 818 show a reminder, 101 opens the no-money
    		// dialog and 102 the experience dialog; any other code is ignored.
    		if ("810".equals(errorCode)) {
    			// errorCode 810:已出师，不能解除师徒关系
    			showReminderDialog(DIALOG_MSG_FIRE_MASTER_FAILED_IS_GRADUATE, 
    					getString(R.string.string_fire_master_failed_is_graduate));
    		} else if ("818".equals(errorCode)) {
    			// errorCode 818:非该用户的师傅，不能解除师徒关系
    			showReminderDialog(DIALOG_MSG_FIRE_MASTER_FAILED_IS_GRADUATE, 
    					getString(R.string.string_fire_master_failed_not_your_master));
    		} else if ("101".equals(errorCode)) {
    			// errorCode 101:元宝不足
    			showNoMoneyDialog();
    		} else if ("102".equals(errorCode)) {
    			// errorCode 102:经验不足，不能解除师徒关系
    			showFireMasterExpDialog();
    		}
    	}
    }

    private void loadAvatar(String avatarId, NetworkedCacheableImageView imageView) {
        // A null or empty id shows the bundled default avatar; otherwise the image loads under
        // TAG, which the release calls in onStop and onDestroy rely on.
        if (TextUtils.isEmpty(avatarId)) {
            imageView.setImageResource(R.drawable.yuanliangwo);
        } else {
            // The bare file id from App is what loadImage gets, not the raw avatar value.
            imageView.loadImage(App.getBareFileId(avatarId),
                    false, 100.0F, TAG);
        }
    }

    private void showInformation(MasterAndApprenticeInformation info) {
        loadAvatar(info.getAvatar(), avatarImage);
        nicknameText.setText(info.getNickname());

        // Only the apprentice view sets a title: status 1 or 2 picks a string, and any other
        // status leaves it empty, which hides titleText.
        if (viewType == VIEW_TYPE_APPRENTICE) {
            String title = "";
            switch (info.getStatus().getStatus()) {
                case 1:
                    title = getString(R.string.string_not_master_yet);
                    break;
                case 2:
                    title = getString(R.string.string_master_yet);
                    break;
                default: break;
            }
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
                showView(titleText);
            } else {
                hideView(titleText);
            }
        }
        // 1.我的徒弟，徒弟已出师，显示出师信息；
        // 2.我的徒弟，徒弟未出师；
        // 3.我的师傅；
        if (	(viewType == VIEW_TYPE_APPRENTICE && !masterApprenticeInfo.isGraduate())) {
            showApprenticeProgress();
            hideView(R.id.level_info);
        } else {
            setBackgroundRes(R.id.layout_information, R.drawable.task_date_bg);
            hideView(R.id.layout_apprentice);

            // The string_level resource is used as a format pattern, with the level as its
            // argument.
            showText(R.id.level_info, String.format(getString(R.string.string_level), info.getLevel()));
            if (viewType != VIEW_TYPE_APPRENTICE) {
                hideView(R.id.text_my_title);

                showMasterInfo();
            }
        }
    }

    private void setupTimeLine() {
        // A new adapter is built on every call and replaces the old one; getTimeLineList() must
        // not be null, since its size is read just below.
        timeLineAdapter = new MasterAndApprenticeTimeLineAdapter(MasterAndApprenticeDetailsActivity.this,
                masterApprenticeInfo.getTimeLineList());
        timeLineList.setAdapter(timeLineAdapter);

        // An empty list hides the whole time line section, header included.
        if (masterApprenticeInfo.getTimeLineList().size() > 0) {
            timeLineView.setVisibility(View.VISIBLE);
        } else {
            timeLineView.setVisibility(View.GONE);
        }
    }

    private void updateButtons() {
        if (viewType == VIEW_TYPE_MASTER) {
            // In the master view either branch leaves the bar visible with only the fire-master
            // button showing.
            if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus().isApprentice()) {
                buttonsLayout.setVisibility(View.VISIBLE);
                fireMasterButton.setVisibility(View.VISIBLE);
                fireApprenticeButton.setVisibility(View.GONE);
                graduateButton.setVisibility(View.GONE);
                myApprenticeButton.setVisibility(View.GONE);
            } else {
                buttonsLayout.setVisibility(View.VISIBLE);
                myApprenticeButton.setVisibility(View.GONE);
                fireMasterButton.setVisibility(View.GONE);
                fireApprenticeButton.setVisibility(View.GONE);
                graduateButton.setVisibility(View.GONE);

                fireMasterButton.setVisibility(View.VISIBLE);
                fireApprenticeButton.setVisibility(View.GONE);
                graduateButton.setVisibility(View.GONE);
                myApprenticeButton.setVisibility(View.GONE);
            }
        } else {
            // Graduated apprentice: only fire-apprentice shows; not graduated: fire and graduate
            // both show. myApprenticeButton is not touched here, so it keeps its layout state.
            if (masterApprenticeInfo.isGraduate()) {
                buttonsLayout.setVisibility(View.VISIBLE);
                fireMasterButton.setVisibility(View.GONE);
                graduateButton.setVisibility(View.GONE);
                fireApprenticeButton.setVisibility(View.VISIBLE);
            } else {
                buttonsLayout.setVisibility(View.VISIBLE);
                fireMasterButton.setVisibility(View.GONE);
                fireApprenticeButton.setVisibility(View.VISIBLE);
                graduateButton.setVisibility(View.VISIBLE);
            }
        }
    }

    
    final void openMasterProfile() {
        // Ignores the tap until info is loaded; the profile opened is whoever the info holds,
        // master or apprentice, passed as a User carrying only the jid.
        if(masterApprenticeInfo != null){
            User user = new User();
            user.setJid(masterApprenticeInfo.getJid());
            Intent intent = new Intent(this,NewFriendInfo.class);
            intent.putExtra("user",user);
            startMyActivity(intent);
        }
    }
    
    private void showReminderDialog(final int type, String msg) {
        // Returns at once while another dialog is up, so that reminder is dropped, not queued.
        if (App.isUIDialogShowing) {
            return;
        }

        String title = getString(R.string.string_reminder);
        String confirm = getString(R.string.dialog_know);
        String cancel = "";

        // App.isUseNewDialog picks the dialog class; in both cases the type goes to the listener,
        // so it can act on the kind of reminder when dismissed.
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, title, msg);
            dialog.setLeftButtonName(confirm);
            dialog.setLeftKeyListener(new ReminderDialogListener(this, dialog, type));
            // The old-style dialog gets an empty right button name, since a reminder has only one
            // answer.
            dialog.setRightButtonName(cancel);
            dialog.showDialog();
        } else {
            AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(MasterAndApprenticeDetailsActivity.this, false);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setCentralButtonName(confirm);
            dialog.setCenterKeyListener(new ReminderCreatorListener(this, dialog, type));
            dialog.showDialog();
        }
    }
    
    private void showFireDialog(final int type, String msg, String needpay) {
        if (App.isUIDialogShowing) {
            return;
        }

        String title = getString(R.string.string_reminder);
        String confirm = getString(R.string.dialog_accp);
        String cancel = getString(R.string.dialog_cancel);
        switch(type){
            case DIALOG_QUERY_FIRE_MASTER:
                // The confirm label depends on needpay equalling "true"; null or any other text
                // gives the shorter label.
                confirm = "true".equals(needpay)?"支付并解除":"解除";
                title = getString(R.string.string_fire_master);
                break;
            case DIALOG_QUERY_FIRE_APPRENTICE:
                confirm = "true".equals(needpay)?"支付并逐出":"逐出";
                title = getString(R.string.string_fire_apprentice);
                break;
            default: 
                return;
        }
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, title, msg);
            dialog.setLeftButtonName(confirm);
            dialog.setRightButtonName(cancel);
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            // The old-style dialog wires its own cancel listener, while the new-style one below
            // sets only the confirm listener.
            dialog.setLeftKeyListener(new FireDialogLeftListener(this, type, dialog));
            dialog.setRightKeyListener(new FireDialogCancelListener(this, dialog));
            dialog.showDialog();
        } else {
            AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(MasterAndApprenticeDetailsActivity.this, false);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setLeftButtonName(confirm);
            dialog.setRightButtonName(cancel);
            dialog.setLeftKeyListener(new FireDialogCreatorListener(this, type, dialog));
            dialog.showDialog();
        }
    }
    
    private void findViews() {
        // Fields used by showInformation and showApprenticeProgress are bound here; the master
        // level bar is looked up later, in showMasterInfo.
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.image_my_avatar);
        nicknameText = (TextView) findViewById(R.id.text_my_nickname);
        titleText = (TextView) findViewById(R.id.text_my_title);

        apprenticeLevelText = (TextView) findViewById(R.id.text_apprentice_level);
        goalLevelText = (TextView) findViewById(R.id.text_apprentice_goal_level);
        glamourText = (TextView) findViewById(R.id.text_apprentice_glamour);
        goalGlamourText = (TextView) findViewById(R.id.text_apprentice_goal_glamour);
        spendText = (TextView) findViewById(R.id.text_apprentice_spend);
        goalSpendText = (TextView) findViewById(R.id.text_apprentice_goal_spend);
        levelProgress = (ProgressBar) findViewById(R.id.progress_bar_apprentice_level);
        glamourProgress = (ProgressBar) findViewById(R.id.progress_bar_apprentice_glamour);
        spendProgress = (ProgressBar) findViewById(R.id.progress_bar_apprentice_spend);

        levelInfoText = (TextView) findViewById(R.id.level_info);
        infoImage = (ImageView) findViewById(R.id.image_info);
    }

    private void showApprenticeProgress() {
        // Each bar has the goal as max and the current value as progress; e.g. target level 30 and
        // level 12 give a bar at 12 of 30 and texts "12" and "30".
        levelProgress.setMax(masterApprenticeInfo.getTargetlevel());
        levelProgress.setProgress(masterApprenticeInfo.getLevel());

        spendProgress.setMax(masterApprenticeInfo.getNextconsume()); // 出师的总消耗
        spendProgress.setProgress(masterApprenticeInfo.getConsumeprecent()); // 当前总消耗

        glamourProgress.setMax(masterApprenticeInfo.getNextgla());
        glamourProgress.setProgress(masterApprenticeInfo.getGlaprecent()); // 当前魅力值

        // Prefixing "" turns each number into a String for setText, so it is not taken as a
        // resource id.
        apprenticeLevelText.setText("" + masterApprenticeInfo.getLevel());
        goalLevelText.setText("" + masterApprenticeInfo.getTargetlevel());

        glamourText.setText("" + masterApprenticeInfo.getGlaprecent());
        goalGlamourText.setText("" + masterApprenticeInfo.getNextgla());
        spendText.setText("" + masterApprenticeInfo.getConsumeprecent());
        // Only the goal spend gets the currency suffix; the current spend is shown as a bare
        // number.
        goalSpendText.setText(masterApprenticeInfo.getNextconsume() + getString(R.string.string_yuanbao));
    }

    private void showMasterInfo() {
        // Looked up here because only the master view uses it.
        masterLevelProgress = (ProgressBar) findViewById(R.id.progress_bar_master_level);
        showView(R.id.master_level_layout);
        showView(R.id.my_master_layout);
        // isMale() false shows the girl icon, so an unknown gender also shows as girl.
        if (masterApprenticeInfo.isMale()) {
            setBackgroundRes(R.id.image_gender, R.drawable.icon_boy_small);
        } else {
            setBackgroundRes(R.id.image_gender, R.drawable.icon_girl_small);
        }
        showText(R.id.text_age, masterApprenticeInfo.getAge() + getString(R.string.age));

        // The level bar and level text are both hidden, so the level shows only through
        // level_info.
        masterLevelProgress.setVisibility(View.GONE);
        showText(R.id.text_master_level, "LV" + masterApprenticeInfo.getLevel());
        hideView(R.id.text_master_level);
    }

    private void showFireMasterExpDialog() {
        // The required experience comes from the stored info, not from the failed reply.
        String msg = String.format(getString(R.string.string_leak_exp_for_fire_master), masterApprenticeInfo.getFireMasterExp());
        AlertDialogCreator alertDialog = AlertDialogCreator.createOneButtonNormalDialog(
                MasterAndApprenticeDetailsActivity.this, false);
        alertDialog.setTitle(getString(R.string.string_fire_master));
        alertDialog.setMessage(msg);
        // No button listener is set, so the dialog only closes itself.
        alertDialog.showDialog();
    }

    private void showNoMoneyDialog() {
        AlertDialogCreator alertDialog = AlertDialogCreator.createTwoButtonNormalDialog(
                MasterAndApprenticeDetailsActivity.this, false);
        alertDialog.setTitle(getString(R.string.string_no_money_alert));
        alertDialog.setMessage(getString(R.string.string_graduate_fire_master_leak_money));
        // Only the left button gets a listener, which is handed this activity.
        alertDialog.setLeftKeyListener(new NoMoneyDialogListener(this));
        alertDialog.showDialog();
    }

    /**
     * Code 0 with isHaveDetect shows the server text retdesc in a fire-master confirmation; code 0
     * without it closes the screen after a toast; 102 opens ApprenticeDialogHelper with empty
     * strings; any other code shows errorDesc as a toast.
     */
    public void onEventMainThread(net.dalrira.event.ApprenticeRunawayEvent event){
        dismissLoadingProgress();
        if (0 == event.code) {// 成功
            if(event.isHaveDetect){
                this.showFireDialog(DIALOG_QUERY_FIRE_MASTER, event.retdesc, event.needpay);
            }else {
                ToastManager.getInstance().show("成功解除师徒关系");
                finish();
            }
        } else if(102 == event.code){
            ApprenticeDialogHelper.show(this,"","");
        } else {
            ToastManager.getInstance().show(event.errorDesc);
        }
        
    }
    
    /**
     * Same branching as the runaway handler, but it opens the fire-apprentice confirmation and
     * shows its own toast on direct success.
     */
    public void onEventMainThread(net.dalrira.ApprenticeFireEvent event){
        dismissLoadingProgress();
        if (0 == event.code) {// 成功
            if(event.isHaveDetect){
                this.showFireDialog(DIALOG_QUERY_FIRE_APPRENTICE, event.retdesc, event.needpay);
            }else {
                ToastManager.getInstance().show("成功逐出师门");
                finish();
            }
        } else if(102 == event.code){
            ApprenticeDialogHelper.show(this,"","");
        } else {
            ToastManager.getInstance().show(event.errorDesc);
        }
    }
}

/*
 * Moves points from the user to another account in two round trips, each carried by a broadcast.
 * checkInputAndSearch checks the typed account and amount, stores them in targetUid and
 * transferPoints, locks the inputs and broadcasts a user search. A receiver registered for the
 * search and transfer result actions holds this activity. handleSearchResult opens a confirm
 * dialog whose listeners also get this activity, and handleTransferResult unlocks the inputs and
 * reports the outcome. targetUid, transferPoints and targetUser are shared across these steps, and
 * the confirm and success messages read them.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class PointsTransferActivity extends TitleBarActivity {
    /**
     * Passed to App.registerActivity in onCreate.
     */
    private final String logTag = "PointsTransferActivity";

    private EditText uidInput;
    private EditText pointsInput;
    private Button transferButton;

    // search result
    private User targetUser;
    /**
     * Set together with transferPoints, and only after every input check passes. The search
     * request, the transfer request and both message dialogs read it.
     */
    private String targetUid;
    /**
     * The amount that was checked, in points. It is also the fallback when the transfer reply
     * carries no "points" extra.
     */
    private long transferPoints;

    // 最小可转乐点数
    private final int minPoints = 2000;

    // 转账请求动画
    ProgressBar progressBar;

    // 接收搜索结果与转账结果的广播
    private BroadcastReceiver resultReceiver = new PointsResultReceiver(this);

    /**
     * This one instance is set on both the title bar's left button and the transfer button in
     * initViews.
     */
    private View.OnClickListener clickListener = new PointsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, logTag);
        setTitleBarActivityContentView(R.layout.points_transfer_activity);
        initViews();
        // Registered after initViews because the result handlers touch progressBar and the input
        // fields.
        registerResultReceiver();

        initData();
    }

    /**
     * The receiver is unregistered here and again in onDestroy. unregisterReceiver throws if the
     * receiver is not registered, for example when finish runs twice, and the catch absorbs that.
     */
    @Override
    public void finish() {
        // unregister receiver
        unregisterResultReceiver();

        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterResultReceiver();

        super.onDestroy();
    }

    private void unregisterResultReceiver() {
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setCenterTextViewMessage(R.string.string_transfer_points);
        leftUseImageButton(false);
        setLeftButtonBackgroug(R.drawable.setting_navi_bar_button);
        setLeftButtonClickListener(clickListener);

        uidInput = (EditText) findViewById(R.id.edit_uid);
        pointsInput = (EditText) findViewById(R.id.edit_point);
        transferButton = (Button) findViewById(R.id.button_transfer_points);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        transferButton.setOnClickListener(clickListener);
    }

    // 注册相关广播
    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        filter.addAction(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
        filter.addAction(Events.ACTION_PAGE_OPENED);
        registerReceiver(resultReceiver, filter);
    }

    private void initData() {
        
    }

    /**
     * Locks the account field, the amount field and the button together, so targetUid and
     * transferPoints can't be edited or sent again while a request is in flight.
     */
    void setInputsEnabled(boolean enabled) {
        uidInput.setEnabled(enabled);
        pointsInput.setEnabled(enabled);
        transferButton.setEnabled(enabled);
    }

    final void hideKeyboard() {
        try {
            // getCurrentFocus() returns null when no view has focus; the catch then absorbs the
            // resulting exception and the keyboard is left as is.
            App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in a fixed order: empty account, account length from 6 to 10, the user's own
     * username, empty amount, then amount at least minPoints. The first failed check shows its
     * toast and nothing is sent.
     */
    final void checkInputAndSearch() {
        String uid = uidInput.getText().toString();
        String points = pointsInput.getText().toString();
        if (TextUtils.isEmpty(uid)) {
            ToastManager.getInstance().showToast(getString(R.string.string_transfer_points_uid_empty_tip));
        } else if (uid.length() < 6 || uid.length() > 10) {
            // 过滤不符合的账号
            ToastManager.getInstance().showToast(getString(R.string.string_transfer_points_uid_length_tip));
        } else if (uid.equals(App.myAccount.getUsername())) {
            ToastManager.getInstance().showToast(getString(R.string.string_transfer_points_no_allow_transfer_point_tip));
        } else if (TextUtils.isEmpty(points)) {
            // 是否填写了转账乐点
            ToastManager.getInstance().showToast(getString(R.string.string_transfer_points_point_empty_tip));
        } else {
            // Example: "1999" parses to 1999, which is below 2000, so the invalid-amount toast is
            // shown; "2000" passes. Text that NumberUtil can't parse falls back to 0 and is
            // rejected the same way.
            long value = NumberUtil.parseLong(points, 0);
            if (value < minPoints) {
                // 转账金额不足2000乐点
                ToastManager.getInstance().showToast(getString(R.string.string_transfer_points_point_invalid_tip));
            } else {
                // The target is stored only at this point, so a rejected attempt leaves the
                // previous values in place.
                targetUid = uid;
                transferPoints = value;
                // 查询用户
                sendSearchUserRequest();
                // The inputs stay locked and the spinner stays visible until a search or transfer
                // result unlocks them.
                setInputsEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Searches by username with targetUid as the key. start 0 and end 1 bound the result range,
     * and only entry 0 of the reply is read.
     */
    private void sendSearchUserRequest() {
        Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
        intent.putExtra("type", "username");
        intent.putExtra("key", targetUid);
        intent.putExtra("start", 0);
        intent.putExtra("end", 1);
        sendBroadcast(intent);
    }

    /**
     * Sends the targetUid and transferPoints stored by the last check that passed. This method
     * doesn't lock anything itself; the inputs are still locked from the search step.
     */
    final void sendTransferRequest() {
        Intent intent = new Intent(Events.ACTION_REQUEST_TRANSFER_POINTS);
        intent.putExtra("uid", targetUid);
        intent.putExtra("points", transferPoints);
        sendBroadcast(intent);
    }

    /**
     * Only the first entry is used. An empty list or a null first entry counts as "no such user".
     * That path, and a match whose confirm dialog can't be shown, re-enable the inputs; on a match
     * they stay disabled while the confirm dialog is open.
     */
    void handleSearchResult(Intent data) {
        ArrayList<User> resultList = (ArrayList<User>) data.getSerializableExtra("list");
        if (resultList.size() < 1 || resultList.get(0) == null) {
            // 未找到该用户
            setInputsEnabled(true);
            progressBar.setVisibility(View.GONE);
            ToastManager.getInstance().showToast(getString(R.string.string_transfer_points_no_such_user_tip));
        } else {
            // 弹出确认转账对话框
            targetUser = resultList.get(0);
            // The format string's placeholders take the found user's nick, the searched account
            // and transferPoints, in that order.
            showConfirmDialog(1, String.format(getString(R.string.string_transfer_points_transfer_query_msg), targetUser.getNick(), targetUid,
                    transferPoints));
        }
    }

    /**
     * Unlocks the inputs and hides the spinner first, on success and on failure alike. On success
     * only the amount field is cleared, so the account stays filled in for another transfer.
     */
    final void handleTransferResult(Intent data) {
        setInputsEnabled(true);
        progressBar.setVisibility(View.GONE);
        boolean isSuccess = data.getBooleanExtra("success", false);
        if (isSuccess) {
            pointsInput.setText("");
            String uid = data.getStringExtra("uid");
            long points = data.getLongExtra("points", transferPoints);
            // Uses targetUser from the search step and the stored targetUid. The amount comes from
            // the reply, with transferPoints as its default.
            showInfoDialog(0, String.format(getString(R.string.string_transfer_points_transfer_success_msg), targetUser.getNick(), targetUid, points));
        } else {
            String errcode = data.getStringExtra("errCode");
            String errMsg = data.getStringExtra("errorDesc");
            // Codes 600, 601 and 602 reuse the tip texts of the local checks and show them in a
            // dialog. Because the literal is the receiver of equals, a null errCode matches
            // nothing and ends in the generic failure dialog.
            if("600".equals(errcode)) {
                showInfoDialog(0, getString(R.string.string_transfer_points_no_such_user_tip));
            } else if("601".equals(errcode)) {
                showInfoDialog(0, getString(R.string.string_transfer_points_point_invalid_tip));
            } else if("602".equals(errcode)) {
                showInfoDialog(0, getString(R.string.string_transfer_points_no_enough_point_tip));
            } else if ("10001".equals(errcode)) {
                // Codes 10001 to 10004 show the server's errorDesc as a toast when it is present,
                // and a local tip otherwise.
                if (TextUtils.isEmpty(errMsg))
                    ToastManager.getInstance().showToast(getResources().getString(R.string.gold_freeze_tip));
                else {
                    ToastManager.getInstance().showToast(errMsg);
                }
            } else if ("10002".equals(errcode)) {
                if (TextUtils.isEmpty(errMsg))
                    ToastManager.getInstance().showToast(getResources().getString(R.string.silver_freeze_tip));
                else {
                    ToastManager.getInstance().showToast(errMsg);
                }
            } else if ("10003".equals(errcode)) {
                if (TextUtils.isEmpty(errMsg))
                    ToastManager.getInstance().showToast(getResources().getString(R.string.score_freeze_tip));
                else {
                    ToastManager.getInstance().showToast(errMsg);
                }
            } else if ("10004".equals(errcode)) {
                if (TextUtils.isEmpty(errMsg))
                    ToastManager.getInstance().showToast(getResources().getString(R.string.balance_not_enough_tip));
                else {
                    ToastManager.getInstance().showToast(errMsg);
                }
            } else {
                // Any other code, or no code at all, ends here.
                showInfoDialog(0, getString(R.string.string_transfer_points_failed_tip));
            }
        }
    }

    /**
     * The left button confirms and the right button cancels. Both listeners get this activity, the
     * which value (1 from the search path) and the dialog.
     */
    private void showConfirmDialog(int which, String txt) {
        // Nothing is shown while App.isUIDialogShowing is true; the confirm step then does not
        // appear and the inputs are unlocked again.
        if (!App.isUIDialogShowing) {
            String reminder = getString(R.string.string_reminder);
            String sure = getString(R.string.dialog_accp);
            String cancel = getString(R.string.dialog_cancel);

            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, reminder, txt);

            dialogUtil.setLeftButtonName(sure);
            dialogUtil.setRightButtonName(cancel);
            dialogUtil.setLeftKeyListener(new TransferConfirmListener(this, which, dialogUtil));
            dialogUtil.setRightKeyListener(new TransferCancelListener(this, which, dialogUtil));
            dialogUtil.showDialog();
        } else {
            setInputsEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a notice with one acknowledge button. If another dialog is showing, the message is
     * dropped; the inputs were already unlocked by the caller.
     */
    private void showInfoDialog(int which, String txt) {
        if (!App.isUIDialogShowing) {
            String reminder = getString(R.string.string_reminder);

            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, reminder, txt);

            dialogUtil.setLeftButtonName(getString(R.string.dialog_know));
            dialogUtil.setLeftKeyListener(new DialogKnowListener(this, dialogUtil));
            dialogUtil.setRightButtonName("");
            dialogUtil.showDialog();
        }
    }
}

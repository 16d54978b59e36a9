/*
 * Lets the user report a user, a chat bar or a secret chat, chosen by the "report_type" extra,
 * with a reason picked from a string array and a required comment. onCreate reads the target ids
 * from the launching Intent, builds the views and shows the default reason. The reason row opens a
 * dialog whose ReasonSelectListener writes selectedReason back. Commit checks the network and the
 * comment, then either broadcasts a request or calls IqRequests.reportChat; the result handlers
 * show a toast and close the page.
 */
package com.elvavan.cnmeach.module.report;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;

import net.dalrira.SecretReportEvent;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class ReportUserActivity extends TitleBarActivity {
    /**
     * Values for the "report_type" extra; any other value takes the user-report path in onClick.
     */
    public static final int TYPE_REPORT_USER = 0;
    public static final int TYPE_REPORT_CHATBAR = 1;
    public static final int TYPE_REPORT_MIMI = 2;
    private View reasonSpinner;
    private EditText commentEdit;
    private String reportedJid;
    private String msgid;
    private String msgtype;
    private String barid;
    private String[] reasonTypes = null;
    /**
     * Index into reasonTypes, package-private so ReasonSelectListener can set it; 0 makes the
     * first array entry the default.
     */
    int selectedReason = 0;
    private final String pageName = "ReportUserActivity";
    private boolean forShow = false;
    private int report_type = TYPE_REPORT_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, pageName);
        reasonTypes = getResources().getStringArray(R.array.report_type);
        reportedJid = getIntent().getStringExtra("jid");
        // forShow picks the success toast in handleReportEvent and is passed through in the user
        // report.
        forShow = getIntent().getBooleanExtra("forshow", false);
        msgid = getIntent().getStringExtra("msgid");
        msgtype = getIntent().getStringExtra("msgtype");
        report_type = getIntent().getIntExtra("report_type", TYPE_REPORT_USER);
        barid = getIntent().getStringExtra("bar_id");
        initViews();
        showSelectedReason();
        // Registered here and unregistered in finish and onDestroy. The try/catch there absorbs the
        // IllegalArgumentException that unregisterReceiver throws on a second call.
        registerPageReceiver();
    }

    @Override
    protected void onResume() {
        setupView(this.findViewById(R.id.view_back));
        super.onResume();
    }

    private void initViews() {
        setSligConfig(SligConfig.NON);
        setTitleBarActivityContentView(R.layout.report_user);
        hideTitleBar();
        reasonSpinner = this.findViewById(R.id.spinner);
        commentEdit = (EditText) this.findViewById(R.id.etContent);
        this.findViewById(R.id.bt_commit).setOnClickListener(this);
        this.findViewById(R.id.view_back).setOnClickListener(this);
        // The commit and back buttons go through this activity's onClick, while the reason row has
        // its own listener that opens the reason dialog.
        reasonSpinner.setOnClickListener(new ReportUserClickListener(this));
        setupView(this.findViewById(R.id.view_back));
    }

    private void sendReportUser() {
        Intent intent = new Intent(Events.ACTION_REQUEST_REPORT_USER);
        intent.putExtra("jid", reportedJid);
        // The reason sent is the display string from reasonTypes, not its index.
        intent.putExtra("reason", reasonTypes[selectedReason]);
        intent.putExtra("forshow", forShow);
        intent.putExtra("comment", commentEdit.getText().toString().trim());
        // When a message id was given, it is attached with msgtype fixed to "2"; the msgtype extra
        // read in onCreate is not sent.
        if (!TextUtils.isEmpty(msgid)) {
            intent.putExtra("msgid", msgid);
            intent.putExtra("msgtype", "2");
        }
        sendBroadcast(intent);
    }

    private void sendReportChatbar() {
        // Chat bar reports put the picked reason under "type" and the typed comment under
        // "reason", the reverse of how user reports use "reason".
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_REPORT_CHATBAR);
        intent.putExtra("bar_id", barid);
        intent.putExtra("type", reasonTypes[selectedReason]);
        intent.putExtra("reason", commentEdit.getText().toString().trim());
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.bt_commit:
                UmengUtils.onEvent(this, "REPORT", new String[]{"动作"}, new String[]{"提交"});//举报
                // The network state is read again on every commit and stored back into App before
                // the check.
                App.isNetWorkAviable = NetworkUtil.isNetworkAvailable();
                if (!App.isNetWorkAviable) {
                    ToastManager.getInstance().showToast(getString(R.string.string_net_exception_tost_msg));
                    return;
                }
                // A comment is required for every report type, so a picked reason alone never
                // submits.
                if (commentEdit.getText().toString().trim().length() == 0) {
                    ToastManager.getInstance().showToast(getString(R.string.txt_need_report_reason));
                    return;
                }
                if (report_type == TYPE_REPORT_CHATBAR) {
                    sendReportChatbar();
                } else if (report_type == TYPE_REPORT_MIMI) {
                    IqRequests.reportChat(reportedJid, reasonTypes[selectedReason], commentEdit.getText().toString().trim());
                } else {
                    sendReportUser();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        unregisterPageReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterPageReceiver();
        super.onDestroy();
    }

    private void unregisterPageReceiver() {
        try {
            unregisterReceiver(pageOpenedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in a field initializer so it exists before registerPageReceiver runs in onCreate;
     * the same instance is later passed to unregisterReceiver.
     */
    private BroadcastReceiver pageOpenedReceiver = new PageOpenedReceiver(this);

    private void registerPageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PAGE_OPENED);
        registerReceiver(pageOpenedReceiver, filter);
    }

    final void showReasonDialog() {
        AlertDialogCreator alertDialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, reasonTypes);
        alertDialog.setCancelable(true);
        alertDialog.setItemClickListener(new ReasonSelectListener(this));
        alertDialog.showDialog();
    }

    final void showSelectedReason() {
        showText(R.id.reason, reasonTypes[selectedReason]);
    }

    @Override
    public void handleReportEvent(ALXmppEvent event) {
        super.handleReportEvent(event);
        // Code 0 shows one of two success messages depending on forShow, 101 shows an alert toast,
        // and any other code shows nothing. The page closes in every case.
        if (event.getResponseCode() == 0) {
            String msg = "";
            if (!forShow) {
                msg = getString(R.string.string_report_msg);
                ToastManager.getInstance().showToast(msg);
            } else {
                msg = getString(R.string.TxtShowReportSuccess);
                ToastManager.getInstance().showToast(msg);
            }
        } else if (event.getResponseCode() == 101) {
            ToastManager.getInstance().showAlertToast(getString(R.string.string_re_report_toast));
        }
        finish();
    }

    @Override
    public void handleChatbarReport(ALXmppEvent event) {
        super.handleChatbarReport(event);
        if (event.getResponseCode() == 0) {
            ToastManager.getInstance().showToast(getString(R.string.string_report_msg));
        } else if (event.getResponseCode() == 999) {
        }
        // The page closes whatever the response code, with a toast only on 0.
        finish();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SecretReportEvent event) {
        // Unlike the other handlers, a failed secret report leaves the page open so the user can
        // submit again.
        if (event.code == 0) {
            ToastManager.getInstance().showToast("举报成功");
            finish();
        } else {
            ToastManager.getInstance().showToast("举报失败");
        }
    }
}

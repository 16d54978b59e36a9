/*
 * Hosts the share dialog on an otherwise empty screen. onCreate first lets ShareManager consume a
 * Weibo response and closes if it did. Otherwise it sets the layout and, one second later,
 * ShareStartTask calls showShareDialog. That method reads the share extras from the launching
 * intent, fills the dialog and attaches ShareDismissListener. Transitions are always suppressed.
 */
package com.elvavan.cnmeach.module.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.share.ShareDialog;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;

import net.dalrira.ShareInfo;

public class ShareActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weibo answers a share by starting this screen again; the screen that asked closed with
        // its dialog, so the answer is handed on here and no new dialog opens.
        if (ShareManager.getInstance().handleWeiboResponse(getIntent())) {
            finish();
            return;
        }
        this.initLastIntentData();
        this.setupView(null);
        // A Handler created in onCreate is bound to the main looper, so the delayed task and the
        // dialog run on the UI thread.
        new Handler().postDelayed(new ShareStartTask(this), 1000);
    }

    final void showShareDialog() {
        // share_from defaults to -1 when the extra is absent, which selects the setShareData
        // branch. Only the value 12 uses the list data with share_info and share_list. Every other
        // value uses the image, user, task and URL extras.
        int shareFrom = this.getIntent().getIntExtra("share_from", -1);
        String imagePath = this.getIntent().getStringExtra("image_path");
        User user = (User) this.getIntent().getSerializableExtra("user");
        String taskId = this.getIntent().getStringExtra("task_id");
        String shareUrl = this.getIntent().getStringExtra("share_url");
        String shareList = this.getIntent().getStringExtra("share_list");
        ShareInfo shareInfo = (ShareInfo) this.getIntent().getSerializableExtra("share_info");
        ShareDialog dialog = new ShareDialog(this, R.style.mydialog);
        if (shareFrom == 12) {
            dialog.setShareListData(shareFrom, shareInfo, shareList);
        } else {
            dialog.setShareData(shareFrom, imagePath, user, taskId, shareUrl);
        }

        dialog.setOnDismissListener(new ShareDismissListener(this));
        dialog.show();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations are requested, 0 and 0 are passed on, so this screen never animates
        // in or out.
        super.overridePendingTransition(0, 0);
    }

    @Override
    protected void setupView(View child) {
        super.setupView(child);
        App.registerActivity(this, this.getClass().getSimpleName());
        this.setContentView(R.layout.activity_share);
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

/*
 * Builds and shows the app update dialog from the server info held in App: the version title,
 * release notes and icon, plus cancel and update buttons whose listeners reach the activity
 * through this task. The dialog is stored on the activity so those listeners can dismiss it.
 */
package com.elvavan.cnmeach.common.base;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/**
 * Task to initialize and show the app update dialog.
 */
class UpdateDialogTask implements Runnable {

    final BaseActivity activity;
    
    UpdateDialogTask(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Each run creates a new Dialog and replaces the one on the activity, and the listeners
        // read that field at click time, so they dismiss the latest dialog.
        activity.updateDialog = new Dialog(activity, R.style.mydialog);
        View view = View.inflate(activity, R.layout.dialog_update_app, null);
        // The dialog is as wide as App.screen_width, and its height wraps the content.
        activity.updateDialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NetworkedCacheableImageView ivUpdateIcon = (NetworkedCacheableImageView) view
                .findViewById(R.id.iv_update_icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_update_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_update_content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        
        tvTitle.setText(activity.getString(R.string.string_new_version_now)
                + App.serverInfo.getLatestVer());
        tvContent.setText(App.serverInfo.getWhatsNew());
        ivUpdateIcon.setUseNormalUrl(true);
        ivUpdateIcon.loadImage(App.serverInfo.getNewVerIcon(),
                App.appUpdateImageDisplayOptions);
        
        // For a forced update the cancel button is hidden and outside taps do not close the
        // dialog, so update is the only visible choice.
        if (App.serverInfo.isForceUpdate()) {
            activity.updateDialog.setCanceledOnTouchOutside(false);
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        
        tvCancel.setOnClickListener(new CancelUpdateClickListener(this));
        tvUpdate.setOnClickListener(new ConfirmUpdateClickListener(this));
        activity.updateDialog.show();
    }
}

package com.elvavan.cnmeach.module.show.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.elvavan.cnmeach.common.util.alutils.OnViewClickListener;
import com.elvavan.cnmeach.module.show.helper.ShowMediaManager;
import com.elvavan.cnmeach.module.show.model.ShowMessage;
import com.elvavan.duimianjiaoyou.R;

/**
 * Clicks on the room's own views: follow, free rose, the host panel, and the chat panel, which
 * "change" and a tap on the chat itself show and hide in place of the current picture.
 */
class ShowViewClickListener implements OnViewClickListener {
    final TalreraShowTimeActivity activity;

    ShowViewClickListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanzhu_frame:
                activity.toggleFollow();
                break;
            case R.id.send_rose_layout:
                activity.sendRosePraise();
                break;
            case R.id.user_layout:
                activity.onClick(v);
                break;
            case R.id.change:
            case R.id.chat_content:
                toggleChat();
                break;
            default:
                break;
        }
    }

    private void toggleChat() {
        if (activity.chatFragment == null) {
            return;
        }
        activity.isChatShown = !activity.isChatShown;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (activity.isChatShown) {
            activity.chatFragment.setOwner(activity.isOwner);
            transaction.show(activity.chatFragment);
            activity.picView.setVisibility(View.GONE);
        } else {
            transaction.hide(activity.chatFragment);
            // The picture comes back only while one is shown, as in onMediaStart.
            ShowMessage current = ShowMediaManager.getInstance().getCurrentMessage();
            if (current != null && "pic".equals(current.type)) {
                activity.picView.setVisibility(View.VISIBLE);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}

/*
 * Dispatches taps on the items of the profile's more-menu popup by view id; each branch hands off
 * to an activity method or starts another screen. Whichever item was tapped, popupLayout is hidden
 * afterwards, including for ids that match no case.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

class MenuItemClickListener implements View.OnClickListener {

    final NewFriendInfo activity;
    MenuItemClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_attention://广场禁言
                // Without a plaza ban bean nothing happens. When is_jinyan is the string true, the
                // unlock dialog is shown with the ban money and money type; otherwise the ban
                // dialog is shown.
                if (activity.mUser.getPlazaJinyanBean() != null) {
                    if ("true".equals(activity.mUser.getPlazaJinyanBean().getIs_jinyan())) {
                        activity.showUnlockJinyan(activity,activity.mUser.getNick(),activity.mUser.getPlazaJinyanBean().getJinyan_money(),activity.mUser.getPlazaJinyanBean().getJinyan_money_type(),activity.mUser.getJid());
                    } else {
                        activity.showPlazaBanDialog();
                    }
                }
                break;
            case R.id.ll_baishi://『拜Ta为师』
                int teacherClicked = App.settings.getInt("class_home_teacher", 0);
                teacherClicked++;
                App.settings.edit().putInt("class_home_teacher", teacherClicked).commit();
                // The caller's own level, parsed from a string, picks the path: level 3 or more
                // starts ApprenticeActivity with a record built from the viewed user, while level
                // 2, for example, goes to onApprenticeClicked.
                if (Integer.parseInt(App.myVcard.getExperience().getLevel()) >= 3) {
                    ApprenticeActivity.start(activity, activity.buildDateRecord(activity.mUser));
                } else {
                    activity.onApprenticeClicked();
                }
                break;

            case R.id.ll_tongzhi://『 通知 』
                int notifyClicked = App.settings.getInt("class_home_notice", 0);
                notifyClicked++;
                App.settings.edit().putInt("class_home_notice", notifyClicked).commit();
                activity.toggleSubscription();
                break;
            case R.id.ll_jubao:// [ 举报]
                Intent intent = new Intent(activity, ReportUserActivity.class);
                intent.putExtra("jid", activity.mUser.getJid());
                // Effects and animations are stopped before leaving for the report screen, which
                // receives the viewed user's jid.
                activity.stopEffects();
                activity.clearAnimations();
                activity.startMyActivity(intent);
                break;
            case R.id.ll_lahei:
                // This item toggles: an already blacklisted user is removed, otherwise the
                // add-to-blacklist dialog is shown.
                if (activity.mUser.isInblacklist()) {
                    activity.sendDelBlackList();
                } else {
                    activity.showAddBlackListDialog();
                }
                break;
            case R.id.ll_invite_org:
                activity.inviteToOrganization(activity.mUser.getJid());
                break;
        }
        activity.popupLayout.setVisibility(View.GONE);
    }
}

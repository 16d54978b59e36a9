/*
 * Applies the results of protect-related requests, which arrive as broadcasts, to the
 * ProtectInfoActivity it was built with, writing directly into that activity's fields and views.
 * Three actions are handled. The protect-info result fills the page and decides which action views
 * the current user may see. The remove-protect result updates the user's cached relation data and
 * closes the page. The make-stone result passes a new stone to the activity. The loading progress
 * is dismissed for every broadcast that has an action, before the action is checked, so any result
 * ends the wait.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.ProtectInfo;
import net.dalrira.Stone;

/**
 * Holds no state of its own; every result is stored on the activity, so fields such as protectInfo
 * and stone must stay reachable from this package.
 */
class ProtectInfoReceiver extends BroadcastReceiver {

    final ProtectInfoActivity activity;

    ProtectInfoReceiver(ProtectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if(action != null) {
            activity.dismissLoadingProgress();
            if(action.equals(Events.NOTIFY_UI_REQUEST_GET_PROTECT_INFO_RESULT)) {
                // A missing "code" extra reads as 0, which is treated as success here and in the
                // other branches.
                if(intent.getIntExtra("code",0) == 0) {
                    activity.protectInfo = (ProtectInfo)intent.getSerializableExtra("info");

                    // Both the protector and the protected user's jid are compared with
                    // App.myVcard's jid. Either party sees the cancel view, but only the protector
                    // gets the level-dependent accelerate view, the continue view and the stone
                    // layout. A third party has cancel and continue hidden.
                    if(activity.protectInfo != null && !StringUtil.isEmpty(activity.protectInfo.getProtector())) {
                        if(activity.protectInfo.getProtector().equals(App.myVcard.getJid()) || activity.protectInfo.getJid().equals(App.myVcard.getJid())) {
                            activity.showView(activity.cancelProtectView);
                            if(activity.protectInfo.getProtector().equals(App.myVcard.getJid())) {
                                activity.level = activity.protectInfo.getLevel();
                                // Accelerate is offered only below level 3; for example, level 2
                                // shows it and level 3 hides it.
                                if(activity.protectInfo.getLevel() < 3) {
                                    activity.showView(activity.accelerateView);
                                }else {
                                    activity.goneView(activity.accelerateView);
                                }
                                activity.showView(activity.continueView);
                                activity.showView(activity.madeStoneLayout);
                            }
                        }else {
                            activity.goneView(activity.cancelProtectView);
                            activity.goneView(activity.continueView);
                        }
                    }

                    // Page content is filled for any viewer once protectInfo exists, independent
                    // of the viewer checks above.
                    if(activity.protectInfo != null) {
                    activity.showText(activity.daysView, activity.protectInfo.getDays() + activity.getString(R.string.day));

                    String rank = "";
                    // Each known level picks its own rank string, title background, icons and
                    // stone image. Any level other than 1, 2 or 3 leaves rank empty and keeps
                    // whatever images the views already had.
                    switch (activity.protectInfo.getLevel()) {
                        // 星灵
                        case 1:
                            rank = String.format(activity.getString(R.string.string_protect_current_rank), activity.getString(R.string.string_protect_heart),activity.protectInfo.getRank());
                            activity.titleLayout.setBackgroundResource(R.drawable.guard_information_xing_bg);
                            activity.protectIcon.setImageResource(R.drawable.guard_information_icon_xing_big);
                            activity.protectName.setImageResource(R.drawable.guard_list_tittle_xing);
                            activity.sincerityStoneImage.setImageResource(R.drawable.stone_chicheng_middle);
                            break;
                        // 天使
                        case 2:
                            rank = String.format(activity.getString(R.string.string_protect_current_rank), activity.getString(R.string.string_protect_angel),activity.protectInfo.getRank());
                            activity.titleLayout.setBackgroundResource(R.drawable.guard_information_tianshi_bg);
                            activity.protectIcon.setImageResource(R.drawable.guard_information_icon_tianshi_big);
                            activity.protectName.setImageResource(R.drawable.guard_list_tittle_tianshi);
                            activity.sincerityStoneImage.setImageResource(R.drawable.stone_shenhai_middle);
                            break;
                        // 神
                        case 3:
                            rank = String.format(activity.getString(R.string.string_protect_current_rank), activity.getString(R.string.string_protect_god),activity.protectInfo.getRank());
                            activity.titleLayout.setBackgroundResource(R.drawable.guard_information_shen_bg);
                            activity.protectIcon.setImageResource(R.drawable.guard_information_icon_shen_big);
                            activity.protectName.setImageResource(R.drawable.guard_list_tittle_shen);
                            activity.sincerityStoneImage.setImageResource(R.drawable.stone_zijin_middle);
                            break;
                    }
                    activity.showText(activity.currentRankView, rank);
                    // Descriptions are written only when they all fit. With 3 entries and 4
                    // TextViews, the first three are filled and shown; 5 entries against 4
                    // TextViews fills none. Unused TextViews are not hidden here.
                    if(activity.protectInfo.getDesc() != null && activity.protectInfo.getDesc().size() <= activity.descTextViews.size()) {
                        for (int i = 0 ; i < activity.protectInfo.getDesc().size(); i++) {
                            TextView descTextView = activity.descTextViews.get(i);
                            descTextView.setText((CharSequence) activity.protectInfo.getDesc().get(i));
                            descTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    }

                    // The stone is read even when protectInfo is null, so the stone branch below
                    // makes its own null check on protectInfo.
                    activity.stone = (Stone)intent.getSerializableExtra("stone");
                    if(activity.stone != null) {
                        // A married stone hides the stone layout whoever is viewing.
                        if(activity.stone.isMarried()) {
                            activity.goneView(activity.madeStoneLayout);
                        }else {
                            // Stone id "0" selects the make-stone label; other ids select the look
                            // label and show the layout. The make label does not show the layout
                            // itself, so the layout stays as the viewer branch above left it.
                            if(!StringUtil.isEmpty(activity.stone.getId()) && activity.stone.getId().equals("0")) {
                                activity.showText(activity.madeOrLookStoneView, activity.getString(R.string.string_made_sincerity_stone));
                            }else {
                                activity.showText(activity.madeOrLookStoneView, activity.getString(R.string.string_look_sincerity_stone));
                                activity.showView(activity.madeStoneLayout);
                            }
                            // This repeats the third-party check after the stone branch because
                            // the look case has just shown madeStoneLayout. Running it last keeps
                            // the layout hidden from anyone who is neither protector nor protected
                            // user.
                            if(activity.protectInfo != null && !StringUtil.isEmpty(activity.protectInfo.getProtector())) {
                                if(!(activity.protectInfo.getProtector().equals(App.myVcard.getJid()) || activity.protectInfo.getJid().equals(App.myVcard.getJid()))) {
                                    activity.goneView(activity.cancelProtectView);
                                    activity.goneView(activity.madeStoneLayout);
                                    activity.goneView(activity.continueView);
                                }
                            }
                        }
                    }
                }
            }else if(action.equals(Events.NOTIFY_UI_REQUEST_REMOVE_PROTECT_RESULT)) {
                switch (intent.getIntExtra("code",0)) {
                    case 0:
                        ToastManager.getInstance().showToast(activity.getString(R.string.string_cancel_protect_success));
                        // The protector is dropped from the cached list only when the current user
                        // is the protected one. The User passed to remove carries just the jid,
                        // and the list matches entries by equals.
                        if(activity.protectInfo.getJid().equals(App.myVcard.getJid())) {
                            User user = new User();
                            user.setJid(activity.protectInfo.getProtector());
                            App.myVcard.getRelation().getProtectorList().remove(user);
                        }
                        // Clearing the other-protect flag once the list is empty keeps it in line
                        // with the list just edited.
                        if(App.myVcard.getRelation().getProtectorList().size() == 0){
                            App.myVcard.getRelation().setOtherProtect(false);
                        }
                        // When the result says no protect remains, a finish broadcast is sent,
                        // which ProtectorListReceiver answers by closing ProtectorListActivity.
                        if(!intent.getBooleanExtra("isHasProtect", false)) {
                            Intent data = new Intent(Events.NOTIFY_UI_PROTECTOR_LIST_FINISH);
                            activity.sendBroadcast(data);
                        }
                        activity.finish();
                        break;
                    case 101:
                        ToastManager.getInstance().showToast(activity.getString(R.string.string_not_exist_this_person_protect));
                        break;
                    case 999:
                        ToastManager.getInstance().showToast(activity.getString(R.string.string_cancel_protect_fail));
                        break;
                }

            }else if(action.equals(Events.NOTIFY_UI_MADE_STONE_RESULT)) {
                // Make-stone results are ignored unless this activity is on top, compared by
                // simple class name. A result that arrives while another page covers it shows no
                // toast and leaves the stone unchanged.
                if(ActivityManager.getActivityManager().isActivityOnTop(activity.getClass().getSimpleName())) {
                    switch (intent.getIntExtra("code",0)) {
                        case 0:
                            // onMadeStone runs only for a non-null stone in the success case; each
                            // error code maps to a toast and leaves activity.stone untouched.
                            activity.stone = (Stone)intent.getSerializableExtra("stone");
                            if(activity.stone != null) {
                                activity.onMadeStone();
                            }
                            break;
                        case 101:
                            ToastManager.getInstance().showToast(activity.getString(R.string.string_not_allow_made_more));
                            break;
                        case 102:
                            ToastManager.getInstance().showToast(activity.getString(R.string.string_not_allow_made_stone));
                            break;
                        case 103:
                            ToastManager.getInstance().showToast(activity.getString(R.string.sring_same_sex_can_not_use_stone));
                            break;
                        case 999:
                            ToastManager.getInstance().showToast(activity.getString(R.string.string_other_error_toast));
                            break;
                    }
                }
            }
        }
    }

}

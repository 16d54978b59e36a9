/*
 * Reacts to sworn-related broadcasts on behalf of one InviteSwornStatusActivity: it reads each
 * intent's extras and writes the outcome into that activity's fields and views. The action string
 * selects one branch, and each branch dismisses the loading progress. A result code of 0 usually
 * leads to a UI refresh, while other codes show a toast or close the screen. The details reply
 * stores the received Intimate on the activity and picks a layout from its status and from
 * isInvited; later per-fellow state events then patch that stored Intimate in place. The shared
 * App.canWithMeSworn list is rebuilt from the intimate-friends reply, filtered by the hot-degree
 * threshold stored by the condition reply.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.NumberUtil;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.dalrira.MyIntimateFriend;

/**
 * Holds only a back-reference to the activity; all state it reads and writes lives on that
 * activity or on App.
 */
class InviteSwornStatusReceiver extends BroadcastReceiver {

    InviteSwornStatusReceiver(final InviteSwornStatusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        // A null action matches no branch, so the intent is ignored.
        if (action != null) {
            if (action.equals(Events.NOTIFY_UI_GET_SWORN_CANCEL_REQUEST_SUCCESS)) {
                this.activity.dismissLoadingProgress();
                Intimate intimate = (Intimate) intent.getSerializableExtra("intimate");
                // Defaults to -1 when the extra is absent, so a reply without a code takes the
                // else path and only closes the screen.
                int code = intent.getIntExtra("code", -1);
                if (code == 0) {

                    // Both outcomes close the activity. The invited side also shows a toast, while
                    // the other side clears the checked flag on every fellow in
                    // App.canWithMeSworn, so a later selection starts with nothing ticked.
                    if (this.activity.isInvited) {
                        this.activity.finish();
                        ToastManager.getInstance().showToast(activity.getString(R.string.string_cur_sworn_not_exist));
                    } else {
                        this.activity.finish();
                        for (Fellow fellow : App.canWithMeSworn) {
                            fellow.setChecked(false);
                        }
                    }
                    // Runs after finish(), which only schedules the close, so the activity can
                    // still be used here; it takes the id of the Intimate carried by the intent,
                    // not the one stored on the activity.
                    activity.hiddenSwornInviteByFellow(intimate.getId());
                } else {
                    this.activity.finish();
                }

            } else if (action.equals(Events.NOTIFY_UI_SWORN_DETAILS_RESULT)) {
                // Cleared on every details reply, whatever its error code turns out to be.
                this.activity.isLoadingDetails = false;
                this.activity.dismissLoadingProgress();
                Bundle bundle = intent.getBundleExtra("data");
                this.activity.intimate = (Intimate) bundle.getSerializable("intimate");
                // Starts at -1, so a reply without an Intimate matches none of the handled codes
                // below and is dropped without a toast; the received error string is parsed with 0
                // as the fallback argument.
                int errorCode = -1;
                if (this.activity.intimate != null) {
                    errorCode = NumberUtil.parseInt(activity.intimate.getErrorCode(), 0);
                }
                if (errorCode == 0) {

                    activity.refreshSwornNotice(activity.intimate);
                    activity.refreshFellows(activity.intimate.getFellows());
                    // Copied onto the activity before the switch because the status-0 and status-6
                    // cases, and the later per-fellow events, read it from there.
                    this.activity.isAddNewMember = this.activity.intimate.isAddNewMember();
                    // The status string selects the layout. Statuses 7 and any unlisted value hit
                    // no case, leaving only the notice and fellows refreshed above.
                    switch (NumberUtil.parseInt(activity.intimate.getStatus(), 0)) {
                        case 0:
                            // Not-invited side: rebuilds the bottom area, status and invite
                            // buttons, then chooses the request wording by whether this is an
                            // add-new-member invite.
                            if (!this.activity.isInvited) {
                                activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                activity.refreshSwornStatus(this.activity.intimate.getId());
                                activity.refreshInviteButtons(this.activity.intimate.getId());
                                if (this.activity.isAddNewMember) {
                                    this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_notify_sworn_invite_request_for_add_new));
                                } else {
                                    this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_notify_sworn_invite_request));
                                }
                                activity.refreshStartSworn(this.activity.intimate.getFellows());

                                activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                            } else {
                                // Invited side: the agreement check receives the fellows, the
                                // launch value and the id, and the auditing view is hidden for
                                // this id afterwards.
                                activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                activity.isAllAgreeSworn(this.activity.intimate.getFellows(), this.activity.intimate.getLaunch(), this.activity.intimate.getId());

                                activity.refreshStartSworn(this.activity.intimate.getFellows());
                                activity.hideSwornAuditing(this.activity.intimate.getId(), this.activity.intimate.getFellows());
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            // For statuses 1 to 5, the invited user's own row decides the message:
                            // agree state 1 shows the agreed text, 2 shows the refused text in
                            // red, and any other value leaves the status text unchanged.
                            if (this.activity.isInvited) {
                                activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                for (Fellow fellow : this.activity.intimate.getFellows()) {
                                    if (this.activity.myUsername.equals(fellow.getUsername())) {
                                        if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 1) {
                                            this.activity.showView(this.activity.swornResultLayout);
                                            this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_you_had_agree_sworn_invite_riting));
                                            this.activity.statusText.setTextColor(this.activity.getResources().getColor(R.color.new_tab_checked));
                                            activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                            // This break leaves only the for loop, not the switch,
                                            // so the isAllReplied check below still runs.
                                            break;
                                        } else if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 2) {
                                            this.activity.showView(this.activity.swornResultLayout);
                                            this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_has_refuse_sworn_invite));
                                            this.activity.statusText.setTextColor(Color.parseColor("#ff0000"));
                                            activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                            break;
                                        }
                                    }
                                }
                                // This receiver sets isAllReplied only in the status-8 case; here
                                // the activity's current value is used.
                                if (this.activity.isAllReplied) {
                                    this.activity.hideView(this.activity.operateLayout);
                                }
                            } else {
                                activity.refreshStartSworn(this.activity.intimate.getFellows());
                                activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());

                                // If everyone has replied and hasAgreed is false, the button row
                                // is swapped for a single confirm button with the all-refused text
                                // in red; otherwise the invite buttons and status are refreshed.
                                if (!this.activity.hasAgreed && this.activity.isAllReplied) {
                                    this.activity.hideView(this.activity.buttonLayout);
                                    this.activity.showView(R.id.confirm);
                                    this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_sworn_invite_all_refuse));
                                    this.activity.showText(R.id.confirm, this.activity.getString(R.string.dialog_accp));
                                    this.activity.setTextColor(R.id.sworn_status_buttom_text, "#ff0000");
                                    this.activity.setTextColor(R.id.confirm, "#ffffff");
                                } else {
                                    activity.refreshInviteButtons(this.activity.intimate.getId());
                                    activity.refreshSwornStatus(this.activity.intimate.getId());
                                }
                            }
                            break;
                        case 6:
                            // Both add-new-member paths run the same refresh sequence, so
                            // isInvited makes no difference for this status.
                            if (this.activity.isAddNewMember) {
                                if (this.activity.isInvited) {
                                    activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                    activity.refreshSwornStatus(this.activity.intimate.getId());
                                    activity.refreshInviteButtons(this.activity.intimate.getId());
                                    activity.showText(this.activity.statusText, this.activity.getString(R.string.string_notify_sworn_invite_request));
                                    activity.refreshStartSworn(this.activity.intimate.getFellows());
                                    activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());

                                } else {
                                    activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                    activity.refreshSwornStatus(this.activity.intimate.getId());
                                    activity.refreshInviteButtons(this.activity.intimate.getId());
                                    activity.showText(this.activity.statusText, this.activity.getString(R.string.string_notify_sworn_invite_request));
                                    activity.refreshStartSworn(this.activity.intimate.getFellows());
                                    activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                }

                            } else {
                                if (this.activity.isInvited) {
                                    // The following break leaves the switch, so the invited side
                                    // only refreshes the fellow list.
                                    activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                    break;
                                }
                                // Removes from the shared App.canWithMeSworn every candidate whose
                                // username already appears among this sworn's fellows. For
                                // example, candidates A, B, C with fellows B and D leaves A and C.
                                // The nested loops make candidates × fellows comparisons.
                                if (App.canWithMeSworn != null && App.canWithMeSworn.size() > 0) {
                                    if (activity.intimate.getFellows() != null
                                            && activity.intimate.getFellows().size() > 0) {
                                        ArrayList<Fellow> fellows = new ArrayList<Fellow>();
                                        for (Fellow fellowss : App.canWithMeSworn) {
                                            for (Fellow onlineSwroms : this.activity.intimate.getFellows()) {
                                                if (onlineSwroms.getUsername().equals(fellowss.getUsername())) {
                                                    fellows.add(fellowss);
                                                }
                                            }
                                        }
                                        App.canWithMeSworn.removeAll(fellows);
                                        fellows.clear();
                                    }
                                }
                                // Called whether or not any pruning happened, so the details are
                                // requested again after every status-6 reply on this path.
                                this.activity.refreshDetails();
                            }
                            break;
                        case 8:

                            if (this.activity.isInvited) {
                                activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                this.activity.showView(this.activity.swornResultLayout);
                                this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_has_refuse_sworn_invite));
                                this.activity.statusText.setTextColor(Color.RED);
                            } else {


                                // Forces the all-refused state. Setting hasAgreed and isAllReplied
                                // on the activity means later per-fellow events see the same
                                // flags, and the button row becomes a single confirm button.
                                this.activity.hasAgreed = false;
                                this.activity.isAllReplied = true;
                                activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_sworn_invite_all_refuse));
                                this.activity.setTextColor(R.id.sworn_status_buttom_text, "#ff0000");
                                this.activity.hideView(this.activity.buttonLayout);
                                this.activity.showView(R.id.confirm);
                                this.activity.showText(R.id.confirm, this.activity.getString(R.string.dialog_accp));
                                this.activity.setTextColor(R.id.confirm, "#ffffff");
                            }
                            break;
                        default:
                            break;
                    }
                } else if (errorCode == 101) {
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_cur_sworn_not_exist));
                    this.activity.finish();
                } else if (errorCode == 102) {
                    this.activity.dismissLoadingProgress();
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_jinlanpu_toast_sworn_timeout));
                } else if (errorCode == 898) {
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_sworn_details_toast_sworn_timeout_invitation));
                } else if (errorCode == 899) {
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_sworn_details_toast_sworn_timeout_complete));
                }

            } else if (action.equals(Events.NOTIFY_UI_SWORN_INVITE_RESPONSE_STATUS)) {

                this.activity.dismissLoadingProgress();
                // Defaults to 0 here, unlike the -1 used for the cancel reply, so a reply without
                // a code is treated as success.
                int status = intent.getIntExtra("code", 0);
                if (status == 0) {
                    this.activity.intimate = (Intimate) intent.getSerializableExtra("intimate");
                    // Agreement keeps the screen open and hides the invite for this id; refusal
                    // shows the red text and closes the activity.
                    if (this.activity.intimate.isAgree()) {
                        this.activity.showView(this.activity.swornResultLayout);
                        this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_has_agree_sworn_invite));
                        this.activity.statusText.setTextColor(Color.parseColor("#747474"));
                        activity.hiddenSwornInviteByFellow(this.activity.intimate.getId());
                    } else {
                        this.activity.showView(this.activity.swornResultLayout);
                        this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_has_refuse_sworn_invite));
                        this.activity.statusText.setTextColor(Color.RED);
                        this.activity.finish();
                    }
                } else if (status == 101) {
                    ToastManager.getInstance().showToast(this.activity.getString(R.string.string_sworn_invite_not_exist));
                } else if (status == 102) {
                    ToastManager.getInstance().showToast(this.activity.getString(R.string.string_has_add_other_invite_not_allow_sworn));
                } else if (status == 898) {
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_sworn_details_toast_sworn_timeout_invitation));
                }
                // Runs for every code, so the invite panel is hidden even after an error toast.
                this.activity.hideView(R.id.invite_sworn_layout);
            } else if (action.equals(Events.NOTIFY_UI_EXITS_SWORN_STATUS)) {
                this.activity.dismissLoadingProgress();
                // Unlike the other replies, this code arrives as a string extra and is parsed with
                // 0 as the fallback argument.
                int code = NumberUtil.parseInt(intent.getStringExtra("code"), 0);
                if (code == 0) {
                    this.activity.intimate = (Intimate) intent.getSerializableExtra("intimate");
                    if (this.activity.intimate != null) {
                        // Only the invited side reacts visibly; otherwise a successful exit just
                        // replaces the stored Intimate.
                        if (this.activity.isInvited) {
                            ToastManager.getInstance().showToast(this.activity.getString(R.string.string_exits_sworn_success));
                            this.activity.finish();
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_SWORN_STATE)) {
                this.activity.dismissLoadingProgress();
                Fellow fellow = (Fellow) intent.getSerializableExtra("fellow");
                // Without a sworn id or loaded fellows there is nothing to patch, so the whole
                // detail set is requested again instead.
                if (this.activity.swornId == null || TextUtils.isEmpty(this.activity.swornId) || this.activity.intimate == null || this.activity.intimate.getFellows() == null) {
                    this.activity.refreshDetails();
                } else {
                    if (this.activity.isInvited) {
                        // The invited user's own refusal closes the screen; the user's own
                        // agreement or any other state is ignored.
                        if (fellow.getUsername().equals(this.activity.myUsername)) {
                            if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 2) {
                                this.activity.finish();
                            }
                        } else {
                            // Another member's update is matched to the stored fellow by username.
                            // Only a refusal (2) is written into it before the lists refresh; an
                            // agreement (1) just hides the invite for swornId.
                            for (Fellow onlineSwroms : this.activity.intimate.getFellows()) {
                                if (onlineSwroms.getUsername().equals(fellow.getUsername())) {
                                    if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 2) {
                                        onlineSwroms.setAgreestate("2");
                                        activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                        activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                        if (this.activity.isAllReplied) {
                                            this.activity.hideView(this.activity.operateLayout);
                                        }
                                    } else if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 1) { //同意结拜
                                        activity.hiddenSwornInviteByFellow(this.activity.swornId);
                                    }
                                }
                            }
                        }
                    } else {
                        if (this.activity.isAddNewMember) {
                            //是否全部拒绝结义添加
                            int refusenums = 0;
                            // canXunzhang counts fellows with an empty seniority. refusenums
                            // counts those among them whose agree state is 2 after this update, so
                            // equality means every such fellow has refused. For example,
                            // seniorities "1", "" and "" with the second already refused and the
                            // third refusing now gives 2 and 2, which shows the confirm-only
                            // layout.
                            int canXunzhang = 0;
                            for (Fellow fellows : this.activity.intimate.getFellows()) {
                                if (TextUtils.isEmpty(fellows.getSeniority())) {
                                    canXunzhang++;
                                }
                            }
                            for (Fellow fellowss : this.activity.intimate.getFellows()) {
                                if (fellowss.getUsername().equals(fellow.getUsername())) {
                                    if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 2) {
                                        // Written before the count below, so the refusal being
                                        // handled is counted.
                                        fellowss.setAgreestate("2");
                                        for (Fellow member : this.activity.intimate.getFellows()) {
                                            if (TextUtils.isEmpty(member.getSeniority())
                                                    && NumberUtil.parseInt(member.getAgreestate(), 0) == 2) {
                                                refusenums++;
                                            }
                                        }
                                        activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                        if (refusenums == canXunzhang) {
                                            this.activity.hideView(this.activity.buttonLayout);
                                            this.activity.showView(R.id.confirm);
                                            this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_sworn_invite_all_refuse));
                                            this.activity.showText(R.id.confirm, this.activity.getString(R.string.dialog_accp));
                                            this.activity.setTextColor(R.id.sworn_status_buttom_text, "#ff0000");
                                            this.activity.setTextColor(R.id.confirm, "#ffffff");
                                        }
                                    } else if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 1) {
                                        activity.hiddenSwornInviteByFellow(this.activity.swornId);
                                    }
                                }
                            }
                        } else {
                            // A refusal is written into the stored fellow and the bottom area,
                            // fellow list, invite buttons, notice and status are all re-rendered.
                            // The hasAgreed/isAllReplied check can then switch to the confirm-only
                            // layout.
                            for (Fellow onlineSwroms : this.activity.intimate.getFellows()) {
                                if (onlineSwroms.getUsername().equals(fellow.getUsername())) {

                                    if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 2) {
                                        onlineSwroms.setAgreestate("2");
                                        activity.refreshButtomLayout(this.activity.intimate.getFellows());
                                        activity.refreshStartSworn(this.activity.intimate.getFellows());
                                        activity.upbateFellowSwornStateList(this.activity.intimate.getFellows());
                                        activity.refreshInviteButtons(this.activity.intimate.getId());
                                        activity.showText(this.activity.statusText, this.activity.getString(R.string.string_notify_sworn_invite_request));
                                        activity.refreshSwornStatus(this.activity.intimate.getId());
                                        if (!this.activity.hasAgreed && this.activity.isAllReplied) {
                                            this.activity.hideView(this.activity.buttonLayout);
                                            this.activity.showView(R.id.confirm);
                                            this.activity.showText(this.activity.statusText, this.activity.getString(R.string.string_sworn_invite_all_refuse));
                                            this.activity.showText(R.id.confirm, this.activity.getString(R.string.dialog_accp));
                                            this.activity.setTextColor(R.id.sworn_status_buttom_text, "#ff0000");
                                            this.activity.setTextColor(R.id.confirm, "#ffffff");
                                        }
                                    } else if (NumberUtil.parseInt(fellow.getAgreestate(), 0) == 1) { //同意结拜
                                        activity.hiddenSwornInviteByFellow(this.activity.swornId);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_SWORN_COMPLETE)) {
                this.activity.dismissLoadingProgress();
                // A completion event only closes the screen.
                this.activity.finish();
            } else if (action.equals(Events.NOTIFY_UI_SWORN_CONDITION_RESULT)) {
                this.activity.dismissLoadingProgress();
                int code = intent.getIntExtra("code", 0);
                if (code == 0) {
                    String hotDegree = intent.getStringExtra("hotdegree");

                    // The hot-degree string is inserted into the notice exactly as received,
                    // before any parsing.
                    String notice = String.format(this.activity.getString(R.string.string_sworn_notice), hotDegree);
                    this.activity.showView(R.id.notice_layout);
                    this.activity.showText(R.id.notice_condition_text, notice);

                    // Becomes the threshold used to fill App.canWithMeSworn; the value is parsed
                    // with 2000 as the fallback argument.
                    this.activity.swornHotDegree = NumberUtil.parseInt(hotDegree, 2000);

                    // Friends are requested only after the threshold is stored, so the
                    // friends-list reply filters against the new value.
                    this.activity.requestIntimateFriends();
                }


            } else if (action.equals(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS)) {
                this.activity.dismissLoadingProgress();

                MyIntimateFriend friend = (MyIntimateFriend) intent.getSerializableExtra("friend");

                // An empty list leaves both intimateFriends and App.canWithMeSworn untouched, so
                // earlier candidates remain.
                if (friend.getFellows().size() > 0) {
                    ArrayList<Fellow> fellows = friend.getFellows();
                    this.activity.intimateFriends.clear();
                    this.activity.intimateFriends.addAll(fellows);

                    // Rebuilt from scratch: each friend whose hot degree is at least
                    // swornHotDegree is unchecked and added. For example, a threshold of 2000
                    // keeps a friend at 2000 and drops one at 1999; hot degrees are parsed with 0
                    // as the fallback argument.
                    App.canWithMeSworn.clear();
                    LogcatUtil.debug("test 结拜条件" + this.activity.swornHotDegree);
                    for (Fellow fellow : this.activity.intimateFriends) {
                        if (NumberUtil.parseInt(fellow.getHotdegree(), 0) >= activity.swornHotDegree) {
                            fellow.setChecked(false);
                            App.canWithMeSworn.add(fellow);
                        }
                    }
                }
            }
        }

    }

    /**
     * Set once in the constructor; every branch reads and writes this activity's fields directly.
     */
    final InviteSwornStatusActivity activity;

}

/*
 * Receives the broadcasts behind the intimate-friends screen and writes their results into the
 * activity's shared fields and views. The condition result stores a hotdegree threshold and then
 * requests the friends list. The list result appends fellows, rebuilds App.canWithMeSworn from
 * those that reach the threshold, and then either requests sworn details or shows the status view
 * at once. The details result works out activity.swornState from the group status and the user's
 * place in it, then refreshes the status text. Cancel success resets the state to -1, and the
 * complete event closes the activity.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.dalrira.MyIntimateFriend;

class MyIntimateFriendsReceiver extends BroadcastReceiver {


    final MyIntimateFriendsActivity activity;

    MyIntimateFriendsReceiver(MyIntimateFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts without an action are ignored, since every branch below calls equals on it.
        if (action == null) {
            return;
        }

        if (action.equals(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS)) {
            // The progress indicator is dismissed for any list result, before its code is checked.
            activity.dismissLoadingProgress();

            // A missing code defaults to 0 and so counts as success; any nonzero code only shows
            // the empty-record layout.
            int code = intent.getIntExtra("code", 0);
            if (code == 0) {
                MyIntimateFriend myIntimateFriend = (MyIntimateFriend) intent
                        .getSerializableExtra("friend");
                if (myIntimateFriend != null) {
                    activity.hideView(activity.noRecordLayout);
                    // Fellows are appended rather than replaced, so each loaded page adds to
                    // activity.fellows.
                    if (myIntimateFriend.getFellows().size() > 0) {
                        ArrayList<Fellow> otherFellows = myIntimateFriend.getFellows();
                        activity.fellows.addAll(otherFellows);

                        // The candidate set is cleared and rebuilt from all accumulated fellows,
                        // not only the new page, and each qualifying fellow is unchecked. For
                        // example, with a threshold of 2000, a fellow whose hotdegree is 2500 is
                        // added and one at 1500 is not.
                        App.canWithMeSworn.clear();
                        LogcatUtil.log("test 结拜条件" + activity.timeoutMillis);
                        for (Fellow fellow : activity.fellows) {
                            // activity.timeoutMillis holds the threshold parsed from the condition
                            // result's hotdegree extra, not a time.
                            if (NumberUtil.parseInt(fellow.getHotdegree(), 0) >= activity.timeoutMillis) {
                                fellow.setChecked(false);
                                App.canWithMeSworn.add(fellow);
                            }
                        }
                    }
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }

                    // When more pages remain, the more button is re-enabled; otherwise the footer
                    // view is removed from the list.
                    if (myIntimateFriend.isMore()) {
                        if (activity.moreButton != null) {
                            activity.moreButton.setEnabled(true);
                        }
                    } else {
                        if (activity.footerView != null && activity.listView != null) {
                            activity.listView.removeFooterView(activity.footerView);
                        }
                    }

                    // This is checked after the append, so an empty page shows the empty layout
                    // only if no earlier page loaded anything.
                    if (activity.fellows.size() == 0) {
                        activity.showView(activity.noRecordLayout);
                    }

                    // With a group present, the status waits for the sworn-details broadcast;
                    // without one, the status view shows the current swornState immediately.
                    if (myIntimateFriend.getIntimate() != null) {
                        activity.requestSwornDetails(myIntimateFriend.getIntimate());
                    } else {
                        activity.showView(activity.swornStatusView);
                        activity.updateSwornStatusText();
                    }
                } else {
                    activity.showView(activity.noRecordLayout);
                }
            } else {
                activity.showView(activity.noRecordLayout);
            }
        } else if (action.equals(Events.NOTIFY_UI_SWORN_DETAILS_RESULT)) {
            activity.isListRequested = false;
            activity.dismissLoadingProgress();
            // The data bundle is read without a null check, so this broadcast must carry it.
            Bundle data = intent.getBundleExtra("data");
            activity.currentIntimate = (Intimate) data.getSerializable("intimate");
            // Starting at -1 means a missing intimate falls through to the last else, which shows
            // state -1.
            int errorCode = -1;

            if (activity.currentIntimate != null) {
                errorCode = NumberUtil.parseInt(activity.currentIntimate.getErrorCode(), 0);
                // isLoading takes the group's add-new-member flag. checkLaunchState receives the
                // group before the switch below reads activity.isSelfLaunch.
                activity.isLoading = activity.currentIntimate.isAddNewMember();
                activity.checkLaunchState(activity.currentIntimate);
            }

            if (errorCode == 0) {
                boolean isMemberInList = false;

                boolean isInLoading = false;

                int fellowsCount = 0;
                if (activity.currentIntimate != null) {

                    // In add-member mode, a fellow matching myJid with isJoin 0 marks the user as
                    // both listed and pending, and any other join value marks the user only as
                    // listed. Every fellow is counted in either case.
                    if (activity.isLoading) {

                        for (Fellow f : activity.currentIntimate.getFellows()) {
                            if (f.getUsername().equals(activity.myJid)) {

                                if (f.getIsJoin() == 0) {
                                    isInLoading = true;
                                    isMemberInList = true;
                                } else {
                                    isMemberInList = true;
                                }
                            }
                            fellowsCount++;
                        }

                    } else {
                        // Outside add-member mode, only membership and the fellow count are
                        // tracked.
                        for (Fellow f : activity.currentIntimate.getFellows()) {
                            if (f.getUsername().equals(activity.myJid)) {
                                isMemberInList = true;
                            }
                            fellowsCount++;
                        }
                    }
                }

                // A user who is not in the group sees the status view with state -1.
                if (!isMemberInList) {
                    activity.showView(activity.swornStatusView);
                    activity.swornState = -1;
                    activity.updateSwornStatusText();
                } else {
                    // Status values with no case here (7, for example) leave swornState as it was,
                    // but the text is still refreshed below.
                    switch (NumberUtil.parseInt(activity.currentIntimate.getStatus(), 0)) {
                        // Status 0 in add-member mode: the launcher gets state 0, a pending
                        // non-launcher gets 4, and anyone else has the view hidden. Outside that
                        // mode the view is shown with 0 for the launcher and 4 for others.
                        case 0:
                            if (activity.isLoading) {
                                if (activity.isSelfLaunch) {
                                    activity.showView(activity.swornStatusView);
                                    activity.swornState = 0;
                                } else if (isInLoading) {
                                    activity.showView(activity.swornStatusView);
                                    activity.swornState = 4;

                                } else {
                                    activity.goneView(activity.swornStatusView);
                                }
                            } else {
                                activity.showView(activity.swornStatusView);
                                if (activity.isSelfLaunch) {
                                    activity.swornState = 0;
                                } else {
                                    activity.swornState = 4;
                                }
                            }
                            break;
                        // Statuses 1 to 5 follow the same shape as status 0, except that the
                        // launcher gets state 2 instead of 0.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            if (activity.isLoading) {
                                if (activity.isSelfLaunch) {
                                    activity.showView(activity.swornStatusView);
                                    activity.swornState = 2;
                                } else if (isInLoading) {
                                    activity.showView(activity.swornStatusView);
                                    activity.swornState = 4;

                                } else {
                                    activity.goneView(activity.swornStatusView);
                                }
                            } else {
                                activity.showView(activity.swornStatusView);
                                if (activity.isSelfLaunch) {
                                    activity.swornState = 2;
                                } else {
                                    activity.swornState = 4;
                                }
                            }
                            break;
                        // Status 6: with 5 or more counted fellows the view is hidden. Below that,
                        // only the launcher sees it, with state 3; for example, 3 fellows and
                        // isSelfLaunch true gives state 3.
                        case 6:
                            if (fellowsCount >= 5) {
                                activity.goneView(activity.swornStatusView);
                            } else {
                                if (activity.isSelfLaunch) {
                                    activity.showView(activity.swornStatusView);
                                    activity.swornState = 3;
                                } else {
                                    activity.goneView(activity.swornStatusView);
                                }
                            }
                            break;
                        case 8:
                        case 9:
                            activity.showView(activity.swornStatusView);
                            activity.swornState = -1;
                            break;

                    }
                    activity.updateSwornStatusText();
                }
            } else if (errorCode == 102) {
                activity.showView(activity.swornStatusView);
                activity.swornState = -1;
                activity.updateSwornStatusText();
            } else {
                activity.showView(activity.swornStatusView);
                activity.swornState = -1;
                activity.updateSwornStatusText();
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_SWORN_CANCEL_REQUEST_SUCCESS)) {
            activity.dismissLoadingProgress();
            // Here a missing code defaults to -1, so only an explicit 0 resets the status to -1.
            int code = intent.getIntExtra("code", -1);
            if (code == 0) {
                activity.showView(activity.swornStatusView);
                activity.swornState = -1;
                activity.updateSwornStatusText();
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_SWORN_COMPLETE)) {
            activity.finish();
        } else if (action.equals(Events.NOTIFY_UI_SWORN_CONDITION_RESULT)) {

            // This must come before the list is loaded: it sets the threshold that the list branch
            // compares against and then requests the list. A missing code counts as success.
            int code = intent.getIntExtra("code", 0);
            if (code == 0) {
                String hotdegree = intent.getStringExtra("hotdegree");
                activity.timeoutMillis = NumberUtil.parseInt(hotdegree, 2000);
                activity.requestFriendsList();
            }
        }
    }
}

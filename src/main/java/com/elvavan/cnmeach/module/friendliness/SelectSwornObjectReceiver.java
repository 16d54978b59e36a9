/*
 * Handles the broadcasts for the sworn-object selection screen and writes their results into the
 * activity. Submit and add-member results hand the received group to returnIntimateResult on
 * success, show a toast for known error codes, and for 602 show per-fellow failure details. The
 * details result decides addMemberMode and the top notice text. The condition result stores count
 * and condition, then rewrites both notices according to that mode. The complete event closes the
 * activity.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.List;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

class SelectSwornObjectReceiver extends BroadcastReceiver {


    final SelectSwornObjectActivity activity;

    SelectSwornObjectReceiver(SelectSwornObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Events.NOTIFY_UI_GET_WITH_MY_FRIEND_SWORN_IS_SUCCESS)) {

            activity.dismissLoadingProgress();
            // A missing code defaults to 0 and counts as success; unlisted codes do nothing beyond
            // dismissing the progress indicator.
            int code = intent.getIntExtra("code", 0);
            switch (code) {
                case 0:
                    //submit success
                    //return the data callback activity
                    activity.intimate = (Intimate) intent.getSerializableExtra("intimate");
                    activity.returnIntimateResult(activity.intimate);

                    break;
                case 503:
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_serivce_cant_use));
                    break;
                case 601:
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_person_num_error));
                    break;
                case 602:
                    // the first fellow with a known failure type decides the message shown

                    activity.intimate = (Intimate) intent.getSerializableExtra("intimate");

                    // The intimate extra is dereferenced without a null check, so a 602 result
                    // must carry it.
                    List<Fellow> fellows = activity.intimate.getFellows();

                    for (Fellow old : fellows) {
                        int statusCode = NumberUtil.parseInt(old.getType(), 0);
                        // Type 101 passes the whole list to showFailList, and types 102 to 104
                        // call showFailResult with a message; only 104 passes true. For fellows
                        // typed 0, 103 and 101, the 103 fellow decides, giving the
                        // has-sworn-with-other text.
                        if (statusCode == 101) {
                            activity.showFailList(activity.intimate.getFellows());
                            break;
                        } else if (statusCode == 102) {
                            // Every fellow's nick is overwritten with the level-error text before
                            // the result is shown.
                            for (Fellow fellow : activity.intimate.getFellows()) {
                                fellow.setNick(activity.getString(R.string.string_express_level_error));
                            }

                            activity.showFailResult(activity.intimate.getFellows(), false, activity.getString(R.string.string_express_level_error));
                            break;
                        } else if (statusCode == 103) {
                            activity.showFailResult(activity.intimate.getFellows(), false, activity.getString(R.string.string_has_sworn_with_other));
                            break;
                        } else if (statusCode == 104) {
                            activity.showFailResult(activity.intimate.getFellows(), true, activity.getString(R.string.string_user_between_has_shitu_relation));
                            break;
                        }
                    }
                    break;
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_SWORN_COMPLETE)) {
            activity.finish();
        } else if (action.equals(Events.NOTIFY_UI_ADD_SWORN_MEMBER_RESULT)) {

            // This is the add-member result. It is handled like a submit, except that codes 101
            // and 102 show their own toasts.
            activity.dismissLoadingProgress();

            int code = intent.getIntExtra("code", 0);
            switch (code) {
                case 0:
                    activity.intimate = (Intimate) intent.getSerializableExtra("intimate");

                    activity.returnIntimateResult(activity.intimate);

                    break;
                case 101:
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_jinlanpu_toast_no_worn));
                    break;
                case 102:
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_sworn_member_have_confirm_not_arrow_add));
                    break;
                case 503:
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_serivce_cant_use));
                    break;
                case 601:
                    ToastManager.getInstance().showToast(activity.getString(R.string.string_person_num_error));
                    break;
                // This uses the same per-fellow decision as the submit result above.
                case 602:
                    // the first fellow with a known failure type decides the message shown

                    activity.intimate = (Intimate) intent.getSerializableExtra("intimate");

                    List<Fellow> fellows = activity.intimate.getFellows();

                    for (Fellow old : fellows) {
                        int statusCode = NumberUtil.parseInt(old.getType(), 0);
                        if (statusCode == 101) {
                            activity.showFailList(activity.intimate.getFellows());
                            break;
                        } else if (statusCode == 102) {
                            for (Fellow fellow : activity.intimate.getFellows()) {
                                fellow.setNick(activity.getString(R.string.string_express_level_error));
                            }

                            activity.showFailResult(activity.intimate.getFellows(), false, activity.getString(R.string.string_express_level_error));
                            break;
                        } else if (statusCode == 103) {
                            activity.showFailResult(activity.intimate.getFellows(), false, activity.getString(R.string.string_has_sworn_with_other));
                            break;
                        } else if (statusCode == 104) {
                            activity.showFailResult(activity.intimate.getFellows(), true, activity.getString(R.string.string_user_between_has_shitu_relation));
                            break;
                        }
                    }


                    break;
            }
        } else if (action.equals(Events.NOTIFY_UI_SWORN_DETAILS_RESULT)) {


            activity.dismissLoadingProgress();
            // The data bundle is read without a null check, so this broadcast must carry it.
            Bundle data = intent.getBundleExtra("data");

            activity.intimate = (Intimate) data.getSerializable("intimate");

            // Defaults to 0 here; a missing intimate takes the plain text branch below.
            int errorCode = 0;

            if (activity.intimate != null) {
                errorCode = NumberUtil.parseInt(activity.intimate.getErrorCode(), 0);
            }

            if (activity.intimate != null && errorCode == 0) {
                // Status 6 switches to add-member mode, and the notice shows the free slots as 5
                // minus the current fellows; for example, 3 fellows leaves 2.
                if (NumberUtil.parseInt(activity.intimate.getStatus(), 0) == 6) {
                    String text = activity.getString(R.string.string_select_sworn_object_factor_text_for_add_new);
                    int left = 5 - activity.intimate.getFellows().size();
                    // The add-new text takes count, then condition, then left, while the plain
                    // text below takes condition before count.
                    text = String.format(text, activity.count + "", activity.condition, left + "");
                    activity.showText(activity.noticeUpText, text);
                    // The condition branch reads addMemberMode, so its text depends on whether
                    // this result arrived before it.
                    activity.addMemberMode = true;
                } else {

                    String text = String.format(activity.getString(R.string.string_select_sworn_object_factor_text), activity.condition, activity.count);
                    activity.addMemberMode = false;
                    activity.showText(activity.noticeUpText, text);
                }
            } else {
                String text = String.format(activity.getString(R.string.string_select_sworn_object_factor_text), activity.condition, activity.count);
                activity.addMemberMode = false;
                activity.showText(activity.noticeUpText, text);
            }


        } else if (action.equals(Events.NOTIFY_UI_SWORN_CONDITION_RESULT)) {
            //get the Sworn Condition Settings

            int code = intent.getIntExtra("code", 0);

            if (code == 0) {
                activity.showView(R.id.top_content_layout);
                // count comes from the exp extra and defaults to 0; condition comes from the
                // hotdegree extra and is null if that extra is absent.
                activity.count = intent.getIntExtra("exp", 0);
                activity.condition = intent.getStringExtra("hotdegree");
                // addMemberMode is set true only by a status-6 details result that had a non-null
                // intimate; intimate is read again here to count the remaining slots.
                if (activity.addMemberMode) {
                    String text = activity.getString(R.string.string_select_sworn_object_factor_text_for_add_new);
                    int left = 5 - activity.intimate.getFellows().size();
                    text = String.format(text, activity.count + "", activity.condition, left + "");
                    activity.showText(activity.noticeUpText, text);
                    // Both modes show the same bottom note, formatted with the condition.
                    activity.showText(activity.noticeButtomText, String.format(activity.getString(R.string.string_select_sworn_object_factor_note_text), activity.condition));

                } else {
                    String text = String.format(activity.getString(R.string.string_select_sworn_object_factor_text), activity.condition, activity.count);
                    activity.showText(activity.noticeUpText, text);
                    activity.showText(activity.noticeButtomText, String.format(activity.getString(R.string.string_select_sworn_object_factor_note_text), activity.condition));
                }
            }
        }
    }
}

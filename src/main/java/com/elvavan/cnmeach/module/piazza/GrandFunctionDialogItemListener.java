/*
 * Closes the dialog on every pick. Items 0 and 1 go through showConfirmDialog, item 2 copies the
 * tweet's text, and any other position does nothing.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.IOnListItemClickListener;
import net.calnovan.TalreraService;

/** The organization manager's menu on a member's tweet: silence the member, put the member on the organization black list (each confirmed first), copy the text. */
class GrandFunctionDialogItemListener implements IOnListItemClickListener {
    final PlazaFragment fragment;
    final AlertDialogCreator dialog;
    final String orgid;
    final String msgId;

    GrandFunctionDialogItemListener(PlazaFragment fragment, AlertDialogCreator dialog, String orgid, String msgId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orgid = orgid;
        this.msgId = msgId;
    }

    @Override
    public void onItemClick(int position) {
        dialog.dismissDialog();
        switch (position) {
            case 0:
            case 1: {
                String label = fragment.mActivity.getString(position == 0
                        ? R.string.string_organization_plaza_grand_funcation_number_one
                        : R.string.string_organization_plaza_grand_funcation_number_two);
                // The same string is passed as both texts. The last argument is true only for item
                // 1 and false for item 0.
                fragment.showConfirmDialog(msgId, label, label, position == 1);
                break;
            }
            case 2:
                // Searches org_tweets for the id compared as text, so a tweet with id 42 matches
                // msgId "42". If no tweet matches, nothing is copied.
                for (Tweet tweet : TalreraService.org_tweets) {
                    if (String.valueOf(tweet.getId()).equals(msgId)) {
                        TweetMenuItemListener.copy(fragment, tweet.getBody());
                        // This break ends the loop at the first match, and the break after the
                        // loop leaves the switch.
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}

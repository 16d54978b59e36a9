/*
 * Fills up to five fixed fellow slots on the invite-status screen. The background step collects
 * each fellow's avatar string in list order. On the UI thread, each result index picks the
 * matching avatar view, name text and hot-degree text, shows that slot, and hands everything to
 * the activity's showFellowAvatar.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.widget.TextView;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;

class SwornAvatarLoadTask extends AsyncTask<String, String, ArrayList<String>> {


    /**
     * The fellows list is raw, and its items are cast to Fellow in the background step.
     */
    SwornAvatarLoadTask(final InviteSwornStatusActivity activity, final ArrayList fellows) {
        super();
        this.activity = activity;
        this.fellows = fellows;
    }

    @Override
    protected ArrayList<String> doInBackground(final String... args) {
        ArrayList<String> avatars_copy = new ArrayList<String>();
        // The size is read once, so the list must not shrink while the task runs.
        int size = this.fellows.size();
        for (int i = 0; i < size; i++) {
            avatars_copy.add(((Fellow) this.fellows.get(i)).getAvatar());
        }
        return avatars_copy;
    }

    @Override
    protected void onPostExecute(final ArrayList<String> params) {
        super.onPostExecute(params);
        NetworkedCacheableImageView imageView = null;
        TextView name = null;
        TextView hotdegree = null;
        // Avatars are matched to slots by position, so the order of fellows decides which slot
        // each one fills.
        for (int i = 0; i < params.size(); i++) {
            switch (i) {
                case 0:
                    imageView = this.activity.avatarView1;
                    name = this.activity.nameText1;
                    hotdegree = this.activity.hotDegreeText1;
                    this.activity.showView(this.activity.avatarView1);
                    this.activity.showView(this.activity.fellowLayout1);
                    break;
                case 1:
                    imageView = this.activity.avatarView2;
                    name = this.activity.nameText2;
                    hotdegree = this.activity.hotDegreeText2;
                    this.activity.showView(this.activity.avatarView2);
                    this.activity.showView(this.activity.fellowLayout2);
                    break;
                case 2:
                    imageView = this.activity.avatarView3;
                    name = this.activity.nameText3;
                    hotdegree = this.activity.hotDegreeText3;
                    this.activity.showView(this.activity.avatarView3);
                    this.activity.showView(this.activity.fellowLayout3);
                    break;
                case 3:
                    imageView = this.activity.avatarView4;
                    name = this.activity.nameText4;
                    hotdegree = this.activity.hotDegreeText4;
                    this.activity.showView(this.activity.avatarView4);
                    this.activity.showView(this.activity.fellowLayout4);
                    break;
                case 4:
                    imageView = this.activity.avatarView5;
                    name = this.activity.nameText5;
                    hotdegree = this.activity.hotDegreeText5;
                    this.activity.showView(this.activity.avatarView5);
                    this.activity.showView(this.activity.fellowLayout5);
                    break;
                // For index 5 and above no case matches, so the views chosen for the previous
                // index are passed again.
                default:
                    break;
            }
            // Also passes the index and the whole fellows list alongside the avatar and the chosen
            // views.
            this.activity.showFellowAvatar(i, params.get(i), imageView, this.fellows, name, hotdegree);
        }
    }

    final InviteSwornStatusActivity activity;

    final ArrayList fellows;
}

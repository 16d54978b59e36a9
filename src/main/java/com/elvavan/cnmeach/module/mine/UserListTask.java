/*
 * Copies a raw user list into a typed list in the background, then on the main thread fills up to
 * four user slots of the activity in list order. For each index 0 to 3 it picks that slot's avatar
 * and name views, shows both the slot layout and its item view, and shows the user's protect
 * level. It then calls bindUser with the index, the user, the avatar, a null argument and the name
 * view.
 */
package com.elvavan.cnmeach.module.mine;

import android.widget.TextView;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class UserListTask extends AsyncTask<String, String, ArrayList<User>> {
    final MyRelationActivity activity;
    final ArrayList users;

    UserListTask(MyRelationActivity activity, ArrayList users) {
        super();
        this.activity = activity;
        this.users = users;
    }

    @Override
    protected ArrayList<User> doInBackground(String... ids) {
        ArrayList<User> list = new ArrayList<>();
        int size = users.size();
        // Each element must be a User; any other element type ends the background work with a
        // ClassCastException.
        for (int i = 0; i < size; i++) list.add((User) users.get(i));
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<User> result) {
        super.onPostExecute(result);
        NetworkedCacheableImageView avatar = null;
        TextView name = null;
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    avatar = activity.userAvatar1;
                    name = activity.userNameView1;
                    activity.showView(activity.userLayout1);
                    activity.showView(activity.userItem1);
                    // protectLevel is read straight from the user at this index, so the level view
                    // of a slot is filled before bindUser runs for the same slot.
                    activity.showProtectLevel(activity.protectLevelView1, result.get(i).protectLevel);
                    break;
                case 1:
                    avatar = activity.userAvatar2;
                    name = activity.userNameView2;
                    activity.showView(activity.userLayout2);
                    activity.showView(activity.userItem2);
                    activity.showProtectLevel(activity.protectLevelView2, result.get(i).protectLevel);
                    break;
                case 2:
                    avatar = activity.userAvatar3;
                    name = activity.userNameView3;
                    activity.showView(activity.userLayout3);
                    activity.showView(activity.userItem3);
                    activity.showProtectLevel(activity.protectLevelView3, result.get(i).protectLevel);
                    break;
                case 3:
                    avatar = activity.userAvatar4;
                    name = activity.userNameView4;
                    activity.showView(activity.userLayout4);
                    activity.showView(activity.userItem4);
                    activity.showProtectLevel(activity.protectLevelView4, result.get(i).protectLevel);
                    break;
            }
            activity.bindUser(i, result.get(i), avatar, null, name);
        }
    }
}

/*
 * Copies a raw list of users into a typed list in the background and places them into the
 * activity's four relation slots on the main thread. The filter string does not change which users
 * are copied; it only decides the slot layout. When the filter is non-empty, slot 1 stays unused,
 * the users shift one slot to the right and a fourth user is skipped. Each placed user is passed
 * to bindRelationUser together with the chosen avatar view.
 */
package com.elvavan.cnmeach.module.mine;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.List;

class RelationFilterTask extends AsyncTask<String, String, ArrayList<User>> {
    final MyRelationActivity activity;
    final List users;
    final String filter;

    RelationFilterTask(MyRelationActivity activity, List users, String filter) {
        super();
        this.activity = activity;
        this.users = users;
        this.filter = filter;
    }

    @Override
    protected ArrayList<User> doInBackground(String... ids) {
        ArrayList<User> list = new ArrayList<>();
        int size = users.size();
        // Every element is cast to User, so a list holding any other type ends the background work
        // with a ClassCastException.
        for (int i = 0; i < size; i++) list.add((User) users.get(i));
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<User> result) {
        super.onPostExecute(result);
        NetworkedCacheableImageView avatar = null;
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    // Example with a non-empty filter: index 0 goes to slot 2, index 1 to slot 3
                    // and index 2 to slot 4. With an empty filter, index i goes to slot i + 1.
                    if (!TextUtils.isEmpty(filter)) {
                        avatar = activity.relationAvatar2;
                        activity.showView(activity.relationLayout2);
                    } else {
                        avatar = activity.relationAvatar1;
                        activity.showView(activity.relationLayout1);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(filter)) {
                        avatar = activity.relationAvatar3;
                        activity.showView(activity.relationLayout3);
                    } else {
                        avatar = activity.relationAvatar2;
                        activity.showView(activity.relationLayout2);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(filter)) {
                        avatar = activity.relationAvatar4;
                        activity.showView(activity.relationLayout4);
                    } else {
                        avatar = activity.relationAvatar3;
                        activity.showView(activity.relationLayout3);
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(filter)) {
                        avatar = activity.relationAvatar4;
                        activity.showView(activity.relationLayout4);
                    } else {
                        // With a filter there is no free slot left for index 3, so continue skips
                        // both the layout and the bind call for that user.
                        continue;
                    }
                    break;
            }
            activity.bindRelationUser(result.get(i), avatar);
        }
    }
}

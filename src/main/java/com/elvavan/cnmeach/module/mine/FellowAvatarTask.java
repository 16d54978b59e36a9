/*
 * Collects the avatars of an Intimate's fellows off the main thread and shows them in the
 * activity's four fellow slots. doInBackground keeps only fellows whose getIsJoin() is 1, in list
 * order, and ignores its ids arguments. onPostExecute then reveals the layout for each position
 * and passes the index, avatar URL and view to bindFellowAvatar.
 */
package com.elvavan.cnmeach.module.mine;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

class FellowAvatarTask extends AsyncTask<String, String, ArrayList<String>> {
    final MyRelationActivity activity;
    final Intimate intimate;

    FellowAvatarTask(MyRelationActivity activity, Intimate intimate) {
        super();
        this.activity = activity;
        this.intimate = intimate;
    }

    @Override
    protected ArrayList<String> doInBackground(String... ids) {
        ArrayList<String> list = new ArrayList<>();
        int n = intimate.getFellows().size();
        for (int i = 0; i < n; i++) {
            Fellow fellow = intimate.getFellows().get(i);
            // Fellows with any other join value are dropped, so slot positions follow the order of
            // joined fellows only; with join flags 0, 1, 1, the second fellow fills slot 0 and the
            // third fills slot 1.
            if (fellow.getIsJoin() == 1) list.add(fellow.getAvatar());
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        NetworkedCacheableImageView avatar = null;
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    avatar = activity.fellowAvatar1;
                    activity.showView(activity.fellowLayout1);
                    break;
                case 1:
                    avatar = activity.fellowAvatar2;
                    activity.showView(activity.fellowLayout2);
                    break;
                case 2:
                    avatar = activity.fellowAvatar3;
                    activity.showView(activity.fellowLayout3);
                    break;
                case 3:
                    avatar = activity.fellowAvatar4;
                    activity.showView(activity.fellowLayout4);
                    break;
            }
            activity.bindFellowAvatar(i, result.get(i), avatar);
        }
    }
}

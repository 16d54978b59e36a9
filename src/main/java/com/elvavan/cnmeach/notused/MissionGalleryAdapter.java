package com.elvavan.cnmeach.notused;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.base.LoadFinishedListener;

import java.util.ArrayList;

import net.dalrira.MissionInfo;

/**
 * One icon per mission in the gallery: types 1 to 4 take the novice to advanced icons, type 5
 * (xmission) the last one. When the last item has been drawn the listener is told the list is
 * loaded.
 */
class MissionGalleryAdapter extends BaseAdapter {
    private final NewRewardMissionActivity activity;
    private final LoadFinishedListener listener;
    private final ArrayList missions;

    MissionGalleryAdapter(NewRewardMissionActivity activity, LoadFinishedListener listener, ArrayList missions) {
        this.activity = activity;
        this.listener = listener;
        this.missions = missions;
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public Object getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        MissionInfo mission = (MissionInfo) missions.get(position);
        int index = mission.getType() - 1;
        if (index < 0 || index >= activity.iconDrawables.size()) {
            index = 0;
        }
        if (activity.iconDrawables.size() > 0) {
            view.setImageDrawable((Drawable) activity.iconDrawables.get(index));
        }
        if (position == missions.size() - 1 && listener != null) {
            listener.onLoadFinished();
        }
        return view;
    }
}

/*
 * Copies one page's slice of the full scene list when built, so later changes to the full list do
 * not reach it. Each cell is a centred TextView at least 60dp high showing the scene's
 * description.
 */
package com.elvavan.cnmeach.module.liaoba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import java.util.ArrayList;
import net.dalrira.GiftInfo;

/**
 * One page of the bar's scene grid: each scene's description, dimmed while it is locked (state 0).
 */
public class SceneGridAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList<GiftInfo> items = new ArrayList<GiftInfo>();

    public SceneGridAdapter(Context context, ArrayList all, int pageIndex, int pageSize) {
        this.context = context;
        // For example, pageIndex 2 with pageSize 8 takes items 16 to 23; a short last page stops
        // at all.size(), and a null list gives an empty page.
        int start = pageIndex * pageSize;
        for (int i = start; all != null && i < all.size() && i < start + pageSize; i++) {
            items.add((GiftInfo) all.get(i));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight(App.dip2px(context, 60));
        GiftInfo scene = items.get(position);
        item.setText(scene.getDescription());
        // Any state other than 0 is drawn fully opaque.
        item.setAlpha(scene.getState() == 0 ? 0.5f : 1f);
        return item;
    }
}

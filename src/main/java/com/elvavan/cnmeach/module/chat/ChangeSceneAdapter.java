/*
 * Shows one page of a scene list as grid cells, each a picture above a name, and adds download
 * progress to the name. The constructor copies this page's part of the full list once.
 * setCurDownloadProgress records a percent per file id and redraws the page. getView looks the
 * progress up under the scene's large-picture id first, then its music id. isUpdateObj tells a
 * caller whether a file id belongs to any scene on this page, so progress can go only to the pages
 * that show it.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.BaseScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the chat scenes in the more panel: each scene's picture and name, the selected one
 * marked, and the download progress of a scene whose picture or music is being fetched.
 */
public class ChangeSceneAdapter extends ViewAdapter {

    private final Context context;
    private final ArrayList<BaseScene> scenes = new ArrayList<BaseScene>();
    /**
     * Percent per file id. An entry is removed once its download reports 100, so a missing key
     * means the label shows no progress.
     */
    private final HashMap<String, Integer> progress = new HashMap<String, Integer>();

    public ChangeSceneAdapter(Context context, List<BaseScene> all, int pageIndex, int pageSize) {
        this.context = context;
        // Example: pageIndex 2 with pageSize 4 copies indices 8 to 11 and stops early at the end
        // of the list. A null list, or a start past the end, leaves the page empty.
        int start = pageIndex * pageSize;
        // The copy is taken once, so later changes to the full list appear only in a newly built
        // adapter.
        for (int i = start; all != null && i < all.size() && i < start + pageSize; i++) {
            scenes.add(all.get(i));
        }
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    /** Whether a scene of this page is fetched under that file id (its picture or its music). */
    public boolean isUpdateObj(String fileId) {
        if (fileId == null) {
            return false;
        }
        for (BaseScene scene : scenes) {
            // Any of the scene's three file ids counts as a match: the large picture, the music or
            // the small picture.
            if (fileId.equals(scene.getLargeFileid()) || fileId.equals(scene.getMusicFileid())
                    || fileId.equals(scene.getFileid())) {
                return true;
            }
        }
        return false;
    }

    public void setCurDownloadProgress(String fileId, int percent) {
        // 100 or more counts as finished. The entry is dropped and the label goes back to the
        // plain name. A value of 40 is stored and shows as "name 40%". Every call redraws the
        // whole page.
        if (percent >= 100) {
            progress.remove(fileId);
        } else {
            progress.put(fileId, percent);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Progress is cleared together with the rest, so old percentages don't come back on the
        // next draw.
        super.clear();
        progress.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a LinearLayout. Child 0 must stay the image and
        // child 1 the name, because the lookups below depend on that order.
        LinearLayout item = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            NetworkedCacheableImageView image = new NetworkedCacheableImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new LinearLayout.LayoutParams(App.dip2px(context, 64), App.dip2px(context, 64)));
            item.addView(new TextView(context));
        }
        BaseScene scene = scenes.get(position);
        NetworkedCacheableImageView image = (NetworkedCacheableImageView) item.getChildAt(0);
        TextView name = (TextView) item.getChildAt(1);
        // A server file id is preferred; the built-in resource is used only when there is no file
        // id.
        if (scene.getFileid() != null && scene.getFileid().length() > 0) {
            image.loadImage(App.getBareFileId(scene.getFileid()), false, 0f, getRecyleTag());
        } else if (scene.getLargeRes() != 0) {
            image.setImageResource(scene.getLargeRes());
        }
        String label = scene.getScenceName();
        // When the picture and the music are both downloading, the picture's percent is the one
        // shown.
        Integer percent = progress.get(scene.getLargeFileid());
        if (percent == null) {
            percent = progress.get(scene.getMusicFileid());
        }
        if (percent != null) {
            label = label + " " + percent + "%";
        }
        // The selected scene gets a check-mark prefix, e.g. "✓ name 40%".
        name.setText(scene.isSelected() ? "✓ " + label : label);
        return item;
    }
}

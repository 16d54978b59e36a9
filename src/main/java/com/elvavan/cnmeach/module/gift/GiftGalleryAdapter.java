/*
 * Feeds a Gallery with one square image per custom gift. getView reuses a recycled image view or
 * creates one sized 64 dp. Each item is cast to BarRoom, its icon is loaded as a full file URL
 * under the detail screen's tag, and its selected flag sets the alpha. The selection listener
 * changes the flags and calls notifyDataSetChanged, so the alphas are redrawn.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.BarRoom;

/**
 * The custom gifts in the detail screen's gallery, each its icon; the selected one is drawn
 * fully opaque, the others faded.
 */
class GiftGalleryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A raw list whose elements must all be BarRoom, or the cast in getView throws.
     */
    private final ArrayList gifts;

    GiftGalleryAdapter(Context context, ArrayList gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetworkedCacheableImageView view;
        if (convertView instanceof NetworkedCacheableImageView) {
            view = (NetworkedCacheableImageView) convertView;
        } else {
            view = new NetworkedCacheableImageView(context);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                    context.getResources().getDisplayMetrics());
            view.setLayoutParams(new Gallery.LayoutParams(size, size));
        }
        BarRoom gift = (BarRoom) gifts.get(position);
        view.loadImage(App.buildFileUrl(gift.getIcon()), false, 0f, "ShowCustomGiftDetailActivity");
        view.setAlpha(gift.isSelected() ? 1f : 0.5f);
        return view;
    }
}

/*
 * Adapter over a raw list of PhotoInfo items. Each cell is an ImageView, reused when possible,
 * whose image is loaded through App.displayImage. The cell is styled from the photo's selected
 * flag on every bind, so a changed flag shows once the cell is bound again.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.PhotoInfo;

/**
 * The user's own photos as square cells of the photo wall picker. A picked photo (its selected
 * flag) is framed and shown dimmed.
 */
class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList photos;

    PhotoGridAdapter(Context context, ArrayList photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which gives a grid with no cells.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view is reused as it is. Only new cells get the fixed 75 dp square size,
        // centre crop and 3 dp padding.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = App.dipToPx(context, 75.0F);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            int padding = App.dipToPx(context, 3.0F);
            imageView.setPadding(padding, padding, padding, padding);
        }
        // Every item must be a PhotoInfo, since the raw list is cast here.
        PhotoInfo photo = (PhotoInfo) getItem(position);
        App.displayImage(photo.getUrl(), imageView, App.photoDisplayOptions);
        // Background and alpha are set on every bind, including reused views, so a cell that held
        // a picked photo does not keep its frame or dimming for an unpicked one.
        imageView.setBackgroundColor(photo.selected ? Color.parseColor("#FF6699") : Color.TRANSPARENT);
        imageView.setAlpha(photo.selected ? 0.6F : 1.0F);
        return imageView;
    }
}

package com.elvavan.cnmeach.module.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows pictures full size: a local file ("pic_path"), one picture by file id ("fileid"), or an
 * album ("photos", a list of Photo) paged from "index". A tap closes it.
 */
public class ViewLargerPic extends BaseActivity {
    private final ArrayList<Photo> photos = new ArrayList<Photo>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ViewLargerPic");
        ArrayList<Photo> list = (ArrayList<Photo>) getIntent().getSerializableExtra("photos");
        if (list != null) {
            photos.addAll(list);
        } else {
            Photo photo = new Photo();
            photo.setPicFileid(getIntent().getStringExtra("fileid"));
            photo.setPicPath(getIntent().getStringExtra("pic_path"));
            photos.add(photo);
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new LargePicAdapter());
        int index = getIntent().getIntExtra("index", 0);
        if (index > 0 && index < photos.size()) {
            pager.setCurrentItem(index);
        }
        setContentView(pager);
    }

    /** The local file when it exists, else the picture loaded by its file id. */
    void showPhoto(NetworkedCacheableImageView view, Photo photo) {
        String path = photo.getPicPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return;
            }
        }
        String fileId = photo.getPicFileid();
        if (TextUtils.isEmpty(fileId)) {
            fileId = photo.getThumbnailFileid();
        }
        if (!TextUtils.isEmpty(fileId)) {
            view.loadImage(fileId, true);
        }
    }

    private class LargePicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NetworkedCacheableImageView view = new NetworkedCacheableImageView(ViewLargerPic.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            showPhoto(view, photos.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

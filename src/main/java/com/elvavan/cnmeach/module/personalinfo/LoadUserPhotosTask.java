/*
 * Shows up to eight of a user's photo thumbnails in the activity's fixed photo slots.
 * doInBackground copies the thumbnail file ids off the main thread, capped at eight. onPostExecute
 * then hides the bottom photo row when four or fewer ids came back, and asks the activity to load
 * each id into the matching photoIcon view, slot i for index i.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.util.Log;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;


class LoadUserPhotosTask extends AsyncTask<String, String, ArrayList<String>> {

    final NewFriendInfo activity;
    final User user;
    LoadUserPhotosTask(NewFriendInfo activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected synchronized ArrayList<String> doInBackground(String... params) {
        ArrayList<String> photos = new ArrayList<String>();
        // The size is capped at 8 because there are only eight image views, photoIcon1 to
        // photoIcon8; for example, 11 photos give ids for indices 0 to 7.
        int size = user.getPhotos().size();
        if (size > 8) {
            size = 8;
        }

        for (int i = 0; i < size; i++) {
            try {
                photos.add(user.getPhotos().get(i).getThumbnailFileid());
            } catch (IndexOutOfBoundsException e) {
                Log.e("showUserPhotos", "数组越界了");
            }
        }

        return photos;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        if (result.size() <= 4) {
            activity.findViewById(R.id.photo_layout_bottom).setVisibility(View.GONE);
        }

        NetworkedCacheableImageView imageView = null;
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    imageView = activity.photoIcon1;
                    break;
                case 1:
                    imageView = activity.photoIcon2;
                    break;
                case 2:
                    imageView = activity.photoIcon3;
                    break;
                case 3:
                    imageView = activity.photoIcon4;
                    break;
                case 4:
                    imageView = activity.photoIcon5;
                    break;
                case 5:
                    imageView = activity.photoIcon6;
                    break;
                case 6:
                    imageView = activity.photoIcon7;
                    break;
                case 7:
                    imageView = activity.photoIcon8;
                    break;
                default:
                    break;
            }

            activity.loadPhotoThumb(i, result.get(i), imageView);
        }
    }
}

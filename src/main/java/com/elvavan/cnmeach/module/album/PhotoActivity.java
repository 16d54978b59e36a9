package com.elvavan.cnmeach.module.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.photo.CameraOptions;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqRequests;
import net.dalrira.Photo;

import java.util.ArrayList;

/**
 * A user's album. "isMyIcon" shows the signed-in user's own photos (with "add photo" on the
 * right of the title bar), otherwise those of "user", asked from the server when none are
 * known. A tap opens the photo large, or with "selectMyPhoto" returns it ("postion", "fileid").
 */
public class PhotoActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "PhotoActivity";
    private final ArrayList<Photo> photos = new ArrayList<Photo>();
    private boolean isMyIcon;
    private boolean selectMyPhoto;
    private User user;
    private GridView grid;
    private PhotoGridAdapter adapter;
    private final PhotoUpload upload = new PhotoUpload(this);

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Events.NOTIFY_UI_GET_USER_PHOTO_LIST.equals(action)) {
                String jid = intent.getStringExtra("jid");
                ArrayList<Photo> list = (ArrayList<Photo>) intent.getSerializableExtra("list");
                if (user != null && jid != null && jid.equals(user.getJid()) && list != null) {
                    dismissLoadingProgress();
                    photos.clear();
                    photos.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else if (Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS.equals(action)) {
                Photo photo = upload.onUploaded(intent);
                if (photo == null) {
                    return;
                }
                IqRequests.editPhoto("add", photo.getThumbnailFileid(), photo.getPicFileid(), null, null);
                App.myVcard.getPhotos().add(photo);
                photos.clear();
                photos.addAll(App.myVcard.getPhotos());
                adapter.notifyDataSetChanged();
            } else if (Events.NOTIFY_UI_UPLOAD_ICON_FAIL.equals(action)) {
                upload.onFailed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        isMyIcon = getIntent().getBooleanExtra("isMyIcon", true);
        selectMyPhoto = getIntent().getBooleanExtra("selectMyPhoto", false);
        user = (User) getIntent().getSerializableExtra("user");
        if (user == null || (App.myVcard != null && user.getJid() != null && user.getJid().equals(App.myVcard.getJid()))) {
            isMyIcon = true;
        }

        grid = new GridView(this);
        grid.setNumColumns(3);
        int space = (int) (4 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(space);
        grid.setVerticalSpacing(space);
        grid.setPadding(space, space, space, space);
        adapter = new PhotoGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        setTitleBarActivityContentView(grid);

        setCenterTextViewMessage(R.string.TxtPhotos);
        leftUseImageButton(false);
        setLeftButtonClickListener(this);
        if (isMyIcon && !selectMyPhoto) {
            rightUseImageButton(false);
            setRightButtonName(getString(R.string.string_select_photo));
            setRightButtonClickListener(this);
        } else {
            hideRightButton(true);
        }

        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
        registerReceiver(receiver, filter);
        loadPhotos();
    }

    private void loadPhotos() {
        photos.clear();
        if (isMyIcon) {
            if (App.myVcard.getPhotos() != null) {
                photos.addAll(App.myVcard.getPhotos());
            }
        } else if (user.getPhotos() != null && user.getPhotos().size() > 0) {
            photos.addAll(user.getPhotos());
        } else if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
            intent.putExtra("jid", user.getJid());
            sendBroadcast(intent);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_right || id == R.id.img_button_right) {
            CameraOptions options = new CameraOptions();
            options.setOutputWidth(640);
            options.setOutputHeight(640);
            options.setCrop(false);
            options.setSavePath(App.ICON_PATH);
            selectPhotos(options);
        } else if (id == R.id.button_left || id == R.id.img_button_left) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onGetProcessPhotosResult(String savePathName, String fileName) {
        super.onGetProcessPhotosResult(savePathName, fileName);
        upload.start(savePathName, fileName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Photo photo = photos.get(position);
        if (selectMyPhoto) {
            Intent data = new Intent();
            data.putExtra("postion", String.valueOf(position));
            data.putExtra("fileid", photo.getPicFileid());
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Intent intent = new Intent(this, ViewLargerPic.class);
        intent.putExtra("photos", new ArrayList<Photo>(photos));
        intent.putExtra("index", position);
        intent.putExtra("isMyIcon", isMyIcon);
        if (user != null) {
            intent.putExtra("user", user);
        }
        startMyActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.getApplication(this).getBitmapCache().clearByTag(true, TAG);
    }

    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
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
            NetworkedCacheableImageView view;
            if (convertView instanceof NetworkedCacheableImageView) {
                view = (NetworkedCacheableImageView) convertView;
            } else {
                view = new NetworkedCacheableImageView(PhotoActivity.this);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * getResources().getDisplayMetrics().density);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Photo photo = photos.get(position);
            view.setImageResource(R.drawable.person_center_female);
            String fileId = TextUtils.isEmpty(photo.getThumbnailFileid()) ? photo.getPicFileid() : photo.getThumbnailFileid();
            if (!TextUtils.isEmpty(fileId)) {
                view.loadImage(fileId, false, 0f, TAG);
            }
            return view;
        }
    }
}

/*
 * Cuts one page of chat faces out of the full list the caller passes in and shows each face as a
 * grid cell with a server picture. The constructor copies that page into its own list once, and
 * getCount, getItem and getView all read that copy, so the page keeps its contents if the caller's
 * list changes later. The picture comes from the cover id if there is one and from the file id if
 * not.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.ChatFace;

import java.util.ArrayList;

/**
 * One page of the chat faces the server offers (magic faces), copied out of the full list: page
 * pageIndex of pageSize faces. Each face shows its picture from the server by file id.
 */
public class ChatFaceAdapter extends ViewAdapter {

    private final Context context;
    private final ArrayList<ChatFace> list = new ArrayList<ChatFace>();

    public ChatFaceAdapter(Context context, ArrayList<ChatFace> faces, int pageIndex, int pageSize) {
        this.context = context;
        // With pageIndex 2 and pageSize 8, start is 16 and faces 16 to 23 are copied. The loop
        // stops early at the end of the list, so the last page can be short. A null or too-short
        // list gives an empty page.
        int start = pageIndex * pageSize;
        for (int i = start; faces != null && i < faces.size() && i < start + pageSize; i++) {
            list.add(faces.get(i));
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when the grid gives no recycled view to reuse.
            convertView = App.layoutinflater.inflate(R.layout.chat_face_gridview_item, null);
        }
        NetworkedCacheableImageView image = (NetworkedCacheableImageView) convertView
                .findViewById(R.id.chat_face_image);
        ChatFace face = list.get(position);
        // An empty cover counts as missing, the same as null, so the file id is used instead.
        String fileId = face.getCover() != null && face.getCover().length() > 0 ? face.getCover()
                : face.getFileid();
        if (fileId != null && fileId.length() > 0) {
            image.loadImage(App.getBareFileId(fileId), false, 0f, getRecyleTag());
        } else {
            // A recycled cell still holds the previous face's picture, so the picture is cleared
            // when this face has no id.
            image.setImageDrawable(null);
        }
        return convertView;
    }
}

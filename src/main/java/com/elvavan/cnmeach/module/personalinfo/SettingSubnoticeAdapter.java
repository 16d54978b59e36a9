/*
 * List adapter for the subscription packages on sale. Each row shows the package's image, nick and
 * price followed by the gold label. A tap on a row posts that row's ConsumePackage to the handler
 * given at construction, and the handler decides what to do with it. The list is held by
 * reference, so after changing it the caller must call notifyDataSetChanged.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.ConsumePackage;

import java.util.ArrayList;

/**
 * The subscription packages on sale: name and price per row; a tap sends the package to the
 * handler.
 */
class SettingSubnoticeAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ConsumePackage> list;
    private final Handler handler;

    SettingSubnoticeAdapter(Context context, ArrayList<ConsumePackage> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and a reused view keeps its old content, so every field is set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_my_subscribe_notice_listview_item, parent, false);
        }
        final ConsumePackage pkg = list.get(position);
        NetworkedCacheableImageView icon = (NetworkedCacheableImageView) convertView.findViewById(R.id.my_subscribed_head_icon);
        // The placeholder goes in first, so a recycled row never keeps the previous package's
        // image, whether the new image is still loading or this package has no image id.
        icon.setImageResource(R.drawable.person_center_female);
        if (pkg.getImageFileId() != null && pkg.getImageFileId().length() > 0) {
            icon.loadImage(pkg.getImageFileId(), false, 10.0F, null);
        }
        ((TextView) convertView.findViewById(R.id.my_subscribed_name_text)).setText(pkg.getNick());
        ((TextView) convertView.findViewById(R.id.my_subscribed_time_text))
                .setText(pkg.getPrice() == null ? "" : pkg.getPrice() + context.getString(R.string.gold));
        ((TextView) convertView.findViewById(R.id.my_subscribed_id_text)).setText("");
        // A new listener is set on each bind so that it captures this row's package and not the
        // one the view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries only the package in obj; its what field stays at the default
                // 0 from obtainMessage.
                Message msg = handler.obtainMessage();
                msg.obj = pkg;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}

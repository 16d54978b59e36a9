/*
 * Binds a list of recommended apps to rows that show an icon, a name, a description and a download
 * button. getView reuses rows through a tag-held ViewHolder. It resets each row to a shared
 * placeholder bitmap before loading the remote icon. It attaches a DownloadClickListener whose URL
 * carries the user's account and device identifiers as appended query parameters. The placeholder
 * is decoded once in the constructor, and destroyBitmap recycles it.
 */
package com.elvavan.cnmeach.notused;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.alutils.PrefStore;
import com.elvavan.cnmeach.common.util.android.ImeiUtil;
import com.elvavan.cnmeach.common.util.android.MacUtil;

import java.util.ArrayList;

import net.dalrira.RecdownloadAppInfo;
import net.calnovan.TalreraService;

public class RecdownloadAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<RecdownloadAppInfo> mlist = null;

    Handler mHandler = null;
    private Activity activity = null;

    /**
     * Decoded once and shared by every row as the icon placeholder. It is null after
     * destroyBitmap.
     */
    private Bitmap defaultBg;

    public RecdownloadAdapter(ArrayList<RecdownloadAppInfo> list, Handler mHandler, Activity ac) {
        mlist = list;
        this.mHandler = mHandler;
        activity = ac;
        defaultBg = BitmapUtil.readBitMap(activity, R.drawable.app_default_bg);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh row looks up its child views once and stores them in the tag. Recycled rows read
        // them back from the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.rec_download_list_item, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.d_app_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.d_app_name);
            holder.descView = (TextView) convertView.findViewById(R.id.d_app_desc);
            holder.downloadButton = (FrameLayout) convertView.findViewById(R.id.d_app_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mlist != null && mlist.size() > 0) {
            RecdownloadAppInfo data = (RecdownloadAppInfo) getItem(position);
            // The placeholder goes on first because a recycled row may still show the previous
            // app's icon while App.displayImage loads the new one.
            holder.iconView.setImageBitmap(defaultBg);
            if (data != null) {
                if (data.getRe_app_icon_url() != null) {
                    if (data.getRe_app_icon_url().length() > 0) {
                        App.displayImage(data.getRe_app_icon_url(), holder.iconView, App.commonImageWithoutCacheMemoryDisplayOpt);
                    } else {
                        holder.iconView.setImageBitmap(defaultBg);
                    }
                } else {
                    holder.iconView.setImageBitmap(defaultBg);
                }
                if (data.getRe_app_name() != null) {
                    holder.nameView.setText(data.getRe_app_name());
                } else {
                    // Blank values are written as "" so that recycled rows don't keep the text of
                    // an earlier app.
                    holder.nameView.setText("");
                }
                if (data.getRe_description() != null) {
                    holder.descView.setText(data.getRe_description());    
                } else {
                    holder.descView.setText("");
                }
                if (data.getRe_download_url() != null) {
                    String jid = App.myVcard.getJid();
                    // The account is the jid before '@'. For example, "12345@server" gives
                    // "12345". A jid without '@' makes indexOf return -1, and substring then
                    // throws StringIndexOutOfBoundsException.
                    String account = jid.substring(0, jid.indexOf("@"));

                    StringBuffer buffer = new StringBuffer();
                    // The parameters are joined with '&', so they read as query parameters only
                    // when the stored download URL already has a '?' query part.
                    buffer.append(data.getRe_download_url());
                    buffer.append("&username=");
                    buffer.append(account);
                    buffer.append("&imei=");
                    buffer.append(ImeiUtil.getImei(App.ctx));
                    buffer.append("&uuid=");
                    buffer.append(getDeviceUuid());

                    buffer.append("&mac=");
                    buffer.append(MacUtil.getMac(App.ctx));
                    buffer.append("&os=");
                    buffer.append("android");
                    buffer.append("&version=");
                    buffer.append(App.curVersion);

                    final String downloadUrl = buffer.toString();
                    // A new listener is made on each bind so that the button carries this row's
                    // own URL.
                    holder.downloadButton.setOnClickListener(new DownloadClickListener(this, downloadUrl));
                } else {
                    // Clearing the listener stops a recycled row from firing the previous app's
                    // download.
                    holder.downloadButton.setOnClickListener(null);
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public FrameLayout downloadButton;
    }

    /**
     * The first call stores the installation id under the key from TalreraService.getUsbPort().
     * Later calls return the stored value, so the uuid stays the same from call to call. Null
     * comes back as "".
     */
    private String getDeviceUuid() {
        // The installation id is fetched on every call, but it is used only when nothing is stored
        // under the key yet.
        String uuid = App.mInstallation.getId(App.ctx);

        String uuidPref = PrefStore.get(TalreraService.getUsbPort());

        if (TextUtils.isEmpty(uuidPref)) {
            PrefStore.put(TalreraService.getUsbPort(), uuid);
        } else {
            uuid = PrefStore.get(TalreraService.getUsbPort());
        }

        return (uuid == null ? "" : uuid);
    }

    /**
     * Call only once the list no longer binds rows. After this, defaultBg is null and rows get no
     * placeholder.
     */
    public void destroyBitmap() {
        // The null and isRecycled checks make repeated calls do nothing.
        if (defaultBg != null && !defaultBg.isRecycled()) {
            defaultBg.recycle();
            defaultBg = null;
        }
    }
}

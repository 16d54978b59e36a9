/*
 * An adapter that builds its row views in code once, then reuses them through the FavItemHolder
 * kept as each row's tag. getView resets every part of a recycled row before binding the item at
 * that position. Picture rows get a tap handler and a two-entry long-press menu; other rows get a
 * plain long-press handler. downImageAndTranspond and the menu both cast context, so the adapter
 * must be created with a ChatFavActivity.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;
import java.util.List;

/**
 * The collected messages: who sent each and when, then its text, its picture (tap: full size;
 * long press: forward or delete) or its voice length (long press: delete).
 */
public class FavChatActivityAdapter extends BaseAdapter {

    /**
     * Cast to BaseActivity for the menu dialog and to ChatFavActivity for forwarding.
     */
    final Context context;
    /**
     * The activity's own list, read on every getCount and getView call.
     */
    private final List<FavPicHolder> items;
    /** The picture being forwarded, kept until the receiver is chosen. */
    FavPicHolder transpondObj;

    public FavChatActivityAdapter(Context context, List<FavPicHolder> items) {
        this.context = context;
        this.items = items;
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
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavItemHolder holder;
        if (convertView == null) {
            int pad = App.dip2px(context, 10);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout top = new LinearLayout(context);
            holder = new FavItemHolder(this);
            holder.avatar = new NetworkedCacheableImageView(context);
            top.addView(holder.avatar, new LinearLayout.LayoutParams(App.dip2px(context, 36), App.dip2px(context, 36)));
            holder.nick = new TextView(context);
            holder.nick.setPadding(pad, 0, pad, 0);
            top.addView(holder.nick);
            holder.time = new TextView(context);
            top.addView(holder.time);
            row.addView(top);
            holder.body = new TextView(context);
            row.addView(holder.body);
            holder.picture = new NetworkedCacheableImageView(context);
            holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.picture, new LinearLayout.LayoutParams(App.dip2px(context, 120), App.dip2px(context, 120)));
            holder.voice = new ImageView(context);
            holder.voice.setImageResource(R.drawable.chat_speak_volume1);
            row.addView(holder.voice);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (FavItemHolder) convertView.getTag();
        }
        FavPicHolder item = items.get(position);
        // Reset on every bind, because a recycled row now shows a different item than before.
        holder.item = item;
        // The placeholder is set first so a recycled row never shows the previous item's avatar
        // when the new item has none.
        holder.avatar.setImageResource(R.drawable.yuanliangwo);
        if (item.getAvatar() != null && item.getAvatar().length() > 0) {
            holder.avatar.loadImage(App.getBareFileId(item.getAvatar()), false, 100f, "ChatFavActivity");
        }
        holder.nick.setText(item.getNick());
        long time = NumberUtil.parseLong(item.getDateline(), 0);
        // The dateline is taken as seconds and multiplied by 1000 for milliseconds, so 1500
        // becomes 1500000. A value of 0 or below shows no time.
        holder.time.setText(time > 0 ? TimeUtils.formatTime(time * 1000, context) : "");
        // All three views are hidden before one is shown again, since a recycled row keeps its
        // earlier visibility.
        holder.body.setVisibility(View.GONE);
        holder.picture.setVisibility(View.GONE);
        holder.voice.setVisibility(View.GONE);
        if ("image".equals(item.getType())) {
            holder.picture.setVisibility(View.VISIBLE);
            // The tap listener and long-press listener are set again on each bind, so a recycled
            // row never acts on its earlier item.
            holder.picture.loadImage(App.getBareFileId(item.getFileId()), false, 0f, "ChatFavActivity");
            holder.picture.setOnClickListener(new FavImageClickListener(this, item));
            convertView.setOnLongClickListener(v -> {
                // The menu entries appear in the order of this array: forward first, then delete.
                AlertDialogCreator menu = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(
                        (BaseActivity) context, false, new String[] {
                                context.getString(R.string.chatmain_menu_transpond),
                                context.getString(R.string.chatmain_menu_del)});
                menu.setCancelable(true);
                menu.setItemClickListener(new FavImageMenuListener(holder));
                menu.showDialog();
                return true;
            });
        } else {
            if ("audio".equals(item.getType())) {
                holder.voice.setVisibility(View.VISIBLE);
                holder.body.setVisibility(View.VISIBLE);
                // The voice length is shown followed by two quote marks; a timelen of 12 shows as
                // 12''.
                holder.body.setText(item.getTimelen() + "''");
            } else {
                holder.body.setVisibility(View.VISIBLE);
                holder.body.setText(App.smileyUtil.replaceSmileys(item.getBody()));
            }
            convertView.setOnLongClickListener(new FavItemLongClickListener(this, item));
        }
        return convertView;
    }

    /**
     * Fetches the collected picture into the image folder, then lets the user choose whom to
     * forward it to (ChatFavActivity finishes the forward with the chosen user).
     */
    final void downImageAndTranspond(final FavPicHolder item) {
        File dir = new File(App.IMAGE_PATH);
        // The result of mkdirs is not checked; it does nothing when the folder already exists.
        dir.mkdirs();
        final String fileId = App.getBareFileId(item.getFileId());
        // The cached file is named by the bare id, the same name the download below saves under,
        // so a picture fetched once is reused without downloading again.
        final File local = new File(dir, fileId);
        // A cached copy skips the download and goes straight to choosing the receiver.
        if (local.exists()) {
            ((ChatFavActivity) context).chooseForwardTarget(local.getAbsolutePath());
            return;
        }
        // The URL is the picture download base followed by the bare file id, and the file is saved
        // into the image folder.
        TalreraHttp.createHttp().download(App.getPicDownloadUrl(false) + fileId, dir.getAbsolutePath(), fileId,
                true, false, new CommonDownloadListener() {
                    @Override
                    public void onFinish(String filePath) {
                        ((ChatFavActivity) context).runOnUiThread(
                                () -> ((ChatFavActivity) context).chooseForwardTarget(filePath));
                    }

                    @Override
                    public void onDownloadError(Exception e) {
                        // forwarded by its file id alone
                        ((ChatFavActivity) context).runOnUiThread(
                                () -> ((ChatFavActivity) context).chooseForwardTarget(null));
                    }
                });
    }
}

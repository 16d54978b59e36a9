/*
 * Draws red packet records from a raw list of GrabInfo into the red_packet_record_item layout.
 * setList, setType and setBestLuck choose what each row shows. Type 2 gives a fixed label with no
 * avatar, any other type shows the record's avatar and nick, and bestLuck matters only for type 0.
 * None of the setters calls notifyDataSetChanged, so the caller refreshes after changing them.
 */
package com.elvavan.cnmeach.module.liaoba.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.bean.GrabInfo;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;

/**
 * Red packet records. Type 0: the grabs of one packet (grabber, time, amount; the best-luck grab
 * marked); type 1: packets I grabbed (sender, time, amount); type 2: packets I sent (time,
 * amount). Times are seconds since the epoch.
 */
public class RedPacketAdapter extends BaseAdapter {

    /**
     * The list starts empty so getCount works before setList is called.
     */
    private ArrayList list = new ArrayList();
    private int type;
    /**
     * Compared with each record's jid; null marks no row.
     */
    private String bestLuck;

    public void setList(ArrayList list) {
        this.list = list != null ? list : new ArrayList();
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The jid of the grab with the largest share. */
    public void setBestLuck(String bestLuck) {
        this.bestLuck = bestLuck;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is given; every field below is set on each
        // bind, so recycled rows carry nothing over.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.red_packet_record_item, parent, false);
        }
        GrabInfo record = (GrabInfo) list.get(position);
        NetworkedCacheableImageView avatar = (NetworkedCacheableImageView) convertView
                .findViewById(R.id.iv_packet_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_packet_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_packet_time);
        TextView amount = (TextView) convertView.findViewById(R.id.tv_packet_amount);
        View best = convertView.findViewById(R.id.tv_packet_best);

        if (type == 2) {
            avatar.setVisibility(View.GONE);
            name.setText(R.string.liaoba_hongbao_send);
        } else {
            avatar.setVisibility(View.VISIBLE);
            // The default picture is set first, so a record without an avatar never shows the
            // recycled row's image.
            avatar.setImageResource(R.drawable.yuanliangwo);
            if (!TextUtils.isEmpty(record.getAvatar())) {
                avatar.loadImage(App.getImageUrl(record.getAvatar()), false);
            }
            name.setText(record.getNick());
        }
        // Record time is in seconds and an unreadable or non-positive time shows as empty; for
        // example "1500" becomes 1500000 ms before formatting.
        long seconds = NumberUtil.parseLong(record.getTime(), 0);
        time.setText(seconds > 0 ? TimeUtils.formatTime(seconds * 1000, parent.getContext()) : "");
        // Currency "jindou" takes the string_yuanbao label; any other value, null included, takes
        // the gold label.
        String currency = "jindou".equals(record.getCurrencyType())
                ? parent.getContext().getString(R.string.string_yuanbao)
                : parent.getContext().getString(R.string.gold);
        // The amount string is shown as given with the label appended; a null amount shows as
        // "null".
        amount.setText(record.getAmount() + currency);
        // The best-luck badge shows only in type 0, and only on the row whose jid equals bestLuck.
        best.setVisibility(type == 0 && bestLuck != null && bestLuck.equals(record.getJid())
                ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;

/**
 * 给一首 K 歌(公会广场的语音 msgid)送花的弹窗列表: 每行一束花的朵数, 点了就请求送这一束
 * (Events.ACTION_REQUEST_PLAZA_SEND_FLOWER; 结果为 NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS).
 */
class OrgSendFlowerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FlowerInfo> flowers;
    private final String username;
    private final String msgid;
    private final String orgid;
    private final String nick;

    OrgSendFlowerAdapter(Context context, ArrayList<FlowerInfo> flowers, String username, String msgid,
                         String orgid, String nick) {
        this.context = context;
        this.flowers = flowers;
        this.username = username;
        this.msgid = msgid;
        this.orgid = orgid;
        this.nick = nick;
    }

    @Override
    public int getCount() {
        return flowers == null ? 0 : flowers.size();
    }

    @Override
    public FlowerInfo getItem(int position) {
        return flowers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        final FlowerInfo info = getItem(position);
        row.setText(info.getFlowers() + " 朵");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);
                intent.putExtra("msgid", msgid);
                intent.putExtra("orgid", orgid);
                intent.putExtra("receiver", username);
                intent.putExtra("nick", nick);
                intent.putExtra("count", info.getFlowers());
                context.sendBroadcast(intent);
            }
        });
        return row;
    }
}

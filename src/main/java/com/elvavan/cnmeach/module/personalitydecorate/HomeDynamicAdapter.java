/*
 * Builds each cell in code rather than from XML: a vertical LinearLayout holding a picture and two
 * centred text lines, with a Holder kept in the view tag so that a recycled cell is not built
 * again. getView then fills the cell from the Prop at that position. getCount and getItem read the
 * shared list directly, so the caller's edits show after notifyDataSetChanged.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Prop;

import java.util.List;

/**
 * Decoration props (home page dynamics, voice bubbles): the prop's picture, name and price per
 * cell. The list is the caller's own instance.
 */
class HomeDynamicAdapter extends BaseAdapter {
    final Context context;
    final List<Prop> props;

    HomeDynamicAdapter(Context context, List<Prop> props) {
        this.context = context;
        this.props = props;
    }

    @Override
    public int getCount() {
        return props.size();
    }

    @Override
    public Object getItem(int position) {
        return props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Converts 6dp to pixels. At density 2.0 pad is 12px, and at 1.5 it is 9px.
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.icon = new NetworkedCacheableImageView(context);
            // The icon's edge is 60dp, so at density 3.0 the icon is 180 by 180 pixels.
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            cell.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setTextColor(Color.parseColor("#4c4946"));
            holder.name.setGravity(Gravity.CENTER);
            cell.addView(holder.name);
            holder.price = new TextView(context);
            holder.price.setTextColor(context.getResources().getColor(R.color.c_808080));
            holder.price.setGravity(Gravity.CENTER);
            cell.addView(holder.price);
            // The else branch reads this tag back when the list passes in a recycled cell.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        Prop prop = props.get(position);
        // The placeholder is set on every bind, so a recycled cell does not keep the previous
        // prop's picture while this one loads or when this prop has no file id.
        holder.icon.setImageResource(R.drawable.person_center_female);
        if (prop.getPropFileId() != null && prop.getPropFileId().length() > 0) {
            holder.icon.loadImage(prop.getPropFileId(), false, 0f, null);
        }
        holder.name.setText(prop.getPropName());
        // With the constant on the left, a null money type falls to the gold branch instead of
        // throwing. Yuanbao props show their jindou value and all other props show their gold
        // price.
        if (Prop.MONEY_TYPE_YUANBAO.equals(prop.getMoneyType())) {
            holder.price.setText(prop.getJindou() + context.getString(R.string.string_yuanbao));
        } else {
            holder.price.setText(prop.getPropGold() + context.getString(R.string.gold));
        }
        return convertView;
    }

    static class Holder {
        NetworkedCacheableImageView icon;
        TextView name;
        TextView price;
    }
}

/*
 * Adapter that binds each CustTitles in the list to a row showing its icon, name and a use
 * indicator. Views are looked up once per inflated row and cached in a TitleHolder set as the
 * view's tag. On every bind the row is filled from the title at its position, and the use area
 * gets a new TitleClickListener holding this adapter and that title.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.CustTitles;

public class PersonalTitleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Held by reference, not copied.
     */
    private ArrayList<CustTitles> list;

    public PersonalTitleAdapter(Context context, ArrayList<CustTitles> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // Positions serve as ids, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TitleHolder holder = null;
        if (convertView == null) {
            holder = new TitleHolder();
            convertView = inflater.inflate(R.layout.item_personal_title_lv, null);
            holder.titleIcon = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_title);
            holder.titleName = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.useLayout = (LinearLayout) convertView.findViewById(R.id.ll_use_select);
            holder.useText = (TextView) convertView.findViewById(R.id.tv_use_text);
            holder.useIcon = (ImageView) convertView.findViewById(R.id.iv_use_selcet);
            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }
        CustTitles title = list.get(position);
        holder.titleName.setText(title.getName());

        // The image uses App.getBareFileId of the title's file id and is scaled to fit inside the
        // view.
        holder.titleIcon.displayImage(App.getBareFileId(title.getFileid()), 0.0f, false, App.personalTitleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);

        // getPlaza must be non-null. "0" shows the unused label in the c_808080 color with the
        // unselected icon, "1" shows the used label in the theme color with the selected icon, and
        // any other value hides the use area.
        if (title.getPlaza().equals("0")) {
            holder.useLayout.setVisibility(View.VISIBLE);
            holder.useText.setText(context.getResources().getString(R.string.str_no_use));
            holder.useText.setTextColor(context.getResources().getColor(R.color.c_808080));
            holder.useIcon.setImageResource(R.drawable.ziliao_icon_weixuan);
        } else if (title.getPlaza().equals("1")) {
            holder.useLayout.setVisibility(View.VISIBLE);
            holder.useText.setText(context.getResources().getString(R.string.str_have_use));
            holder.useText.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.useIcon.setImageResource(R.drawable.ziliao_icon_xuanz);
        } else {
            holder.useLayout.setVisibility(View.GONE);
        }

        // A new listener on every bind keeps a recycled row tied to its current title.
        holder.useLayout.setOnClickListener(new TitleClickListener(this, title));
        return convertView;
    }

    class TitleHolder {
        private NetworkedCacheableImageView titleIcon;
        private TextView titleName;
        private LinearLayout useLayout;
        private TextView useText;
        private ImageView useIcon;
    }
}

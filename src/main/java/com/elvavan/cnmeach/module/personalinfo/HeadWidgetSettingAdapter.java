/*
 * Adapter over the pendant list owned by HeadWidgetSettingActivity. It holds the same ArrayList
 * reference the activity refills. Each row shows the pendant's name and image and a used/unused
 * marker derived from the bean's getEffective value. Tapping the selection area goes to a
 * HeadWidgetClickListener built with this adapter and the row's bean.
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

import net.dalrira.HeadWidgetSettingBean;

/**
 * 说明：头像挂件设置Adapter
 */
public class HeadWidgetSettingAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<HeadWidgetSettingBean> list;
    private LayoutInflater inflater;

    public HeadWidgetSettingAdapter(Context context, ArrayList<HeadWidgetSettingBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null. The activity always passes its own settingBeans, so an empty
        // result gives zero rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadWidgetViewHolder holder;
        if (convertView == null) {
            holder = new HeadWidgetViewHolder();
            // Inflated with a null parent. The holder caches the five views so recycled rows skip
            // the lookups.
            convertView = inflater.inflate(R.layout.item_head_widget_setting_lv, null);

            holder.headWidgetImage = (NetworkedCacheableImageView) convertView
                    .findViewById(R.id.iv_head_widget);
            holder.widgetName = (TextView) convertView
                    .findViewById(R.id.tv_wiget_name);
            holder.useSelectLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_use_select);
            holder.useText = (TextView) convertView
                    .findViewById(R.id.tv_use_text);
            holder.useSelectIcon = (ImageView) convertView
                    .findViewById(R.id.iv_use_selcet);

            convertView.setTag(holder);
        } else {
            holder = (HeadWidgetViewHolder) convertView.getTag();
        }

        final HeadWidgetSettingBean bean = list.get(position);

        holder.widgetName.setText(bean.getName());

        // The image is loaded on every bind using the bare file id, so a recycled row is always
        // pointed at the current bean's picture.
        holder.headWidgetImage.loadImage(App.getBareFileId(bean.getFileid()),
                0.0F, true,
                App.personalTitleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);

        // Only the exact string "false" shows the unused state. Any other value, including null,
        // shows the row as in use.
        if ("false".equals(bean.getEffective())) {
            holder.useText.setText(context.getResources().getString(R.string.str_no_use));
            holder.useText.setTextColor(context.getResources().getColor(R.color.c_808080));
            holder.useSelectIcon.setImageResource(R.drawable.ziliao_icon_weixuan);
        } else {
            holder.useText.setText(context.getResources().getString(R.string.str_have_use));
            holder.useText.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.useSelectIcon.setImageResource(R.drawable.ziliao_icon_xuanz);
        }
        // A new listener is attached on every bind, so a recycled row acts on the bean it
        // currently displays, not the one it first showed.
        holder.useSelectLayout.setOnClickListener(new HeadWidgetClickListener(this,bean));

        return convertView;
    }

    class HeadWidgetViewHolder{
        private NetworkedCacheableImageView headWidgetImage;
        private TextView widgetName;
        private LinearLayout useSelectLayout;
        private TextView useText;
        private ImageView useSelectIcon;
    }
}

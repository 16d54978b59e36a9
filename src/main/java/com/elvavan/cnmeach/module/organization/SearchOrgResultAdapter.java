/*
 * Adapter for organization search results. It reuses the recommended-organization row layout with
 * that layout's glory label and join button hidden. Each row shows the name, member count and
 * logo, and the divider is hidden on the last row.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.SearchOrgResultInfo;

/**
 * 按关键字搜到的公会：头像、名称和人数，一行一个。
 */
public class SearchOrgResultAdapter extends NewViewAdapter {

    private Context context;
    /**
     * Starts as an empty list, so getCount works before setItems is called.
     */
    private ArrayList<SearchOrgResultInfo> items = new ArrayList<SearchOrgResultInfo>();

    public SearchOrgResultAdapter(Context context) {
        this.context = context;
    }

    /** 保留调用者的列表实例，之后对它的改动在 notifyDataSetChanged 后显示 */
    public void setItems(ArrayList<SearchOrgResultInfo> items) {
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

    /**
     * Same as getCount, so no extra rows are counted.
     */
    @Override
    public int getRealCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row looks up its child views once and stores them in its tag, and a recycled row
        // reads them back.
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(R.layout.tuijian_org_list_item, null);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.tuijian_org_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tuijian_org_name);
            holder.num = (TextView) convertView.findViewById(R.id.tuijian_org_num);
            holder.glory = (TextView) convertView.findViewById(R.id.tuijian_org_glory);
            holder.join = (Button) convertView.findViewById(R.id.tuijian_org_join_org_btn);
            holder.div = (ImageView) convertView.findViewById(R.id.iv_div);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SearchOrgResultInfo info = items.get(position);
        holder.name.setText(info.getName());
        holder.num.setText(context.getString(R.string.org_people_num, info.getCurNum() + ""));
        // These views belong to the shared layout, and search rows never use them, so they are
        // hidden on every bind.
        holder.glory.setVisibility(View.GONE);
        holder.join.setVisibility(View.GONE);
        // Example: with 5 items only position 4 hides its divider; the visibility is set both ways
        // because rows are recycled.
        holder.div.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        // The image address is the image prefix followed by the logo value.
        App.displayImage(NetworkedCacheableImageView.getUrlPrefix(false) + info.getLogo(), holder.avatar,
                App.commonImageDisplayOpt);
        return convertView;
    }

    /**
     * Child views of one row, kept in that row's tag.
     */
    static class Holder {
        ImageView avatar;
        TextView name;
        TextView num;
        TextView glory;
        Button join;
        ImageView div;
    }
}

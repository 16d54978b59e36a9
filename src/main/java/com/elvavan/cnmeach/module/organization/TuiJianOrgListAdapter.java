/*
 * Binds a list of RecommendOrgInfo rows for an adapter built on NewViewAdapter. getView hands each
 * row to setContentView, which inflates or reuses a row and keeps its views in a RankViewHolder
 * tag. It fills in the name, logo, member count, weekly glory and up to three labels, and getView
 * then hides the divider under the last row. The join button forwards the row's item to the
 * listener, and the whole row opens OrganizationDetailActivity only when openDetail was set in the
 * constructor. setNightMode swaps the name and divider colours and redraws the rows.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import net.dalrira.OrgLabel;
import net.dalrira.RecommendOrgInfo;

/**
 * 推荐公会列表：每行显示公会头像、名称、人数、本周荣耀和至多三个标签，以及加入按钮。
 * 点加入按钮交给 OnOrgItemClickListener.onClickCreateOrgBtn；openDetail 为 true 时点整行打开公会详情。
 */
public class TuiJianOrgListAdapter extends NewViewAdapter {

    /** 推荐公会行上的加入按钮被点击 */
    public interface OnOrgItemClickListener {
        void onClickCreateOrgBtn(RecommendOrgInfo info);
    }

    /**
     * Used for colour resources and for starting the detail screen.
     */
    private Context mContext;
    /**
     * The list is held by reference as passed in. getCount, getItem and getRealCount all read it,
     * so changes to it show after notifyDataSetChanged.
     */
    private ArrayList<RecommendOrgInfo> mData;
    private OnOrgItemClickListener listener;
    /**
     * Fixed at construction; it decides whether a row click opens the detail screen.
     */
    private boolean openDetail;
    /**
     * Read on every bind and starts false, so rows use the day colours until setNightMode(true).
     */
    private boolean nightMode = false;

    public TuiJianOrgListAdapter(Context context, ArrayList<RecommendOrgInfo> list, String recyleTag,
                                 OnOrgItemClickListener listener, boolean openDetail) {
        super();
        this.mContext = context;
        this.mData = list;
        this.listener = listener;
        this.openDetail = openDetail;
        setRecyleTag(recyleTag);
    }

    public void setNightMode(boolean night) {
        this.nightMode = night;
        // Redraws so that rows already on screen take the new colours.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getRealCount() {
        return mData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes back tagged with its RankViewHolder, so the cast below holds.
        View view = setContentView(mData.get(position), convertView);
        RankViewHolder holder = (RankViewHolder) view.getTag();
        // The divider shows only between rows. With 3 items, positions 0 and 1 show it and
        // position 2 hides it. It is set on every call because a recycled row may carry the other
        // state.
        holder.iv_div.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * 绑定一行；convertView 为空时新建。返回的行以 RankViewHolder 为 tag。
     */
    public View setContentView(final RecommendOrgInfo item, View convertView) {
        RankViewHolder holder;
        if (convertView == null) {
            holder = new RankViewHolder();
            // Inflated without a parent, so the layout params on the root of the row layout are
            // not applied.
            convertView = App.layoutinflater.inflate(R.layout.tuijian_org_list_item, null);
            holder.tuijian_org_item_layout = (RelativeLayout) convertView.findViewById(R.id.tuijian_org_item_layout);
            holder.tuijian_org_join_org_btn = (Button) convertView.findViewById(R.id.tuijian_org_join_org_btn);
            holder.tuijian_org_name = (TextView) convertView.findViewById(R.id.tuijian_org_name);
            holder.tuijian_org_num = (TextView) convertView.findViewById(R.id.tuijian_org_num);
            holder.tuijian_org_avatar = (RoundedImageView) convertView.findViewById(R.id.tuijian_org_avatar);
            holder.tuijian_org_glory = (TextView) convertView.findViewById(R.id.tuijian_org_glory);
            holder.tuijian_tag_1 = (TextView) convertView.findViewById(R.id.tuijian_tag_1);
            holder.tuijian_tag_2 = (TextView) convertView.findViewById(R.id.tuijian_tag_2);
            holder.tuijian_tag_3 = (TextView) convertView.findViewById(R.id.tuijian_tag_3);
            holder.iv_div = (ImageView) convertView.findViewById(R.id.iv_div);
            convertView.setTag(holder);
        } else {
            // For a reused row, the views come from the holder stored when the row was first
            // inflated.
            holder = (RankViewHolder) convertView.getTag();
        }
        // Colours are set on every bind because a reused row may have been bound in the other
        // mode.
        holder.tuijian_org_name.setTextColor(mContext.getResources().getColor(
                nightMode ? R.color.plaza_nick_night_color : R.color.tweet_default));
        holder.iv_div.setBackgroundColor(mContext.getResources().getColor(
                nightMode ? R.color.recommend_org_item_div_night : R.color.user_center_id_color));
        holder.tuijian_org_name.setText(item.getOrgName());
        // The logo path is appended to the prefix returned by getUrlPrefix(false).
        App.displayImage(NetworkedCacheableImageView.getUrlPrefix(false) + item.getOrgLogo(),
                holder.tuijian_org_avatar, App.commonImageDisplayOpt);
        // The member count and glory are turned into strings by concatenation before they are put
        // into the format strings.
        holder.tuijian_org_num.setText(App.ctx.getString(R.string.org_people_num, item.getOrgCurNum() + ""));
        holder.tuijian_org_glory.setText(App.ctx.getString(R.string.org_week_glory, item.getGlory() + ""));

        TextView[] tags = {holder.tuijian_tag_1, holder.tuijian_tag_2, holder.tuijian_tag_3};
        ArrayList<OrgLabel> labels = item.getLabels();
        // Fills three tag slots from the labels. With two labels, slots 0 and 1 show them and slot
        // 2 is cleared and hidden. A null label list hides all three, and labels past the third
        // are not shown.
        for (int i = 0; i < tags.length; i++) {
            if (labels != null && i < labels.size()) {
                tags[i].setVisibility(View.VISIBLE);
                tags[i].setText("" + labels.get(i).getLabelName());
                OrgConstant.setViewBgColorAndTextColor(mContext, tags[i]);
            } else {
                tags[i].setText("");
                tags[i].setVisibility(View.GONE);
            }
        }

        holder.tuijian_org_join_org_btn.setVisibility(View.VISIBLE);
        // A new listener on each bind captures this row's item, so a recycled button never acts
        // for the row it showed before. With a null listener the click does nothing.
        holder.tuijian_org_join_org_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCreateOrgBtn(item);
                }
            }
        });
        if (openDetail) {
            holder.tuijian_org_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the org id under the extra key "id".
                    Intent intent = new Intent(mContext, OrganizationDetailActivity.class);
                    intent.putExtra("id", item.getOrgId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // When openDetail is false, the row is left without a click action.
            holder.tuijian_org_item_layout.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * The views of one row, found once at inflate time and kept as the row's tag.
     */
    public static class RankViewHolder {
        public TextView tuijian_org_name;
        public RoundedImageView tuijian_org_avatar;
        public TextView tuijian_org_num;
        public Button tuijian_org_join_org_btn;
        public TextView tuijian_org_glory;
        public RelativeLayout tuijian_org_item_layout;
        public TextView tuijian_tag_1;
        public TextView tuijian_tag_2;
        public TextView tuijian_tag_3;
        public ImageView iv_div;
    }
}

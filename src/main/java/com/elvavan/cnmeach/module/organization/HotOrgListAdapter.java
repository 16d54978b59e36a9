/*
 * Adapter that binds recommended organizations into rows showing name, logo, member count, weekly
 * glory and up to three labels. It reads the caller's list directly, so changes the caller makes
 * appear after notifyDataSetChanged. Rows are reused through a Holder stored as the view tag.
 * Every field that depends on the item is reset on each bind, so a recycled row never shows data
 * from the item it held before.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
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

public class HotOrgListAdapter extends NewViewAdapter {

	Context mContext;
	/**
	 * Holds the same list instance the caller passed in; it is not copied.
	 */
	private ArrayList<RecommendOrgInfo> mData = null;

	public HotOrgListAdapter(Context mContext, ArrayList<RecommendOrgInfo> list) {
		super();
		this.mContext = mContext;
		this.mData = list;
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
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView hands off to setContentView, which binds both new and recycled rows.
		return setContentView(position, mData.get(position), convertView);
	}

	@Override
	public int getRealCount() {
		return mData.size();
	}

	public View setContentView(int position, final RecommendOrgInfo item, View convertView) {
		final Holder holder;
		// A new row is inflated only when no recycled view is offered. A recycled view must come
		// from this adapter, since its tag is cast to Holder.
		if (convertView == null) {
			holder = new Holder();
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
			holder = (Holder) convertView.getTag();
		}
		// The divider is hidden only on the last row. It is set back to visible otherwise, because
		// a recycled row may have been last before.
		if (position == mData.size() - 1){
			holder.iv_div.setVisibility(View.GONE);
		}else {
			holder.iv_div.setVisibility(View.VISIBLE);
		}
		holder.tuijian_org_name.setTextColor(mContext.getResources().getColor(R.color.tweet_default));
		holder.tuijian_org_num.setTextColor(mContext.getResources().getColor(R.color.user_center_id_color));
		holder.tuijian_org_glory.setTextColor(mContext.getResources().getColor(R.color.user_center_id_color));
		holder.tuijian_org_name.setText("");
		holder.tuijian_org_name.setText(item.getOrgName());
		// The logo URL is the cache URL prefix followed by the organization's logo value.
		App.displayImage(NetworkedCacheableImageView.getUrlPrefix(false) + (item.getOrgLogo()), holder.tuijian_org_avatar, App.commonImageDisplayOpt);

		holder.tuijian_org_num.setText("");
		// The member count is turned into a string before being passed as the format argument.
		holder.tuijian_org_num.setText(App.ctx.getString(R.string.org_people_num, item.getOrgCurNum() + ""));

		holder.tuijian_org_glory.setText(App.ctx.getString(R.string.org_week_glory, item.getGlory() + ""));

		ArrayList<OrgLabel> labels = item.getLabels();

		// All three tag views are cleared and hidden first, so a recycled row cannot keep labels
		// from its previous item.
		holder.tuijian_tag_1.setText("");
		holder.tuijian_tag_2.setText("");
		holder.tuijian_tag_3.setText("");
		holder.tuijian_tag_1.setVisibility(View.GONE);
		holder.tuijian_tag_2.setVisibility(View.GONE);
		holder.tuijian_tag_3.setVisibility(View.GONE);

        // Shows as many tags as there are labels, up to three. For example, two labels show tags 1
        // and 2 while tag 3 stays hidden, and any fourth label is ignored.
        if (labels != null) {
            if (labels.size() > 0) {
                holder.tuijian_tag_1.setVisibility(View.VISIBLE);
                holder.tuijian_tag_1.setText("" + labels.get(0).getLabelName());

                OrgConstant.setViewBgColorAndTextColor(mContext, holder.tuijian_tag_1);
            }
            if (labels.size() > 1) {
                holder.tuijian_tag_2.setVisibility(View.VISIBLE);
                holder.tuijian_tag_2.setText("" + labels.get(1).getLabelName());

                OrgConstant.setViewBgColorAndTextColor(mContext, holder.tuijian_tag_2);
            }
            if (labels.size() > 2) {

                holder.tuijian_tag_3.setVisibility(View.VISIBLE);
                holder.tuijian_tag_3.setText("" + labels.get(2).getLabelName());

                OrgConstant.setViewBgColorAndTextColor(mContext, holder.tuijian_tag_3);
            }
        }
		// The join button is hidden for every row.
		holder.tuijian_org_join_org_btn.setVisibility(View.GONE);

		// A new listener is attached on each bind, tied to the current item, so a recycled row
		// opens the item it now shows.
		holder.tuijian_org_item_layout.setOnClickListener(new OrgItemClickListener(this, item));

		return convertView;
	}



	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	public class Holder {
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

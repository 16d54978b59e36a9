/*
 * Binds received gifts, one per row, to item_new_gift_received, showing the count, name, picture,
 * a badge and a discount label. A view holder kept in the row's tag saves repeated view lookups.
 * The badge and discount label are set or hidden on every bind, so a recycled row never keeps them
 * from an earlier gift.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class SettingNewGiftAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's own list object, not a copy, so changes to it show after notifyDataSetChanged.
	 */
	private ArrayList<Gifts> lists;

	public SettingNewGiftAdapter(Context context, ArrayList<Gifts> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingNewGiftHolder holder;
		if (convertView == null) {
			holder = new SettingNewGiftHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_new_gift_received, parent, false);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count_item_gift_received);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_item_gift_received);
			holder.discountView = (TextView) convertView.findViewById(R.id.dicount_tv);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon_item_gift_received);
			holder.pictureView = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_pic_item_gift_received);
			convertView.setTag(holder);
		} else {
			holder = (SettingNewGiftHolder) convertView.getTag();
		}
		
		Gifts gifts = lists.get(position);
		// The count is shown after an "x", so a sum of 3 reads "x3".
		holder.countView.setText("x" + gifts.getSumCount());
		holder.nameView.setText(gifts.getName());
		holder.pictureView.loadImage(gifts.getFileId(), false, 0f, "", false, true);
		// a recycled row may have had its icon hidden
		holder.iconView.setVisibility(View.VISIBLE);
		// A limited gift shows the limited badge even if it is also hot, and a gift that is
		// neither hides the badge.
		if (gifts.isLimit()) {
			holder.iconView.setImageResource(R.drawable.dm_liwu_icon_xianliang);
		} else if (gifts.isHot()) {
			holder.iconView.setImageResource(R.drawable.dm_liwu_icon_remen);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		
		//设置是否有折扣
		if (gifts.isDiscount()) {
			holder.discountView.setVisibility(View.VISIBLE);
			// The scale string is parsed as a number and divided by ten, so "85" shows as 8.5
			// followed by 折. A non-numeric scale throws NumberFormatException.
			holder.discountView.setText(Double.parseDouble(gifts.getDiscountScale()) / 10 +"折");
		}else {
			holder.discountView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	public class SettingNewGiftHolder {
		TextView countView;
		TextView nameView;
		TextView discountView;
		ImageView iconView;
		NetworkedCacheableImageView pictureView;
	}
}

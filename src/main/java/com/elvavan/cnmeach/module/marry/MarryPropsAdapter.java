/*
 * Binds a list of MarryProps into fixed-width item cells, each showing a picture, name, price,
 * currency icon, optional discount and check mark. getView reuses cells through a tag-stored
 * holder, first resets every field, then fills them from the item at that position. A discount of
 * exactly "0" means full price, and only getPrice is shown. Any other value shows the discount
 * label, getCurprice, and getPrice struck through. clear empties the list and drops the reference,
 * so the adapter must not be queried afterwards.
 */
package com.elvavan.cnmeach.module.marry;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.MarryProps;

public class MarryPropsAdapter extends ViewAdapter {

	private ArrayList<MarryProps> propsList;

	public MarryPropsAdapter(ArrayList<MarryProps> propsList) {
		this.propsList = propsList;
	}

	@Override
	public void clear() {
		super.clear();
		if (propsList != null) {
			propsList.clear();
			propsList = null;
		}
	}

	@Override
	public int getCount() {
		return propsList.size();
	}

	@Override
	public Object getItem(int position) {
		return propsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final PropsViewHolder holder;
		if (convertView == null) {
			holder = new PropsViewHolder();
			convertView = App.layoutinflater.inflate(
					R.layout.marry_props_item, null);

			// Width is a fifth of the screen plus 25 pixels, for example 720 / 5 + 25 = 169. The
			// height -1 is MATCH_PARENT.
			convertView.setLayoutParams ( new AbsListView.LayoutParams( App.screen_width / 5 + 25,-1));
			holder.avatarImage = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.avator_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name);

			holder.moneyValueText = (TextView) convertView
					.findViewById(R.id.money_value);

			holder.moneyTypeImage = (ImageView) convertView
					.findViewById(R.id.money_type);

			holder.checkImage = (ImageView) convertView
					.findViewById(R.id.check_img);

			holder.rankItemLayout = (LinearLayout) convertView
					.findViewById(R.id.rank_item_layout);
			
			holder.discountText = (TextView) convertView.findViewById(R.id.tv_zhekou);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.dis_money_value);

			// 保存引用控件到view实例里
			convertView.setTag(holder);
		} else {
			holder = (PropsViewHolder) convertView.getTag();
		}

		// Recycled cells still hold the previous item's text, icon and check state, so all are
		// reset before binding.
		goneView(holder.checkImage);

		holder.nameText.setText("");
		holder.moneyValueText.setText("");
		holder.originalPriceText.setText("");
		holder.discountText.setText("");
		holder.moneyTypeImage.setBackgroundResource(R.drawable.wallet_icon_silver_big);

		MarryProps propsResource = propsList.get(position);
		
		// Compared as text: only the exact string "0" counts as no discount, and getDiscount must
		// not return null. INVISIBLE keeps the label's space in the layout.
		if(propsResource.getDiscount().equals("0")) {
			holder.discountText.setVisibility(View.INVISIBLE);
		} else {
			holder.discountText.setVisibility(View.VISIBLE);
			holder.discountText.setText( propsResource.getDiscount() + "折" );
		}
		
		String bareFileID = App.getBareFileId(propsResource.getPic());
		holder.avatarImage.loadImage(bareFileID, false, 10.0F, getRecyleTag(), false, true);
		holder.nameText.setText(propsResource.getName());
		
		if(propsResource.getDiscount().equals("0")) {
			holder.moneyValueText.setText(propsResource.getPrice());
		} else {
			holder.moneyValueText.setText(propsResource.getCurprice());
			holder.originalPriceText.setText(propsResource.getPrice());
		}
		showMoneyType(holder.moneyTypeImage, propsResource.getMoneyType());
		showIsChecked(holder.checkImage, propsResource.isChecked());

		// Visibility depends on getPrice parsed as an int, with 0 for text that does not parse. A
		// price of "0" or "abc" hides the price and currency icon even when a discount is shown.
		if(NumberUtil.parseInt(propsResource.getPrice(), 0) == 0){
			holder.moneyValueText.setVisibility(View.GONE);
			holder.moneyTypeImage.setVisibility(View.GONE);
		}else{
			holder.moneyValueText.setVisibility(View.VISIBLE);
			holder.moneyTypeImage.setVisibility(View.VISIBLE);
		}
		
		if(propsResource.getDiscount().equals("0")) {
			holder.originalPriceText.setVisibility(View.GONE);
		} else {
			holder.originalPriceText.setVisibility(View.VISIBLE);
			holder.originalPriceText.getPaint().setAntiAlias(true);//抗锯齿  
			// setFlags replaces the whole flag set with strike-through plus anti-alias. A cell
			// reused for an undiscounted item keeps these flags, but the view is GONE there.
			holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
		}

		return convertView;
	}

	private void goneView(View v) {
		if (v != null)
			v.setVisibility(View.GONE);
	}

	/**
	 * 显示货币类型，金币或银币
	 * 
	 * @param image
	 * @param type
	 */
	private void showMoneyType(ImageView image, int type) {
		// Type 0 is gold, and every other value is silver.
		if (type == 0) {
			image.setBackgroundResource(R.drawable.wallet_icon_gold_big);
		} else {
			image.setBackgroundResource(R.drawable.wallet_icon_silver_big);
		}
	}

	/**
	 * 显示是否选中
	 * 
	 * @param image
	 * @param isChecked
	 */
	private void showIsChecked(ImageView image, boolean isChecked) {
		if (isChecked) {
			image.setVisibility(View.VISIBLE);
		} else {
			goneView(image);
		}
	}

	/**
	 * Holds the child views of one cell, so reused cells skip the findViewById lookups.
	 */
	class PropsViewHolder {
		private NetworkedCacheableImageView avatarImage;
		private TextView nameText;
		private TextView moneyValueText;
		private ImageView moneyTypeImage;// 货币类型，金币银币的图标
		public TextView originalPriceText; // 礼品原价
		public TextView discountText; // 折扣
		private ImageView checkImage;
		private LinearLayout rankItemLayout;
	}

}

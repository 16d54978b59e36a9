/*
 * Binds each ReceiveGiftSettingBean in the given list to one row of a gift-receiving settings
 * list. The row's child views are looked up once, kept in a ViewHolder stored as the row's tag,
 * and reused when Android recycles the row. Each bind fills in name, price with a coin suffix,
 * description and image, then styles the action button by the bean's is_set flag. The button hands
 * both the adapter and the bean to ReceiveGiftClickListener. The list is kept by reference, so
 * changes to it are what the rows show on the next refresh.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.ReceiveGiftSettingBean;

public class ReceiveGiftSettingAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList<ReceiveGiftSettingBean> list;
	private Context context;
	
	public ReceiveGiftSettingAdapter(Context context,ArrayList<ReceiveGiftSettingBean> list) {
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
		// The id is only the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps every setting from its previous item, so the code below sets
		// visibility, size, color and button style in both branches of each choice.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_receive_gift_setting_lv, null);
			holder.giftImage = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_gift);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_gift_price);
			holder.tipText = (TextView) convertView.findViewById(R.id.tv_gift_tip);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_setting);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final ReceiveGiftSettingBean bean = list.get(position);
		holder.nameText.setText(bean.getProp_name());
		String n = bean.getMoney();
		String m = "";
		// Any money type other than "gold", null included, gets the silver-coin suffix; e.g. money
		// "100" with type "gold" shows "100金币".
		if("gold".equals(bean.getMoney_type()))
			m = "金币";
		else
			m = "银币";
		holder.priceText.setText(n+m);
		holder.tipText.setText(bean.getDsc());
		
		// With both name and money empty, the row becomes a single text line: name and price are
		// hidden and the tip is drawn larger in another color.
		if(TextUtils.isEmpty(bean.getProp_name())&&TextUtils.isEmpty(bean.getMoney())){//不显示
			holder.nameText.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.GONE);
			holder.tipText.setTextSize(16);
			holder.tipText.setTextColor(context.getResources().getColor(R.color.item_left_text_bg));
		}else{
			holder.nameText.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.VISIBLE);
			holder.tipText.setTextSize(12);
			holder.tipText.setTextColor(context.getResources().getColor(R.color.common_909090));
		}
		holder.giftImage.loadImage(App.getBareFileId(bean.getFileid()), 0.0f, true, App.personalTitleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
		// Only the exact string "true" counts as set; any other value, null included, shows the
		// unselected button.
		if("true".equals(bean.getIs_set())){
			holder.actionButton.setText(context.getResources().getString(R.string.activity_receivegift_have_choice));
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.actionButton.setBackgroundResource(R.drawable.selector_personal_title_btn_show_bg);
		}else{
			holder.actionButton.setText(context.getResources().getString(R.string.activity_receivegift_choice));
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.theme_color));
			holder.actionButton.setBackgroundResource(R.drawable.shape_receive_gift_setting_choice);
		}
		// A fresh listener is attached on every bind so a recycled button always acts on this
		// row's bean.
		holder.actionButton.setOnClickListener(new ReceiveGiftClickListener(this, bean));
		return convertView;
	}
	
	class ViewHolder{
		NetworkedCacheableImageView giftImage;
		TextView nameText;
		TextView priceText;
		TextView tipText;
		Button actionButton;
	}
	

}

/*
 * Shows one row per RechargeItem in the list passed to the constructor, which is kept by
 * reference. getView reuses recycled rows through a ViewHolder stored in the row's tag. It fills
 * in the sale tag, the gold amount, the bonus text and the price button, and picks a coin icon
 * tier from the price.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.RechargeItem;

public class RechargeListAdapter extends BaseAdapter {
	private ArrayList<RechargeItem> list;
	private Context context;
	private LayoutInflater inflater;
	public RechargeListAdapter(Context context, ArrayList<RechargeItem> mData){  
        this.context = context;
        // The caller's list itself is kept, not a copy; changes to it appear after
        // notifyDataSetChanged.
        this.list = mData;  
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
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;  
        // A row is inflated only when there is no recycled view. The holder is cached with setTag,
        // so a recycled row gets it back with getTag and skips findViewById.
        if (convertView == null) {  
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recharge_list_lv, null);

            viewHolder.salesTag = (ImageView) convertView.findViewById(R.id.iv_sales);
            viewHolder.moneyIcon = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_money_icon);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.giveTipText = (TextView) convertView.findViewById(R.id.tv_give_tip);
            viewHolder.buyButton = (TextView) convertView.findViewById(R.id.btn_money);
            viewHolder.giveTipsLayout = (LinearLayout) convertView.findViewById(R.id.ll_give_tips);
            convertView.setTag(viewHolder);
           
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        RechargeItem rechargeItem = list.get(position);
        // Only the exact string "true" shows the sale tag; any other value, including null, hides
        // it.
        if ("true".equals(rechargeItem.getFavorable())) {
        	viewHolder.salesTag.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.salesTag.setVisibility(View.GONE);
        }
        
        viewHolder.priceText.setText(rechargeItem.getGold() + "金币");
        // The bonus block is hidden when the award description is null or empty.
        if (TextUtils.isEmpty(rechargeItem.getAwarddesc())){
        	viewHolder.giveTipsLayout.setVisibility(View.GONE);
        } else {
        	viewHolder.giveTipsLayout.setVisibility(View.VISIBLE);
        	viewHolder.giveTipText.setText(rechargeItem.getAwarddesc());
        }
        viewHolder.buyButton.setText("￥" + rechargeItem.getRmb());
        
        // An empty or null price gets the tier-2 icon. Otherwise the price must be whole-number
        // text for parseInt: up to 30 gives tier 1, 31 to 100 tier 2, 101 to 1000 tier 3, and
        // above that tier 4. For example, "68" gives qianbao_jinbi_2 and "648" gives
        // qianbao_jinbi_3.
        if(TextUtils.isEmpty(rechargeItem.getRmb())) {
        	viewHolder.moneyIcon.setImageResource(R.drawable.qianbao_jinbi_2);
        } else {
        	int rmb = Integer.parseInt(rechargeItem.getRmb());
        	if(rmb <= 30) {
        		viewHolder.moneyIcon.setImageResource(R.drawable.qianbao_jinbi_1);
        	} else if(30 < rmb && rmb <= 100) {
        		viewHolder.moneyIcon.setImageResource(R.drawable.qianbao_jinbi_2);
        	} else if(100 < rmb && rmb <= 1000) {
        		viewHolder.moneyIcon.setImageResource(R.drawable.qianbao_jinbi_3);
        	} else {
        		viewHolder.moneyIcon.setImageResource(R.drawable.qianbao_jinbi_4);
        	}
        }
		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	class ViewHolder {  
        private ImageView salesTag;
        private NetworkedCacheableImageView moneyIcon;
        private TextView priceText;
        private TextView giveTipText;
        private TextView buyButton;
        private LinearLayout giveTipsLayout;
    }  


}

/*
 * Shows organizations ranked by hot value in a list, one row per OrganizationHotRank built from
 * the organization_item layout. The constructor loads three medal bitmaps for the top three ranks
 * and two rank-badge backgrounds. Every row shares these, and clear() releases them together with
 * the list. setItems swaps in a new list and refreshes the view. getView reuses inflated rows
 * through a ViewHolder stored in the view tag, so each call must reset every view whose state
 * depends on the item or the position.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrganizationHotRank;

/**
 * 
 * @function 帮会热度排行榜
 */
public class OrganizationHotRankDetailsAdapter extends ViewAdapter {

	private static final String TAG = OrganizationHotRankDetailsAdapter.class
			.getSimpleName();
	/**
	 * Null until setItems runs. getCount treats null as empty, but getItem and getView index into
	 * it directly.
	 */
	private ArrayList<OrganizationHotRank> items;
	private BaseActivity context;
	/**
	 * Medal images for positions 0, 1 and 2. They are loaded once in initDefaultBitmap and shared
	 * by every row until recycleDefaultBitmap releases them.
	 */
	private Bitmap underworld_list_no1;
	private Bitmap underworld_list_no2;
	private Bitmap underworld_list_no3;
	/**
	 * Background for the rank badge: orange for positions 0 to 2, grey for every later row.
	 */
	private BitmapDrawable activity_orange;
	private BitmapDrawable activity_grey;

	public OrganizationHotRankDetailsAdapter(BaseActivity context) {
		this.context = context;
		initDefaultBitmap();
	}

	/**
	 * Empties the list that was passed to setItems, since the same object is held, and then
	 * recycles the shared bitmaps. In this code initDefaultBitmap is only called from the
	 * constructor, so rows drawn after clear() would find no images.
	 */
	@Override
	public void clear() {
		if (items != null) {
			items.clear();
			items = null;
		}
		recycleDefaultBitmap();
	}

	@Override
	protected void initDefaultBitmap() {
		super.initDefaultBitmap();
		this.underworld_list_no1 = BitmapUtil
				.readBitMap(R.drawable.underworld_list_no1);
		this.underworld_list_no2 = BitmapUtil
				.readBitMap(R.drawable.underworld_list_no2);
		this.underworld_list_no3 = BitmapUtil
				.readBitMap(R.drawable.underworld_list_no3);
		activity_orange = BitmapUtil.createBitmapDrawable(context,
				R.drawable.activity_orange);
		activity_grey = BitmapUtil.createBitmapDrawable(context,
				R.drawable.activity_grey);
	}

	@Override
	protected void recycleDefaultBitmap() {
		BitmapRecycler.recycle(this.underworld_list_no1);
		BitmapRecycler.recycle(this.underworld_list_no2);
		BitmapRecycler.recycle(this.underworld_list_no3);
		BitmapRecycler.recycle(activity_orange);
		BitmapRecycler.recycle(activity_grey);
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * appear on the next refresh.
	 */
	public void setItems(ArrayList<OrganizationHotRank> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it changes whenever the list order changes.
		return arg0;
	}

	/**
	 * Holds the looked-up child views so findViewById runs once per inflated row, not on every
	 * bind.
	 */
	private class ViewHolder {
		public TextView number;
		public NetworkedCacheableImageView avatar;
		public TextView name;
		public TextView title;
		public TextView rank;
		public LinearLayout rankLayout;
		public TextView titleNew;
		public TextView level;
		public LinearLayout levelLayout;
		public ImageView numImage;
		public TextView levelNew;
		public TextView idValue;
		public ImageView voiceImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.organization_item, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.txt_num);
			holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.image_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.rank = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.rankLayout = (LinearLayout) convertView.findViewById(R.id.rank_ll);
			holder.titleNew = (TextView) convertView.findViewById(R.id.title_tv_new);
			holder.level = (TextView) convertView.findViewById(R.id.level_num);
			holder.levelLayout = (LinearLayout) convertView.findViewById(R.id.level_layout);
			holder.numImage = (ImageView) convertView.findViewById(R.id.num);
			holder.levelNew = (TextView) convertView.findViewById(R.id.level_num_new);
			holder.voiceImage = (ImageView) convertView.findViewById(R.id.voice_img);
			holder.idValue = (TextView) convertView.findViewById(R.id.id_value_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrganizationHotRank item = items.get(position);

		// 第一二三名图片
		// View.VISIBLE 可见
		// View.INVISIBLE 不可见但是占位
		// View.GONE 不可见
		holder.numImage.setVisibility(View.GONE);
		holder.number.setVisibility(View.GONE);

		// Positions 0 to 2 show a medal and the rest show text. For example, position 4 shows
		// "No.5".
		switch (position) {
		case 0:
			holder.numImage.setImageBitmap(underworld_list_no1);
			holder.numImage.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.numImage.setImageBitmap(underworld_list_no2);
			holder.numImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.numImage.setImageBitmap(underworld_list_no3);
			holder.numImage.setVisibility(View.VISIBLE);
			break;
		default:
			holder.number.setText("No." + (position + 1));
			holder.number.setVisibility(View.VISIBLE);
			break;
		}

		// 等级
		DataUtils.updateLevle(context, holder.levelLayout,item.getOrganizationLevel());

		// 头像
		String iconID = App.getBareFileId(item.getOrganizationLog());
		holder.avatar.loadImage(iconID, false,10f, getRecyleTag());

		// 名字
		holder.name.setText(item.getOrganizationName() + "("
				+ item.getOrganizationCurrentNum() + "/"
				+ item.getOrganizationMaxNum() + ")");

		// The stored color has no leading '#', so "FF8800" is parsed as "#FF8800".
		// Color.parseColor throws IllegalArgumentException for text it cannot parse. The else
		// branch is needed because a recycled row keeps its previous color.
		if(!StringUtil.isEmpty(item.getOrganizationColor())){
			holder.name.setTextColor(Color.parseColor("#"+item.getOrganizationColor()));
		}else{
			holder.name.setTextColor(Color.BLACK);
		}
		//花币
		holder.title.setText(String.format(context.getString(R.string.string_organization_flowers), item.getOrganizationFlowers()));

		//设置名次
		holder.titleNew.setText(""+(position+1));
		
		// Level shown with a prefix, so level 3 becomes "LV3".
		holder.levelNew.setText("LV"+item.getOrganizationLevel());
		
		
		// 排名
		// 前三名：橙色背景
		// 其余：灰色背景
		if (position == 0) {
			holder.titleNew.setBackgroundDrawable(activity_orange);
		}else if (position == 1) {
			holder.titleNew.setBackgroundDrawable(activity_orange);
		}else if (position == 2) {
			holder.titleNew.setBackgroundDrawable(activity_orange);
		}else {
			holder.titleNew.setBackgroundDrawable(activity_grey);
		}

		//等级
		if(!StringUtil.isEmpty(""+item.getOrganizationLevel())){
			holder.level.setVisibility(View.VISIBLE);
			holder.level.setText(""+item.getOrganizationLevel());
		}else{
			holder.level.setVisibility(View.GONE);
		}

		holder.level.setVisibility(View.GONE);
		
		// 语音动画
		if (item.getOrganizationTopVoice() == 1) {
			holder.voiceImage.setVisibility(View.VISIBLE);
			holder.voiceImage
					.setBackgroundResource(R.anim.organization_rank_voice);
			final AnimationDrawable anim = (AnimationDrawable) holder.voiceImage
					.getBackground();

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				public void run() {
					anim.start();
				}
			}, 500);
		} else {
			holder.voiceImage.setVisibility(View.GONE);
			holder.voiceImage.clearAnimation();
		}


		//id
		holder.idValue.setText("");
		// Shows the organization's id as plain text.
		holder.idValue.setText(""+item.getOrganizationId());
		
		return convertView;
	}

}

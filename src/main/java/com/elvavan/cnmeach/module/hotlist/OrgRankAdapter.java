/*
 * Adapter for an organization ranking list that fills each row with a rank number, name, logo,
 * level text and a strip of level icons, plus a points figure chosen by type. Rows are recycled
 * through a ViewHolder kept in the view's tag. updateLevle splits the level into icons worth 16, 4
 * and 1 levels. type 0 shows weekly points and type 1 shows active points. clear empties the list
 * and drops the adapter's reference to it.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrganizationWeiWangRank;

/**
 * 组织排行列表适配器
 */
public class OrgRankAdapter extends NewViewAdapter {
	/**
	 * Used to inflate rows and to size the level icons; it stays null when the no-argument
	 * constructor is used.
	 */
	private BaseActivity ctx;
	private ArrayList<OrganizationWeiWangRank> list;
	private int type = 0;
	/**
	 * Levels each top icon stands for in updateLevle.
	 */
	private final int MAX_DIVIDER = 16;
	/**
	 * Levels each middle icon stands for, applied to what is left after the division by
	 * MAX_DIVIDER.
	 */
	private final int SECOND_DIVIDER = 4;

	@SuppressWarnings("unchecked")
	public OrgRankAdapter() {

	}

	@SuppressWarnings("unchecked")
	public OrgRankAdapter(BaseActivity context, ArrayList<OrganizationWeiWangRank> data) {
		ctx = context;

		this.list = data;
	}

	@Override
	public int getCount() {
		return list.size();

	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * 释放资源
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void clear() {
		super.clear();
		if (list != null) {
			// The list is the same object the constructor received, so the caller's list is
			// emptied as well.
			list.clear();
			list = null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(ctx, R.layout.rank_list_item2, null);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar);
			holder.level_num = (TextView) convertView.findViewById(R.id.level_num);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_points = (TextView) convertView.findViewById(R.id.tv_points);
			holder.level_layout = (LinearLayout) convertView.findViewById(R.id.level_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Removes any background a recycled row's avatar carried before the new logo loads.
		holder.avatar.setBackgroundResource(0);

		OrganizationWeiWangRank bean = list.get(position);
		
		// The shown rank is offset by 4, so list index 0 shows as 4 and index 5 as 9.
		int itemPosition = position+4;
		
		holder.number.setText(itemPosition + "");
		setNick(holder.tv_nick, bean);
		setHead(holder.avatar, bean);
		GiftItemView.setText(holder.level_num, "Lv" + bean.getOrganizationLevel());
		updateLevle(holder.level_layout, bean.getOrganizationLevel());

		// type comes from setType; any value other than 0 or 1 sets neither the icon nor the
		// points text, so a recycled row keeps its old ones.
		switch (type) {
		case 0:
			holder.setPointLeftDrawable(ctx, R.drawable.list_icon_yellow_prestige);
			GiftItemView.setText(holder.tv_points, bean.getOrganizationWeekGp() + "");
			break;

		case 1:
			holder.setPointLeftDrawable(ctx, R.drawable.list_icon_yellow_prestige);
			GiftItemView.setText(holder.tv_points, bean.getOrganizationActivep() + "");
			break;
		default:
			break;
		}

		return convertView;
	}

	private void setNick(TextView view, OrganizationWeiWangRank bean) {
		view.setText(bean.getOrganizationName());
		// Levels above 1 draw the name in red and levels 0 or 1 in black; both colours are set
		// because rows are recycled.
		if (bean.getOrganizationLevel() > 1) {
			view.setTextColor(Color.RED);
		} else {
			view.setTextColor(Color.BLACK);
		}
	}

	private void setHead(NetworkedCacheableImageView view, OrganizationWeiWangRank bean) {
		// The logo goes through the recyclable load path, tagged with the base adapter's
		// getRecyleTag().
		view.loadRecyclableImage(App.getBareFileId(bean.getOrganizationLog()), false, 100, getRecyleTag());
	}

	private class ViewHolder {
		public TextView number;
		public NetworkedCacheableImageView avatar;
		public TextView level_num;
		public TextView tv_nick;
		public TextView tv_points;
		public LinearLayout level_layout;

		public void setPointLeftDrawable(BaseActivity ctx2, int id) {
			GiftItemView.setLeftDrawable(ctx2, tv_points, id);
		}
	}

	@Override
	public int getRealCount() {
		return list.size();
	}

	public void setType(int type) {
		this.type = type;
	}

	private void updateLevle(LinearLayout view, int level) {
		// Old icons are removed first because the layout may belong to a recycled row.
		view.removeAllViews();
		// Level 0 shows a single level-0 icon instead of an empty strip. A negative level takes
		// the other branch and adds nothing, because every quotient and remainder there is zero or
		// negative.
		if (level == 0) {
			ImageView levelImg = new ImageView(ctx);
			levelImg.setPadding(5, 0, 5, 0);
			levelImg.setImageResource(R.drawable.underworld_level_0);
			// Each icon is 15dp square, converted to pixels by App.dip2px, with 5px padding on
			// each side.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15));
			levelImg.setLayoutParams(lp);
			view.addView(levelImg);
		} else {
			// Worked example: level 23 gives 23/16 = 1 top icon, the remainder 7 gives 7/4 = 1
			// middle icon, and the last 3 give three small icons, five in all.
			int topDivider = level / MAX_DIVIDER;// 16级分割点
			int secondDivider = 0;
			int thirdDivider = 0;

			if (topDivider > 0) {
				for (int i = 0; i < topDivider; i++) {
					ImageView levelImg = new ImageView(ctx);
					levelImg.setPadding(5, 0, 5, 0);
					levelImg.setImageResource(R.drawable.underworld_level_1);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15));
					levelImg.setLayoutParams(lp);
					view.addView(levelImg);
				}
			}

			// Only the part below 16 goes on to the middle and small icons, so level 32 shows
			// exactly two top icons.
			level = level % MAX_DIVIDER;
			if (level > 0) {
				secondDivider = level / SECOND_DIVIDER;// 4级分割点
				if (secondDivider > 0) {
					for (int i = 0; i < secondDivider; i++) {
						ImageView levelImg = new ImageView(ctx);
						levelImg.setPadding(5, 0, 5, 0);
						levelImg.setImageResource(R.drawable.underworld_level_3);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15));
						levelImg.setLayoutParams(lp);
						view.addView(levelImg);
					}
				}

				// What is left, 0 to 3, is drawn as that many small icons.
				level = level % SECOND_DIVIDER;
				if (level > 0) {
					thirdDivider = level;// 余下的等级
					if (thirdDivider > 0) {
						for (int i = 0; i < thirdDivider; i++) {
							ImageView levelImg = new ImageView(ctx);
							levelImg.setPadding(5, 0, 5, 0);
							levelImg.setImageResource(R.drawable.underworld_level_4);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15));
							levelImg.setLayoutParams(lp);
							view.addView(levelImg);
						}
					}
				}
			}
		}
	}
}

/*
 * Renders one row per organization member, reusing inflated rows through a cached view holder.
 * setItems supplies the list and a sort type. getView then picks which stat the row shows from
 * that sort type: weekly contribution, total contribution with last online time, or join time. It
 * also fills in badges for level, VIP, verification, goddess level or sex, and the signed tag. The
 * myorg, isShowSetting and isVIP values passed to the constructor stay fixed for the adapter's
 * life and steer the arrow and level badge. clear drops the list and the context, after which
 * getCount reports zero.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrganizationMember;

public class OrganizationMembersAdapter extends ViewAdapter {

	private static final String TAG = "OrganizationMembersAdapter";
	private LayoutInflater layoutInflater;
	private ArrayList<OrganizationMember> items;
	/**
	 * Sort mode set by setItems: 0 is weekly contribution, 1 or 4 is total contribution with last
	 * online time, and 2 is join time. It stays at 1 until setItems is called.
	 */
	private int sorttype = 1;
	private boolean isShowSetting = false;
	/**
	 * Compared against 1 and 2 in getView to choose the arrow background when isShowSetting is
	 * true.
	 */
	private int myorg;
	/**
	 * When true, members whose level is neither 1 nor 2 have the level badge set to GONE;
	 * otherwise it is made INVISIBLE, so it keeps its space in the row.
	 */
	private boolean isVIP = false;
	Context context;

	public OrganizationMembersAdapter(final Context context, int myorg, boolean isShowSetting, boolean isVIP) {
		this.isVIP = isVIP;
		this.context = context;
		this.myorg = myorg;
		this.isShowSetting = isShowSetting;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setShowManagerMember(boolean isShow) {

	}

	/**
	 * The list is kept by reference rather than copied, so clear() later empties the caller's list
	 * as well.
	 */
	public void setItems(ArrayList<OrganizationMember> items, int sorttype) {
		this.items = items;
		this.sorttype = sorttype;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, before setItems or after clear, yields zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup container) {
		MembersViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is given; its child views are looked up
		// once and cached in the view's tag.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.organizationmembers_item, null);

			viewHolder = new MembersViewHolder();

			viewHolder.avatar = (NetworkedCacheableImageView) view.findViewById(R.id.image_avatar);
			viewHolder.name = (TextView) view.findViewById(R.id.name_tv);
			viewHolder.weekGp = (TextView) view.findViewById(R.id.weekgp_tv);
			viewHolder.totalGp = (TextView) view.findViewById(R.id.totalgp_tv);
			viewHolder.addTime = (TextView) view.findViewById(R.id.add_time_tv);
			viewHolder.onlineTime = (TextView) view.findViewById(R.id.online_time_tv);
			viewHolder.arrow = (ImageView) view.findViewById(R.id.arrow_iv);
			viewHolder.title = (TextView) view.findViewById(R.id.title_tv);
			viewHolder.honorVip = (ImageView) view.findViewById(R.id.honor_vip);
			viewHolder.sex = (ImageView) view.findViewById(R.id.sex);
			viewHolder.gpLayout = (RelativeLayout) view.findViewById(R.id.gp_ll);
			viewHolder.honorHalloffame = (ImageView) view.findViewById(R.id.honor_halloffame);
			viewHolder.levelBg = (ImageView) view.findViewById(R.id.level_bg);
			viewHolder.greetRank = (ImageView) view.findViewById(R.id.global_greet_rank);
			viewHolder.glamourRank = (ImageView) view.findViewById(R.id.global_glamour_rank);
			viewHolder.vauthed = (ImageView) view.findViewById(R.id.vauthed_iv);
			viewHolder.goddessLevel = ((TextView) view.findViewById(R.id.tv_goddesslevel));
			viewHolder.goddessLevelIcon = ((ImageView) view.findViewById(R.id.iv_goddesslevel));
			viewHolder.signed = ((TextView) view.findViewById(R.id.tv_signed));
			view.setTag(viewHolder);
		} else {
			viewHolder = (MembersViewHolder) view.getTag();
		}
		OrganizationMember member = items.get(i);

		// With settings shown, a level-1 member gets no arrow background. Otherwise, myorg 1 shows
		// the settings icon for every other member, and myorg 2 shows it for all but level 2. Any
		// other myorg leaves the recycled background. Without settings, the entry icon is used.
		if (isShowSetting) {
			if (member.getLevel() == 1) {
				viewHolder.arrow.setVisibility(View.GONE);
				viewHolder.arrow.setBackgroundResource(0);
			} else {
				switch (myorg) {
				case 1:
					viewHolder.arrow.setVisibility(View.VISIBLE);
					viewHolder.arrow.setBackgroundResource(R.drawable.secret_plush_set);
					break;
				case 2:
					if (member.getLevel() == 2) {
						viewHolder.arrow.setVisibility(View.GONE);
						viewHolder.arrow.setBackgroundResource(0);
					} else {
						viewHolder.arrow.setVisibility(View.VISIBLE);
						viewHolder.arrow.setBackgroundResource(R.drawable.secret_plush_set);
					}
					break;
				}
			}
		} else {
			viewHolder.arrow.setBackgroundResource(R.drawable.duim_jinru_new);
		}

		// The placeholder is set first so a recycled row does not show the previous member's
		// avatar while the new one loads.
		viewHolder.avatar.setImageResource(R.drawable.yuanliangwo);
		viewHolder.avatar.setOnClickListener(new AvatarClickListener(this, member));
		String iconId = App.getBareFileId(member.getAvatar());
		if (!StringUtil.isEmpty(iconId)) {
			viewHolder.avatar.loadImage(iconId, false, 100.0F, getRecyleTag());
		}
		DataUtils.setNickMaxWidth(viewHolder.name, 0);

		viewHolder.name.setText(member.getNick());
		// Each branch sets the visibility of all four stat views because rows are recycled. A sort
		// type other than 0, 1, 2 or 4 leaves them as the previous row had them.
		if (sorttype == 0) {// 按周贡献
			viewHolder.weekGp.setVisibility(View.VISIBLE);
			viewHolder.totalGp.setVisibility(View.GONE);
			viewHolder.addTime.setVisibility(View.GONE);
			viewHolder.onlineTime.setVisibility(View.GONE);
			String weekgp = member.getWeekgp();
			String str = null;
			// Starts at 1 to match the length of the "0" fallback.
			int indexEnd = 1;
			if (!StringUtil.isEmpty(weekgp)) {
				indexEnd = weekgp.length();
				str = String.format(context.getString(R.string.string_organization_weekgp_content), weekgp);
			} else {
				str = String.format(context.getString(R.string.string_organization_weekgp_content), "0");
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(str);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.organization_contribute));
			// Colors the text from character 5 for the value's length plus 2. For weekgp "123" the
			// span runs from 5 to 10; for the "0" fallback it runs from 5 to 8. The end is
			// inclusive, so text appended at the span's end is colored too.
			builder.setSpan(foregroundColorSpan, 5, 5 + indexEnd + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.weekGp.setText(builder);
		} else if (sorttype == 1 || sorttype == 4) {// 按总贡献
			viewHolder.weekGp.setVisibility(View.GONE);
			viewHolder.totalGp.setVisibility(View.VISIBLE);
			viewHolder.addTime.setVisibility(View.GONE);
			viewHolder.onlineTime.setVisibility(View.VISIBLE);
			String totalgp = member.getTotalgp();
			String str = null;
			int indexEnd = 1;
			if (!StringUtil.isEmpty(totalgp)) {
				indexEnd = totalgp.length();
				str = String.format(context.getString(R.string.string_organization_totalgp_content), totalgp);
			} else {
				str = String.format(context.getString(R.string.string_organization_totalgp_content), "0");
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(str);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.organization_contribute));
			// Same coloring rule as the weekly branch; for totalgp "4567" the span runs from 5 to
			// 11.
			builder.setSpan(foregroundColorSpan, 5, 5 + indexEnd + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.totalGp.setText(builder);

			String onlineTime = member.lastTime;

			if (!StringUtil.isEmpty(onlineTime)) {
				// lastTime is in seconds and is scaled to milliseconds. A non-numeric value makes
				// Long.parseLong throw NumberFormatException.
				long time = Long.parseLong(onlineTime) * 1000;
				String dateString = TimeUtils.formatTime(time);
				viewHolder.onlineTime.setText(String.format(context.getString(R.string.string_organization_member_item_online), dateString));
			} else {
				// Cleared so a recycled row does not keep the previous member's time.
				viewHolder.onlineTime.setText("");
			}

		} else if (sorttype == 2) {// 按入会时间 dateline
			viewHolder.weekGp.setVisibility(View.GONE);
			viewHolder.totalGp.setVisibility(View.GONE);
			viewHolder.addTime.setVisibility(View.VISIBLE);
			viewHolder.onlineTime.setVisibility(View.GONE);
			String datelineString = member.getDateline();
			if (!StringUtil.isEmpty(datelineString)) {
				// dateline is also in seconds and goes through the same seconds-to-milliseconds
				// step.
				long time = Long.parseLong(datelineString) * 1000;
				String dateString = TimeUtils.formatTime(time);
				viewHolder.addTime.setText(String.format(context.getString(R.string.string_organization_member_item_dateline), dateString));
			} else {
				viewHolder.addTime.setText("");
			}
		}

		if (member.getVauthed().equals("1")) {
			viewHolder.vauthed.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vauthed.setVisibility(View.GONE);
		}

		int level = member.getLevel();

		// Levels 1 and 2 get their own badge drawables; any other level hides the badge as the
		// isVIP field describes.
		if (level == 1) {
			viewHolder.levelBg.setVisibility(View.VISIBLE);
			viewHolder.levelBg.setBackgroundResource(R.drawable.secret_icon_wang);
		} else if (level == 2) {
			viewHolder.levelBg.setVisibility(View.VISIBLE);
			viewHolder.levelBg.setBackgroundResource(R.drawable.secret_icon_wang2);
		} else {
			if (isVIP) {
				viewHolder.levelBg.setVisibility(View.GONE);
			} else {
				viewHolder.levelBg.setVisibility(View.INVISIBLE);
			}
		}

		// A missing or non-numeric VIP level counts as 0, which also keeps the name black.
		int vipLevel = NumberUtil.parseInt(member.getViplevel(), 0);
		DataUtils.setVip(vipLevel, viewHolder.honorVip, false);

		if (vipLevel > 0) {
			viewHolder.name.setTextColor(Color.RED);
		} else {
			viewHolder.name.setTextColor(Color.BLACK);
		}

		DataUtils.setStarMiniImg(member.getFamouslevel(), viewHolder.honorHalloffame);
		// A positive shen value shows the goddess level in place of the sex icon. Otherwise both
		// goddess views are hidden and the sex icon is set.
		if (NumberUtil.parseInt(member.shen, 0) > 0) {
			viewHolder.sex.setVisibility(View.GONE);
			DataUtils.setShenLevelorBG(context, viewHolder.goddessLevelIcon, viewHolder.goddessLevel, member.getSex(), member.shen);
		} else {
			viewHolder.goddessLevelIcon.setVisibility(View.GONE);
			viewHolder.goddessLevel.setVisibility(View.GONE);
			DataUtils.setSex(member.getSex(), viewHolder.sex);
		}
		viewHolder.arrow.setVisibility(View.VISIBLE);
		// Only a value of exactly 1 shows the signed tag.
		if (member.getSigned() == 1) {
			viewHolder.signed.setVisibility(View.VISIBLE);
		} else {
			viewHolder.signed.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 设置魅力排名图片
	 */
	private void setGlmourImage(OrganizationMember member, ImageView view) {
		// A positive meililevel indexes globalGlamourBig at level minus 1, so level 1 maps to
		// index 0. Otherwise an area level from 1 to 3 indexes the area array. Anything else
		// leaves imgId at 0, which hides the view.
		if (member != null) {
			int imgId = 0;

			if (member.getMeililevel() > 0) {
				imgId = DataUtils.globalGlamourBig[member.getMeililevel() - 1];
			} else {
				if (member.getAreameililevel() > 0 && member.getAreameililevel() <= 3) {
					imgId = DataUtils.area_globalGlamourBig[member.getAreameililevel() - 1];
				}
			}


			if (imgId != 0) {
				view.setVisibility(View.VISIBLE);
				view.setImageResource(imgId);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置女神图片排名
	 */
	private void setGreetImage(OrganizationMember member, ImageView view) {
		// Only female members can get an image, and an empty sex hides the view. For a female with
		// neither level set, imgId stays 0 and the view's visibility is left unchanged.
		if (member != null) {
			if (TextUtils.isEmpty(member.getSex())) {
				view.setVisibility(View.GONE);
				return;
			}

			boolean isFemale = member.getSex().equals("female");

			if (isFemale) {
				int imgId = 0;

				if (member.getNvshenlevel() > 0) {
					imgId = DataUtils.globalGreeteBig[member.getNvshenlevel() - 1];
				} else {
					if (member.getAreaNvshenLevel() > 0 && member.getAreaNvshenLevel() <= 3) {
						imgId = DataUtils.area_globalGreeteBig[member.getAreaNvshenLevel() - 1];
					}
				}

				if (imgId != 0) {
					view.setVisibility(View.VISIBLE);
					view.setImageResource(imgId);
				}
			}
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip the findViewById calls.
	 */
	private class MembersViewHolder {
		public NetworkedCacheableImageView avatar;
		public TextView name;
		public TextView weekGp;
		public TextView totalGp;
		public TextView addTime;
		public TextView onlineTime;
		public ImageView arrow;

		public TextView title;
		public ImageView honorVip;
		public ImageView sex;
		public RelativeLayout gpLayout;
		public ImageView honorHalloffame;
		public ImageView levelBg;
		public ImageView greetRank;
		public ImageView glamourRank;
		public ImageView vauthed;
		public TextView goddessLevel;
		public ImageView goddessLevelIcon;
		public TextView signed;
	}

	@Override
	public void clear() {
		// The list is released only while context is still set, so a second call does nothing
		// beyond super.clear().
		super.clear();

		if (context != null) {
			if (items != null) {
				items.clear();
				items = null;
			}

			context = null;
		}
	}

}

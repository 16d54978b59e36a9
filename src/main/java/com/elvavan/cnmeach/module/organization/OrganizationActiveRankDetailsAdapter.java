/*
 * Feeds a list with ranked organizations. Each row shows a medal image for the first three
 * positions or a "No.N" label after that, plus the logo, the name with its member count, the
 * activity text, the level and an optional animated voice icon. setItems swaps in the list and
 * notifies the view, and getView binds each row through a ViewHolder cached on the row's tag. The
 * medal bitmaps and the orange and grey badge backgrounds are loaded once by the constructor and
 * released by clear(), which also drops the list so getCount reports 0 afterwards.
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

import net.dalrira.OrganizationActiveRank;

public class OrganizationActiveRankDetailsAdapter extends ViewAdapter {

	private static final String TAG = "OrganizationActiveRankDetailsAdapter";

	private ArrayList<OrganizationActiveRank> items;

	private BaseActivity context;

	/**
	 * The bitmaps must exist before any row is bound, so they are loaded here rather than on first
	 * use in getView.
	 */
	public OrganizationActiveRankDetailsAdapter(BaseActivity context) {

		this.context = context;

		initDefaultBitmap();
	}

	@Override
	public void clear() {
		// Dropping the list makes getCount return 0, so the list stops asking for rows once the
		// shared bitmaps below are recycled.
		if (null != items) {
			items.clear();
			items = null;
		}

		recycleDefaultBitmap();
	}

	@Override
	protected void initDefaultBitmap() {

		super.initDefaultBitmap();

		underworld_list_no1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
		underworld_list_no2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
		underworld_list_no3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
		activity_orange = BitmapUtil.createBitmapDrawable(context, R.drawable.activity_orange);
		activity_grey = BitmapUtil.createBitmapDrawable(context, R.drawable.activity_grey);
	}

	@Override
	protected void recycleDefaultBitmap() {
		BitmapRecycler.recycle(underworld_list_no1);
		BitmapRecycler.recycle(underworld_list_no2);
		BitmapRecycler.recycle(underworld_list_no3);
		BitmapRecycler.recycle(activity_orange);
		BitmapRecycler.recycle(activity_grey);
	}

	/**
	 * These hold no initial value: they are filled by initDefaultBitmap from the constructor and
	 * shared by every row, so a row must not recycle them itself.
	 */
	private Bitmap underworld_list_no1;
	private Bitmap underworld_list_no2;
	private Bitmap underworld_list_no3;

	private BitmapDrawable activity_orange;
	private BitmapDrawable activity_grey;

	public void setItems(ArrayList<OrganizationActiveRank> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which covers both the time before setItems is called and
		// the time after clear().
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating and looking up children happens only for a new row; a recycled row reuses the
		// holder stored on its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.organization_item, null);
			holder = new ViewHolder();
			holder.numText = (TextView) convertView.findViewById(R.id.txt_num);
			holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.image_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.rankLayout = (LinearLayout) convertView.findViewById(R.id.rank_ll);
			holder.titleTextNew = (TextView) convertView.findViewById(R.id.title_tv_new);
			holder.levelNum = (TextView) convertView.findViewById(R.id.level_num);
			holder.levelLayout = (LinearLayout) convertView.findViewById(R.id.level_layout);
			holder.numImage = (ImageView) convertView.findViewById(R.id.num);
			holder.levelNumNew = (TextView) convertView.findViewById(R.id.level_num_new);
			holder.voiceImage = (ImageView) convertView.findViewById(R.id.voice_img);
			holder.idValueText = (TextView) convertView.findViewById(R.id.id_value_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrganizationActiveRank rank = items.get(position);
		// Recycled rows may still show the marker of an earlier position, so both markers are
		// hidden first and the switch turns exactly one back on, e.g. position 4 shows the text
		// "No.5".
		holder.numImage.setVisibility(View.GONE);
		holder.numText.setVisibility(View.GONE);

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
			holder.numText.setText("No." + (position + 1));
			holder.numText.setVisibility(View.VISIBLE);
			break;
		}

		// The level badge inside levelLayout is built by DataUtils from the organization level.
		DataUtils.updateLevle(context, holder.levelLayout, rank.getOrganizationLevel());

		String logo = rank.getOrganizationLog();
		// The raw logo value is reduced with App.getBareFileId before the cached image view loads
		// it under this adapter's recycle tag.
		logo = App.getBareFileId(logo);
		holder.avatar.loadImage(logo, false, 10.0f, getRecyleTag());

		// The label combines the name with current and maximum members, e.g. a group with 12 of 50
		// members reads "Name(12/50)".
		holder.nameText.setText(rank.getOrganizationName() + "(" + rank.getOrganizationCurrentNum() + "/" + rank.getOrganizationMaxNum() + ")");
		
		// The colour is stored without a leading '#', so "ff0000" becomes "#ff0000" for
		// Color.parseColor, which throws on a malformed value; an empty colour resets to black so
		// a recycled row does not keep the last row's colour.
		if (!StringUtil.isEmpty(rank.getOrganizationColor()))
			holder.nameText.setTextColor(Color.parseColor("#" + rank.getOrganizationColor()));
		else
			holder.nameText.setTextColor(Color.BLACK);
		
		// The activity points are inserted into the format string from resources.
		holder.titleText.setText(String.format(context.getString(R.string.string_organization_activep), rank.getOrganizationActivep()));
		// 在排名名次下显示......
		holder.titleTextNew.setText("" + (position + 1));
		holder.levelNumNew.setText("LV" + rank.getOrganizationLevel());
		if (position == 0) {
			holder.titleTextNew.setBackgroundDrawable(activity_orange);
		} else if (position == 1) {
			holder.titleTextNew.setBackgroundDrawable(activity_orange);
		} else if (position == 2) {
			holder.titleTextNew.setBackgroundDrawable(activity_orange);
		} else {
			holder.titleTextNew.setBackgroundDrawable(activity_grey);
		}
		if (!StringUtil.isEmpty(rank.getOrganizationLevel() + "")) {
			holder.levelNum.setVisibility(View.VISIBLE);
			holder.levelNum.setText(rank.getOrganizationLevel() + "");
		} else {
			holder.levelNum.setVisibility(View.GONE);
		}

		// Whatever the branch above decided, the plain level text ends up hidden; the visible
		// level comes from levelNumNew and the levelLayout badge.
		holder.levelNum.setVisibility(View.GONE);
		// Only a value of exactly 1 shows the voice icon; its background becomes a frame
		// animation, and the start is posted 500 ms later through AnimationStarter on a Handler of
		// the calling thread.
		if (rank.getOrganizationTopVoice() == 1) {
			holder.voiceImage.setVisibility(View.VISIBLE);
			holder.voiceImage.setBackgroundResource(R.anim.organization_rank_voice);
			AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceImage.getBackground();
			new Handler().postDelayed(new AnimationStarter(this, animationDrawable), 500);
		} else {
			// Hiding the icon and clearing its animation keeps a recycled row from showing the
			// voice effect of another organization.
			holder.voiceImage.setVisibility(View.GONE);
			holder.voiceImage.clearAnimation();
		}
		// 设置一个ID字段..................
		holder.idValueText.setText("");
		holder.idValueText.setText(rank.getOrganizationId() + "");
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so binding needs no further findViewById
	 * calls.
	 */
	private class ViewHolder {
		public TextView numText;
		public ImageView numImage;
		public NetworkedCacheableImageView avatar;
		public TextView nameText;
		public TextView titleText;
		public LinearLayout rankLayout;
		public TextView rankText;
		public TextView titleTextNew;
		public TextView levelNum;
		public LinearLayout levelLayout;
		public TextView levelNumNew;
		public ImageView voiceImage;
		public TextView idValueText;
	}
}

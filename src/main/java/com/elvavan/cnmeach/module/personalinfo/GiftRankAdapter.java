/*
 * ListView adapter that shows a ranked list of gift senders, with the row position serving as the
 * rank. getView reuses rows through a holder stored as the view tag and resets each recycled row
 * before filling it. Each row gets the avatar, nick, gold spent, badge and level views via
 * DataUtils helpers, and a "No.n" label. The first three ranks get their own label colours.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

public class GiftRankAdapter extends BaseAdapter {

	private ArrayList<User> mSenders;
	private Context context;

	public GiftRankAdapter(Context context, ArrayList<User> list) {
		super();
		this.mSenders = list;
		this.context = context;
	}

	public int getCount() {
		// A null list yields zero rows, so getView is never called for it.
		return (mSenders != null) ? mSenders.size() : 0;
	}

	public Object getItem(int position) {
		return (mSenders != null) ? mSenders.get(position) : null;
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	private class GiftRankViewHolder {

		public NetworkedCacheableImageView image;
		public TextView title;
		public TextView subtitle;
		public TextView itemCount;
		public ImageView hallOfFameState;
		public ImageView vipState;
		public ImageView vauthState;
		public TextView goddessLevelText;
		public ImageView goddessLevelIcon;
		public ImageView sexIcon;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftRankViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, and the holder created next caches every lookup so
			// recycled rows skip findViewById.
			convertView = App.layoutinflater.inflate(R.layout.rank_gift_item, null);

			holder = new GiftRankViewHolder();
			holder.image = (NetworkedCacheableImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			holder.itemCount = (TextView) convertView.findViewById(R.id.itemCount);
			holder.hallOfFameState = (ImageView) convertView.findViewById(R.id.image_hall_of_fame_state);
			holder.vipState = (ImageView) convertView.findViewById(R.id.image_vip_state);
			holder.vauthState = (ImageView) convertView.findViewById(R.id.image_vauth);
			holder.itemCount = (TextView) convertView.findViewById(R.id.itemCount);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.goddessLevelIcon = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
			holder.goddessLevelText = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
			convertView.setTag(holder);

		} else {
			holder = (GiftRankViewHolder) convertView.getTag();
		}

		User sender = mSenders.get(position);

		// Load pic
		String fileId = sender.getImageFileId();

		// An empty file id clears the image, so a recycled row does not keep the previous sender's
		// avatar.
		if (!StringUtil.isEmpty(fileId)) {
			fileId = App.getBareFileId(fileId);
			holder.image.loadImage(fileId, false, 100, null);
		} else {
			holder.image.setImageDrawable(null);
		}

		holder.title.setText("");
		holder.subtitle.setText("");

		DataUtils.setNickMaxWidth(holder.title, 0);
		holder.title.setText(sender.getNick());
		holder.subtitle.setText(App.ctx.getString(R.string.TxtGiftRankCost, sender.giftGold));

		// These three badges are hidden first so a recycled row starts from a known state. The
		// DataUtils calls that follow receive the views together with the sender's values.
		holder.hallOfFameState.setVisibility(View.GONE);
		holder.vipState.setVisibility(View.GONE);
		holder.vauthState.setVisibility(View.GONE);
		DataUtils.setStarMiniImg(sender.getFamouslevel(), holder.hallOfFameState);
		DataUtils.setHeadVerification(sender.getVauthed(), holder.vauthState);
		// shen is parsed with a default of 0. A positive value makes the sex icon visible and
		// hands the level views to setShenLevelorBG. Otherwise the level views are hidden and the
		// sex icon goes to setSex.
		if (NumberUtil.parseInt(sender.shen, 0) > 0) {
			holder.sexIcon.setVisibility(View.VISIBLE);
			DataUtils.setShenLevelorBG(context, holder.goddessLevelIcon, holder.goddessLevelText, sender.getSex(), sender.shen);
		} else {
			holder.goddessLevelIcon.setVisibility(View.GONE);
			holder.goddessLevelText.setVisibility(View.GONE);
			DataUtils.setSex(sender.getSex(), holder.sexIcon);
		}
		// A viplevel of 2 or more colours the nick red, and lower levels use #352c20.
		// setMemberOfFameTextViewColor runs after this and receives the same title view.
		if (sender.getViplevel() >= 2) {
			holder.title.setTextColor(Color.RED);
		} else {
			holder.title.setTextColor(Color.parseColor("#352c20"));
		}
		DataUtils.setMemberOfFameTextViewColor(sender.getHalloffame(), holder.title);
		DataUtils.setVip(sender.getViplevel(), holder.vipState, false);
		// Rank is position plus one, so position 0 shows "No.1".
		holder.itemCount.setText("No." + (position + 1));
		String color = "#b4b4b4";
		// Positions 0, 1 and 2 get distinct colours, and every later row keeps the grey default.
		// For example, position 5 shows "No.6" in #b4b4b4.
		switch(position){
		case 0:
			color = "#ea4141";
			break;
		case 1:
			color = "#ff8400";
			break;
		case 2:
			color = "#ffcc00";
			break;
		}
		holder.itemCount.setTextColor(Color.parseColor(color));
		return convertView;
	}
}

/*
 * Binds a list of gift senders to rows of receive_gift_detail_list_item, each showing an avatar,
 * nickname, send time and count line. Rows reuse a view holder kept in the view's tag. The
 * background, avatar and count are reset before rebinding, so a recycled row does not keep the
 * previous sender's picture or count. The last row gets a different background selector from the
 * rest.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.util.image.ImageWorkerParams;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Sender;

public class ReceiveGiftDetailAdapter extends ViewAdapter {

	/**
	 * The initial empty list is replaced by the constructor's argument, so the adapter shares the
	 * caller's list rather than copying it.
	 */
	private ArrayList<Sender> mSenderlist = new ArrayList<Sender>();
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	public ReceiveGiftDetailAdapter(Context context,
			ArrayList<Sender> senderlist) {
		mContext = context;
		mSenderlist = senderlist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public void setImageWorker(ImageWorkerManager worker) {
		super.setImageWorker(worker);
	}
	 
	@Override
	public void setImageWorkerParams(ImageWorkerParams params) {
		super.setImageWorkerParams(params); 
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if (mSenderlist != null && mSenderlist.size() > 0) {
			return mSenderlist.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing. getView then only sets the
		// background and clears the count for that row.
		if (mSenderlist != null && mSenderlist.size() > position) {
			return mSenderlist.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiveGiftDetailHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ReceiveGiftDetailHolder();
			convertView = mInflater.inflate(
					R.layout.receive_gift_detail_list_item, null);
			viewHolder.background = convertView.findViewById(R.id.background);
			viewHolder.senderIcon = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.sender_icon);
			viewHolder.senderName = (TextView) convertView
					.findViewById(R.id.sender_name);
			viewHolder.senderTime = (TextView) convertView
					.findViewById(R.id.sender_time);
			viewHolder.receiveCount = (TextView) convertView
					.findViewById(R.id.receive_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReceiveGiftDetailHolder) convertView.getTag();
		}

		// The background is cleared, then one of two selectors is set. For example, with three
		// senders, position 2 gets setting_bg_3down_selector and positions 0 and 1 get
		// setting_bg_2center_selector.
		viewHolder.background.setBackgroundDrawable(null);
		if (position == mSenderlist.size() - 1) {
			viewHolder.background
					.setBackgroundResource(R.drawable.setting_bg_3down_selector);
		} else {
			viewHolder.background
					.setBackgroundResource(R.drawable.setting_bg_2center_selector);
		}

		Sender sender = (Sender) getItem(position);

		viewHolder.receiveCount.setText("");
		if (sender != null) {
			// The default avatar is set first, so a recycled row drops the previous sender's
			// picture when the new sender has no avatar or while the new one loads.
			viewHolder.senderIcon.setImageResource(R.drawable.avatar_female);
			if (!StringUtil.isEmpty(sender.getAvatar())) {
				viewHolder.senderIcon.loadImage(
						App.getBareFileId(sender.getAvatar()),
						false, 10.0f, getRecyleTag());
			}
			viewHolder.senderName.setText(sender.getNick());

			String timeString = "";
			// The time is multiplied by 1000 before formatting, so 1500 becomes 1500000. A zero or
			// negative time leaves the text empty.
			if (sender.getTime() > 0) {
				long timeStamp = sender.getTime();
				timeStamp *= 1000;
				timeString = TimeUtils.formatTime(timeStamp);
			}

			viewHolder.senderTime.setText(timeString);

			// The sender's count is inserted into the string_receive_gift_unit format resource.
			String desc = String.format(
					mContext.getString(R.string.string_receive_gift_unit),
					sender.getCount());
			viewHolder.receiveCount.setText(desc);
		}
		return convertView;
	}

	class ReceiveGiftDetailHolder {
		public NetworkedCacheableImageView senderIcon;
		public TextView senderName;
		public TextView senderTime;
		public TextView receiveCount;
		public View background;
	}
}

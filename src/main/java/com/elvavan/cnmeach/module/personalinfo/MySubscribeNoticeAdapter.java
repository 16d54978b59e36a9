/*
 * List adapter that renders a ConsumePackage list as rows with an avatar, nick, expiry date and
 * user id. getView inflates a row once and keeps its views in a SubscribeNoticeHolder stored as
 * the view's tag, so recycled rows skip the lookups. Each bind picks a grouped background from the
 * row's position and refills every view from the item, so no old values linger on recycled rows.
 * The list is held by reference, not copied.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.dalrira.ConsumePackage;

public class MySubscribeNoticeAdapter extends ViewAdapter {

	private Context mContext = null;
	private ArrayList<ConsumePackage> mlist = null;
	private LayoutInflater layoutInflater;
	/**
	 * Set to the progress bar of the row bound most recently.
	 */
	private ProgressBar progressBar;

	private class SubscribeNoticeHolder {
		private RelativeLayout itemLayout;
		private NetworkedCacheableImageView headIcon;
		private ProgressBar headProgress;
		private TextView nameText, timeText,idText;

	}

	public MySubscribeNoticeAdapter(Context context,
			ArrayList<ConsumePackage> list) {
		mContext = context;
		mlist = list;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mlist.size();
	}

	public Object getItem(int position) {
		return mlist.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SubscribeNoticeHolder mHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.setting_my_subscribe_notice_listview_item, null);

			mHolder = new SubscribeNoticeHolder();
			mHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.my_subscribed_view);
			mHolder.headIcon = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.my_subscribed_head_icon);
			mHolder.headProgress = (ProgressBar) convertView
					.findViewById(R.id.my_subscribed_head_progress);
			mHolder.nameText = (TextView) convertView
					.findViewById(R.id.my_subscribed_name_text);
			mHolder.timeText = (TextView) convertView
					.findViewById(R.id.my_subscribed_time_text);
			mHolder.idText = (TextView) convertView.findViewById(R.id.my_subscribed_id_text);

			convertView.setTag(mHolder);

		} else {
			mHolder = (SubscribeNoticeHolder) convertView.getTag();
		}

		final ConsumePackage m = (ConsumePackage) getItem(position);
		progressBar = mHolder.headProgress;
		// A single row gets the alone shape; otherwise first, last and middle rows get up, down
		// and center, e.g. with 3 rows positions 0, 1, 2 get up, center, down.
		if (getCount() - 1 == 0) {
			mHolder.itemLayout
					.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
		} else if (position == 0) {
			mHolder.itemLayout
					.setBackgroundResource(R.drawable.setting_bg_1up_selector);
		} else if (position == getCount() - 1) {
			mHolder.itemLayout
					.setBackgroundResource(R.drawable.setting_bg_3down_selector);
		} else {
			mHolder.itemLayout
					.setBackgroundResource(R.drawable.setting_bg_2center_selector);
		}

		// Reset to the default image first so a recycled row does not keep the previous item's
		// avatar while loading or when the item has no image id.
		mHolder.headIcon.setImageResource(R.drawable.person_center_female);
		if (m != null && m.getImageFileId() != null && !m.getImageFileId().equals("")) {

			mHolder.headIcon.loadImage(m.getImageFileId(), false, 10.0F, getRecyleTag());
		}
		// Items must be non-null: nick and jid are read without a check.
		mHolder.nameText.setText(m.getNick());

		String time ="";
		// Expiry is a string of seconds since the epoch; empty, null or the literal "null" leave
		// the time blank, and any other value must parse as a long. It is multiplied by 1000 for
		// Date's milliseconds, e.g. "90" becomes 90000, and formatted year/month/day in the
		// default time zone.
		if (m != null && m.getExpiredtime() != null && !"".equals(m.getExpiredtime()) && !"null".equals(m.getExpiredtime())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			long s = Long.parseLong(m.getExpiredtime());
			String sub_data = sdf.format(new Date(s * 1000L));
			// English puts the timeout label before the date, other languages after it.
			if (Locale.getDefault().getLanguage().equals("en")) {// 如果当前语言为英文
				time = mContext.getString(R.string.timeout)
						+ sub_data;
			} else {
				time= sub_data
						+ mContext.getString(R.string.timeout);
			}
		}
		mHolder.timeText.setText(time);

		// A non-empty jid shows the id label plus StringUtil.parseUserId's result; otherwise the
		// text is cleared.
		if (m.getJid()!=null && m.getJid().length()>0) {
			mHolder.idText.setText(mContext.getString(R.string.string_id)+ StringUtil.parseUserId(m.getJid()));
		} else {
			mHolder.idText.setText("");
		}
		
		return convertView;
	}

}

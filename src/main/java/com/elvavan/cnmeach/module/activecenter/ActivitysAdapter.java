/*
 * Renders each Activitys item as a banner image, a description, an optional date range and an
 * optional status badge. It reads from the list given to its constructor, which
 * ActiveCenterActivity shares and refills in place. Row views are reused through a ViewHolder
 * stored as each row's tag.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import net.dalrira.Activitys;

public class ActivitysAdapter extends ViewAdapter {
	private static final String TAG = "ActivitysAdapter";

	private ArrayList<Activitys> list = new ArrayList<Activitys>();
	private LayoutInflater layoutInflater;
	public DisplayImageOptions opt;

	public ActivitysAdapter(Context cxt, ArrayList<Activitys> list) {
		// Keeps the caller's list itself, so getCount and getView see changes made to it before
		// notifyDataSetChanged.
		this.list = list;
		this.layoutInflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Row ids are plain positions, so they change whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Activitys activitys = list.get(position);
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.activitys_item, null);
			holder = new ViewHolder();
			holder.bannerView = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.banner);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		App.displayImageWithoutPlugin(activitys.getIcon(), holder.bannerView, opt);
		// Both views are hidden on every bind because rows are recycled; without this, a reused
		// row would keep the date or badge of the item it showed before.
		holder.dateView.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		holder.contentView.setText(activitys.getDescription());

		int status = activitys.getStatus();
		// A status of -1 leaves the date and badge hidden. Otherwise the date range is shown:
		// status 1 gets an orange badge, 9 the default green one and 8 a grey one, each with its
		// own text. Any other status shows dates with no badge.
		if (status != -1) {
			int textId = -1;
			int resId = R.drawable.activity_green;
			switch (status) {
			case 1:
				resId = R.drawable.activity_orange;
				textId = R.string.string_activitys_status_text1;
				break;

			case 9:
				textId = R.string.string_activitys_status_text9;
				break;

			case 8:
				resId = R.drawable.activity_grey;
				textId = R.string.string_activitys_status_text8;
				break;
			default:
				break;
			}
			// Begin and deadline strings are parsed as millisecond times, with the current time
			// passed as the fallback value.
			String begin = DateUtil.formatDate(NumberUtil.parseLong(activitys.getBegindate(),
					System.currentTimeMillis()));
			String ending = DateUtil.formatDate(NumberUtil.parseLong(activitys.getDeadline(),
					System.currentTimeMillis()));

			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(begin + "-" + ending);

			if (textId != -1) {
				holder.statusView.setText(textId);
				holder.statusView.setBackgroundResource(resId);
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.statusView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		public NetworkedCacheableImageView bannerView;
		public TextView contentView;
		public TextView statusView;
		public TextView dateView;
	}
}

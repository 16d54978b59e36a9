/*
 * List adapter that draws one row per ball from a list it shares with its caller, recycling row
 * views through a ViewHolder. Each row shows the receiver avatar or a default icon, an unread tip,
 * the address and the formatted throw time. updateSingleRow redraws just the row showing a given
 * ball by calling getView on that row's existing view.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

public class MyThrowBallAdapter extends NewViewAdapter {

	private LayoutInflater inflater;
	private ArrayList<Ball> list;
	private Context context;

	public MyThrowBallAdapter(Context context, ArrayList<Ball> list) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View view = null;

		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_mythrowball, null);
			holder.avatarView = (NetworkedCacheableImageView) view
					.findViewById(R.id.iv_head);
			holder.addressView = (TextView) view.findViewById(R.id.tv_address);
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.numView = (TextView) view.findViewById(R.id.tv_num);
			holder.unreadTipView  = (ImageView) view.findViewById(R.id.iv_ball_new_unread_tip);
			// The holder is stored in the tag so that recycled views skip the findViewById
			// lookups.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		Ball item = list.get(position);
		if(item!=null){
		// An empty avatar id falls back to the bundled ball icon.
		if (TextUtils.isEmpty(item.getReceive_avatar())) {
			holder.avatarView
					.setImageResource(R.drawable.xiuqiu_icon_wxiuqiu);
		} else {
			holder.avatarView.loadImage(
					App.getBareFileId(item.getReceive_avatar()),
					false, 100f, this.getClass().getSimpleName());
		}
		// unread_num must be a numeric string. For example, "2" shows the tip, "0" hides it, and a
		// non-numeric value makes parseInt throw.
		if(Integer.parseInt(item.getUnread_num())>0){
			holder.unreadTipView.setVisibility(View.VISIBLE);
		}else{
			holder.unreadTipView.setVisibility(View.GONE);
		}
		holder.addressView.setText(item.getBall_addr());
		// throw time is in seconds
		holder.dateView.setText(TimeUtils.formatTime(Long.parseLong(item.getThrow_time())*1000));
		}

		return view;
	}

	class ViewHolder {
		private TextView dateView;
		private TextView numView;
		private TextView addressView;
		private ImageView unreadTipView;
		private NetworkedCacheableImageView avatarView;
	}
	
	/**
	 * Compares the items at the visible positions with the given ball by reference. A ball that is
	 * off screen is not redrawn here. Exceptions are caught and printed.
	 */
	public void updateSingleRow(ListView listView,Ball ball) {
		if (listView != null) {
			try {
				int start = listView.getFirstVisiblePosition();
				int end = listView.getLastVisiblePosition();
				// Visible positions count the header, so the child view is at i - start while
				// getView gets i - 1 as the balls index. For example, with first visible 0 and the
				// ball at position 2, it uses child 2 and index 1.
				for (int i = start; i <= end; i++) {
					if (ball == (Ball) listView.getItemAtPosition(i)) {
						View view = listView.getChildAt(i - start);
							// list positions include the header row
							getView(i-1, view, listView);
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getRealCount() {
		return list.size();
	}
}

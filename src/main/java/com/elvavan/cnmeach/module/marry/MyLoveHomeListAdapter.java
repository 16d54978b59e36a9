/*
 * Feeds a list view with one row per LoveMsgDetails record, showing a relative time, the message
 * text, an avatar and an optional illustration, with images loaded by file id. Rows are recycled
 * through a holder object stored in each row's tag. Because of this, getView resets every field it
 * sets, since a reused row still carries the previous record's state. The list given to the
 * constructor is held by reference, and clear empties it and then drops it.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.TimeFormatUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.LoveMsgDetails;

public class MyLoveHomeListAdapter extends ViewAdapter {

	private Context context;
	private ArrayList<LoveMsgDetails> records;
	private final String TAG = "MyLoveHomeListAdapter";

	public MyLoveHomeListAdapter(Context context,ArrayList<LoveMsgDetails> records){
		this.context=context;
		// Kept by reference, not copied, so changes the caller makes show up in the rows, and
		// clear also empties the caller's list.
		this.records=records;
	}

	@Override
	public int getCount() {
		LogUtil.debug("数量是:"+records.size());

		return records.size();

	}

	@Override
	public Object getItem(int arg0) {
		return records.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an id stays tied to a record only while the list
		// order does not change.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		HomeViewHolder msgViewHolder = null;
		
		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// by setTag is reused, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.love_home_item,
					null);
			
			msgViewHolder = new HomeViewHolder();
			msgViewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			msgViewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
			msgViewHolder.avatarView = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar);
			msgViewHolder.illustrationView = (NetworkedCacheableImageView) convertView.findViewById(R.id.illustration_image);
			convertView.setTag(msgViewHolder);
		}else{
			msgViewHolder = (HomeViewHolder) convertView.getTag();
		}
		
		LoveMsgDetails details = records.get(position);
		msgViewHolder.timeView.setText("");
		msgViewHolder.contentView.setText("");
		// Visibility is set in both branches because a recycled row may have hidden the
		// illustration or the text for an earlier record.
		if (TextUtils.isEmpty(details.getPic())) {
			msgViewHolder.illustrationView.setVisibility(View.GONE);
			
		}else{
			msgViewHolder.illustrationView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(details.getText())) {
			msgViewHolder.contentView.setVisibility(View.GONE);
		}else{
			msgViewHolder.contentView.setVisibility(View.VISIBLE);
		}
		msgViewHolder.timeView.setText(TimeFormatUtil.formatPastTime(details.getPast()));
		msgViewHolder.contentView.setText(details.getText());
		msgViewHolder.avatarView.loadImage(App.getBareFileId(details.getAvatar()), false, 100.0F, "MyLoveHomeListAdapter");
		msgViewHolder.illustrationView.loadImage(App.getBareFileId(details.getPic()), false, 0.0F, "MyLoveHomeListAdapter");
		
		return convertView;
	}
	
	@Override
	public void clear() {
		super.clear();
		// After this the list is null, so the adapter must not be asked for its count or items
		// again.
		if (records != null) {
			records.clear();
			records = null;
		}
	}
	
	class HomeViewHolder{
		private TextView timeView;
		private TextView contentView;
		private NetworkedCacheableImageView avatarView;
		private NetworkedCacheableImageView illustrationView;
	}
	
}

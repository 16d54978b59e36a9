/*
 * Feeds a list view with one row per MarryDynamic entry, showing its summary, a relative time and
 * an avatar loaded by file id. It uses the same recycle pattern: a holder cached in the row's tag
 * keeps the three views, so a reused row only has its contents rewritten. clear empties the list
 * given to the constructor, which is held by reference.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.text.Html;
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

import net.dalrira.MarryDynamic;

public class MyLoveMsgListAdapter extends ViewAdapter {

	private ArrayList<MarryDynamic> records;
	private final String TAG = "MyLoveMsgListAdapter";

	private Html.ImageGetter imageGetter;

	public MyLoveMsgListAdapter(Context context,ArrayList<MarryDynamic> records){
		// The getter receives this adapter, and only dealBody uses it, when an HTML body is turned
		// into styled text.
		imageGetter = new HtmlImageGetter(this);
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
		// The position serves as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MsgViewHolder msgViewHolder = null;
		
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.love_msg_item,
					null);
			
			msgViewHolder = new MsgViewHolder();
			msgViewHolder.timeView = (TextView) convertView.findViewById(R.id.time_txt);
			msgViewHolder.contentView = (TextView) convertView.findViewById(R.id.content_txt);
			msgViewHolder.avatarView = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar);
			convertView.setTag(msgViewHolder);
		}else{
			msgViewHolder = (MsgViewHolder) convertView.getTag();
		}
		
		MarryDynamic dynamic = records.get(position);
		// Text, time and avatar are all rewritten on every call, so nothing from a recycled row
		// carries over.
		msgViewHolder.contentView.setText(dynamic.getLoveSummary());
		msgViewHolder.timeView.setText(TimeFormatUtil.formatPastTime(dynamic.getLoveBefore()));
		msgViewHolder.avatarView.loadImage(App.getBareFileId(dynamic.getLoveAvatar()), false, 0.0F, "MyLoveMsgListAdapter");
		
		return convertView;
	}
	
	@Override
	public void clear() {
		super.clear();
		if (records != null) {
			records.clear();
			// This leaves records null, so getCount and getItem must not run after clear.
			records = null;
		}
	}
	
	class MsgViewHolder{
		private TextView timeView;
		private TextView contentView;
		private NetworkedCacheableImageView avatarView;
	}
	
	/**
	 * Parses the body as HTML, with imageGetter resolving embedded images and no custom tag
	 * handler.
	 */
	private void dealBody(TextView tv, String chatBody){
		tv.setText(Html.fromHtml(chatBody, imageGetter, null));
	}
}

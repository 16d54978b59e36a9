/*
 * Renders each blacklisted User as a row with avatar, nickname and user id. It keeps the list
 * passed in by the activity without copying it, so rows change whenever the activity edits that
 * list and calls notifyDataSetChanged. Row views are recycled through a ViewHolder stored as the
 * view's tag, and the isGameing flag set through setGameing picks each row's colours and
 * backgrounds.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.HashMap;


public class UserBlackListAdapter extends NewViewAdapter {

	/**
	 * The constructor always replaces this with the caller's list.
	 */
	private ArrayList<User> mList = new ArrayList<User>();
	private HashMap<String, Drawable> map = new HashMap<String, Drawable>();
	/**
	 * Picks the row style in getView; false unless setGameing changes it.
	 */
	private boolean isGameing = false;

	private LayoutInflater layoutInflater;
	

	public UserBlackListAdapter(ArrayList<User> list, Context context) {
		this.mList = list;
		layoutInflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so a given user's id shifts when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = (User) getItem(position);
		ViewHolder viewHolder;

		// A new row inflates the layout and caches its child views in a ViewHolder; a recycled row
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.user_black_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.parents);
			viewHolder.headPicBg = (ImageView) convertView.findViewById(R.id.headPicBg);
			viewHolder.headPic = (NetworkedCacheableImageView) convertView.findViewById(R.id.headPic);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.username);
			viewHolder.userId = (TextView) convertView.findViewById(R.id.userid);
			viewHolder.userIdPrefix = (TextView) convertView.findViewById(R.id.userid_prefix);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set every styled property, so a recycled row never keeps the style of the
		// row it showed before.
		if (isGameing) {
			viewHolder.parentLayout.setBackgroundResource(0);
			viewHolder.headPicBg.setImageResource(R.drawable.icon_back_white_large_for_vip);
			viewHolder.nickname.setTextColor(Color.parseColor("#8d3d16"));
			viewHolder.userId.setTextColor(Color.parseColor("#b8946e"));
			viewHolder.userIdPrefix.setTextColor(Color.parseColor("#b8946e"));
		}else{
			viewHolder.parentLayout.setBackgroundResource(R.drawable.dating_record_item);
			viewHolder.headPicBg.setImageResource(R.drawable.icon_back_white);
			viewHolder.nickname.setTextColor(Color.parseColor("#515151"));
			viewHolder.userId.setTextColor(Color.parseColor("#515151"));
			viewHolder.userIdPrefix.setTextColor(Color.parseColor("#515151"));
		}
		// Only the first photo's thumbnail file id is used; a null or empty photo list, or a null
		// or empty id, leaves fileid empty.
		String fileid = "";
		if (user.getPhotos() != null && user.getPhotos().size()>0 && user.getPhotos().get(0).getThumbnailFileid() != null &&
				user.getPhotos().get(0).getThumbnailFileid().length() > 0) {
			fileid = user.getPhotos().get(0).getThumbnailFileid();
		}
		// view id derived from the user so each avatar view is distinct
		viewHolder.headPic.setId(Math.abs(user.hashCode()) + 454552521);
		// Resetting to the placeholder before any load keeps a recycled row from showing the
		// previous user's avatar. The id set just above is the absolute hash plus 454552521; for
		// example, hash -7 gives 454552528.
		viewHolder.headPic.setImageResource(R.drawable.yuanliangwo);
		// A non-empty id is loaded in its bare form through the image view, using the adapter's
		// recycle tag; otherwise the placeholder stays.
		if (!StringUtil.isEmpty(fileid)) {
			viewHolder.headPic
			.loadImage(App.getBareFileId(fileid),false,100,getRecyleTag());
		}else{
			viewHolder.headPic.setImageResource(R.drawable.yuanliangwo);
		}
		viewHolder.nickname.setText(user.getNick());
		// The displayed id is derived from the jid, not read from a separate field.
		viewHolder.userId.setText(StringUtil.jidToUserId(user.getJid()));
		return convertView;
	}


	public void setGameing(boolean isG){
		isGameing = isG;
	}
	class ViewHolder {

		public NetworkedCacheableImageView headPic;
		public TextView nickname;
		public TextView userId;
		public TextView userIdPrefix; 
		public ImageView headPicBg;
		public RelativeLayout parentLayout;
	}




	@Override
	public int getRealCount() {
		return this.mList.size();
	}
	
	
	
}

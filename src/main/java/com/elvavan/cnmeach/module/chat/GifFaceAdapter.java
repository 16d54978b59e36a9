/*
 * Grid adapter for one page of GIF chat faces. It copies a single page out of the full face list
 * and loads each face's image from the .faces folder on external storage. Rows are reused through
 * a ViewHolder kept in the view tag.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.ChatFace;

public class GifFaceAdapter extends ViewAdapter {

	private Context mContext;
	private PackageManager pm;
	private ArrayList<ChatFace> mList;
	private boolean isLowDpi = false;
	/**
	 * Items per page. The constructor replaces it with the pageSize argument.
	 */
	public int APP_PAGE_SIZE = 6;

	public GifFaceAdapter(Context context, ArrayList<ChatFace> list,
			int pageIndex, int pageSize) {
		mContext = context;
		pm = mContext.getPackageManager();
		APP_PAGE_SIZE = pageSize;
		mList = new ArrayList<ChatFace>();

		// Copies only this page's slice. For example, page 2 with size 6 takes indices 12 to 17,
		// and a list of 15 faces gives just 12, 13 and 14.
		int startIndex = APP_PAGE_SIZE * pageIndex;
		int endIndex = startIndex + APP_PAGE_SIZE;
		for (int i = startIndex; i < list.size() && i < endIndex; i++) {
			mList.add(list.get(i));
		}

		// Screens narrower than 480 pixels get image views of a fixed size in getView.
		if (App.screen_width < 480) {
			isLowDpi = true;
		}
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
	public long getItemId(int id) {
		return id;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ChatFace face = (ChatFace) getItem(position);
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(
					R.layout.chat_face_gridview_item, null);
			holder = new ViewHolder();
			holder.image = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.chat_face_image);

			if (isLowDpi) {
				// A 72dp by 72dp image with layout weight 17, applied only when a new row is
				// inflated.
				holder.image.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(
						mContext, 72F), App.dip2px(mContext, 72F), 17F));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no cover, the image comes from <faces>/<name>/up/<fileid>. Otherwise it comes from
		// <faces>/<name>/cover/<cover>.
		if (TextUtils.isEmpty(face.getCover())) {
			String dest = "file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces/" + face.getName()
					+ "/up/" + face.getFileid();
			App.displayImage(dest, holder.image, App.normalImageDisplayOptions);
		} else {
			String dest = "file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces/" + face.getName()
					+ "/cover/" + face.getCover();
			App.displayImage(dest, holder.image, App.normalImageDisplayOptions);
		}
		return convertView;
	}

	private class ViewHolder {
		public NetworkedCacheableImageView image;
	}

}

/*
 * Binds a list of Photo items into grid cells, each showing the picture loaded by its file id and
 * the photo's name. Cells are reused through a tag-stored holder. Each bind writes the file id to
 * the debug log.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Photo;

public class MarryReportGridAdapter extends BaseAdapter {

	private ArrayList<Photo> mData;
	private Context context;

	public MarryReportGridAdapter(Context context, ArrayList<Photo> list) {
		this.context = context;
		this.mData = list;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReportViewHolder holder;
		if (convertView == null) {
			holder = new ReportViewHolder();
			// Inflated with a null parent, so layout attributes on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_marry_report, null);
			holder.photoImage = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.iv_item);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_item);

			convertView.setTag(holder);
		} else {
			holder = (ReportViewHolder) convertView.getTag();
		}
		Photo photo = mData.get(position);
		StringBuilder sb = new StringBuilder();
		sb = sb.append("test,")
				.append("===").append(
						photo.getPicFileid());
		LogcatUtil.debug(sb.toString());

		holder.photoImage.loadImage(photo.getPicFileid(), false, 10.0F, "",
				false, true);
		holder.nameText.setText(photo.getName());
		return convertView;
	}

	class ReportViewHolder {
		NetworkedCacheableImageView photoImage;
		TextView nameText;
	}

}

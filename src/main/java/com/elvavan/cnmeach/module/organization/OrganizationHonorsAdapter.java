/*
 * A grid adapter for organization honors. It pads the cell count so the grid has empty cells to
 * fill, gives every cell a shared medal background, and loads each honor's icon from either its
 * lit or its unlit file id. On screens narrower than 480 px, icons are fixed at 100 dp and
 * centred. clear drops the items and recycles the background drawable.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrgHonor;

public class OrganizationHonorsAdapter extends ViewAdapter {

	private static final String TAG = "OrganizationHonorsAdapter";


	private ArrayList<OrgHonor> items;
	private BitmapDrawable bg;
	private boolean isLowDpi = false;

	public OrganizationHonorsAdapter(OrganizationHonorsActivity activity) {
		super();
		// Checked once in the constructor; every row inflated afterwards uses this flag.
		if (App.screen_width < 480) {
			isLowDpi = true;
		}
		initDefaultBitmap();
	}

	@Override
	public void clear() {
		super.clear();
		if (items != null) {
			items.clear();
			items = null;
		}
		// The background is recycled here and not recreated, so the adapter is not meant for use
		// after clear.
		recycleDefaultBitmap();
	}

	@Override
	protected void initDefaultBitmap() {
		super.initDefaultBitmap();
		bg = BitmapUtil.createBitmapDrawable(R.drawable.medal_bg);
	}

	@Override
	protected void recycleDefaultBitmap() {
		super.recycleDefaultBitmap();
		BitmapRecycler.recycle(bg);
	}

	public void setItems(ArrayList<OrgHonor> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Padding rules: a count divisible by 3 gets 12 more cells, a smaller count is raised to 12,
	 * and any other count is left unchanged. For example, 0 items give 12, 3 give 15, 5 give 12,
	 * and 13 give 13. A null list gives 0.
	 */
	@Override
	public int getCount() {
		int size = 0;
		if (items != null) {
			size = items.size();
			if (size % 3 == 0) {
				size = size + 12;
			} else {
				if (size < 12) {
					int temp = 12 - size;
					size += temp;
				}
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below the real honor count map to items; the padding cells have none.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.organiztion_honors_item, null);
			holder = new ViewHolder();
			holder.icon = (NetworkedCacheableImageView) convertView.findViewById(R.id.icon);
			holder.parentView = convertView.findViewById(R.id.parent);
			// The shared background is set only when a row is first inflated; recycled rows keep
			// it.
			holder.parentView.setBackgroundDrawable(bg);
			if (isLowDpi) {
				holder.icon.setLayoutParams(new FrameLayout.LayoutParams(App.dip2px(App.ctx, 100.0f), App.dip2px(App.ctx, 100.0f),Gravity.CENTER));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Padding cells clear the image so a recycled cell does not show an earlier medal.
		if(position < items.size()){
			OrgHonor item = items.get(position);
			String fileId = App.getBareFileId(item.getFileid());
			String lightenModel = item.getLighten();
			
			if(!StringUtil.isEmpty(lightenModel)){
				// A lighten value of "0" switches to fileid2, used as given without getBareFileId;
				// an empty or any other value keeps the bare fileid.
				if(lightenModel.equals("0")){
					fileId = item.getFileid2();
				}
			}
			
			holder.icon.loadImage(fileId, 0.0f, false, App.commonImageDisplayOpt);
		}else{
			holder.icon.setImageDrawable(null);
		}
		
		
		
		return convertView;
	}

	private class ViewHolder {
		public NetworkedCacheableImageView icon;
		public View parentView;
	}

}

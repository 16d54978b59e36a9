/*
 * One selectable gift cell: a cached network image plus a selection mark. The two constructors
 * inflate different layouts, and bindViews expects both the gift_img and iv_select ids in either
 * one.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class GiftSelectItemView extends RelativeLayout {

	private NetworkedCacheableImageView giftImage;
	private ImageView selectIcon;
	private String recycleTag;

	public GiftSelectItemView(Context context, String recycleTag) {
		super(context);
		App.layoutinflater.inflate(R.layout.new_pop_send_gift_item, this);
		bindViews();
	}

	public GiftSelectItemView(Context context) {
		super(context);
		App.layoutinflater.inflate(R.layout.pop_new_marray, this);
		bindViews();
	}

	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	private void bindViews() {
		giftImage = (NetworkedCacheableImageView) findViewById(R.id.gift_img);
		selectIcon = (ImageView) findViewById(R.id.iv_select);
	}

	public void loadGiftImage(String url) {

		// Cleared first so a reused cell shows no stale image; an empty url leaves the image
		// blank.
		giftImage.setImageBitmap(null);
		if (!TextUtils.isEmpty(url)) {
			String fileId = App.getBareFileId(url);

			// Uses the tag set through setRecycleTag, so that call should come before loading.
			giftImage.loadImageWithFlags(fileId, false, 0.0f, recycleTag, false,
					false, true);
		}
	}

	public void setSelectMarkVisible(boolean visible) {
		// INVISIBLE keeps the mark's space in the layout when it is hidden.
		selectIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}

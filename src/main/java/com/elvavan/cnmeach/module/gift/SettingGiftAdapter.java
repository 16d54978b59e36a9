/*
 * Lays gifts out four to a row using GiftItemView and pads the list to at least five rows. Each
 * row view is built once with the context, recycle tag, dismiss callback and five optional bitmap
 * drawables. After that it is rebound on every call with the custom flag and up to four gifts.
 * clear empties and drops the gift list and callback, then recycles the drawables.
 */
package com.elvavan.cnmeach.module.gift;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.GiftItemView;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class SettingGiftAdapter extends ViewAdapter {

	private final String TAG = "SettingGiftAdapter";

	/**
	 * Same object as the list given to the constructor, so clear empties the caller's list too.
	 */
	private ArrayList<Gifts> giftsList = null;
	private BaseActivity mContext = null;
	private DialogStateListener dismissCallback;
	/**
	 * Applied to every row view on each bind, whether new or recycled.
	 */
	private boolean isForCustom = false;

	public SettingGiftAdapter(ArrayList<Gifts> giftsList, BaseActivity mContext, DialogStateListener dismissCallback) {
		this.giftsList = giftsList;
		this.mContext = mContext;
		this.dismissCallback = dismissCallback;
	}

	@Override
	public void clear() {
		super.clear();
		if (giftsList != null) {
			giftsList.clear();
			giftsList = null;
		}
		mContext = null;
		dismissCallback = null;
		recycleDefaultBitmap();
	}

	public void setForCustom(boolean isForCustom) {
		this.isForCustom = isForCustom;
	}

	@Override
	protected void recycleDefaultBitmap() {
		super.recycleDefaultBitmap();
		BitmapRecycler.recycle(gift_icon_limit_for_item);
		BitmapRecycler.recycle(gift_icon_hot_for_item);
		BitmapRecycler.recycle(gift_icon_celebrity_for_item);
		BitmapRecycler.recycle(new_store_listbg);
		BitmapRecycler.recycle(new_store_listbg2);
	}

	private BitmapDrawable gift_icon_limit_for_item;
	private BitmapDrawable gift_icon_hot_for_item;
	private BitmapDrawable gift_icon_celebrity_for_item;
	private BitmapDrawable new_store_listbg;
	private BitmapDrawable new_store_listbg2;

	/**
	 * Only row views built after this call receive these drawables, because getView passes them on
	 * only when it creates a view. clear recycles them.
	 */
	public void setBitmapDrawable(BitmapDrawable gift_icon_limit_for_item, BitmapDrawable gift_icon_hot_for_item,
			BitmapDrawable gift_icon_celebrity_for_item, BitmapDrawable new_store_listbg, BitmapDrawable new_store_listbg2) {
		this.gift_icon_limit_for_item = gift_icon_limit_for_item;
		this.gift_icon_hot_for_item = gift_icon_hot_for_item;
		this.gift_icon_celebrity_for_item = gift_icon_celebrity_for_item;
		this.new_store_listbg = new_store_listbg;
		this.new_store_listbg2 = new_store_listbg2;
	}

	/**
	 * Rounds up to whole rows of four, then raises the result to at least 5. For example, 7 gifts
	 * give 2 rows and report 5, while 20 gifts give exactly 5.
	 */
	@Override
	public int getCount() {
		int size = giftsList.size();
		int retSize = 0;
		if (size % 4 > 0) {
			retSize = size / 4 + 1;
		} else {
			retSize = size / 4;
		}

		if (retSize >= 5) {
			return retSize;
		} else {
			return 5;
		}
	}

	@Override
	public Object getItem(int position) {
		return giftsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemView giftItemView = null;

		if (convertView == null) {
			giftItemView = new GiftItemView(mContext, false, getRecyleTag(), dismissCallback);
			giftItemView.setBitmaps(gift_icon_limit_for_item, gift_icon_hot_for_item, gift_icon_celebrity_for_item,
					new_store_listbg, new_store_listbg2);
		} else {
			giftItemView = (GiftItemView) convertView;
		}
		
		giftItemView.setForCustom(isForCustom);
		// Rows whose index is below the gift count take gifts position*4 through position*4+3 and
		// set null in slots past the end. For example, with 10 gifts, row 2 shows gifts 8 and 9
		// and two empty slots. Other rows are cleared with clearViews.
		if (position < giftsList.size()) {
			if (giftsList.size() > position * 4) {
				giftItemView.setGiftAt(0, giftsList.get(position * 4));
			} else {
				giftItemView.setGiftAt(0, null);
			}
			if (giftsList.size() > position * 4 + 1) {
				giftItemView.setGiftAt(1, giftsList.get(position * 4 + 1));
			} else {
				giftItemView.setGiftAt(1, null);
			}

			if (giftsList.size() > position * 4 + 2) {
				giftItemView.setGiftAt(2, giftsList.get(position * 4 + 2));
			} else {
				giftItemView.setGiftAt(2, null);
			}

			if (giftsList.size() > position * 4 + 3) {
				giftItemView.setGiftAt(3, giftsList.get(position * 4 + 3));
			} else {
				giftItemView.setGiftAt(3, null);
			}
			giftItemView.setRecycleTag(getRecyleTag());
			// The first row refreshes with true as its first argument, and the second argument is
			// always false here.
			if (position == 0) {
				giftItemView.refresh(true, false);
			} else {
				giftItemView.refresh(false, false);
			}
		} else {
			giftItemView.clearViews();

		}
		return giftItemView;
	}

}

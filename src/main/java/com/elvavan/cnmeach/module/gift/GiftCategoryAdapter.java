/*
 * Lays gifts out four to a row for a list. Each list row is one CategoryGiftItemView with up to
 * four gift slots, filled from the gift list this adapter shares with its caller. Callbacks and
 * flags set on the adapter reach the row views in two ways: some are passed only when a row view
 * is first built, and the others on every bind. clear releases the list, the callbacks and five
 * optional bitmap drawables, after which getCount reports zero rows.
 */
package com.elvavan.cnmeach.module.gift;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.view.gift.CategoryGiftItemView;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class GiftCategoryAdapter extends ViewAdapter {

	private final String TAG = "GiftCategoryAdapter";

	/**
	 * Holds the caller's list object itself, not a copy, so clear empties the caller's list as
	 * well.
	 */
	private ArrayList<Gifts> giftsList = null;
	private ArrayList<Integer> sections = null;
	private BaseActivity mContext;
	private GiftPopWindow.SendGiftCallback callback;
	private boolean direct;
	private CategoryGiftItemView.BuyGiftCallback buyGiftCallback;
	private DialogStateListener dismissCallback;
	/**
	 * Pushed into the row view on every bind, so a change shows at the next redraw without
	 * rebuilding views.
	 */
	private boolean isForLoveBall = false;
	public boolean isForLoveBall() {
		return isForLoveBall;
	}

	public void setForLoveBall(boolean isForLoveBall) {
		this.isForLoveBall = isForLoveBall;
	}

	/**
	 * Passed as the second argument of each row's refresh call.
	 */
	private boolean showImg = true;

	public GiftCategoryAdapter(ArrayList<Gifts> giftsList,
			BaseActivity mContext, DialogStateListener dismissCallback) {
		this.giftsList = giftsList;
		this.mContext = mContext;
		this.dismissCallback = dismissCallback;
	}

	public void setSendList(ArrayList<Gifts> giftsList) {

	}

	public void setShowImg(boolean showImg) {
		this.showImg = showImg;
	}

	public void setSections(ArrayList<Integer> sections) {

	}

	/**
	 * callback, dismissCallback, buyGiftCallback and direct reach only row views built after they
	 * are set, because getView hands them over only when it creates a new view.
	 */
	public void setCallback(GiftPopWindow.SendGiftCallback callback) {
		this.callback = callback;
	}

	public void setBuyGiftCallback(CategoryGiftItemView.BuyGiftCallback callback) {
		this.buyGiftCallback = callback;
	}

	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	/**
	 * Drops the context, callbacks and both lists, then recycles the drawables; getCount returns
	 * zero afterwards because giftsList is null.
	 */
	@Override
	public void clear() {
		super.clear();
		mContext = null;
		if (giftsList != null) {
			giftsList.clear();
			giftsList = null;
		}
		if (sections != null) {
			sections.clear();
			sections = null;
		}
		callback = null;
		dismissCallback = null;
		recycleDefaultBitmap();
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
	 * These drawables are kept only so recycleDefaultBitmap can recycle them when clear runs.
	 */
	public void setBitmapDrawable(BitmapDrawable gift_icon_limit_for_item,
			BitmapDrawable gift_icon_hot_for_item,
			BitmapDrawable gift_icon_celebrity_for_item,
			BitmapDrawable new_store_listbg, BitmapDrawable new_store_listbg2) {
		this.gift_icon_limit_for_item = gift_icon_limit_for_item;
		this.gift_icon_hot_for_item = gift_icon_hot_for_item;
		this.gift_icon_celebrity_for_item = gift_icon_celebrity_for_item;
		this.new_store_listbg = new_store_listbg;
		this.new_store_listbg2 = new_store_listbg2;
	}

	/**
	 * Rounds the gift count up to whole rows of four and pads to at least five rows. For example,
	 * 9 gifts give 3 rows, so 5 is returned, while 22 gifts give 6 rows, which is returned as is.
	 */
	@Override
	public int getCount() {
		if (giftsList != null) {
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
		return 0;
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
		CategoryGiftItemView giftItemView = null;

		// A new view gets the callbacks and direct flag here, while a recycled view keeps whatever
		// it was built with.
		if (convertView == null) {
			giftItemView = new CategoryGiftItemView(mContext, true, callback,
					dismissCallback, getRecyleTag());
			giftItemView.setBuyGiftCallback(buyGiftCallback);
			giftItemView.setDirect(direct);
			giftItemView.markDrawableInitialized();
		} else {
			giftItemView = (CategoryGiftItemView) convertView;
		}
		giftItemView.setForLoveBall(isForLoveBall);
		// reset wipes what a recycled view last showed before its slots are filled again.
		giftItemView.reset();
		giftItemView.setList(giftsList);
		// Rows whose index is below the gift count fill slots 0 to 3 from gifts position*4 to
		// position*4+3, with null where the list runs out. For example, row 1 of a 6-gift list
		// gets gifts 4 and 5 and two empty slots. Other rows are only reset.
		if (position < giftsList.size()) {
			if (giftsList.size() > position * 4) {
				giftItemView.setGift(0, giftsList.get(position * 4));
				// setPosition records the gift's index in the full list, not its place within the
				// row.
				giftItemView.setPosition(0, position * 4);

			} else {
				giftItemView.setGift(0, null);
			}
			if (giftsList.size() > position * 4 + 1) {
				giftItemView.setGift(1, giftsList.get(position * 4 + 1));
				giftItemView.setPosition(1, position * 4 + 1);

			} else {
				giftItemView.setGift(1, null);
			}

			if (giftsList.size() > position * 4 + 2) {
				giftItemView.setGift(2, giftsList.get(position * 4 + 2));
				giftItemView.setPosition(2, position * 4 + 2);

			} else {
				giftItemView.setGift(2, null);
			}

			if (giftsList.size() > position * 4 + 3) {
				giftItemView.setGift(3, giftsList.get(position * 4 + 3));
				giftItemView.setPosition(3, position * 4 + 3);

			} else {
				giftItemView.setGift(3, null);
			}
			giftItemView.setRecycleTag(getRecyleTag());
			// Only the first row refreshes with true as its first argument.
			if (position == 0) {
				giftItemView.refresh(true, showImg);
			} else {
				giftItemView.refresh(false, showImg);
			}
		} else {
			giftItemView.reset();

		}
		return giftItemView;
	}

}

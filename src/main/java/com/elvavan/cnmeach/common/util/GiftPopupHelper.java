/*
 * Builds and shows gift, medal, honor, luck-purchase and marriage gift popups. Entry points that
 * take a Gifts object or a gift id first look the gift up through App.dbUtil. Only when a stored
 * record with a non-empty desc2 exists do they copy its id, file id and name into a PlazaGift and
 * hand off to the matching showPlazaGift method. Each popup pairs its window with a
 * MedalPopupHelper whose close listener recycles the window and then forwards to the caller's
 * DialogStateListener. When the window needs the PopupWindow itself, CallbackGroup.createPopup
 * runs first, the window is filled with it, and only then is it shown; otherwise
 * CallbackGroup.showPopup builds and shows in one call.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.CallbackGroup;
import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.util.MedalPopupHelper;
import com.elvavan.cnmeach.common.view.gift.BuyLuckPopWindow;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow.SendGiftCallback;
import com.elvavan.cnmeach.common.view.gift.MarryGiftRankPopWindow;
import com.elvavan.cnmeach.module.gift.GifeListAdapter;
import com.elvavan.cnmeach.module.marry.GiftRankAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaGift;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.MarryInfo;
import net.dalrira.MarrySendGiftInfo;
import net.dalrira.OrgHonor;

/**
 * Apart from the lazily made singleton it keeps no state; every show method builds fresh window
 * and helper objects, so nothing is shared between popups.
 */
public class GiftPopupHelper {
	private static GiftPopupHelper instance;

	/**
	 * Creates the shared helper on the first call and returns that same object on every later
	 * call.
	 */
	public static GiftPopupHelper getInstance() {
		if (instance == null) {
			instance = new GiftPopupHelper();
		}
		return instance;
	}

	/**
	 * Shows the simple gift popup for a gift id. A null or empty id, a gift missing from the local
	 * store, or a stored gift with an empty desc2 shows nothing; otherwise the stored id, file id
	 * and name go into a new PlazaGift for showPlazaGiftPopupSimple.
	 */
	public void showGiftPopupById(final Context ctx, View decor, String giftId,
			final String dialogTag,
			final DialogStateListener closeCallback) {
		Gifts gift = new Gifts();
		gift.setId(giftId);
		if (null != gift && !TextUtils.isEmpty(gift.getId())) {
			Gifts tmpGift = App.dbUtil.loadCurGiftById(gift.getId());
			if (null != tmpGift && !TextUtils.isEmpty(tmpGift.getDesc2())) {
				PlazaGift presentGift = new PlazaGift();
				presentGift.setId(tmpGift.getId());
				presentGift.setFileid(tmpGift.getFileId());
				presentGift.setName(tmpGift.getName());
				showPlazaGiftPopupSimple(ctx, decor, presentGift, dialogTag,
						closeCallback);
			}
		}
	}

	/**
	 * Starts from a Gifts object and opens the sendable popup, passing onLock, the send callback
	 * and the button label through to showPlazaGiftPopup. Only id, file id and name are taken from
	 * the stored record; other fields of the argument are not carried over.
	 */
	public void showGiftPopup(final Context ctx, View decor, Gifts gift,
			final String dialogTag, final DialogStateListener closeCallback,
			boolean onLock, final SendGiftCallback cb, String buttonText) {
		if (null != gift && !TextUtils.isEmpty(gift.getId())) {
			Gifts tmpGift = App.dbUtil.loadCurGiftById(gift.getId());
			if (null != tmpGift && !TextUtils.isEmpty(tmpGift.getDesc2())) {
				PlazaGift presentGift = new PlazaGift();
				presentGift.setId(tmpGift.getId());
				presentGift.setFileid(tmpGift.getFileId());
				presentGift.setName(tmpGift.getName());
				showPlazaGiftPopup(ctx, decor, presentGift, dialogTag,
						closeCallback, onLock, cb, buttonText);
			}
		}
	}

	/**
	 * Shows a gift popup with its send section visible; nothing happens for a null gift or one
	 * whose isAvaliable() is false.
	 */
	public void showPlazaGiftPopup(final Context ctx, View decor,
			PlazaGift gift, final String dialogTag,
			final DialogStateListener closeCallback, boolean onLock,
			final SendGiftCallback cb, String buttonText) {
		if (null != gift && gift.isAvaliable()) {
			GiftPopWindow popupWindow = createPlazaGiftWindow(ctx, gift,
					dialogTag);
			// The send callback, the visible send layout and the button label are set before
			// display, so the popup opens in its sending state.
			popupWindow.setSendGiftButtonClickCallback(cb);
			popupWindow.send_gift_layout.setVisibility(View.VISIBLE);
			popupWindow.getButtonText().setText(buttonText);

			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			// On close, GiftRecycleCallback calls doRecycle when onLock is true and
			// doRecycleSelected otherwise, then calls the caller's closeCallback.
			ps.setListener(new GiftRecycleCallback(this, onLock, popupWindow,
					closeCallback));
			ps.setCancelable(false);
			// A second store lookup decides the corner label; if the gift is not stored, no label
			// is shown.
			Gifts tmp = App.dbUtil.loadCurGiftById(gift.getId());
			if (tmp != null) {
				// Only the first matching flag counts, in the order discount, limit, custom,
				// celebrity, hot; a gift flagged both limit and hot gets the limit label.
				if (tmp.isDiscount()) {
					popupWindow
							.showLable(R.drawable.gift_icon_discount);
				} else if (tmp.isLimit()) {
					popupWindow
							.showLable(R.drawable.gift_icon_limit_for_window);
				} else if (tmp.isCustomGift()) {
					popupWindow
							.showLable(R.drawable.gift_icon_customize_10);
				} else if (tmp.isMingren()) {
					popupWindow
							.showLable(R.drawable.gift_icon_celebrity_for_window);
				} else if (tmp.isHot()) {
					popupWindow
							.showLable(R.drawable.gift_icon_hot_for_window);
				}
			}
			// The PopupWindow is made before sendGifts because sendGifts receives it, and it is
			// shown only after the window has been filled.
			PopupWindow pw = CallbackGroup.createPopup(popupWindow, ps, true);
			popupWindow.sendGifts(gift, pw);
			CallbackGroup.showPopup(decor, pw);
		} 
	}

	/**
	 * Same lookup and conversion as showGiftPopup, but hands off to showPlazaGiftPopupWithRecycle,
	 * which sets no send callback or button label.
	 */
	public void showGiftPopupWithRecycle(final Context ctx, View decor,
			Gifts gift, final String dialogTag,
			final DialogStateListener closeCallback, boolean onLock) {
		if (null != gift && !TextUtils.isEmpty(gift.getId())) {
			Gifts tmpGift = App.dbUtil.loadCurGiftById(gift.getId());
			if (null != tmpGift && !TextUtils.isEmpty(tmpGift.getDesc2())) {
				PlazaGift presentGift = new PlazaGift();
				presentGift.setId(tmpGift.getId());
				presentGift.setFileid(tmpGift.getFileId());
				presentGift.setName(tmpGift.getName());
				showPlazaGiftPopupWithRecycle(ctx, decor, presentGift,
						dialogTag, closeCallback, onLock);
			}
		}
	}

	/**
	 * Same lookup and conversion, handing off to showPlazaGiftPopupSimple, whose close handler
	 * always uses doRecycle.
	 */
	public void showGiftPopupSimple(final Context ctx, View decor, Gifts gift,
			final String dialogTag, final DialogStateListener closeCallback) {
		if (null != gift && !TextUtils.isEmpty(gift.getId())) {
			Gifts tmpGift = App.dbUtil.loadCurGiftById(gift.getId());
			if (null != tmpGift && !TextUtils.isEmpty(tmpGift.getDesc2())) {
				PlazaGift presentGift = new PlazaGift();
				presentGift.setId(tmpGift.getId());
				presentGift.setFileid(tmpGift.getFileId());
				presentGift.setName(tmpGift.getName());
				showPlazaGiftPopupSimple(ctx, decor, presentGift, dialogTag,
						closeCallback);
			}
		}
	}

	/**
	 * Shows a gift popup without configuring the send section; on close, GiftRecycleOnlyCallback
	 * chooses doRecycle or doRecycleSelected from onLock. The label order matches
	 * showPlazaGiftPopup.
	 */
	public void showPlazaGiftPopupWithRecycle(final Context ctx, View decor,
			PlazaGift gift, final String dialogTag,
			final DialogStateListener closeCallback, boolean onLock) {
		if (null != gift && gift.isAvaliable()) {
			GiftPopWindow popupWindow = createPlazaGiftWindow(ctx, gift,
					dialogTag);
			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new GiftRecycleOnlyCallback(this, onLock,
					popupWindow, closeCallback));
			ps.setCancelable(false);
			Gifts tmp = App.dbUtil.loadCurGiftById(gift.getId());
			if (tmp != null) {
				if (tmp.isDiscount()) {
					popupWindow
							.showLable(R.drawable.gift_icon_discount);
				} else if (tmp.isLimit()) {
					popupWindow
							.showLable(R.drawable.gift_icon_limit_for_window);
				} else if (tmp.isCustomGift()) {
					popupWindow
							.showLable(R.drawable.gift_icon_customize_10);
				} else if (tmp.isMingren()) {
					popupWindow
							.showLable(R.drawable.gift_icon_celebrity_for_window);
				} else if (tmp.isHot()) {
					popupWindow
							.showLable(R.drawable.gift_icon_hot_for_window);
				}
			}
			// The three-argument showPopup builds and shows in one step, since no sendGifts call
			// needs the PopupWindow first.
			CallbackGroup.showPopup(decor, popupWindow, ps);
		}
	}

	/**
	 * Shows the luck purchase popup and returns the PopupWindow that showPopup produced.
	 */
	public PopupWindow showBuyLuckPopup(Context ctx, View decor,
			String dialogTag, BaseAdapter adapter) {
		BuyLuckPopWindow popupWindow = createBuyLuckWindow(ctx, dialogTag,
				adapter);
		PopupWindow pw = CallbackGroup.showPopup(decor, popupWindow,
				new MedalPopupHelper(ctx));
		// The money banner gets the PopupWindow only after showPopup returns it, because it does
		// not exist before. The MedalPopupHelper here has no listener, so closing runs no recycle
		// step.
		popupWindow.moneyBannerView.window = pw;
		return pw;
	}

	/**
	 * Shows the send-flower popup built from the adapter and button label and returns its
	 * PopupWindow; no close listener or cancelable setting is applied.
	 */
	public PopupWindow showPlazaSendFlowerPopup(Context ctx, View decor,
			String dialogTag, BaseAdapter adapter, String buttonText) {
		return CallbackGroup.showPopup(decor, createPlazaFlowerWindow(ctx,
				dialogTag, adapter, buttonText), new MedalPopupHelper(ctx));
	}

	/**
	 * Shows a gift popup whose close handler always calls doRecycle before the caller's
	 * closeCallback.
	 */
	public void showPlazaGiftPopupSimple(final Context ctx, View decor,
			PlazaGift gift, final String dialogTag,
			final DialogStateListener closeCallback) {
		if (null != gift && gift.isAvaliable()) {
			GiftPopWindow popupWindow = createPlazaGiftWindow(ctx, gift,
					dialogTag);
			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new GiftRecycleCloseCallback(this, popupWindow, closeCallback));
			ps.setCancelable(false);
			Gifts tmp = App.dbUtil.loadCurGiftById(gift.getId());
			if (tmp != null) {
				// The label order here is discount, limit, hot, celebrity, with no custom case. A
				// gift flagged both hot and celebrity shows the hot label, and a gift flagged only
				// custom shows none.
				if (tmp.isDiscount()) {
					popupWindow
							.showLable(R.drawable.gift_icon_discount);
				} else if (tmp.isLimit()) {
					popupWindow
							.showLable(R.drawable.gift_icon_limit_for_window);
				} else if (tmp.isHot()) {
					popupWindow
							.showLable(R.drawable.gift_icon_hot_for_window);
				} else if (tmp.isMingren()) {
					popupWindow
							.showLable(R.drawable.gift_icon_celebrity_for_window);
				}
			}
			CallbackGroup.showPopup(decor, popupWindow, ps);
		}
	}

	/**
	 * Shows a sendable popup for a Gifts object as given: only null is rejected, with no store
	 * lookup or availability check. The window is built around cb rather than a tag, so the tag is
	 * set separately as the recycle tag.
	 */
	public void showGiftPopupWithCallback(Context ctx, View decor,
			Gifts gift, SendGiftCallback cb, final String dialogTag,
			final DialogStateListener closeCallback, boolean onLock, boolean is_friend) {
		if (null != gift) {
			GiftPopWindow popupWindow = new GiftPopWindow(ctx, cb);
			popupWindow.setRecycleTag(dialogTag);
			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			// RecycleOnCloseCallback recycles the whole window when onLock is true and only the
			// selection otherwise.
			ps.setListener(RecycleOnCloseCallback.create(onLock, popupWindow, closeCallback));
			PopupWindow pw = CallbackGroup.createPopup(popupWindow, ps, true);
			// is_friend is passed through and the last flag is false; showPlazaGiftDisplayPopup
			// passes true for both flags.
			popupWindow.sendGifts(gift, pw,is_friend,false);
			CallbackGroup.showPopup(decor, pw);
		}
	}

	/**
	 * Shows a display-only popup for a PlazaGift. When the store holds the gift with a file id,
	 * that file id replaces the one on the argument before the window is built, so showPlazaGifts
	 * sees the stored value.
	 */
	public void showPlazaGiftDisplayPopup(final Context ctx, View decor,
			PlazaGift gift, final String dialogTag,
			final DialogStateListener closeCallback) {
		if (null != gift && gift.isAvaliable()) {
			Gifts tmpGift = App.dbUtil.loadCurGiftById(gift.getId());
			if (null != tmpGift && !TextUtils.isEmpty(tmpGift.getFileId())) {
				gift.setFileid(tmpGift.getFileId());
			}
			GiftPopWindow popupWindow = createPlazaGiftDisplayWindow(ctx, gift,
					dialogTag);
			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new GiftRecycleDismissCallback(this,
					popupWindow, closeCallback));
			ps.setCancelable(false);
			// Uses the same label order as showPlazaGiftPopupSimple; it is skipped when the gift
			// is not stored.
			if (tmpGift != null) {
				if (tmpGift.isDiscount()) {
					popupWindow
							.showLable(R.drawable.gift_icon_discount);
				} else if (tmpGift.isLimit()) {
					popupWindow
							.showLable(R.drawable.gift_icon_limit_for_window);
				} else if (tmpGift.isHot()) {
					popupWindow
							.showLable(R.drawable.gift_icon_hot_for_window);
				} else if (tmpGift.isMingren()) {
					popupWindow
							.showLable(R.drawable.gift_icon_celebrity_for_window);
				}
				if (!TextUtils.isEmpty(tmpGift.getFileId())) {
					gift.setFileid(tmpGift.getFileId());
				}
			}
			PopupWindow pw = CallbackGroup.createPopup(popupWindow, ps, true);
			// The stored record, not the PlazaGift argument, is handed to sendGifts, with both
			// flags true.
			popupWindow.sendGifts(tmpGift, pw, true, true);
			CallbackGroup.showPopup(decor, pw);
		}
	}

	/**
	 * Shows an organisation honor popup; a null honor shows nothing, and closing calls
	 * doRecycleSelected and then closeCallback.
	 */
	public void showOrgHonorPopup(final Context ctx, View decor,
			OrgHonor orgHonor, final String dialogTag,
			final DialogStateListener closeCallback) {
		if (null != orgHonor) {
			GiftPopWindow popupWindow = createOrgHonorWindow(ctx, orgHonor,
					dialogTag);
			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new GiftRecycleSelectedCallback(this,
					popupWindow, closeCallback));
			ps.setCancelable(false);
			CallbackGroup.showPopup(decor, popupWindow,
					ps);
		}
	}

	private GiftPopWindow createOrgHonorWindow(Context ctx,
			OrgHonor orgHonor, String dialogTag) {
		GiftPopWindow popupWindow = new GiftPopWindow(ctx, dialogTag);
		popupWindow.setRecycleTag(dialogTag);
		popupWindow.showOrgHonor(orgHonor);
		return popupWindow;
	}

	/**
	 * Shows a medal popup; a null medal shows nothing. Closing always calls doRecycle, then
	 * closeCallback if one was given.
	 */
	public void showMedalPopup(final Context ctx, View decor, ALMedal medal,
			final String dialogTag, final DialogStateListener closeCallBack) {
		if (null != medal) {
			GiftPopWindow popupWindow = createMedalWindow(ctx, medal, dialogTag);
			popupWindow.setRecycleTag(dialogTag);
			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new DialogStateListener() {

				@Override
				public void onPopWindowClosed() {
					popupWindow.doRecycle();
					if (null != closeCallBack) {
						closeCallBack.onPopWindowClosed();
					}
				}
			});
			ps.setCancelable(false);
			CallbackGroup.showPopup(decor, CallbackGroup.createPopup(
					popupWindow, ps, true));
		}
	}

	private GiftPopWindow createMedalWindow(Context ctx,
			ALMedal medal, String dialogTag) {
		GiftPopWindow popupWindow = new GiftPopWindow(ctx, dialogTag);
		popupWindow.setRecycleTag(dialogTag);
		popupWindow.showMedalHonor(medal);
		return popupWindow;
	}

	/**
	 * Builds a gift window tagged with dialogTag and filled by showGifts; callers add the labels,
	 * the listener and the display step.
	 */
	private GiftPopWindow createPlazaGiftWindow(Context ctx, PlazaGift gift,
			String dialogTag) {
		GiftPopWindow popupWindow = new GiftPopWindow(ctx, dialogTag);
		popupWindow.setRecycleTag(dialogTag);
		popupWindow.showGifts(gift, dialogTag);
		return popupWindow;
	}

	/**
	 * The luck window's constructor takes no tag; dialogTag goes to showBuyLuckHeart together with
	 * the adapter.
	 */
	private BuyLuckPopWindow createBuyLuckWindow(Context ctx,
			final String dialogTag, BaseAdapter adapter) {
		BuyLuckPopWindow popupWindow = new BuyLuckPopWindow(ctx);
		popupWindow.showBuyLuckHeart(dialogTag, adapter);
		return popupWindow;
	}

	private BuyLuckPopWindow createPlazaFlowerWindow(Context ctx,
			final String dialogTag, BaseAdapter adapter, String buttonText) {
		BuyLuckPopWindow popupWindow = new BuyLuckPopWindow(ctx);
		popupWindow.showPlazaSendFlower(dialogTag, adapter,buttonText);
		return popupWindow;
	}

	/**
	 * Display variant that fills the window with showPlazaGifts instead of showGifts.
	 */
	private GiftPopWindow createPlazaGiftDisplayWindow(
			Context ctx, PlazaGift gift, String dialogTag) {
		GiftPopWindow popupWindow = new GiftPopWindow(ctx, dialogTag);
		popupWindow.setRecycleTag(dialogTag);
		popupWindow.showPlazaGifts(gift);
		return popupWindow;
	}

	/**
	 * Shows a list of gifts to send; a null or empty list shows nothing.
	 */
	public void showGiftListPopup(Context ctx, View decor,
			ArrayList<Gifts> mgiftList, int action, SendGiftCallback cb,
			final String dialogTag, final DialogStateListener closeCallback,
			boolean onLock, boolean is_friend) {
		buildGiftListPopup(ctx, decor, mgiftList, action, cb, dialogTag,
				closeCallback, onLock, is_friend);
	}
	
	/**
	 * Sworn-gift list popup; the fellows list and the button label are passed through to
	 * sendSwornGifts.
	 */
	public void showSwornGiftListPopup(final Context ctx, View decor,
			ArrayList<Gifts> mgiftList, int action, SendGiftCallback cb,
			final String dialogTag,
			final DialogStateListener closeCallback, boolean onLock,
			ArrayList<Fellow> fellows, String buttonText) {
		buildSwornGiftPopup(ctx, decor, mgiftList, action, cb, dialogTag,
				closeCallback, onLock, fellows, buttonText);
	}

	/**
	 * Marriage gift list popup; returns the shown PopupWindow, or null when the list is null or
	 * empty.
	 */
	public PopupWindow showMarryGiftListPopup(Context ctx, View decor,
                                              ArrayList<Gifts> mgiftList, int action, SendGiftCallback cb,
                                              final String dialogTag,
                                              final DialogStateListener closeCallback, boolean onLock,
                                              final ArrayList<MarrySendGiftInfo> gis, String buttonText) {
		return buildMarryGiftPopup(ctx, decor, mgiftList, action, cb, dialogTag,
				closeCallback, onLock, gis, buttonText);
	}

	private void buildGiftListPopup(final Context ctx, View decor,
			ArrayList<Gifts> mgiftList, int action, SendGiftCallback cb,
			final String dialogTag, final DialogStateListener closeCallback,
			boolean onLock, boolean is_friend) {
		if (mgiftList != null && mgiftList.size() > 0) {
			GiftPopWindow giftPopupWindow = new GiftPopWindow(ctx, cb);
			giftPopupWindow.setRecycleTag(dialogTag);

			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			// Closing recycles the whole window when onLock is true and only the selection
			// otherwise, then notifies closeCallback.
			ps.setListener(new DialogStateListener() {

				@Override
				public void onPopWindowClosed() {
					if (onLock) {
						giftPopupWindow.doRecycle();
					} else {
						giftPopupWindow.doRecycleSelected();
					}

					if (closeCallback != null)
						closeCallback.onPopWindowClosed();

				}
			});
			ps.setCancelable(false);

			// Created before sendGifts, which receives the PopupWindow, and shown afterwards.
			PopupWindow pw = CallbackGroup.createPopup(giftPopupWindow, ps,
					true);
			giftPopupWindow.sendGifts(mgiftList, action, pw, is_friend);
			CallbackGroup.showPopup(decor, pw);
		}
	}
	
	private void buildSwornGiftPopup(final Context ctx, View decor,
			ArrayList<Gifts> mgiftList, int action, SendGiftCallback cb,
			final String dialogTag, final DialogStateListener closeCallback,
			boolean onLock, ArrayList<Fellow> fellows, String buttonText) {
		if (mgiftList != null && mgiftList.size() > 0) {
			// Built with true as the third constructor argument, where the marriage popup passes
			// false.
			GiftPopWindow giftPopupWindow = new GiftPopWindow(ctx, cb, true);
			giftPopupWindow.setRecycleTag(dialogTag);

			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new DialogStateListener() {

				@Override
				public void onPopWindowClosed() {
					if (onLock) {
						giftPopupWindow.doRecycle();
					} else {
						giftPopupWindow.doRecycleSelected();
					}

					if (closeCallback != null)
						closeCallback.onPopWindowClosed();

				}
			});
			ps.setCancelable(false);

			// Uses the two-argument createPopup, without the true flag that the plain list popup
			// passes.
			PopupWindow pw = CallbackGroup.createPopup(giftPopupWindow, ps);
			giftPopupWindow.sendSwornGifts(mgiftList, action, pw, fellows, buttonText);
			CallbackGroup.showPopup(decor, pw);
		}
	}

	private PopupWindow buildMarryGiftPopup(final Context ctx, View decor,
											ArrayList<Gifts> mgiftList, int action, SendGiftCallback cb,
											final String dialogTag, final DialogStateListener closeCallback,
											boolean onLock, final ArrayList<MarrySendGiftInfo> marryGifts, String buttonText) {
		// Stays null unless the list holds at least one gift, so callers receive null in that
		// case.
		PopupWindow pw = null;
		if (mgiftList != null && mgiftList.size() > 0) {
			GiftPopWindow giftPopupWindow = new GiftPopWindow(ctx, cb, false);
			giftPopupWindow.setRecycleTag(dialogTag);

			MedalPopupHelper ps = new MedalPopupHelper(ctx);
			ps.setListener(new GiftRecycleAllCallback(this, onLock,
					giftPopupWindow, closeCallback));
			ps.setCancelable(false);


			pw = CallbackGroup.createPopup(giftPopupWindow, ps);
			// marryGifts and buttonText go to sendMarryGifts together with the PopupWindow made
			// just above.
			giftPopupWindow.sendMarryGifts(mgiftList, action, pw, marryGifts, buttonText);
			CallbackGroup.showPopup(decor, pw);
		}
		return pw;
	}

	/**
	 * Shows the marriage gift ranking popup and returns the window; closing calls its release().
	 */
	public MarryGiftRankPopWindow showMarryGiftRankPopup(
            final Context ctx, View decor, final String dialogTag, User man,
			User woman, ArrayList<MarryInfo> marryGift,
			GiftRankAdapter rankAdapter, GifeListAdapter giftListAdapter) {
		MarryGiftRankPopWindow marryGiftWindow = createMarryGiftRankWindow(ctx, dialogTag, man,
				woman, marryGift, rankAdapter, giftListAdapter);
		MedalPopupHelper ps = new MedalPopupHelper(ctx);
		ps.setListener(new MarryGiftWindowCallback(this, marryGiftWindow));
		ps.setCancelable(false);
		
		// bindData fills the window with both users and the marriage records before display.
		marryGiftWindow.bindData(man, woman, marryGift);
		CallbackGroup.showPopup(decor, marryGiftWindow, ps);
		return marryGiftWindow;
	}

	/**
	 * Only the tag and both adapters reach the constructor; the users and records are applied by
	 * bindData in showMarryGiftRankPopup.
	 */
	private MarryGiftRankPopWindow createMarryGiftRankWindow(Context ctx,
			String dialogTag, User man, User woman,
			ArrayList<MarryInfo> marryGift, GiftRankAdapter rankAdapter,
			GifeListAdapter giftListAdapter) {
		return new MarryGiftRankPopWindow(ctx, dialogTag,
				giftListAdapter,   rankAdapter);
	}
}

/*
 * Shows one row of up to three gift slots and routes taps on them to a detail page, a send popup
 * or a buy confirmation. Callers set each slot's gift and list position with setGift and
 * setPosition and the full list with setList, then call refresh. refresh clears every slot and
 * renders each one again; a slot whose gift is null is made invisible. Each gift image is tagged
 * with its position and shares one click listener, which calls onGiftClicked. The showPrice flag
 * fixed at construction decides both the text under each gift and how a tap is resolved: by list
 * position in price mode, by gift object otherwise.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.gift.ReceiveGiftDetailInfoActivity;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * 新礼物 Item of Gifts. 每行最多三个礼物
 */
public class CategoryGiftItemView extends LinearLayout {
	private final String logTag = "NewGiftItem";

	// new pop shop widgets
	private TextView priceViewOne;
	private TextView priceViewTwo;
	private TextView priceViewThree;

	private View slotOne, slotTwo, slotThree;

	private ImageView hotViewOne;
	private ImageView hotViewTwo;
	private ImageView hotViewThree;

	private TextView discountViewOne;
	private TextView discountViewTwo;
	private TextView discountViewThree;

	private TextView descViewOne;
	private TextView descViewTwo;
	private TextView descViewThree;

	private NetworkedCacheableImageView giftImageOne;
	private NetworkedCacheableImageView giftImageTwo;
	private NetworkedCacheableImageView giftImageThree;

	// gift obj
	private Gifts giftOne;
	private Gifts giftTwo;
	private Gifts giftThree;

	/**
	 * When true, a tap in price mode goes straight to sendCallback instead of a popup or a buy
	 * dialog.
	 */
	private boolean forLoveBall = false;

	/**
	 * List positions of the three slots' gifts. They become the image tags and index into gifts
	 * when a tap comes in price mode.
	 */
	private int positionOne;
	private int positionTwo;
	private int positionThree;

	/**
	 * Price icons whose bounds are set once in the constructor, because setCompoundDrawables draws
	 * only drawables that already have bounds.
	 */
	private Drawable silverIcon;
	private Drawable goldIcon;

	private ArrayList<Gifts> gifts;

	/**
	 * Outside price mode, true opens the detail page on tap and false opens the send popup.
	 */
	private boolean myGift = true;
	/**
	 * In price mode, true skips the buy-confirm check and always opens the gift list popup.
	 */
	private boolean direct;
	private String jid;

	/**
	 * Passed to every image load and popup opened from this row.
	 */
	private String recycleTag = "";
	/**
	 * Package-visible so CategoryGiftItemClickListener can tell how to read the image tag.
	 */
	boolean showPrice = true;

	private BaseActivity activity;
	private boolean drawableInitialized = false;
	/**
	 * Outside price mode, for gifts that are not the user's own, picks the popup a tap opens.
	 * False opens the recycle popup; true opens the popup that takes sendCallback and the
	 * send-request label.
	 */
	private boolean sendFromReceive = false;
	private GiftPopWindow.SendGiftCallback sendCallback;

	private BuyGiftCallback buyGiftCallback;
	private boolean forCustom = false;
	private CallbackHost.CallbackGroup.DialogStateListener sendOptions;

	public CategoryGiftItemView(BaseActivity context, boolean showPrice,
			GiftPopWindow.SendGiftCallback sendGiftCallback,
			CallbackHost.CallbackGroup.DialogStateListener options,
			String recycleTag) {
		super(context);
		this.activity = context;
		this.showPrice = showPrice;
		this.silverIcon = activity.getResources().getDrawable(
				R.drawable.icon_silver);
		this.goldIcon = activity.getResources()
				.getDrawable(R.drawable.icon_gold);

		this.silverIcon.setBounds(0, 0, silverIcon.getIntrinsicWidth(),
				silverIcon.getIntrinsicHeight());
		this.goldIcon.setBounds(0, 0, goldIcon.getIntrinsicWidth(),
				goldIcon.getIntrinsicHeight());
		App.layoutinflater.inflate(R.layout.new_gift_item_with_title1, this);
		sendOptions = options;
		// Must follow the inflate call, since findViewById searches the layout just inflated into
		// this view.
		bindViews();
		this.sendCallback = sendGiftCallback;
		this.recycleTag = recycleTag;
	}

	public void setForCustom(boolean forCustom) {
		this.forCustom = forCustom;
	}

	public void setCallback(GiftPopWindow.SendGiftCallback sendCallback) {
		this.sendCallback = sendCallback;
	}

	public void setSendFromReceive(boolean sendFromReceive) {
		this.sendFromReceive = sendFromReceive;
	}

	public void setBuyGiftCallback(BuyGiftCallback buyGiftCallback) {
		this.buyGiftCallback = buyGiftCallback;
	}

	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	public void markDrawableInitialized() {
		this.drawableInitialized = true;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return this.jid;
	}

	public void setForLoveBall(boolean forLoveBall) {
		this.forLoveBall = forLoveBall;

	}

	public void setMyGift(boolean myGift) {
		this.myGift = myGift;
	}

	private void bindViews() {
		priceViewOne = (TextView) findViewById(R.id.price1);
		priceViewTwo = (TextView) findViewById(R.id.price2);
		priceViewThree = (TextView) findViewById(R.id.price3);

		slotOne = findViewById(R.id.first_view);
		slotTwo = findViewById(R.id.second_view);
		slotThree = findViewById(R.id.third_view);

		hotViewOne = (ImageView) findViewById(R.id.hot1);
		hotViewTwo = (ImageView) findViewById(R.id.hot2);
		hotViewThree = (ImageView) findViewById(R.id.hot3);

		discountViewOne = (TextView) findViewById(R.id.tv_discount_1);
		discountViewTwo = (TextView) findViewById(R.id.tv_discount_2);
		discountViewThree = (TextView) findViewById(R.id.tv_discount_3);

		giftImageOne = (NetworkedCacheableImageView) findViewById(R.id.gift1);
		giftImageTwo = (NetworkedCacheableImageView) findViewById(R.id.gift2);
		giftImageThree = (NetworkedCacheableImageView) findViewById(R.id.gift3);

		descViewOne = (TextView) findViewById(R.id.desc1);
		descViewTwo = (TextView) findViewById(R.id.desc2);
		descViewThree = (TextView) findViewById(R.id.desc3);

	}

	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	/**
	 * Clears text, hides badges and images, and removes click listeners, so a reused row keeps
	 * nothing from its previous gifts. Slot visibility is left for renderSlot to decide.
	 */
	public void reset() {
		priceViewOne.setText("");
		priceViewTwo.setText("");
		priceViewThree.setText("");

		descViewOne.setText("");
		descViewTwo.setText("");
		descViewThree.setText("");
		// 隐藏各种状态提示
		hotViewOne.setVisibility(GONE);
		hotViewTwo.setVisibility(GONE);
		hotViewThree.setVisibility(GONE);

		discountViewOne.setVisibility(GONE);
		discountViewTwo.setVisibility(GONE);
		discountViewThree.setVisibility(GONE);

		hideView(giftImageOne);
		hideView(giftImageTwo);
		hideView(giftImageThree);

		setClickListener(giftImageOne, null);
		setClickListener(giftImageTwo, null);
		setClickListener(giftImageThree, null);
	}

	/**
	 * Read only in price mode, where a tap resolves its gift as gifts.get(position).
	 */
	public void setList(ArrayList<Gifts> gifts) {
		this.gifts = gifts;
	}

	/**
	 * Index 0 to 2 picks the slot and any other index is ignored. A null gift leaves that slot
	 * empty and invisible on the next refresh.
	 */
	public void setGift(int index, Gifts gift) {
		switch (index) {
		case 0:
			giftOne = gift;
			break;
		case 1:
			giftTwo = gift;
			break;
		case 2:
			giftThree = gift;
			break;
		}
	}

	public void setPosition(int index, int position) {
		switch (index) {
		case 0:
			positionOne = position;
			break;
		case 1:
			positionTwo = position;
			break;
		case 2:
			positionThree = position;
			break;
		}
	}

	public void refresh(boolean init, boolean recycle) {
		if (!drawableInitialized) {
			new Throwable("你没有初始化bitmapdrawable");
		}
		// Reset runs before rendering, so a slot whose gift is now null shows no old text or
		// listener.
		reset();
		renderSlots(recycle);
	}

	/**
	 * 把每个小框都渲染一下
	 * @param recycle 是否加载裸文件id
	 */
	private void renderSlots(boolean recycle) {
		renderSlot(giftOne, giftImageOne, priceViewOne, descViewOne,
				hotViewOne, discountViewOne, recycle, positionOne);

		renderSlot(giftTwo, giftImageTwo, priceViewTwo, descViewTwo,
				hotViewTwo, discountViewTwo, recycle, positionTwo);

		renderSlot(giftThree, giftImageThree, priceViewThree, descViewThree,
				hotViewThree, discountViewThree, recycle, positionThree);
	}

	/**
	 * 整个礼物view的功能
	 * @param gift	gift info data
	 * @param imageView	礼物图标
	 * @param priceView	礼物价格
	 * @param descView	礼物名字
	 * @param hotView	礼物是否热门或限量
	 * @param discountView	礼物是否打折
	 * @param recycle 是否加载裸文件id
	 * @param position 礼物在列表中的位置
	 */
	private void renderSlot(Gifts gift, NetworkedCacheableImageView imageView,
			TextView priceView, TextView descView, ImageView hotView,
			TextView discountView, boolean recycle, int position) {
		// A null gift leaves this slot's views as reset cleared them; only the visibility pass
		// below still runs.
		if (gift != null) {
			// 标志图片位置
			imageView.setTag(position);
			// Runs before the isDiscount check below, which reads the gift's discount state.
			GiftPopWindow.updateDiscountState(gift);
			setGiftClickListener(imageView);
			// 礼物名字
			setGiftName(descView, gift);
			// 礼物图标
			loadImageForRecycle(imageView, gift.getFileId(), recycle);

			// Price mode shows the price; otherwise the text shows the value from getSumCount.
			if (showPrice) {
				// 显示价格
				priceView.setText(gift.getPrice());
			} else {
				priceView.setText(gift.getSumCount());
			}

			// The discount badge wins: a discounted gift shows only the discount text. Otherwise a
			// limited gift beats a hot one for the badge image, and a gift that is neither hides
			// the badge.
			if (gift.isDiscount()) {
				hotView.setVisibility(GONE);
				discountView.setVisibility(VISIBLE);
				discountView.setText(StringUtil.formatDiscount(gift.getDiscountScale()));
			} else {
				if (gift.isLimit()) {
					hotView.setVisibility(VISIBLE);
					hotView.setBackgroundResource(R.drawable.dm_liwu_icon_xianliang);
				} else if (gift.isHot()) {
					hotView.setVisibility(VISIBLE);
					hotView.setBackgroundResource(R.drawable.dm_liwu_icon_remen);
				} else {
					hotView.setVisibility(GONE);
				}
			}

			// 是否是金豆，显示价格底部图标
			if ("jindou".equals(gift.getMoneyType())) {
				priceView.setCompoundDrawables(silverIcon, null, null, null);
			} else {
				priceView.setCompoundDrawables(goldIcon, null, null, null);
			}
		}

		// All three slots are checked on every call, so after renderSlots their visibility matches
		// which gift fields are null. INVISIBLE keeps an empty slot's space in the row.
		if (giftOne == null) {
			slotOne.setVisibility(INVISIBLE);
		} else {
			slotOne.setVisibility(VISIBLE);
		}
		if (giftTwo == null) {
			slotTwo.setVisibility(INVISIBLE);
		} else {
			slotTwo.setVisibility(VISIBLE);
		}
		if (giftThree == null) {
			slotThree.setVisibility(INVISIBLE);
		} else {
			slotThree.setVisibility(VISIBLE);
		}
	}

	/**
	 * Loads the full url and shows the view after starting the load.
	 */
	private void loadImage(NetworkedCacheableImageView image, String url) {
		image.loadImage(url, false, 0.0f,
				recycleTag, false, true);
		showView(image);
	}

	private void loadImageForRecycle(NetworkedCacheableImageView image,
			final String url, boolean recycle) {
		// With recycle, the view is shown first and the bare file id from App.getBareFileId is
		// loaded instead of the full url.
		if (recycle) {
			showView(image);
			image.loadImage(App.getBareFileId(url), false, 0.0f,
					recycleTag, false, true);
		} else {
			loadImage(image, url);
		}
	}

	private void setClickListener(ImageView view, View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	private void setGiftClickListener(ImageView view) {
		setClickListener(view, itemClickListener);
	}

	/**
	 * One listener shared by all three images; the tag on each image tells it which gift was
	 * tapped.
	 */
	private OnClickListener itemClickListener = CategoryGiftItemClickListener.create(this);

	/**
	 * Outside price mode the gift arrives from the listener and position is -1. In price mode gift
	 * is null and the gift is looked up from the list set with setList. In both modes, a celebrity
	 * gift tapped by a user whose famous level is 0 or below only shows a hint toast.
	 */
	void onGiftClicked(Gifts gift, int position) {
		if (!showPrice) {
			if (gift.isMingren() && App.myVcard.getFamouslevel() <= 0) {
				ToastManager.getInstance()
						.show(activity.getString(R.string.string_not_celebrity_gifts_hint));
			} else {
				// 自己的礼物打开详情页，否则弹出赠送框
				if (myGift) {
					// A custom gift opens nothing; any other gift opens the detail page on the
					// current activity, with the gift as an extra.
					Intent intent = null;
					if (!gift.isCustomGift()) {
						intent = new Intent(ActivityManager.getActivityManager()
								.getCurrentActivity(),
								ReceiveGiftDetailInfoActivity.class);
					}
					if (intent != null) {
						intent.putExtra("gift", gift);
						ActivityManager.getActivityManager().getCurrentActivity()
								.startMyActivity(intent);
					}
				} else {
					if(!sendFromReceive){
						GiftPopupHelper.getInstance().showGiftPopupWithRecycle(App.ctx, this,
								gift, recycleTag, sendOptions, false);
					}else{
						GiftPopupHelper.getInstance().showGiftPopup(App.ctx, this,
								gift, recycleTag, sendOptions, false, sendCallback, App.ctx.getString(R.string.TxtSendGiftRequst));
					}
					// After the popup opens, a broadcast asks for the receive-detail info of this
					// gift id and of the jid set with setJid.
					Intent intent = new Intent(
							Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
					intent.putExtra("giftid", gift.getId());
					intent.putExtra("jid", jid);
					App.ctx.sendBroadcast(intent);
				}
			}
		} else {
			Gifts gifts1 = gifts.get(position);
			if (gifts1.isMingren() && App.myVcard.getFamouslevel() <= 0) {
				ToastManager.getInstance()
						.show(activity.getString(R.string.string_not_celebrity_gifts_hint));
			} else {
				if (forLoveBall) {
					// sendGiftCallback
					if (sendCallback != null) {
						sendCallback.onSendGiftButtonClickCallback(gifts1, false,
								false);
					}
				} else {
					if (!direct) {
						// A gift whose getIs_buy is "gift" needs a purchase confirmation first;
						// any other value opens the list popup at this position.
						if (gifts1 != null && "gift".equals(gifts1.getIs_buy())) {
							showBuyConfirmDialog(gifts1, gifts, position);
						} else {
							GiftPopupHelper.getInstance().showGiftListPopup(App.ctx,
									this, gifts, position, sendCallback,
									recycleTag, sendOptions, false, false);
						}
					} else {
						GiftPopupHelper.getInstance().showGiftListPopup(App.ctx,
								this, gifts, position, sendCallback, recycleTag,
								sendOptions, false, false);
					}

				}
			}
		}
	}

	/**
	 * Builds a two-button dialog. The message uses the gold wording unless the money type is
	 * MONEY_TYPE_YUANBAO, which switches to the jindou wording. The left button confirms through
	 * BuyConfirmClickListener and the right one cancels.
	 */
	private void showBuyConfirmDialog(Gifts gift, ArrayList<Gifts> gifts, int position) {
		if (gift != null) {
			boolean isYuanbaoPrice = Gifts.MONEY_TYPE_YUANBAO.equals(gift
					.getMoneyType());
			String tipMeessage = activity
					.getString(R.string.string_commit_buy_gift_for_gold,
							gift.getPrice(), gift.getName());
			if (isYuanbaoPrice)
				tipMeessage = activity.getString(
						R.string.string_commit_buy_gift_for_jindou,
						gift.getPrice(), gift.getName());

			AlertDialogUtil dlg = new AlertDialogUtil(activity, false, false,
					activity.getString(R.string.string_no_money_alert),
					tipMeessage, null);
			dlg.setTitle(activity.getString(R.string.home_dialog_title));
			// 右边的按钮是取消啥的
			dlg.setRightButtonName(activity.getString(R.string.dialog_cancel));
			dlg.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dlg.setRightKeyListener(new CancelClickListener(this, dlg));
			dlg.setLeftKeyListener(new BuyConfirmClickListener(this, dlg, gift, gifts, position));
			dlg.showDialog();
		}
	}

	/**
	 * Called from the dialog's confirm button; does nothing when no buy callback was set.
	 */
	final void notifyBuyGift(Gifts gift, ArrayList<Gifts> gifts, int position) {
		if (buyGiftCallback != null) {
			buyGiftCallback.onBuyGiftToPackageCallBack(gift, gifts, position);
		}
	}

	private void showView(View view) {
		if (view != null)
			view.setVisibility(VISIBLE);
	}

	private void hideView(View view) {
		if (view != null)
			view.setVisibility(GONE);
	}

	private void setGiftName(TextView textView, Gifts gift) {
		textView.setText(gift.getName());
	}

	/**
	 * Receives a confirmed purchase together with the gift, the list it came from and its position
	 * there.
	 */
	public interface BuyGiftCallback {
		void onBuyGiftToPackageCallBack(Gifts gift, ArrayList<Gifts> gifts, int position);
	}
}

/*
 * A LinearLayout panel that fills a popup with gift details, either to show a gift or honor
 * someone received or to pick and send a gift. Each constructor inflates a layout and binds its
 * children in initViews; the caller then uses one show or send method to set the name, price with
 * its coin icon, description, image, corner label, limit and discount state, and to wire the send
 * button. Send flows that take a gift list also attach a horizontal strip, a pager and receiver
 * avatars, and page changes go through showPagedGift. Static fields (curSendGifts, limit_text,
 * button_layout, ll_price, new_receiver_data) let static code such as updateLimitGiftsRemainder
 * reach the latest panel after a broadcast asks for a limited gift's remaining count. Dismissal
 * calls doRecycle, which frees this panel's images in the bitmap cache by recycleTag.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.PlazaGift;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.bugtags.ui.view.HorizontalListView;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.MarrySendGiftInfo;
import net.dalrira.OrgHonor;
import net.dalrira.ShowMainZoneItemInfo;

/**
 * Implements OnDismissListener so that a PopupWindow holding this view can pass its dismissal on
 * to doRecycle.
 */
public class GiftPopWindow extends LinearLayout implements PopupWindow.OnDismissListener {

	private final String tag = "GiftPopWindow";
	ImageView swornIcon1Cover, swornIcon2Cover, swornIcon3Cover,
			swornIcon4Cover, swornIcon5Cover;
	private RelativeLayout titleLayout;
	private ImageButton leftButton, rightButton;
	int selectedPosition;
	private TextView swornIcon1Text, swornIcon2Text, swornIcon3Text, swornIcon4Text,
			swornIcon5Text, buttonText;

	/**
	 * Values for the last argument of setPriceDrawable: typeOne puts the coin icon left of the
	 * text, typeTwo puts it on the right.
	 */
	private final int typeOne = 1;
	private final int typeTwo = 2;
	// gift name
	TextView giftNameView;
	// gift icon
	NetworkedCacheableImageView curGiftImage;
	// price icon title
	private TextView priceTitle;
	// gift price
	TextView priceText;
	// gift description
	TextView receiverDataText;
	// gift list
	HorizontalListView giftList;
	/**
	 * Not bound in initViews. It is looked up by the sworn and marry flows, so it stays null until
	 * one of them runs, and showPagedGift needs it.
	 */
	PagedView pageView;
	// 顶部标示区域
	private View labelView;
	// current position indicator, e.g. 1/5
	TextView sendIndicatorView;
	// 多选框
	CheckBox broadcastCheckBox;
	// 发送礼物的外部容器
	public LinearLayout send_gift_layout;
	public LinearLayout receiver_layout;
	private NetworkedCacheableImageView giftImage;
	private TextView receiverPriceText;
	//收到礼物的数值
	private TextView receiverPriceTitle;
	private LinearLayout swornSendLayout, swornIcon1Layout, swornIcon2Layout,
			swornIcon3Layout, swornIcon4Layout, swornIcon5Layout;
	private NetworkedCacheableImageView swornIcon1, swornIcon2, swornIcon3,
			swornIcon4, swornIcon5;
	private LinearLayout discountLayout;
	private TextView discountText;
	private TextView discountTime;
	/**
	 * Sends the new page together with the last recorded currentPage to showPagedGift, which
	 * compares the two to find the scroll direction.
	 */
	private PagedView.OnPageChangeListener pageChangeListener = new PagedView.OnPageChangeListener() {
		@Override
		public void onPageSelected(int pageNum) {
			showPagedGift(currentPage, pageNum);
		}
	};
	/**
	 * Index of the last page whose gift was fully shown. Only showPagedGift sets it, after it has
	 * skipped any filler pages.
	 */
	private int currentPage;
	private ListView giftListView;
	/**
	 * Static so that the static updateLimitGiftsRemainder can write to it. Each new instance
	 * overwrites it in initViews, and a detach sets it to null.
	 */
	public static TextView limit_text;
	private View limitView;
	private Context context;
	/**
	 * Static and shared like limit_text: initViews of the newest instance replaces it, and every
	 * send flow enables, disables or restyles it.
	 */
	public static LinearLayout button_layout;
	/**
	 * List behind the strip and the pager in the list-based flows. releaseResources sets it to
	 * null, and showPagedGift and updateIndicator both read it.
	 */
	ArrayList<Gifts> gifts;
	String giftName;
	/**
	 * Text for the position indicator, such as "3/10" for position 2 in a list of 10.
	 */
	String sendIndicator;
	private SendGiftCallback sendCallback;
	int priceIconRes;
	boolean isYuanbaoPrice;
	public static LinearLayout ll_price;
	/**
	 * Set only when the gift exists in the local store and has a desc2. Otherwise it keeps the
	 * text from an earlier call, which is null on the first call.
	 */
	String giftDesc;
	/**
	 * The gift now offered for sending, shared statically. Each send flow and showPagedGift set
	 * it, and a detach clears it.
	 */
	public static Gifts curSendGifts;
	public static TextView new_receiver_data;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("GiftPopWindow---->onAttachedToWindow");
	};

	/**
	 * Clears the static views and gift so they do not outlive this panel. handler is set only when
	 * the object is built, so the null check lets this clearing run once per instance.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		System.out.println("GiftPopWindow---->onDetachedFromWindow");
		if (handler != null) {
			handler = null;
			new_receiver_data = null;
			limit_text = null;
			curSendGifts = null;
			button_layout = null;
		}
	}

	/**
	 * Key that groups this panel's images in the bitmap cache; doRecycle and doRecycleSelected
	 * pass it to recycle.
	 */
	String recycleTag = "";

	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	/**
	 * Binds every child of the inflated layout, so it has to run after inflate. An id the inflated
	 * layout lacks leaves its field null.
	 */
	private void initViews() {
		giftNameView = (TextView) findViewById(R.id.gift_name);
		curGiftImage = (NetworkedCacheableImageView) findViewById(R.id.curSendGifts);
		priceTitle = (TextView) findViewById(R.id.price_title);
		priceText = (TextView) findViewById(R.id.gift_price);
		receiverDataText = (TextView) findViewById(R.id.receiver_data);
		giftList = (HorizontalListView) findViewById(R.id.hl_gift);
		sendIndicatorView = (TextView) findViewById(R.id.send_inditor);
		broadcastCheckBox = (CheckBox) findViewById(R.id.checkbox_gift_broadcast);
		// Assigning a static here means the newest panel takes over button_layout from any earlier
		// instance.
		button_layout = (LinearLayout) findViewById(R.id.button_layout);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		giftImage = (NetworkedCacheableImageView) findViewById(R.id.gift_img);
		receiverPriceText = (TextView) findViewById(R.id.receiver_gift_price);
		new_receiver_data = (TextView) findViewById(R.id.new_receiver_data);
		receiver_layout = (LinearLayout) findViewById(R.id.receiver_layout);
		send_gift_layout = (LinearLayout) findViewById(R.id.send_gift_layout);
		labelView = findViewById(R.id.left_top_label);
		receiverPriceTitle = (TextView) findViewById(R.id.receiver_price_title);
		limit_text = (TextView) findViewById(R.id.limit_text);
		limitView = findViewById(R.id.limit_view);
		giftListView = (ListView) findViewById(R.id.lv_buy_luck_heart_count);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);
		leftButton = (ImageButton) findViewById(R.id.leftBtn);
		rightButton = (ImageButton) findViewById(R.id.rightBtn);
		swornSendLayout = (LinearLayout) findViewById(R.id.sworn_send_gift);
		swornIcon1Layout = (LinearLayout) findViewById(R.id.sworn_icon1_layout);
		swornIcon2Layout = (LinearLayout) findViewById(R.id.sworn_icon2_layout);
		swornIcon3Layout = (LinearLayout) findViewById(R.id.sworn_icon3_layout);
		swornIcon4Layout = (LinearLayout) findViewById(R.id.sworn_icon4_layout);
		swornIcon5Layout = (LinearLayout) findViewById(R.id.sworn_icon5_layout);

		swornIcon1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		swornIcon2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		swornIcon3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		swornIcon4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		swornIcon5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);
		swornIcon1Cover = (ImageView) findViewById(R.id.sworn_icon1_cover);
		swornIcon2Cover = (ImageView) findViewById(R.id.sworn_icon2_cover);
		swornIcon3Cover = (ImageView) findViewById(R.id.sworn_icon3_cover);
		swornIcon4Cover = (ImageView) findViewById(R.id.sworn_icon4_cover);
		swornIcon5Cover = (ImageView) findViewById(R.id.sworn_icon5_cover);

		swornIcon1Text = (TextView) findViewById(R.id.sworn_icon1_text);
		swornIcon2Text = (TextView) findViewById(R.id.sworn_icon2_text);
		swornIcon3Text = (TextView) findViewById(R.id.sworn_icon3_text);
		swornIcon4Text = (TextView) findViewById(R.id.sworn_icon4_text);
		swornIcon5Text = (TextView) findViewById(R.id.sworn_icon5_text);

		buttonText = (TextView) findViewById(R.id.button_text);

		discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
		discountTime = (TextView) findViewById(R.id.discount_time);
		discountText = (TextView) findViewById(R.id.tv_discount);
	}

	public TextView getButtonText() {
		return buttonText;
	}

	/**
	 * Inflates the standard layout without a send callback. setSendGiftButtonClickCallback can add
	 * one later; until then notifySendClick does nothing.
	 */
	public GiftPopWindow(Context ctx) {
		super(ctx);

		this.context = ctx;

		App.layoutinflater.inflate(R.layout.show_gift_layout_new, this);
		initViews();
	}

	public GiftPopWindow(Context ctx, SendGiftCallback callback) {
		super(ctx);

		this.context = ctx;

		this.sendCallback = callback;
		App.layoutinflater.inflate(R.layout.show_gift_layout_new, this);
		initViews();
	}

	/**
	 * Choosing this overload selects the wedding layout. The boolean only tells the signatures
	 * apart.
	 */
	public GiftPopWindow(Context ctx, SendGiftCallback callback, boolean marry) {
		super(ctx);

		this.context = ctx;

		this.sendCallback = callback;
		App.layoutinflater.inflate(R.layout.marry_gift_layout, this);
		initViews();
	}

	/**
	 * The tag is set before inflation, so every image load that follows can use it.
	 */
	public GiftPopWindow(Context ctx, String recycleTag) {
		super(ctx);
		this.recycleTag = recycleTag;

		this.context = ctx;

		App.layoutinflater.inflate(R.layout.show_gift_layout_new, this);
		initViews();

	}

	/**
	 * View for a received plaza gift. It hides the send section and fills the price, coin icon and
	 * description from the gift record in the local store. If the store has no record for the id,
	 * only the name changes.
	 */
	public void showGifts(PlazaGift gift, String recycleTag) {
		GiftItemView.hide(send_gift_layout);
		giftNameView.setText(gift.getName());
		Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());
		if (curGift != null) {
			String string = null;
			int resId;
			// The currency picks both the format string and the icon: yuanbao gets the silver icon
			// and every other value gets the gold one.
			boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(curGift
					.getMoneyType());
			if (isYuanbao) {
				string = App.ctx
						.getString(R.string.plaza_gift_show_content_yuanbao);
				resId = R.drawable.icon_silver;
			} else {
				string = App.ctx.getString(R.string.plaza_gift_show_content);
				resId = R.drawable.icon_gold;
			}

			String price = curGift.getPrice();
			// The format takes price, name and points in that order. A non-empty desc2 on the
			// stored record replaces the whole result.
			String content = String.format(string, price, gift.getName(),
					gift.getPoints());
			if (!TextUtils.isEmpty(gift.getId())) {
				Gifts loadCurGiftById = App.dbUtil.loadCurGiftById(gift.getId());
				if (loadCurGiftById != null
						&& !TextUtils.isEmpty(loadCurGiftById.getDesc2())) {
					content = loadCurGiftById.getDesc2();
				}
			}
			receiverPriceText.setText(price);
			setPriceDrawable(resId, receiverPriceText, typeOne);
			new_receiver_data.setText(content);
			if (!StringUtil.isEmpty(gift.getFileid())) {
				// The tag replaces the field only when an image is loaded, so later recycles use
				// the tag that image was grouped under.
				this.recycleTag = recycleTag;
				String bareFileId = App.getBareFileId(gift.getFileid());
				giftImage.loadImageWithOptions(bareFileId, false, 0,
						this.recycleTag, false, false, true);
			} else {
				giftImage.setImageBitmap(null);
			}
		}
	}

	/**
	 * Fills the same fields as the two-argument form but leaves the description empty, then
	 * returns that TextView so the caller can fill it.
	 */
	public TextView showGifts(PlazaGift gift) {
		GiftItemView.hide(send_gift_layout);
		giftNameView.setText(gift.getName());
		Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());
		if (curGift != null) {
			String string = null;
			int resId;
			boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(curGift
					.getMoneyType());
			if (isYuanbao) {
				string = App.ctx
						.getString(R.string.plaza_gift_show_content_yuanbao);
				resId = R.drawable.icon_silver;
			} else {
				string = App.ctx.getString(R.string.plaza_gift_show_content);
				resId = R.drawable.icon_gold;
			}

			String price = curGift.getPrice();
			String content = String.format(string, price, gift.getName(),
					gift.getPoints());
			if (!TextUtils.isEmpty(gift.getId())) {
				Gifts loadCurGiftById = App.dbUtil.loadCurGiftById(gift.getId());
				if (loadCurGiftById != null
						&& !TextUtils.isEmpty(loadCurGiftById.getDesc2())) {
					content = loadCurGiftById.getDesc2();
				}
			}
			receiverPriceText.setText(price);
			setPriceDrawable(resId, receiverPriceText, typeOne);
			new_receiver_data.setText("");
			if (!StringUtil.isEmpty(gift.getFileid())) {
				String bareFileId = App.getBareFileId(gift.getFileid());
				giftImage.loadImageWithOptions(bareFileId, false, 0,
						recycleTag, false, false, true);
			} else {
				giftImage.setImageBitmap(null);
			}
		}
		return new_receiver_data;
	}

	/**
	 * Shows a gift seen somewhere else so it can be sent again. It uses the stored record for the
	 * id when one exists and hides the send section when none does. The button calls the callback
	 * and then dismisses the window.
	 */
	public void sendGifts(Gifts curSendGifts, PopupWindow window,
			boolean isPersoned, boolean isCustomGif) {
		Gifts gifts = App.dbUtil.loadCurGiftById(curSendGifts.getId());
		if (gifts == null) {
			this.send_gift_layout.setVisibility(View.GONE);
		} else {
			this.send_gift_layout.setVisibility(View.VISIBLE);
			// From here on the parameter is the stored record, so the static field and the click
			// handler both see the stored data.
			curSendGifts = gifts;
		}

		GiftItemView.show(giftImage);
		updateDiscountState(curSendGifts);
		giftNameView.setText(curSendGifts.getName());
		GiftPopWindow.curSendGifts = curSendGifts;
		// 如果有限量礼物数量 则去取 显示之
		if (curSendGifts.isLimit()) {
			Intent getLimitGiftCount = new Intent(
					Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			getLimitGiftCount.putExtra("id", curSendGifts.getId());
			App.ctx.sendBroadcast(getLimitGiftCount);
			button_layout.setEnabled(false);
			GiftItemView.show(limit_text);
		} else {
			GiftItemView.hide(limit_text);
		}
		String string = null;
		String type = curSendGifts.getMoneyType();
		// Uses the type field when moneyType is empty.
		if (TextUtils.isEmpty(type)) {
			type = curSendGifts.getType();
		}

		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(type);

		if (isYuanbao) {
			string = "价值%1$s银币";
		} else {
			string = "价值%1$s金币";
		}
		String price = curSendGifts.getPrice();
		String content = String.format(string, price);
		if (!TextUtils.isEmpty(curSendGifts.getDesc2())) {
			content = curSendGifts.getDesc2();
		}
		priceText.setText(price);
		broadcastCheckBox.setClickable(true);
		// The broadcast checkbox shows only when precious is exactly the string "true"; the
		// comparison is case-sensitive.
		if (!TextUtils.isEmpty(curSendGifts.getPrecious())
				&& curSendGifts.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);
		} else {
			broadcastCheckBox.setVisibility(View.GONE);
		}
		// Copied into a final local because the parameter was reassigned above, and a lambda can
		// only capture effectively final variables.
		final Gifts sendingGift = curSendGifts;
		button_layout.setOnClickListener(view -> {
			notifySendClick(sendingGift, isPersoned);
			window.dismiss();
		});

		// A real gift replaces any description with a fixed string and gets its own corner label.
		if (curSendGifts.getCategoryId().equals("REAL_GIFT")) {
			content = getContext().getString(R.string.get_a_real_gift);
			labelView.setBackgroundResource(R.drawable.dm_liwu_icon_shiwu);
			labelView.setVisibility(View.VISIBLE);
		} else {
			labelView.setVisibility(View.GONE);
		}

		receiverDataText.setText(content);
		if (!StringUtil.isEmpty(curSendGifts.getFileId())) {
			String bareFileId = App.getBareFileId(curSendGifts.getFileId());
			// Loaded by full URL through the shared image loader. No recycleTag is passed here,
			// unlike the loadImageWithOptions calls.
			ImageLoader.getInstance().displayImage(
					NetworkedCacheableImageView.getImageUrlPrefix(true) + bareFileId,
					giftImage);
		} else {
			giftImage.setImageBitmap(null);
		}
		// updateDiscountState ran earlier, so an expired discount already reads false at this
		// point.
		if (curSendGifts.isDiscount()) {
			discountLayout.setVisibility(View.VISIBLE);
			discountText
					.setText(StringUtil.formatDiscount(curSendGifts.getDiscountScale()));

			discountTime.setText(DateUtil.formatDate(curSendGifts
					.getDiscountBegin())
					+ " - "
					+ DateUtil.formatDate(curSendGifts
							.getDiscountEnd()));
		} else {
			discountLayout.setVisibility(View.GONE);
		}
		// The limited label replaces the real-gift label set above. The hot label applies only
		// when the gift is not limited, and if neither applies the label keeps its earlier state.
		if (curSendGifts.isLimit()) {
			labelView.setVisibility(View.VISIBLE);
			labelView.setBackgroundResource(R.drawable.dm_liwu_icon_xianliang);
		} else if(curSendGifts.isHot()){
			labelView.setVisibility(View.VISIBLE);
			labelView.setBackgroundResource(R.drawable.dm_liwu_icon_remen);
		}
		buttonText.setText("我也送一个");
		// For a custom gift the send button and the broadcast checkbox are both hidden.
		if (isCustomGif) {
			button_layout.setVisibility(View.GONE);
			broadcastCheckBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Send view opened from a plaza gift. Everything except the name depends on the stored record,
	 * and the button gets a PlazaGiftSendClickListener that holds that record.
	 */
	public void sendGifts(PlazaGift gift, PopupWindow window) {
		GiftItemView.hide(receiver_layout);
		GiftItemView.show(sendIndicatorView);
		giftNameView.setText(gift.getName());
		Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());
		if (curGift != null) {
			String string = null;
			int resId;
			boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(curGift
					.getMoneyType());
			if (isYuanbao) {
				string = App.ctx
						.getString(R.string.plaza_gift_show_content_yuanbao);
				resId = R.drawable.icon_silver;
			} else {
				string = App.ctx.getString(R.string.plaza_gift_show_content);
				resId = R.drawable.icon_gold;
			}

			String price = curGift.getPrice();
			String content = String.format(string, price, gift.getName(),
					gift.getPoints());
			if (!TextUtils.isEmpty(gift.getId())) {
				Gifts loadCurGiftById = App.dbUtil.loadCurGiftById(gift.getId());
				if (loadCurGiftById != null
						&& !TextUtils.isEmpty(loadCurGiftById.getDesc2())) {
					content = loadCurGiftById.getDesc2();
				}
			}
			priceText.setText(price);

			setPriceDrawable(resId, priceText, typeOne);
			broadcastCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(GiftPopWindow.this));
			if (!TextUtils.isEmpty(curGift.getPrecious())
					&& curGift.getPrecious().equals("true")) {
				broadcastCheckBox.setVisibility(View.VISIBLE);
			} else {
				broadcastCheckBox.setVisibility(View.GONE);
			}
			button_layout.setOnClickListener(new PlazaGiftSendClickListener(this,
					window, curGift));
			receiverDataText.setText(content);
			if (!StringUtil.isEmpty(curGift.getFileId())) {
				String bareFileId = App.getBareFileId(curGift.getFileId());
				giftImage.loadImageWithOptions(bareFileId, false, 0,
						recycleTag, false, false, true);
			} else {
				giftImage.setImageBitmap(null);
			}
		}
	}

	/**
	 * Shows the paged gift list for sending a gift to sworn fellows.
	 */
	public void sendSwornGifts(ArrayList<Gifts> gifts,
			final int position, final PopupWindow window,
			final ArrayList<Fellow> list, final String swornReceiverJid) {

		// Resets the static receiver jid and the lock flag, so nothing from an earlier opening
		// carries into this session.
		App.swornGiftReceiverJid = null;
		isSenderLocked = false;
		labelView.setVisibility(View.GONE);
		GiftItemView.hide(receiver_layout);
		GiftItemView.hide(giftImage);
		this.gifts = gifts;

		// position must be a valid index. Marking the item selected makes GiftAdapter draw its
		// select mark.
		Gifts item = this.gifts.get(position);

		updateDiscountState(item);
		curSendGifts = item;
		curSendGifts.isSelect = true;

		int size = gifts.size();
		// For position 2 in a list of 10 this gives "3/10".
		sendIndicator = (position + 1) + "/" + size;
		sendIndicatorView.setText(sendIndicator);
		giftName = item.getName();
		giftNameView.setText(giftName);
		broadcastCheckBox.setClickable(true);
		GiftItemView.hide(limit_text);
		GiftItemView.hide(limitView);
		button_layout.setEnabled(true);
		button_layout.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
		String price = item.getPrice();
		priceText.setText(price);
		isYuanbaoPrice = Gifts.MONEY_TYPE_YUANBAO
				.equals(item.getMoneyType());
		priceIconRes = R.drawable.icon_gold;

		if (isYuanbaoPrice) {
			priceIconRes = R.drawable.icon_silver;
		}

		setPriceDrawable(priceIconRes, priceText, typeOne);

		Gifts loadCurGiftById = App.dbUtil.loadCurGiftById(item.getId());
		// The stored record only has to exist. The text itself comes from the item's own desc2.
		if (loadCurGiftById != null
				&& !TextUtils.isEmpty(item.getDesc2())) {
			giftDesc = item.getDesc2();
		}

		receiverDataText.setText(giftDesc);
		if (!TextUtils.isEmpty(curSendGifts.getPrecious())
				&& curSendGifts.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);
		} else {
			broadcastCheckBox.setVisibility(View.GONE);
		}
		String merchandiseId = App.getBareFileId(curSendGifts
				.getFileId());
		curGiftImage.loadImageWithOptions(merchandiseId,
				false, 0, recycleTag, false, false, true);

		pageView = (PagedView) findViewById(R.id.new_pageView);
		// The strip and the pager share the same list object, so isSelect flags set on the items
		// show up in the strip.
		this.giftList.setAdapter(new GiftAdapter(this.gifts, recycleTag));
		this.giftList.setOnItemClickListener(new GiftGalleryItemClickListener(this,
				size, item));
		pageView.setAdapter(new PagedGiftAdapter(gifts, recycleTag));
		pageView.scrollToPage(position);
		this.pageView.setOnPageChangeListener(new GiftPagedViewListener(this,
				size, item));

		leftButton.setOnClickListener(new PrevPageClickListener(this));

		rightButton.setOnClickListener(new NextPageClickListener(this));
		button_layout.setOnClickListener(new SwornSendClickListener(this,
				swornReceiverJid, window));
		// The avatar row is filled only when list is not empty. Slots one and two are then shown,
		// and the switch shows slots three to five by list size. A size above five falls to
		// default and leaves those slots as they were.
		final int size2 = list.size();
		if (size2 != 0) {
			swornIcon1Layout.setVisibility(View.VISIBLE);
			swornIcon2Layout.setVisibility(View.VISIBLE);

			swornIcon1Text.setText(list.get(0).getSeniority());
			swornIcon2Text.setText(list.get(1).getSeniority());

			// Avatars use the fixed tag "GiftPopWindow" rather than recycleTag, so a recycle under
			// a different tag does not cover them.
			swornIcon1.loadImage(App.getBareFileId(list.get(0).getAvatar()), false,
					100,
					"GiftPopWindow");
			swornIcon2.loadImage(App.getBareFileId(list.get(1).getAvatar()), false,
					100,
					"GiftPopWindow");
			switch (size2) {
			case 5:
				swornIcon3.loadImage(App.getBareFileId(list.get(2).getAvatar()), false,
						100,
						"GiftPopWindow");
				swornIcon4.loadImage(App.getBareFileId(list.get(3).getAvatar()), false,
						100,
						"GiftPopWindow");
				swornIcon5.loadImage(App.getBareFileId(list.get(4).getAvatar()), false,
						100,
						"GiftPopWindow");

				swornIcon3Text.setText(list.get(2).getSeniority());
				swornIcon4Text.setText(list.get(3).getSeniority());
				swornIcon5Text.setText(list.get(4).getSeniority());
				swornIcon3Layout.setVisibility(View.VISIBLE);
				swornIcon4Layout.setVisibility(View.VISIBLE);
				swornIcon5Layout.setVisibility(View.VISIBLE);
				break;

			case 4:
				swornIcon3.loadImage(App.getBareFileId(list.get(2).getAvatar()), false,
						100,
						"GiftPopWindow");
				swornIcon4.loadImage(App.getBareFileId(list.get(3).getAvatar()), false,
						100,
						"GiftPopWindow");

				swornIcon3Text.setText(list.get(2).getSeniority());
				swornIcon4Text.setText(list.get(3).getSeniority());
				swornIcon3Layout.setVisibility(View.VISIBLE);
				swornIcon4Layout.setVisibility(View.VISIBLE);
				swornIcon5Layout.setVisibility(View.GONE);
				break;

			case 3:
				swornIcon3.loadImage(App.getBareFileId(list.get(2).getAvatar()), false,
						100,
						"GiftPopWindow");
				swornIcon3Text.setText(list.get(2).getSeniority());

				swornIcon3Layout.setVisibility(View.VISIBLE);
				swornIcon4Layout.setVisibility(View.GONE);
				swornIcon5Layout.setVisibility(View.GONE);
				break;

			case 2:
				swornIcon3Layout.setVisibility(View.GONE);
				swornIcon4Layout.setVisibility(View.GONE);
				swornIcon5Layout.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			// Each of the five icons gets a listener for its own list index, including icons
			// hidden for shorter lists.
			swornIcon1.setOnClickListener(new SwornReceiverZeroClickListener(this,
					list));

			swornIcon2.setOnClickListener(new SwornReceiverOneClickListener(
					this, list));

			swornIcon3.setOnClickListener(new SwornReceiverTwoClickListener(
					this, list));

			swornIcon4.setOnClickListener(new SwornReceiverThreeClickListener(
					this, list));

			swornIcon5.setOnClickListener(new SwornReceiverFourClickListener(
					this, list));
			if (item.isLimit()) {
				Intent getLimitGiftCount = new Intent(
						Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
				getLimitGiftCount.putExtra("id", item.getId());
				App.ctx.sendBroadcast(getLimitGiftCount);
				button_layout.setEnabled(false);
				GiftItemView.show(limit_text);
				GiftItemView.show(limitView);
				button_layout
						.setBackgroundResource(R.drawable.gift_botton_limit_selector);
			} else {
				GiftItemView.hide(limit_text);
				GiftItemView.hide(limitView);
				button_layout.setEnabled(true);
				// A custom gift gets the blue button, and its text becomes the edit-gift string.
				if (item.isCustomGift()) {
					button_layout
							.setBackgroundResource(R.drawable.blue_button_selector);
					buttonText
							.setText(R.string.string_edit_gift);
				} else {
					if (item.isMingren()) {
						button_layout
								.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
					} else {
						button_layout
								.setBackgroundResource(R.drawable.yellow_button_selector);
					}
				}
			}
			if (!StringUtil.isEmpty(item.getFileId())) {
				String bareFileId = App.getBareFileId(item.getFileId());
				giftImage.loadImageWithOptions(bareFileId, false, 0,
						this.recycleTag, false, false, true);
			} else {
				giftImage.setImageBitmap(null);
			}
			// The label stays hidden in every branch below; only its background changes. A
			// discount shows the discount layout and sets the yellow button, replacing the limited
			// background set above.
			discountLayout.setVisibility(View.GONE);
			if (item.isDiscount()) {
				labelView.setVisibility(View.GONE);
				discountLayout.setVisibility(View.VISIBLE);
				labelView
						.setBackgroundResource(R.drawable.gift_icon_discount);
				discountText.setText(StringUtil.formatDiscount(item.getDiscountScale()));
				discountTime.setText("");

				discountTime.setText(App.ctx
						.getString(R.string.string_gift_discount_time_tips)
						+ DateUtil.formatDate(item
								.getDiscountBegin())
						+ " - "
						+ DateUtil.formatDate(item
								.getDiscountEnd()));
				button_layout
						.setBackgroundResource(R.drawable.yellow_button_selector);
			} else {
				// Label background priority when there is no discount: limited, then custom, then
				// celebrity, then hot.
				if (item.isLimit()) {
					labelView.setVisibility(View.GONE);
					labelView
							.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
				} else if (item.isCustomGift()) {
					labelView.setVisibility(View.GONE);
					labelView
							.setBackgroundResource(R.drawable.gift_icon_customize_10);
				} else {
					if (item.isMingren()) {
						labelView.setVisibility(View.GONE);
						labelView
								.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
					} else {
						if (item.isHot()) {
							labelView.setVisibility(View.GONE);
							labelView
									.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
						} else {
							labelView.setVisibility(View.GONE);
						}
					}
				}
			}

		}
	}
	
	/**
	 * Shows the paged gift list for sending a wedding gift.
	 */
	public void sendMarryGifts(ArrayList<Gifts> gifts,
			final int position, final PopupWindow window,
			final ArrayList<MarrySendGiftInfo> list, final String swornReceiverJid) {

		// Same setup as sendSwornGifts, but the receiver row is filled from wedding entries and
		// the button gets a MarrySendClickListener.
		App.swornGiftReceiverJid = null;
		isSenderLocked = false;
		labelView.setVisibility(View.GONE);
		GiftItemView.hide(receiver_layout);
		GiftItemView.hide(giftImage);
		this.gifts = gifts;

		Gifts item = this.gifts.get(position);

		updateDiscountState(item);
		item.isSelect = true;
		curSendGifts = item;

		int size = gifts.size();
		sendIndicator = (position + 1) + "/" + size;
		sendIndicatorView.setText(sendIndicator);
		giftName = item.getName();
		giftNameView.setText(giftName);
		broadcastCheckBox.setClickable(true);
		GiftItemView.hide(limit_text);
		GiftItemView.hide(limitView);
		button_layout.setEnabled(true);
		String price = item.getPrice();
		priceText.setText(price);
		isYuanbaoPrice = Gifts.MONEY_TYPE_YUANBAO.equals(item.getMoneyType());
		priceIconRes = R.drawable.icon_gold;

		if (isYuanbaoPrice) {
			priceIconRes = R.drawable.icon_silver;
		}

		setPriceDrawable(priceIconRes, priceText, typeOne);

		Gifts loadCurGiftById = App.dbUtil.loadCurGiftById(item.getId());
		if (loadCurGiftById != null && !TextUtils.isEmpty(item.getDesc2())) {
			giftDesc = item.getDesc2();
		}

		receiverDataText.setText(giftDesc);
		if (!TextUtils.isEmpty(curSendGifts.getPrecious())
				&& curSendGifts.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);
		} else {
			broadcastCheckBox.setVisibility(View.GONE);
		}
		String merchandiseId = App.getBareFileId(curSendGifts.getFileId());
		curGiftImage.loadImageWithOptions(merchandiseId, false, 0,
				recycleTag, false, false, true);

		pageView = (PagedView) findViewById(R.id.new_pageView);
		this.giftList.setAdapter(new GiftAdapter(this.gifts, recycleTag));
		this.giftList
				.setOnItemClickListener(new GiftGalleryItemClickListener(this, size, item));
		pageView.setAdapter(new PagedGiftAdapter(gifts, recycleTag));
		pageView.scrollToPage(position);
		this.pageView
				.setOnPageChangeListener(new GiftPagedViewListener(this, size, item));

		leftButton
		.setOnClickListener(new PrevPageClickListener(this));

		rightButton
		.setOnClickListener(new NextPageClickListener(this));
		button_layout.setOnClickListener(new MarrySendClickListener(this,
				window, swornReceiverJid));
		// The first two entries are read without a size check, so list needs at least two entries.
		final int size2 = list.size();
		swornIcon1Layout.setVisibility(View.VISIBLE);
		swornIcon2Layout.setVisibility(View.VISIBLE);

		swornIcon1Text.setText(list.get(0).getUserNick());
		swornIcon2Text.setText(list.get(1).getUserNick());

		swornIcon1.loadImage(App.getBareFileId(list.get(0).getUserAvatar()),
				false, 100, "GiftPopWindow");
		swornIcon2.loadImage(App.getBareFileId(list.get(1).getUserAvatar()),
				false, 100, "GiftPopWindow");
		
		// Hides a slot whose user jid matches the current user's, so the user is not offered as a
		// receiver. Only the first two entries are checked.
		if(!TextUtils.isEmpty(list.get(0).getUserJid()) && list.get(0).getUserJid().equals(App.myVcard.getJid()))
		{
			swornIcon1Layout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(list.get(1).getUserJid()) && list.get(1).getUserJid().equals(App.myVcard.getJid()))
		{
			swornIcon2Layout.setVisibility(View.GONE);
		}
		

		switch (size2) {
		case 5:
			swornIcon3.loadImage(App.getBareFileId(list.get(2).getUserAvatar()),
					false, 100, "GiftPopWindow");
			swornIcon4.loadImage(App.getBareFileId(list.get(3).getUserAvatar()),
					false, 100, "GiftPopWindow");
			swornIcon5.loadImage(App.getBareFileId(list.get(4).getUserAvatar()),
					false, 100, "GiftPopWindow");

			swornIcon3Text.setText(list.get(2).getUserNick());
			swornIcon4Text.setText(list.get(3).getUserNick());
			swornIcon5Text.setText(list.get(4).getUserNick());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.VISIBLE);
			break;

		case 4:
			swornIcon3.loadImage(App.getBareFileId(list.get(2).getUserAvatar()),
					false, 100, "GiftPopWindow");
			swornIcon4.loadImage(App.getBareFileId(list.get(3).getUserAvatar()),
					false, 100, "GiftPopWindow");

			swornIcon3Text.setText(list.get(2).getUserNick());
			swornIcon4Text.setText(list.get(3).getUserNick());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;

		case 3:
			swornIcon3.loadImage(App.getBareFileId(list.get(2).getUserAvatar()),
					false, 100, "GiftPopWindow");
			swornIcon3Text.setText(list.get(2).getUserNick());

			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;

		case 2:
			swornIcon3Layout.setVisibility(View.GONE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		swornIcon1.setOnClickListener(new MarryReceiverZeroClickListener(this, list));

		swornIcon2.setOnClickListener(new MarryReceiverOneClickListener(this, list));

		swornIcon3.setOnClickListener(new MarryReceiverTwoClickListener(this, list));

		swornIcon4.setOnClickListener(new MarryReceiverThreeClickListener(this, list));

		swornIcon5.setOnClickListener(new MarryReceiverFourClickListener(this, list));
		
		// The limited and custom branches here do not change the button background. Only the
		// discount branch below sets it.
		if (item.isLimit()) {
			Intent getLimitGiftCount = new Intent(
					Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			getLimitGiftCount.putExtra("id", item.getId());
			App.ctx.sendBroadcast(getLimitGiftCount);
			button_layout.setEnabled(false);
			GiftItemView.show(limit_text);
			GiftItemView.show(limitView);
		} else {
			GiftItemView.hide(limit_text);
			GiftItemView.hide(limitView);
			button_layout.setEnabled(true);
			if (item.isCustomGift()) {
				buttonText.setText(R.string.string_edit_gift);
			} else {
				if (item.isMingren()) {
				}
			}
		}
		if (!StringUtil.isEmpty(item.getFileId())) {
			String bareFileId = App.getBareFileId(item.getFileId());
			giftImage.loadImageWithOptions(bareFileId, false, 0, this.recycleTag,
					false, false, true);
		} else {
			giftImage.setImageBitmap(null);
		}
		discountLayout.setVisibility(View.GONE);
		if (item.isDiscount()) {
			labelView.setVisibility(View.GONE);
			discountLayout.setVisibility(View.VISIBLE);
			labelView.setBackgroundResource(R.drawable.gift_icon_discount);
			discountText.setText(StringUtil.formatDiscount(item.getDiscountScale()));
			discountTime.setText("");
			discountTime.setText(App.ctx
					.getString(R.string.string_gift_discount_time_tips)
					+ DateUtil.formatDate(item.getDiscountBegin())
					+ " - "
					+ DateUtil.formatDate(item.getDiscountEnd()));
			button_layout
					.setBackgroundResource(R.drawable.yellow_button_selector);
		} else {
			if (item.isLimit()) {
				labelView.setVisibility(View.GONE);
				labelView.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
			} else if (item.isCustomGift()) {
				labelView.setVisibility(View.GONE);
				labelView
						.setBackgroundResource(R.drawable.gift_icon_customize_10);
			} else {
				if (item.isMingren()) {
					labelView.setVisibility(View.GONE);
					labelView.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
				} else {
					if (item.isHot()) {
						labelView.setVisibility(View.GONE);
						labelView
								.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
					} else {
						labelView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Plain send flow over a list. It shows the gift at position without the pager or receiver
	 * row, and the button gets a GiftSendClickListener with the personed flag.
	 */
	public void sendGifts(final ArrayList<Gifts> gifts, final int position,
			final PopupWindow window, final boolean isPersonedGift) {
		GiftItemView.hide(receiver_layout);
		GiftItemView.show(giftImage);
		this.gifts = gifts;

		Gifts item = this.gifts.get(position);

		updateDiscountState(item);
		giftNameView.setText(item.getName());
		curSendGifts = item;
		// 如果有限量礼物数量 则去取 显示之
		if (item.isLimit()) {
			Intent getLimitGiftCount = new Intent(
					Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			getLimitGiftCount.putExtra("id", item.getId());
			App.ctx.sendBroadcast(getLimitGiftCount);
			button_layout.setEnabled(false);
			GiftItemView.show(limit_text);
			GiftItemView.show(limitView);
			button_layout
					.setBackgroundResource(R.drawable.gift_botton_limit_selector);
		} else {
			GiftItemView.hide(limit_text);
			GiftItemView.hide(limitView);
			button_layout.setEnabled(true);
			// The real-gift check runs before the custom and celebrity checks, so a real gift
			// always gets the real-gift button.
			if (item.getCategoryId().equals("REAL_GIFT")) {
				button_layout.setBackgroundResource(R.drawable.shop_btn_shiwu);
			} else if (item.isCustomGift()) {
				button_layout
						.setBackgroundResource(R.drawable.blue_button_selector);
				buttonText.setText(R.string.string_edit_gift);
			} else {
				if (item.isMingren()) {
					button_layout
							.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
				} else {
					button_layout
							.setBackgroundResource(R.drawable.yellow_button_selector);
				}
			}
		}
		String string = null;
		int resId;
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(item
				.getMoneyType());
		if (isYuanbao) {
			string = App.ctx.getString(R.string.plaza_gift_show_content_yuanbao);
			resId = R.drawable.icon_silver;
		} else {
			string = App.ctx.getString(R.string.plaza_gift_show_content);
			resId = R.drawable.icon_gold;
		}

		String price = item.getPrice();
		String content = String.format(string, price, item.getName(),
				item.getPoints());
		// A non-empty desc2 replaces the formatted text, and the real-gift string below replaces
		// both.
		if (!TextUtils.isEmpty(item.getDesc2())) {
			content = item.getDesc2();
		}

		priceText.setText(price);
		setPriceDrawable(resId, priceText, typeOne);
		broadcastCheckBox.setClickable(true);
		if (!TextUtils.isEmpty(item.getPrecious())
				&& item.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);
		} else {
			broadcastCheckBox.setVisibility(View.GONE);
		}
		button_layout.setOnClickListener(new GiftSendClickListener(this, item,
				isPersonedGift, window));

		if (item.getCategoryId().equals("REAL_GIFT")) {
			content = getContext().getString(R.string.get_a_real_gift);
		}

		receiverDataText.setText(content);
		if (!StringUtil.isEmpty(item.getFileId())) {
			String bareFileId = App.getBareFileId(item.getFileId());
			giftImage.loadImageWithOptions(bareFileId, false, 0, this.recycleTag, false,false,true);
		} else {
			giftImage.setImageBitmap(null);
		}
		discountLayout.setVisibility(View.GONE);
		// Real gifts are checked first, so a discounted real gift shows no discount layout and its
		// button is set back to the real-gift background.
		if (item.getCategoryId().equals("REAL_GIFT")) {
			labelView.setVisibility(View.GONE);
			labelView.setBackgroundResource(R.drawable.shop_biaoqian_big_shiwu);
			button_layout.setBackgroundResource(R.drawable.shop_btn_shiwu);
		} else if (item.isDiscount()) {
			labelView.setVisibility(View.GONE);
			discountLayout.setVisibility(View.VISIBLE);
			labelView.setBackgroundResource(R.drawable.gift_icon_discount);
			discountText.setText(StringUtil.formatDiscount(item.getDiscountScale()));
			discountTime.setText("");
			discountTime.setText(App.ctx
					.getString(R.string.string_gift_discount_time_tips)
					+ DateUtil.formatDate(item.getDiscountBegin())
					+ " - " + DateUtil.formatDate(item.getDiscountEnd()));
			button_layout
					.setBackgroundResource(R.drawable.yellow_button_selector);
		} else {
			if (item.isLimit()) {
				labelView.setVisibility(View.GONE);
				labelView
						.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
			} else if (item.isCustomGift()) {
				labelView.setVisibility(View.GONE);
				labelView
						.setBackgroundResource(R.drawable.gift_icon_customize_10);
			} else {
				if (item.isMingren()) {
					labelView.setVisibility(View.GONE);
					labelView
							.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
				} else {
					if (item.isHot()) {
						labelView.setVisibility(View.GONE);
						labelView
								.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
					} else {
						labelView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Discount bounds are stored in seconds and scaled to milliseconds. When now lies outside
	 * [begin, end], the item's discount flag is switched off on the item itself, so every later
	 * isDiscount call sees false. A discount is never switched on here. Example: for begin 1000
	 * and end 2000, a current time of 2,500,000 ms is past 2,000,000 ms, so the flag clears. A
	 * null item is ignored.
	 */
	public static void updateDiscountState(Gifts item) {
		if (item != null) {
			long curMills = System.currentTimeMillis();
			long discountBeginMills = item.getDiscountBegin() * 1000L;
			long discountEndMills = item.getDiscountEnd() * 1000L;

			if (curMills < discountBeginMills || curMills > discountEndMills) {
				item.setDiscount(false);
			}
		}
	}

	/**
	 * Passes the gift, the broadcast checkbox state and the personed flag to the callback. Without
	 * a callback it does nothing.
	 */
	void notifySendClick(Gifts curSendGifts, boolean isPersonedGift) {
		if (sendCallback != null)
			sendCallback.onSendGiftButtonClickCallback(curSendGifts,
					broadcastCheckBox.isChecked(), isPersonedGift);
	}

	public void setSendGiftButtonClickCallback(SendGiftCallback sendCallback) {
		this.sendCallback = sendCallback;
	}

	/**
	 * Runs when the pager lands on newPage. A null item changes nothing.
	 */
	private void showPagedGift(int currentPage, int newPage) {
		if (gifts.get(newPage) != null) {
			Gifts item = gifts.get(newPage);

			// pages without a gift id are skipped in the scroll direction
			if (TextUtils.isEmpty(item.getId())) {
				// Going from page 2 to page 3 onto a filler page calls scrollToNext, and going
				// from 3 to 2 calls scrollToPrevious. Equal page numbers count as backward.
				if (newPage > currentPage) {
					pageView.scrollToNext();
				} else {
					pageView.scrollToPrevious();
				}
			} else {
				curSendGifts = item;

				// This method does not treat custom gifts separately; any gift that is not limited
				// gets the celebrity or yellow button.
				if (item.isLimit()) {
					Intent getLimitGiftCount = new Intent(
							Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
					getLimitGiftCount.putExtra("id", item.getId());
					App.ctx.sendBroadcast(getLimitGiftCount);
					button_layout.setEnabled(false);
					GiftItemView.show(limit_text);
					GiftItemView.show(limitView);
					button_layout
							.setBackgroundResource(R.drawable.gift_botton_limit_selector);
				} else {
					GiftItemView.hide(limit_text);
					GiftItemView.hide(limitView);
					button_layout.setEnabled(true);
					if (item.isMingren()) {
						button_layout
								.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
					} else {
						button_layout
								.setBackgroundResource(R.drawable.yellow_button_selector);
					}
				}

				if (!TextUtils.isEmpty(item.getPrecious())
						&& item.getPrecious().equals("true")) {
					broadcastCheckBox.setVisibility(View.VISIBLE);
				} else {
					broadcastCheckBox.setVisibility(View.GONE);
				}

				giftNameView.setText(item.getName());

				String string = null;
				int priceIconRes;
				boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(item
						.getMoneyType());
				if (isYuanbao) {
					string = App.ctx
							.getString(R.string.plaza_gift_show_content_yuanbao);
					priceIconRes = R.drawable.icon_silver;
				} else {
					string = App.ctx.getString(R.string.plaza_gift_show_content);
					priceIconRes = R.drawable.icon_gold;
				}
				String price = item.getPrice();
				String content = String.format(string, price, item.getName(),
						item.getPoints());
				if (!TextUtils.isEmpty(item.getDesc2())) {
					content = item.getDesc2();
				}

				// Here the label background priority is limited, then hot, then celebrity, while
				// the label itself stays hidden.
				labelView.setVisibility(View.GONE);
				this.discountLayout.setVisibility(View.GONE);
				if (item.isDiscount()) {
					labelView.setVisibility(View.GONE);
					this.discountLayout.setVisibility(View.VISIBLE);
					labelView
							.setBackgroundResource(R.drawable.gift_icon_discount);
					discountText
							.setText(StringUtil.formatDiscount(item.getDiscountScale()));
					discountTime.setText("");

					discountTime.setText(App.ctx
							.getString(R.string.string_gift_discount_time_tips)
							+ DateUtil
									.formatDate(item.getDiscountBegin())
							+ " - "
							+ DateUtil
									.formatDate(item.getDiscountEnd()));
					button_layout
							.setBackgroundResource(R.drawable.yellow_button_selector);
				} else {
					if (item.isLimit()) {
						labelView.setVisibility(View.GONE);
						labelView
								.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
					} else {
						if (item.isHot()) {
							labelView.setVisibility(View.GONE);
							labelView
									.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
						} else {
							if (item.isMingren()) {
								labelView.setVisibility(View.GONE);
								labelView
										.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
							}
						}
					}
				}

				priceText.setText(price);
				setPriceDrawable(priceIconRes, priceText, typeOne);

				receiverDataText.setText(content);

				// Recorded only for a real gift page, so the next page change compares against the
				// last page that was shown.
				this.currentPage = newPage;
				updateIndicator(newPage);
			}
		}
	}

	/**
	 * Page 0 of 5 shows "1/5".
	 */
	private void updateIndicator(int newPage) {
		sendIndicatorView.setText((newPage + 1) + "/" + gifts.size());
	}

	/**
	 * Sizes the coin icon to 12dp square before placing it, because setCompoundDrawables uses the
	 * drawable's bounds as they stand. Values other than typeOne and typeTwo leave the view
	 * unchanged.
	 */
	final void setPriceDrawable(int id, TextView view, int which) {
		Drawable drawable = App.ctx.getResources().getDrawable(id);
		drawable.setBounds(0, 0, App.dip2px(App.ctx, 12.0F), App.dip2px(App.ctx,
				12.0F));
		if (which == typeOne) {
			view.setCompoundDrawables(drawable, null, null, null);
		} else if (which == typeTwo) {
			view.setCompoundDrawables(null, null, drawable, null);
		}
	}

	/**
	 * Honor view: the send section and price are hidden. A null honor leaves the name, text and
	 * image as they were.
	 */
	public void showOrgHonor(OrgHonor honor) {
		GiftItemView.hide(send_gift_layout);
		GiftItemView.hide(receiverPriceText);
		GiftItemView.hide(receiverPriceTitle);
		if (honor != null) {
			giftNameView.setText(honor.getName());
			new_receiver_data.setText(honor.getDesc());
			if (!StringUtil.isEmpty(honor.getFileid())) {
				String bareFileId = App.getBareFileId(honor.getFileid());
				giftImage.loadImage(bareFileId, false, 0, recycleTag);
			} else {
				giftImage.setImageBitmap(null);
			}
		}
	}

	/**
	 * Medal view: the format receives condition, exp and glamour in that order, and every send
	 * control and the price row are hidden.
	 */
	public void showMedalHonor(ALMedal medal) {
		GiftItemView.hide(receiverPriceText);
		GiftItemView.hide(receiverPriceTitle);
		GiftItemView.hide(broadcastCheckBox);
		GiftItemView.hide(button_layout);
		GiftItemView.hide(ll_price);
		if (medal != null) {
			giftNameView.setText(medal.getName());
			String text = String.format(
					App.ctx.getString(R.string.string_medal_detail),
					medal.getCondition(), medal.getExp(), medal.getGlmour());
			receiverDataText.setText(text);
			if (!StringUtil.isEmpty(medal.getAvatar())) {
				String bareFileId = App.getBareFileId(medal.getAvatar());
				giftImage.loadImageWithOptions(bareFileId, false, 0, recycleTag, false,
						false, false);
			} else {
				giftImage.setImageBitmap(null);
			}
		}
	}

	/**
	 * Unlike showGifts, the price comes from the plaza gift itself: the gold amount by default, or
	 * the yuanbao amount when the money type is yuanbao.
	 */
	public void showPlazaGifts(PlazaGift gift) {
		GiftItemView.hide(send_gift_layout);
		GiftItemView.hide(receiverPriceTitle);
		GiftItemView.hide(broadcastCheckBox);
		GiftItemView.hide(button_layout);
		giftNameView.setText(gift.getName());
		if (!StringUtil.isEmpty(gift.getFileid())) {
			String bareFileId = App.getBareFileId(gift.getFileid());
			giftImage.loadImageWithOptions(bareFileId, false, 0, recycleTag, false,
					false, true);
		} else {
			giftImage.setImageBitmap(null);
		}
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO
				.equals(gift.getMoneyType());
		String price = null;
		String string = App.ctx
				.getString(R.string.plaza_gift_show_content);
		price = gift.getGold();
		if (isYuanbao) {
			string = App.ctx
					.getString(R.string.plaza_gift_show_content_yuanbao);
			price = gift.getYuanbao();
		}
		String content = String.format(string, price, gift.getName(),
				gift.getPoints());
		if (!TextUtils.isEmpty(gift.getId())) {
			Gifts loadCurGiftById = App.dbUtil.loadCurGiftById(gift.getId());
			if (loadCurGiftById != null
					&& !TextUtils.isEmpty(loadCurGiftById.getDesc2())) {
				content = loadCurGiftById.getDesc2();
			}
		}
		new_receiver_data.setText(content);
	}

	/**
	 * Static entry point for the remaining-count reply. It writes into the newest panel's limit
	 * text, does nothing after a detach has cleared it, and changes only the text.
	 */
	public static void updateLimitGiftsRemainder(String count) {

		if (limit_text != null) {
			limit_text.setText(String.format(
					App.ctx.getString(R.string.string_limit_gift_remain), count));
		}
	}

	/**
	 * Called through notifySendClick with the gift, whether broadcast was checked, and the
	 * personed flag.
	 */
	public interface SendGiftCallback {
		void onSendGiftButtonClickCallback(Gifts curSendGifts,
				boolean isBroadcast, boolean isPersonedGift);
	}

	/**
	 * Callback for a zone item click, carrying the view, the item info and whether the zone is the
	 * user's own.
	 */
	public interface ZoneItemListener {
		void onZoneItemClick(View view, ShowMainZoneItemInfo info,
				boolean isMyZone);
	}

	@Override
	public void onDismiss() {
		doRecycle();
	}

	/**
	 * doRecycle and doRecycleSelected differ only in the first flag they pass to the bitmap
	 * cache's recycle for recycleTag.
	 */
	public void doRecycle() {
		releaseResources();
		App.getApplication(App.ctx).getBitmapCache().recycle(true, recycleTag);
	}

	public void doRecycleSelected() {
		releaseResources();
		App.getApplication(App.ctx).getBitmapCache()
				.recycle(false, recycleTag);

	}

	/**
	 * -1 means no label. Otherwise only the background changes and the label stays hidden.
	 */
	public void showLable(int resId) {
		if (resId != -1) {
			labelView.setVisibility(View.GONE);
			labelView.setBackgroundResource(resId);
		}
	}

	/**
	 * After this, gifts is null, so showPagedGift and updateIndicator need a new send call before
	 * they run again.
	 */
	private void releaseResources() {
		gifts = null;
		if (labelView != null) {
			labelView.setBackgroundDrawable(null);
		}

		if (titleLayout != null) {
			titleLayout.setBackgroundDrawable(null);
		}
	}

	/**
	 * Reset to false at the start of the sworn and marry flows.
	 */
	boolean isSenderLocked = false;
	/**
	 * Created with each instance. onDetachedFromWindow uses whether it is null to clear the
	 * statics only once.
	 */
	Handler handler = new GiftPopHandler(this);

	/**
	 * Strip adapter: reuses GiftSelectItemView rows, draws the select mark from each item's
	 * isSelect, and loads images under the given tag. getItem and getItemId return fixed
	 * placeholders, so clicks are matched to gifts by position.
	 */
	private class GiftAdapter extends BaseAdapter {
		private ArrayList<Gifts> gifts = new ArrayList<Gifts>();
		private String recycleTag;

		public GiftAdapter(ArrayList<Gifts> gifts, String recycle) {
			this.gifts = gifts;
			this.recycleTag = recycle;
		}

		@Override
		public int getCount() {
			return this.gifts.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			GiftSelectItemView item = null;
			final Gifts curGifts = this.gifts.get(position);

			if (convertView == null) {
				item = new GiftSelectItemView(App.ctx);
			} else {
				// The cast holds because this adapter only ever creates GiftSelectItemView rows.
				item = (GiftSelectItemView) convertView;
			}

			item.setSelectMarkVisible(curGifts.isSelect);

			item.setRecycleTag(recycleTag);
			item.loadGiftImage(curGifts.getFileId());

			return item;
		}
	}

	/**
	 * Pager adapter: like GiftAdapter but without the select mark, and new pages receive the tag
	 * in their constructor as well.
	 */
	private class PagedGiftAdapter extends PagedAdapter {
		private ArrayList<Gifts> gifts = new ArrayList<Gifts>();
		private String recycleTag;

		public PagedGiftAdapter(ArrayList<Gifts> gifts, String recycle) {
			this.gifts = gifts;
			this.recycleTag = recycle;
		}

		@Override
		public int getCount() {
			return this.gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			GiftSelectItemView item = null;
			Gifts curGifts = this.gifts.get(position);

			if (convertView == null) {
				item = new GiftSelectItemView(App.ctx, recycleTag);
			} else {
				item = (GiftSelectItemView) convertView;
			}
			item.setRecycleTag(recycleTag);
			item.loadGiftImage(curGifts.getFileId());
			return item;
		}
	}

}

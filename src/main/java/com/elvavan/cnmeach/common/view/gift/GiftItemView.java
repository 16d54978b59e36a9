/*
 * Shows one row of four gift slots. Each slot has an image, a name, a price or count, a badge and
 * a cover. Taps on a slot lead to a popup, a buy confirmation, a detail screen or a send callback.
 * A caller fills slots with setGiftAt (and, in list mode, hands over the full list with setList),
 * sets flags and callbacks, then calls refresh, which clears every slot before binding each one
 * again. Flags such as direct, forLoveBall, myGift and sendFromReceive are read only when a slot
 * is tapped, so changing them needs no refresh.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.CallbackGroup;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.gift.ReceiveGiftDetailInfoActivity;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * Slots are numbered 1 to 4 in field names and 0 to 3 in setGiftAt, so slot N always uses the
 * fields ending in N.
 */
public class GiftItemView extends LinearLayout {

    private final String itemTag = "NewGiftItem";

    /**
     * Fixed at construction. When true, slots show a price and taps work on an index into
     * giftList. When false, slots show a sum count and taps work on the gift object itself.
     */
    boolean listMode = true;

    private BaseActivity activity;

    /**
     * Read only outside list mode. True opens the received-gift detail screen; false opens a send
     * popup and broadcasts a detail request.
     */
    private boolean myGift = true;

    private NetworkedCacheableImageView giftImage1;
    private NetworkedCacheableImageView giftImage2;
    private NetworkedCacheableImageView giftImage3;
    private NetworkedCacheableImageView giftImage4;

    /**
     * In list mode, true skips both the popup and the buy dialog and hands the tapped gift
     * straight to sendCallback.
     */
    private boolean forLoveBall = false;
    /**
     * When true, every slot gets a sender cover. Filled slots also show the sender avatar, while
     * empty slots get the cover with a hole.
     */
    private boolean forCustom = false;
    /**
     * Passed to every image load this view starts.
     */
    private String recycleTag = "";
    private View backView;
    private TextView priceText1;
    private TextView priceText2;
    private TextView priceText3;
    private TextView priceText4;
    private RelativeLayout priceBg1;
    private RelativeLayout priceBg2;
    private RelativeLayout priceBg3;
    private RelativeLayout priceBg4;
    private TextView descText1;
    private TextView descText2;
    private TextView descText3;
    private TextView descText4;
    private ArrayList<Gifts> giftList;
    private Gifts giftItem1;
    private Gifts giftItem2;
    private Gifts giftItem3;
    private Gifts giftItem4;
    private String jid;
    private GiftPopWindow.SendGiftCallback sendCallback;
    private boolean bitmapsReady = false;
    private boolean sendFromReceive = false;
    /**
     * In list mode, true always opens the list popup, even for gifts that would otherwise ask for
     * a purchase confirmation.
     */
    private boolean direct;
    private CallbackGroup.DialogStateListener sendConfig;
    private ImageView senderCover1;
    private ImageView senderCover2;
    private ImageView senderCover3;
    private ImageView senderCover4;
    private NetworkedCacheableImageView senderImage1;
    private NetworkedCacheableImageView senderImage2;
    private NetworkedCacheableImageView senderImage3;
    private NetworkedCacheableImageView senderImage4;
    private ImageView hotIcon1;
    private ImageView hotIcon2;
    private ImageView hotIcon3;
    private ImageView hotIcon4;
    private NetworkedCacheableImageView categoryImage;
    private TextView titleText;

    private TextView discountText1;
    private TextView discountText2;
    private TextView discountText3;
    private TextView discountText4;

    /**
     * Each slot's index in giftList, recomputed on every bind in list mode. indexOf gives -1 for a
     * null or absent gift. Outside list mode these keep their old values (0 until first set), but
     * they are not used as tags there.
     */
    private int position1;
    private int position2;
    private int position3;
    private int position4;
    private BuyGiftCallback buyGiftCallback;
    /**
     * Set only by the list-mode branch of the constructor.
     */
    private boolean withTitle;

    /**
     * One listener instance, built with this view, is shared by all four gift images and attached
     * only to filled slots.
     */
    private View.OnClickListener clickListener = new GiftItemClickListener(this);

    public void setForCustom(boolean forCustom) {
        this.forCustom = forCustom;
    }

    public void setCallback(GiftPopWindow.SendGiftCallback callback) {
        this.sendCallback = callback;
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

    /**
     * Sets bitmapsReady, which refresh checks before rebinding.
     */
    public void setBitmaps(BitmapDrawable bitmap1, BitmapDrawable bitmap2, BitmapDrawable bitmap3,
                           BitmapDrawable bitmap4, BitmapDrawable bitmap5) {
        bitmapsReady = true;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJid() {
        return jid;
    }

    public void setForLoveBall(boolean forLoveBall) {
        this.forLoveBall = forLoveBall;
    }

    public void setMyGift(boolean myGift) {
        this.myGift = myGift;
    }

    /**
     * Inflates the row layout into this view, then caches its children. sendConfig is kept and
     * handed to each gift popup opened from here.
     */
    public GiftItemView(BaseActivity activity, boolean listMode, String recycleTag, CallbackGroup.DialogStateListener sendConfig) {
        super(activity);
        this.activity = activity;
        this.recycleTag = recycleTag;
        this.listMode = listMode;
        // Both modes inflate new_gift_item_with_title; the branches differ only in whether
        // withTitle is set.
        if (!listMode) {
            App.layoutinflater.inflate(R.layout.new_gift_item_with_title, this);
        } else {
            App.layoutinflater.inflate(R.layout.new_gift_item_with_title, this);
            withTitle = true;
        }
        this.sendConfig = sendConfig;
        // Must follow inflation, because findViewById only finds children that are already
        // attached to this view.
        bindViews();
    }

    /**
     * Side codes for setPriceIcon: 1 puts the icon left of the text and 2 puts it right.
     * bindGiftSlot always passes 1.
     */
    private final int sideLeft = 1;
    private final int sideRight = 2;

    /**
     * Caches every child view once. All later methods dereference these fields without checks, so
     * the inflated layout must contain each of these ids.
     */
    private void bindViews() {
        priceText1 = (TextView) findViewById(R.id.price1);
        priceText2 = (TextView) findViewById(R.id.price2);
        priceText3 = (TextView) findViewById(R.id.price3);
        priceText4 = (TextView) findViewById(R.id.price4);

        hotIcon1 = (ImageView) findViewById(R.id.hot1);
        hotIcon2 = (ImageView) findViewById(R.id.hot2);
        hotIcon3 = (ImageView) findViewById(R.id.hot3);
        hotIcon4 = (ImageView) findViewById(R.id.hot4);

        discountText1 = (TextView) findViewById(R.id.tv_discount_1);
        discountText2 = (TextView) findViewById(R.id.tv_discount_2);
        discountText3 = (TextView) findViewById(R.id.tv_discount_3);
        discountText4 = (TextView) findViewById(R.id.tv_discount_4);

        giftImage1 = (NetworkedCacheableImageView) findViewById(R.id.gift1);
        giftImage2 = (NetworkedCacheableImageView) findViewById(R.id.gift2);
        giftImage3 = (NetworkedCacheableImageView) findViewById(R.id.gift3);
        giftImage4 = (NetworkedCacheableImageView) findViewById(R.id.gift4);

        priceBg1 = (RelativeLayout) findViewById(R.id.layout_price_bg1);
        priceBg2 = (RelativeLayout) findViewById(R.id.layout_price_bg2);
        priceBg3 = (RelativeLayout) findViewById(R.id.layout_price_bg3);
        priceBg4 = (RelativeLayout) findViewById(R.id.layout_price_bg4);

        // Badges are drawn as backgrounds in bindGiftSlot, so any image the layout sets on these
        // views is removed here.
        hotIcon1.setImageDrawable(null);
        hotIcon2.setImageDrawable(null);
        hotIcon3.setImageDrawable(null);
        hotIcon4.setImageDrawable(null);

        descText1 = (TextView) findViewById(R.id.desc1);
        descText2 = (TextView) findViewById(R.id.desc2);
        descText3 = (TextView) findViewById(R.id.desc3);
        descText4 = (TextView) findViewById(R.id.desc4);
        senderCover1 = (ImageView) findViewById(R.id.sender_cover1);
        senderCover2 = (ImageView) findViewById(R.id.sender_cover2);
        senderCover3 = (ImageView) findViewById(R.id.sender_cover3);
        senderCover4 = (ImageView) findViewById(R.id.sender_cover4);
        senderImage1 = (NetworkedCacheableImageView) findViewById(R.id.sender1);
        senderImage2 = (NetworkedCacheableImageView) findViewById(R.id.sender2);
        senderImage3 = (NetworkedCacheableImageView) findViewById(R.id.sender3);
        senderImage4 = (NetworkedCacheableImageView) findViewById(R.id.sender4);
        backView = findViewById(R.id.back);
        categoryImage = (NetworkedCacheableImageView) findViewById(R.id.category);
        titleText = (TextView) findViewById(R.id.text_title);
    }

    public void setRecycleTag(String recycleTag) {
        this.recycleTag = recycleTag;
    }

    /**
     * Resets all four slots to empty. It hides sender covers and avatars, price backgrounds,
     * badges, discount labels, gift images, the category image and the title; blanks text; and
     * removes price icons and cover backgrounds. refresh runs this first, so a reused row keeps
     * nothing from its previous gifts.
     */
    public void clearViews() {
        senderCover1.setVisibility(View.GONE);
        senderCover2.setVisibility(View.GONE);
        senderCover3.setVisibility(GONE);
        senderCover4.setVisibility(GONE);
        senderImage1.setVisibility(View.GONE);
        senderImage2.setVisibility(GONE);
        senderImage3.setVisibility(GONE);
        senderImage4.setVisibility(GONE);
        priceBg1.setVisibility(GONE);
        priceBg2.setVisibility(GONE);
        priceBg3.setVisibility(GONE);
        priceBg4.setVisibility(GONE);
        priceText1.setText("");
        priceText2.setText("");
        priceText3.setText("");
        priceText4.setText("");
        descText1.setText("");
        descText2.setText("");
        descText3.setText("");
        descText4.setText("");
        hotIcon1.setVisibility(GONE);
        hotIcon2.setVisibility(GONE);
        hotIcon3.setVisibility(GONE);
        hotIcon4.setVisibility(GONE);

        discountText1.setVisibility(GONE);
        discountText2.setVisibility(GONE);
        discountText3.setVisibility(GONE);
        discountText4.setVisibility(GONE);

        hideView(giftImage1);
        hideView(giftImage2);
        hideView(giftImage3);
        hideView(giftImage4);
        clearPriceIcon(priceText1);
        clearPriceIcon(priceText2);
        clearPriceIcon(priceText3);
        clearPriceIcon(priceText4);
        clearCover(R.id.gift_cover1);
        clearCover(R.id.gift_cover2);
        clearCover(R.id.gift_cover3);
        clearCover(R.id.gift_cover4);
        // With no listener set, a tap on an emptied slot does nothing until bindGiftSlot attaches
        // the shared listener again.
        setClickListener(giftImage1, null);
        setClickListener(giftImage2, null);
        setClickListener(giftImage3, null);
        setClickListener(giftImage4, null);
        // Nothing in this class shows the category image or the title again after this.
        hideView(categoryImage);
        hideView(titleText);
    }

    /**
     * Stored by reference. In list mode, slot positions and taps index into this same list, so it
     * must still hold the same gifts when a slot is tapped.
     */
    public void setList(ArrayList<Gifts> giftList) {
        this.giftList = giftList;
    }

    /**
     * Positions 0 to 3 fill slots 1 to 4, and a null gift empties a slot. Any other position is
     * silently ignored: setGiftAt(2, g) fills slot 3, while setGiftAt(4, g) changes nothing.
     */
    public void setGiftAt(int position, Gifts gifts) {
        switch (position) {
            case 0:
                giftItem1 = gifts;
                break;
            case 1:
                giftItem2 = gifts;
                break;
            case 2:
                giftItem3 = gifts;
                break;
            case 3:
                giftItem4 = gifts;
                break;
            default:
                break;
        }
    }

    /**
     * virtualMode decides whether file ids go through App.getBareFileId before an image is loaded.
     */
    public void refresh(boolean isList, boolean virtualMode) {
        if (!bitmapsReady) {
            new Throwable("你没有初始化bitmapdrawable");
        }
        clearViews();
        bindGiftViews(virtualMode);
    }

    /**
     * equals is called on the constant, so a null money type falls to the default price icon
     * instead of throwing an exception.
     */
    private int getPriceIconRes(Gifts data) {
        return Gifts.MONEY_TYPE_YUANBAO.equals(data.getMoneyType()) ? R.drawable.gift_icon_silver_mini : R.drawable.gift_icon_price_mini;
    }

    /**
     * indexOf uses equals and returns the first match. For example, with list [a, b, c] and slots
     * a, c, null, null, the positions become 0, 2, -1, -1.
     */
    private void bindGiftViews(boolean virtualMode) {
        if (listMode && giftList != null) {
            position1 = giftList.indexOf(giftItem1);
            position2 = giftList.indexOf(giftItem2);
            position3 = giftList.indexOf(giftItem3);
            position4 = giftList.indexOf(giftItem4);
        }
        bindGiftSlot(giftItem1, giftImage1, priceText1, priceBg1, descText1, hotIcon1, discountText1, senderCover1, R.id.gift_cover1, virtualMode, position1);
        bindGiftSlot(giftItem2, giftImage2, priceText2, priceBg2, descText2, hotIcon2, discountText2, senderCover2, R.id.gift_cover2, virtualMode, position2);
        bindGiftSlot(giftItem3, giftImage3, priceText3, priceBg3, descText3, hotIcon3, discountText3, senderCover3, R.id.gift_cover3, virtualMode, position3);
        bindGiftSlot(giftItem4, giftImage4, priceText4, priceBg4, descText4, hotIcon4, discountText4, senderCover4, R.id.gift_cover4, virtualMode, position4);

    }

    /**
     * Binds one slot, or empties it when giftItem is null. The cover is first set to the plain
     * gift_cover so the limit, custom and celebrity branches can replace it, while the discount
     * and hot branches keep it. Only one badge is shown, in this priority: discount, limit,
     * custom, isMingren, hot.
     */
    private void bindGiftSlot(Gifts giftItem, NetworkedCacheableImageView giftImage, TextView priceText, RelativeLayout priceBg, TextView descText, ImageView hotIcon,
                              TextView tvDiscount, ImageView customCover, int coverRes, boolean virtualMode, int position) {
        if (giftItem != null) {
            // Runs before isDiscount() is read below.
            GiftPopWindow.updateDiscountState(giftItem);
            if (listMode) {
                // The tag holds an Integer index in list mode and the gift itself otherwise;
                // whatever handles the click must expect the matching type.
                giftImage.setTag(position);
            } else {
                giftImage.setTag(giftItem);
            }

            setGiftClickListener(giftImage);
            setCoverBackground(coverRes, R.drawable.gift_cover);
            setGiftName(descText, giftItem);
            priceBg.setVisibility(VISIBLE);

            loadImageByFileId(giftImage, giftItem.getFileId(), virtualMode);
            // List mode shows the price with the currency icon chosen by getPriceIconRes.
            // Otherwise the slot shows the sum count with a gift icon.
            if (listMode) {
                priceText.setText(giftItem.getPrice());
                setPriceIcon(getPriceIconRes(giftItem), priceText, 1);
            } else {
                priceText.setText(giftItem.getSumCount());
                setPriceIcon(R.drawable.gift_icon_gift_mini, priceText, 1);
            }

            // A discounted gift shows the discount label instead of the badge. Because this check
            // comes first, it wins even if the gift is also limited or hot.
            if (giftItem.isDiscount()) {
                hotIcon.setVisibility(GONE);

                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(StringUtil.formatDiscount(giftItem.getDiscountScale()));
                tvDiscount.setBackgroundResource(R.drawable.shop_bottle_zhe1);

            } else if (giftItem.isLimit()) {
                hotIcon.setVisibility(VISIBLE);
                hotIcon.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
                setCoverBackground(coverRes, R.drawable.gift_cover_limit);
            } else if (giftItem.isCustomGift()) {
                hotIcon.setVisibility(VISIBLE);
                hotIcon.setBackgroundResource(R.drawable.gift_icon_customize);
                setCoverBackground(coverRes, R.drawable.gift_cover_customize);
            } else if (giftItem.isMingren()) {
                hotIcon.setVisibility(VISIBLE);
                hotIcon.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
                setCoverBackground(coverRes, R.drawable.gift_cover_celebrity);
            } else if (giftItem.isHot()) {
                hotIcon.setVisibility(VISIBLE);
                hotIcon.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
            }else {
                hotIcon.setVisibility(View.GONE);
            }

            // The sender avatar sits under the cover of the same slot; senderImageFor finds it by
            // which cover was passed in.
            if (forCustom) {
                customCover.setVisibility(VISIBLE);
                customCover.setBackgroundResource(R.drawable.gift_picture_cover);
                NetworkedCacheableImageView senderImage = senderImageFor(customCover);
                senderImage.setVisibility(VISIBLE);
                loadSenderAvatar(senderImage, giftItem.getSenderavatar());
            }

        } else {
            // An empty slot loses its cover background, tag and image. Its listener is already
            // removed by clearViews, and its price background stays hidden.
            clearCover(coverRes);
            giftImage.setTag(null);
            giftImage.setImageDrawable(null);
            // No avatar is loaded for an empty slot; only the cover with a hole shows.
            if (forCustom) {
                customCover.setVisibility(View.VISIBLE);
                customCover.setBackgroundResource(R.drawable.gift_picture_cover_with_hole);
            }
        }
    }

    /**
     * Removes the background of the cover view with the given id.
     */
    private void clearCover(int gift_cover1) {
        findViewById(gift_cover1).setBackgroundDrawable(null);
    }

    /**
     * Matches by identity. Any cover other than senderCover2, senderCover3 or senderCover4,
     * including senderCover1, maps to senderImage1.
     */
    private NetworkedCacheableImageView senderImageFor(ImageView customCover) {
        if (customCover == senderCover2) return senderImage2;
        if (customCover == senderCover3) return senderImage3;
        if (customCover == senderCover4) return senderImage4;
        return senderImage1;
    }

    private void setGiftCover(int gift_cover1) {
        findViewById(gift_cover1).setBackgroundResource(R.drawable.gift_cover);
    }

    /**
     * Sets the background of the view with id backRes to the drawable backResourceCover.
     */
    private void setCoverBackground(int backRes, int backResourceCover) {
        findViewById(backRes).setBackgroundResource(backResourceCover);
    }

    /**
     * Loads by the raw file id with fixed options and recycleTag, then makes the view visible.
     */
    private void loadImage(NetworkedCacheableImageView home_gift, String fileId) {
        home_gift.loadFileImageWithOptions(fileId, false, 0.0F,
                recycleTag, false,true);
        showView(home_gift);
    }

    /**
     * Both branches use the same load options. In virtual mode the id is first passed through
     * App.getBareFileId, and the view is made visible before the load starts instead of after.
     */
    private void loadImageByFileId(NetworkedCacheableImageView home_gift, String fileId,
                                   boolean virtualMode) {
        if (virtualMode) {
            showView(home_gift);
            home_gift.loadFileImageWithOptions(App.getBareFileId(fileId), false, 0.0F,
                    recycleTag, false,true);
        } else {
            loadImage(home_gift, fileId);
        }

    }

    private void setClickListener(ImageView giftItem, View.OnClickListener onClickListener) {
        giftItem.setOnClickListener(onClickListener);
    }

    private void setGiftClickListener( ImageView giftItem) {
        giftItem.setOnClickListener(this.clickListener);
    }

    /**
     * In list mode, data is ignored and the gift is read as giftList.get(position), so position
     * must be a valid index. A tag of -1 would make get throw IndexOutOfBoundsException. Outside
     * list mode, data is used directly and position is not read.
     */
    void onGiftClicked( Gifts data, int position) {
        if (listMode) {
            Gifts gifts = giftList.get(position);
            // A celebrity gift is refused with a toast when the user's famouslevel is 0 or less,
            // and nothing else happens.
            if (gifts.isMingren() && App.myVcard.getFamouslevel() <= 0) {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_not_celebrity_gifts_hint));
            } else {
                if (!forLoveBall) {
                    // The buy confirmation appears only when is_buy equals "gift" and direct is
                    // false; any other case opens the list popup at this position. For example,
                    // is_buy "gift" with direct false opens the dialog, while is_buy null opens
                    // the popup.
                    if (direct || gifts == null || !"gift".equals(gifts.getIs_buy())) {
                        GiftPopupHelper.getInstance().showGiftListPopup(App.ctx,this, giftList, position, sendCallback, recycleTag, sendConfig, false, false);
                    } else {
                        confirmBuyGift(gifts, giftList, position);
                    }
                } else {
                    // When sendCallback is null, a love-ball tap does nothing.
                    if (sendCallback != null) {
                        sendCallback.onSendGiftButtonClickCallback(gifts, false, false);
                    }
                }
            }
        } else {
            if (data.isMingren() && App.myVcard.getFamouslevel() <= 0) {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_not_celebrity_gifts_hint));
            } else {
                Intent intent;
                // A non-custom gift opens ReceiveGiftDetailInfoActivity from the current activity,
                // with the gift under the extra "gift". A custom gift leaves intent null, so
                // nothing starts.
                if (myGift) {
                    if (!data.isCustomGift()) {
                        intent = new Intent(ActivityManager.getActivityManager().getCurrentActivity(), ReceiveGiftDetailInfoActivity.class);
                    } else {
                        intent = null;
                    }
                    // custom gifts have no detail page to open
                    if (intent != null) {
                        intent.putExtra("gift", data);
                        ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(intent);
                    }
                } else {
                    // Without sendFromReceive, the popup is opened with recycle options only. With
                    // it, the popup also gets sendCallback and the send-request text.
                    if (!sendFromReceive) {
                        GiftPopupHelper.getInstance().showGiftPopupWithRecycle(App.ctx, this, data, recycleTag, sendConfig, false);
                    } else {
                        GiftPopupHelper.getInstance().showGiftPopup(App.ctx, this, data, recycleTag, sendConfig, false, sendCallback, App.ctx.getString(R.string.TxtSendGiftRequst));
                    }
                    // After either popup opens, a broadcast asks for the received-gift detail,
                    // carrying the gift id and this view's jid.
                    intent = new Intent(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
                    intent.putExtra("giftid", data.getId());
                    intent.putExtra("jid", jid);
                    App.ctx.sendBroadcast(intent);
                }
            }
        }


    }

    /**
     * Shows a confirmation dialog for a null-checked gift. The left key requests the purchase and
     * then dismisses the dialog; the right key only dismisses it.
     */
    private void confirmBuyGift(Gifts gifts, final ArrayList<Gifts> giftList, final int position) {
        if (gifts != null) {
            boolean isYuanBao = Gifts.MONEY_TYPE_YUANBAO.equals(gifts.getMoneyType()) ? true : false;
            final String msg = activity.getString(R.string.string_commit_buy_gift_for_gold, gifts.getPrice(), gifts.getName());
            // A gift priced in MONEY_TYPE_YUANBAO uses the jindou message; any other gift uses the
            // gold message. Both are formatted with the price, then the name.
            final String msg2 = isYuanBao ? activity.getString(R.string.string_commit_buy_gift_for_jindou, gifts.getPrice(), gifts.getName()) : msg;
            final AlertDialogUtil dialog = new AlertDialogUtil(activity, false, false, activity.getString(R.string.string_no_money_alert),
                    msg2, null);
            dialog.setTitle(activity.getString(R.string.home_dialog_title));
            dialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.setLeftKeyListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase request is sent before the dialog closes.
                    onBuyGift(gifts, giftList, position);
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        }

    }

    /**
     * The third argument is the list position passed in by confirmBuyGift. Without a
     * buyGiftCallback the request is dropped.
     */
    final void onBuyGift(Gifts gift, ArrayList<Gifts> giftList, int giftId) {
        if (buyGiftCallback != null) {
            buyGiftCallback.onBuyGiftRequested(gift, giftList, giftId);
        }
    }

    /**
     * Receives the gift to buy, the whole list it came from and its index in that list.
     */
    public interface BuyGiftCallback {
        void onBuyGiftRequested(Gifts gift, ArrayList<Gifts> giftList, int giftId);
    }


    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set to 10 dp square
     * first. A side other than 1 or 2 leaves the compound drawables unchanged.
     */
    private void setPriceIcon(int res, TextView view, int side) {
        Drawable icon = App.ctx.getResources().getDrawable(res);
        icon.setBounds(0, 0, App.dip2px(App.ctx, 10.0F),
                App.dip2px(App.ctx, 10.0F));
        if (side == sideLeft) {
            view.setCompoundDrawables(icon, null, null, null);
        } else if (side == sideRight) {
            view.setCompoundDrawables(null, null, icon, null);
        }
    }

    private void clearPriceIcon(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
    }

    /**
     * A null view is skipped.
     */
    private void showView(View view) {
        if (view != null)
            view.setVisibility(VISIBLE);
    }

    /**
     * A null view is skipped.
     */
    private void hideView(View view) {
        if (view != null)
            view.setVisibility(GONE);
    }

    private void setGiftName(TextView descText, Gifts giftItem) {
        descText.setText(giftItem.getName());
    }

    /**
     * Loads the avatar by its bare file id, using the same recycleTag as the gift images.
     */
    private void loadSenderAvatar(NetworkedCacheableImageView senderAvatar, String senderAvatarUrl) {
        senderAvatar.loadFileImage(App.getBareFileId(senderAvatarUrl), false,
                0.0F, recycleTag);
    }

}

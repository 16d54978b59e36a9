/*
 * Keeps a GiftPopWindow's selection in step with its paged view. Each page change makes the gift
 * at the new page index the current one and refreshes the indicator, name, price icon and text,
 * broadcast checkbox and description. It writes the same window fields and static curSendGifts as
 * the gallery tap handler, but it leaves isSelect flags unchanged, loads no image and does not
 * redraw the list. Scroll start and end do nothing.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.text.TextUtils;
import android.view.View;

import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import net.dalrira.Gifts;

class GiftPagedViewListener implements PagedView.OnPageChangeListener {
    final int count;
    final Gifts gift;
    final GiftPopWindow window;

    GiftPagedViewListener(GiftPopWindow window, int count, Gifts gift) {
        this.window = window;
        this.count = count;
        this.gift = gift;
    }

    @Override
    public void onScrollEnd(PagedView pagedView) {
    }

    @Override
    public void onScrollStart(PagedView pagedView) {
    }

    @Override
    public void onPageChanged(PagedView pagedView, int previousPage, int newPage) {
        // Pages are zero-based, so the third page of 5 shows "3/5".
        window.sendIndicator = (newPage + 1) + "/" + count;
        window.sendIndicatorView.setText(window.sendIndicator);
        window.giftName = window.gifts.get(newPage).getName();
        window.giftNameView.setText(window.giftName);
        window.selectedPosition = newPage;
        GiftPopWindow.curSendGifts = window.gifts.get(newPage);

        // Gold icon by default; MONEY_TYPE_YUANBAO switches it to silver.
        window.priceIconRes = R.drawable.icon_gold;

        window.isYuanbaoPrice = Gifts.MONEY_TYPE_YUANBAO
                .equals(window.gifts.get(newPage).getMoneyType());
        if (window.isYuanbaoPrice)
            window.priceIconRes = R.drawable.icon_silver;

        window.setPriceDrawable(window.priceIconRes, window.priceText, 1);

        window.priceText.setText(window.gifts.get(newPage).getPrice());

        // The broadcast checkbox shows only for gifts whose precious value is the string "true".
        if (!TextUtils.isEmpty(GiftPopWindow.curSendGifts.getPrecious())
                && GiftPopWindow.curSendGifts.getPrecious().equals("true")) {
            window.broadcastCheckBox.setVisibility(View.VISIBLE);
        } else {
            window.broadcastCheckBox.setVisibility(View.GONE);
        }
        // This check uses the new page's gift. If it fails,
        // giftDesc keeps its previous text.
        if (App.dbUtil.loadCurGiftById(GiftPopWindow.curSendGifts.getId()) != null
                && !TextUtils.isEmpty(GiftPopWindow.curSendGifts.getDesc2())) {
            window.giftDesc = window.gifts.get(newPage).getDesc2();
        }
        window.receiverDataText.setText(window.giftDesc);
    }
}

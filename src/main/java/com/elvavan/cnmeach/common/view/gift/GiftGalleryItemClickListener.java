/*
 * Updates a GiftPopWindow's selection state when a gift in its gallery list is tapped. The tapped
 * position becomes the selected gift. The "n/count" indicator, name, large image, price icon and
 * text, broadcast checkbox and description are refreshed from window.gifts. The static
 * curSendGifts moves to the new gift along with its isSelect flag.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import net.dalrira.Gifts;

class GiftGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final int count;
    final Gifts gift;

    final GiftPopWindow window;

    GiftGalleryItemClickListener(GiftPopWindow window, int count, Gifts gift) {
        this.window = window;
        this.count = count;
        this.gift = gift;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // Positions are zero-based, so tapping position 0 with count 12 shows "1/12".
        window.sendIndicator = (position + 1) + "/" + count;
        window.sendIndicatorView.setText(window.sendIndicator);
        window.giftName = window.gifts.get(position).getName();
        window.giftNameView.setText(window.giftName);
        window.selectedPosition = position;
        // Clears the flag on the old static selection before replacing it, so only the new gift is
        // marked selected; curSendGifts must be non-null when this runs.
        GiftPopWindow.curSendGifts.isSelect = false;
        GiftPopWindow.curSendGifts = window.gifts.get(position);
        GiftPopWindow.curSendGifts.isSelect = true;
        window.curGiftImage.loadImageWithFlags(
                App.getBareFileId(GiftPopWindow.curSendGifts.getFileId()), false, 0.0f, window.recycleTag,
                false, false, true);

        // Gold icon by default; MONEY_TYPE_YUANBAO switches it to silver.
        window.priceIconRes = R.drawable.icon_gold;

        window.isYuanbaoPrice = Gifts.MONEY_TYPE_YUANBAO
                .equals(window.gifts.get(position).getMoneyType());

        if (window.isYuanbaoPrice)
            window.priceIconRes = R.drawable.icon_silver;

        window.setPriceDrawable(window.priceIconRes, window.priceText, 1);

        window.priceText.setText(window.gifts.get(position).getPrice());

        // The broadcast checkbox shows only for gifts whose precious value is the string "true".
        if (!TextUtils.isEmpty(GiftPopWindow.curSendGifts.getPrecious()) && GiftPopWindow.curSendGifts.getPrecious().equals("true")) {
            window.broadcastCheckBox.setVisibility(View.VISIBLE);
        } else {
            window.broadcastCheckBox.setVisibility(View.GONE);
        }
        // This check uses the clicked gift. If it fails,
        // giftDesc keeps its previous text.
        if (App.dbUtil.loadCurGiftById(GiftPopWindow.curSendGifts.getId()) != null
                && !TextUtils.isEmpty(GiftPopWindow.curSendGifts.getDesc2())) {
            window.giftDesc = window.gifts.get(position).getDesc2();
        }
        // The list adapter is notified afterwards so its rows redraw with the moved isSelect flag.
        window.receiverDataText.setText(window.giftDesc);
        ((BaseAdapter) window.giftList.getAdapter()).notifyDataSetChanged();
    }
}

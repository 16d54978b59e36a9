/*
 * Click handler for a gift item in one of GiftPopWindow's popups. It is built through create,
 * which captures the gift, its selected flag and the PopupWindow. On click it passes all three,
 * plus the clicked view, to a static package method of GiftPopWindow, which does the work.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;
import android.widget.PopupWindow;

import net.dalrira.Gifts;

final class PopWindowItemClickListener implements View.OnClickListener {

    private final boolean selected;

    private final GiftPopWindow window;

    private final PopupWindow popup;

    private final Gifts gift;

    private PopWindowItemClickListener(GiftPopWindow window, Gifts gift,
                                       boolean selected, PopupWindow popup) {
        this.window = window;
        this.gift = gift;
        this.selected = selected;
        this.popup = popup;
    }

    public static View.OnClickListener create(GiftPopWindow window, Gifts gifts, boolean selected,
                                              PopupWindow popup) {
        return new PopWindowItemClickListener(window, gifts, selected, popup);
    }

    public void onClick(View v) {
        GiftPopWindow.access$9400(window, gift, selected, popup, v);
    }
}

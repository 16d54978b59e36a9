/*
 * Click listener that dismisses the PopupWindow passed to its constructor; the clicked view is
 * ignored.
 */
package com.elvavan.cnmeach;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗消失点击监听器
 */
final class PopupDismissClickListener implements View.OnClickListener
{
    final PopupWindow popupWindow;

    PopupDismissClickListener(PopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view)
    {
        this.popupWindow.dismiss();
    }
}

/*
 * Click listener that closes the PopupWindow it was built with, whichever view was clicked.
 */
package com.elvavan.cnmeach;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener
  implements View.OnClickListener
{
  final PopupWindow popupWindow;

  PopupDismissListener(PopupWindow popupWindow)
  {
    this.popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view)
  {
    this.popupWindow.dismiss();
  }
}

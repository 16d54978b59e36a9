/*
 * Stateless click handler; any click closes the current MyViewUtil tip through hideTip.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 点一下 MyViewUtil 显示的提示层就关掉它.
 */
class ImageTipDismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        MyViewUtil.hideTip();
    }
}

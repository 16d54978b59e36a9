/*
 * Click listener whose onClick does nothing with the click.
 */
package com.elvavan.cnmeach;

import android.view.View;

/**
 * 空点击监听器
 */
final class NoOpClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
    }
}

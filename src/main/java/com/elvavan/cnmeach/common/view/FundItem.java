package com.elvavan.cnmeach.common.view;

import android.content.Context;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/**
 * One record of a money list: the member's avatar, what was done and the amount, with a line
 * under it.
 */
public class FundItem extends ConsumptionItem {

    public final NetworkedCacheableImageView avatar;

    public FundItem(Context context) {
        this(context, new NetworkedCacheableImageView(context));
    }

    private FundItem(Context context, NetworkedCacheableImageView avatar) {
        super(context, avatar);
        this.avatar = avatar;
    }
}

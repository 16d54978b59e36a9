package com.elvavan.cnmeach.module.show.fragment;

import net.dalrira.BarRoom;

/** The show screen as the gift page reports to it: a gift was picked. */
public interface ShowFragmentCallback {
    void onGiftSelected(BarRoom gift);
}

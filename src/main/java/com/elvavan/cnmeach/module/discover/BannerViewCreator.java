/*
 * Gives the ad banner a new NewAdInfoImageHolderView each time it asks for a holder.
 */
package com.elvavan.cnmeach.module.discover;

class BannerViewCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final NewFaXianFragment fragment;

    BannerViewCreator(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public NewAdInfoImageHolderView createHolder() {
        return new NewAdInfoImageHolderView();
    }
}

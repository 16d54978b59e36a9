/*
 * Page holder for the convenientbanner carousel. createView builds one ImageView per page,
 * stretched to fill it. UpdateUI casts the page data to GameCenterBannerBean and loads that bean's
 * ad picture into the view.
 */
package com.elvavan.cnmeach.module.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;

import net.dalrira.GameCenterBannerBean;

public class GameCenterBannerHolder implements com.bigkoo.convenientbanner.holder.Holder {

    /**
     * showBanner draws into the view made by the latest createView call; before that call this is
     * null.
     */
    private ImageView bannerImage;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        GameCenterBannerBean mBean = (GameCenterBannerBean) data;
        showBanner(context, position, mBean);
    }

    @Override
    public View createView(Context context) {
        bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return bannerImage;
    }

    public void showBanner(Context context, int position, GameCenterBannerBean gameBean) {
        App.displayImage(gameBean.getAds_pic(), bannerImage);
    }
}

/*
 * Binds each LookUser to a grid cell: a head image sized to half the usable width, nick, age, sex
 * badge, vip mark, car icon and auth tag. Cells at adapter positions 2 and 3 reuse the gif_ad view
 * for ads. Holders are recycled, so gif_ad is hidden on every bind and then shown only at those
 * positions.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.dalrira.LookUser;

public class LookUserAdapter extends BaseQuickAdapter<LookUser, BaseViewHolder> {
    public LookUserAdapter(int layoutResId, List<LookUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookUser item) {
        //广告
        NetworkedCacheableImageView gif = helper.getView(R.id.gif_ad);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If App.screen_width is 1080 and dip2px(20) returns 60, the width is 1020. The head is
        // then 510 wide and 510 plus dip2px(5) tall.
        int screenWidth = App.screen_width - App.dip2px(20);

        int i = screenWidth / 2;
        lp.width = i;
        lp.height = i + App.dip2px(5);
        Logger.i("---width--->>>"+lp.width+"---height---->"+lp.height);
        helper.getView(R.id.iv_head).setLayoutParams(lp);

        // The tag hides when "0".endsWith(vauthed) holds, as it does for "0"; a null value would
        // throw.
        if ("0".endsWith(item.getVauthed())) {
            helper.getView(R.id.tv_auth).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_auth).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_nick, item.getNick());

        String bareFileId = App.getBareFileId(item.getAvatar());
        App.displayImage(App.getPicDownloadUrl(false) + bareFileId, (ImageView) helper.getView(R.id.iv_head), App
                .normalImageDisplayOptions);

        helper.setText(R.id.tv_age, item.getAge());
        // Any sex value other than "female", including null, gets the male icon and background.
        if ("female".equals(item.getSex())) {
            helper.setImageResource(R.id.iv_sex, R.drawable.home_nv_icon);

            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.shape_sex_female_bg);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.home_nan_icon);
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.shape_sex_male_bg);
        }
        // A vip level that cannot be parsed becomes the fallback 0.
        DataUtils.setVip(NumberUtil.parseInt(item.getVipLevel(), 0), (ImageView) helper.getView(R.id.iv_vip), false);

        App.showCarIcon(item.getCar_minifileid(), (NetworkedCacheableImageView) helper.getView(R.id.iv_car));

        // setGone with false sets gif_ad to GONE, which clears an ad left over from the holder's
        // previous position.
        helper.setGone(R.id.gif_ad, false);
        //广告在第三位
        if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.gif_ad, true);
            // An isCharge of exactly 1 picks one ad picture; any other value shows the recharge
            // picture.
            if (App.isCharge==1){
                helper.setImageResource(R.id.gif_ad, R.drawable.home_guanggao3_pic);
            }else {
                helper.setImageResource(R.id.gif_ad, R.drawable.home_recharge_pic);
            }

            helper.getView(R.id.gif_ad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping this ad only posts a LogoutEvent on the default EventBus.
                    EventBus.getDefault().post(new EventType.LogoutEvent());
                }
            });
        }
        // 获取另一个广告
        if (helper.getAdapterPosition() == 3) {
            // The second ad needs the static activityEvents set and isHuaweiOrOppoDownload false;
            // otherwise the slot stays hidden.
            if (null != NewFaXianFragment.activityEvents && !App.isHuaweiOrOppoDownload()) {
                helper.setVisible(R.id.gif_ad, true);
                // A background of 0 removes any background resource before the downloaded picture
                // is shown.
                helper.setBackgroundRes(R.id.gif_ad, 0);
                // 下载图片
                String bareFileId1 = App.getBareFileId(NewFaXianFragment.activityEvents.fileid);
                String url = App.getPicDownloadUrl(false) + bareFileId1;
                ImageLoader.getInstance().displayImage(url, gif, App.normalImageDisplayOptions);
                helper.getView(R.id.gif_ad).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping this ad only posts a LoginEvent on the default EventBus.
                        EventBus.getDefault().post(new EventType.LoginEvent());
                    }
                });
            } else {
                helper.setGone(R.id.gif_ad, false);
            }
        }
    }
}

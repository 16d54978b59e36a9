/*
 * Receives broadcasts for the buy-prop screen, copies their extras into PropsBuyPropActivity's
 * fields and then refreshes its views. Each broadcast first dismisses the loading progress. The
 * current-props broadcast replaces ownedProp and propList, and sets the center text and
 * zhuanshuImage from the first list item. It also stores buyCount and buyEnabled, refreshes the
 * list and asks for a car check. The subscription broadcast replaces consumePackages, and the
 * recharge broadcast updates myGold and the money banner.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.Prop;
import net.calnovan.IqRequests;

class BuyPropReceiver extends BroadcastReceiver {
    private final PropsBuyPropActivity activity;

    BuyPropReceiver(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO)) {

            Prop prop = (Prop) intent.getSerializableExtra("curprop");
            if (prop != null) {
                // A missing curprop extra keeps the previous ownedProp.
                activity.ownedProp = prop;
            }
            ArrayList list = (ArrayList) intent.getSerializableExtra("list");
            // An absent or empty list leaves propList and the header as they were; only a
            // non-empty list replaces them.
            if (list != null && list.size() > 0) {
                activity.propList.clear();
                activity.propList.addAll(list);
                String lowestPrice = activity.propList.get(0).getPropName();
                if (lowestPrice != null && !TextUtils.isEmpty(lowestPrice)) {
                    activity.setCenterTextViewMessage(lowestPrice);
                }

                String propLevelLimitType = activity.propList.get(0).getFamlevlimit();
                // zhuanshuImage is shown only when the first item's famlevlimit is exactly "1",
                // "2" or "3"; an empty value or any other value hides it.
                if(TextUtils.isEmpty(propLevelLimitType)){
                    activity.zhuanshuImage.setVisibility(View.GONE);
                }else{
                    if("1".equals(propLevelLimitType)||"2".equals(propLevelLimitType)||"3".equals(propLevelLimitType)){
                        activity.zhuanshuImage.setVisibility(View.VISIBLE);
                    }else{
                        activity.zhuanshuImage.setVisibility(View.GONE);
                    }
                }

                // The icon and description come from the first item only when the list has at
                // least two items and propsId is set.
                if (activity.propList != null && activity.propList.size() > 1) {
                    if (!TextUtils.isEmpty(activity.propsId)) {
                        if (!StringUtil.isEmpty(activity.propList.get(0).getPropFileId())) {
                            Logger.i("======H5=====>" + activity.propList.get(0).getPropFileId());
                            activity.propIconView.loadImage(activity.propList.get(0).getPropFileId(), 0.0f, true,
                                    App.giftImageIconDisplayOption, ImageView.ScaleType.FIT_XY);
                        }
                        activity.showPropDesc(activity.propList.get(0));
                    }
                }

            }
            activity.buyCount = (Integer) intent.getSerializableExtra("propBuyCount");
            // canbuy defaults to true when the extra is missing.
            activity.buyEnabled = intent.getBooleanExtra("canbuy", true);
            activity.refreshPropList();
            // The car check uses propsId when it is set; otherwise it uses the prop's own id, but
            // only for the CAR and DOUBLECAR types.
            if (!TextUtils.isEmpty(activity.propsId)) {
                IqRequests.checkCarProps(activity.propsId);
            } else if (activity.prop != null && activity.prop.getPropType() != null && (activity.prop.getPropType().equals("CAR") || activity.prop.getPropType().equals("DOUBLECAR"))) {
                IqRequests.checkCarProps(activity.prop.getProp());
            }

        } else if (action.equals(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST)) {
            if (intent.getSerializableExtra("mySubList") != null) {
                ArrayList mySubPackage = (ArrayList) intent
                        .getSerializableExtra("mySubList");
                if (mySubPackage != null) {
                    activity.consumePackages.clear();
                    activity.consumePackages.addAll(mySubPackage);
                }
            }
            activity.refreshAfterLoad();
        } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
            String gold = intent.getStringExtra("gold");
            if (!StringUtil.isEmpty(gold)) {
                // myGold changes only when gold passes isAllDigits; otherwise the banner still
                // refreshes, showing the old value.
                if (activity.isAllDigits(gold)) {
                    activity.myGold = Integer.parseInt(gold);
                }
            }
            activity.moneyBannerView.updateMoney();
        }
    }
}

/*
 * Handles each recharge method on the confirm page with the same unavailable toast and no payment.
 * A listening flag is set by initChargeBroadCast and cleared by unregisterChargeBroadCast or by
 * any such toast. That flag decides whether a result passed to handleYinLianResult still shows a
 * toast.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * 充值确认页各支付方式(支付宝, 银联, 移动/联通话费, 海外, 微信)的替身: 都没有接入, 每种都提示不可用, 不扣款也不到账.
 */
public class TalreraPlay {

    private final Activity activity;
    private boolean listening;

    public TalreraPlay(Activity activity) {
        this.activity = activity;
    }

    /** 开始等待充值结果 */
    public void initChargeBroadCast(Context context) {
        listening = true;
    }

    public void unregisterChargeBroadCast(Context context) {
        listening = false;
    }

    private void unavailable(String way) {
        ToastManager.getInstance().show(way + "暂不可用, 未支付");
        // Clearing the flag keeps a later handleYinLianResult silent. For example, after init,
        // doUPPayRequest shows one toast and the returned result shows none.
        listening = false;
    }

    public void doAliRecharge(String rmb) {
        unavailable("支付宝");
    }

    public void doUPPayRequest(String rmb) {
        unavailable("银联");
    }

    public void invokeChinaMobileRecharge(String rmb) {
        unavailable("移动话费充值");
    }

    public void invokeChinaUnicomRecharge(String rmb) {
        unavailable("联通话费充值");
    }

    public void gotoHaiWaiCharge(String rmb, int type, Activity from) {
        unavailable("海外支付");
    }

    public void doWeixinRecharge(String rmb) {
        unavailable("微信支付");
    }

    /** 银联页面返回: 没有接入, 结果一律为未支付 */
    public void handleYinLianResult(Intent data) {
        if (listening) {
            unavailable("银联");
        }
    }
}

/*
 * Dispatches purchase steps by msg.arg1. A value of 111 starts a purchase for the prop in msg.obj:
 * it closes dialogs, shows loading, requests recharge packages and opens the fitting confirm
 * dialog. 333 and 444 come from BuyPropHttpCallback for success and failure, 666 and 777 show and
 * dismiss the loading progress, and 222 is ignored. The same list of fifteen car names is checked
 * in the 111 and 333 branches, and its first ten names are checked in the 822 failure branch.
 */
package com.elvavan.cnmeach.module.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.Prop;
import net.calnovan.TalreraService;

class BuyPropResultHandler extends Handler {
    private final PropsBuyPropActivity activity;

    BuyPropResultHandler(PropsBuyPropActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 111) {
            final Prop prop = (Prop) msg.obj;
            activity.dismissAllDialogs();

            // When App.isSendDataEnable() is false, the purchase stops after the dialogs are
            // closed and no loading is shown.
            if (!App.isSendDataEnable()) {
                return;
            }
            activity.showLoadingProgress();
            // For font props a click event is logged; nvshenFont chooses the event name, and the
            // prop's getJindou() value is sent with it.
            if (activity.isFontProp) {
                if (activity.nvshenFont) {
                    UmengUtils.onEvent(activity, "CLICK_NVSHEN_PRICE", new String[] { "字体" }, new String[] { prop.getJindou() });
                } else {
                    UmengUtils.onEvent(activity, "CLICK_DASHEN_PRICE", new String[] { "字体" }, new String[] { prop.getJindou() });
                }
            }
            // Recharge packages are requested on each attempt, before any confirm dialog opens.
            activity.requestRechargePackages();

            // Props named in this list get the car confirm dialog. Other props get the replace
            // check when alreadyBought is set, and the plain confirm dialog when it is not.
            if ("bydf0".equals(prop.getProp())
                    || "qr_qq".equals(prop.getProp())
                    || "xiali".equals(prop.getProp())
                    || "xmao".equals(prop.getProp())
                    || "benben".equals(prop.getProp())
                    || "enzo".equals(prop.getProp())
                    || "kone".equals(prop.getProp())
                    || "lp700-4".equals(prop.getProp())
                    || "bsj911".equals(prop.getProp())
                    || "weihang".equals(prop.getProp())
                    || "regal_gs".equals(prop.getProp())
                    || "cc".equals(prop.getProp())
                    || "camry".equals(prop.getProp())
                    || "mondeo".equals(prop.getProp())
                    || "malibu".equals(prop.getProp())) {
                activity.showBuyCarConfirmDialog(prop);
            } else {
                if (activity.alreadyBought) {
                    activity.checkReplaceProp(prop);
                } else {
                    activity.showBuyConfirmDialog(prop);
                }
            }
        } else if (msg.arg1 == 222) {
            // nothing to do
        } else if (msg.arg1 == 333) {
            // BuyPropHttpCallback sends arg1 333 on a 200 result, with the bought prop in obj.
            Prop prop = (Prop) msg.obj;
            // Listed car props show the success dialog and keep the screen open.
            if ("bydf0".equals(prop.getProp())
                    || "qr_qq".equals(prop.getProp())
                    || "xiali".equals(prop.getProp())
                    || "xmao".equals(prop.getProp())
                    || "benben".equals(prop.getProp())
                    || "enzo".equals(prop.getProp())
                    || "kone".equals(prop.getProp())
                    || "lp700-4".equals(prop.getProp())
                    || "bsj911".equals(prop.getProp())
                    || "weihang".equals(prop.getProp())
                    || "regal_gs".equals(prop.getProp())
                    || "cc".equals(prop.getProp())
                    || "camry".equals(prop.getProp())
                    || "mondeo".equals(prop.getProp())
                    || "malibu".equals(prop.getProp())) {
                activity.showBuySuccessDialog();
            } else {
                // With propsId set, the screen closes on success whatever the prop's type. When
                // activity.prop or its type is null and the prop is not a VIP one, no toast is
                // shown.
                if (!TextUtils.isEmpty(activity.propsId)) {
                    activity.finish();
                    ToastManager.getInstance().showToast(activity.getString(R.string.buy_vip_success));
                } else if ("VIP_VIP1".equals(prop.getProp())
                        || "VIP_VIP2".equals(prop.getProp())
                        || "VIP_VIP3".equals(prop.getProp())) {
                    ToastManager.getInstance().showToast(activity.getString(R.string.buy_vip_success));
                    activity.refreshPropList();
                    // VIP props stay on screen, but RESULT_OK is set so the activity that started
                    // this screen receives it.
                    activity.setResult(Activity.RESULT_OK);
                } else if (activity.prop != null && activity.prop.getPropType() != null) {
                    if (activity.prop.getPropType().equals("CAR")) {
                        activity.finish();
                        ToastManager.getInstance().showToast(activity.getString(R.string.buy_vip_success));
                    } else if (activity.prop.getPropType().equals("DOUBLECAR")) {
                        // A DOUBLECAR purchase closes the screen only when checkBuyCar.isBuy is
                        // the string "true"; otherwise the double-driver dialog opens.
                        if (activity.checkBuyCar != null && !TextUtils.isEmpty(activity.checkBuyCar.isBuy) && activity.checkBuyCar.isBuy.equals("true")){
                            activity.finish();
                            ToastManager.getInstance().showToast(activity.getString(R.string.buy_vip_success));
                        }else{
                            activity.showDoubleDriverDialog();
                        }
                    } else {
                        ToastManager.getInstance().showToast(activity.getString(R.string.buy_vip_success));
                        activity.refreshPropList();
                    }
                }

            }
            // These two steps run after every success, whichever branch above ran, including after
            // finish().
            activity.applyPropToVcard(prop);
            TalreraService.instance.requestPricelist();

        } else if (msg.arg1 == 444) {
            // arg1 444 carries the server's result code in arg2, and each code picks a dialog or a
            // toast.
            Prop prop = (Prop) msg.obj;
            int resultCode = msg.arg2;
            System.out.println("----------resultCode" + resultCode);
            // Codes 609, 641 and 642 all open the no-rank dialog.
            if (resultCode == 609) {
                activity.showNoRankDialog();
            } else if (resultCode == 641) {
                activity.showNoRankDialog();
            } else if (resultCode == 642) {
                activity.showNoRankDialog();
            } else if (resultCode == 822) {
                // On code 822, only the first ten car names get the no-money dialog; every other
                // prop, including regal_gs, cc, camry, mondeo and malibu, gets the recharge
                // dialog.
                if ("bydf0".equals(prop.getProp())
                        || "qr_qq".equals(prop.getProp())
                        || "xiali".equals(prop.getProp())
                        || "xmao".equals(prop.getProp())
                        || "benben".equals(prop.getProp())
                        || "enzo".equals(prop.getProp())
                        || "kone".equals(prop.getProp())
                        || "lp700-4".equals(prop.getProp())
                        || "bsj911".equals(prop.getProp())
                        || "weihang".equals(prop.getProp())) {
                    activity.showNoMoneyDialog(prop);
                } else {
                    activity.showRechargeDialog(prop);
                }
            } else if (resultCode == 804) {

                // Code 804 builds a two-button dialog. The right button only dismisses it; the
                // left one opens MyPackageActivity with consume set to true and then dismisses it.
                String hintMsg = activity.getResources().getString(R.string.string_package_not_enough_hint);
                final AlertDialogUtil alertDialog = new AlertDialogUtil(activity, false, false,
                        activity.getResources()
                                .getString(R.string.home_dialog_title),
                        hintMsg, null);
                alertDialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
                alertDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
                alertDialog.setRightKeyListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismissDialog();
                    }
                });


                alertDialog.setLeftButtonName(activity.getString(R.string.string_look_at_package));
                alertDialog.setLeftKeySelector(R.drawable.dialogbox_button_ok_selector);
                alertDialog.setLeftKeyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent().setClass(activity,
                                com.elvavan.cnmeach.module.backpack.MyPackageActivity.class);
                        intent.putExtra("consume", true);
                        activity.startMyActivity(intent);
                        alertDialog.dismissDialog();
                    }
                });
                alertDialog.showDialog();

            } else if (resultCode == 833) {
                ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_buy_props_fail_833));

            } else if (resultCode == 702) {
                ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_buy_props_fail_702));
            } else if (resultCode == 620) {
                // Codes 620 and 621 show the same money_freeze_tip toast and 622 shows
                // account_close_tip; any code not matched above falls to the generic buy-fail
                // toast.
                ToastManager.getInstance().showToast(activity.getResources().getString(R.string.money_freeze_tip));
            } else if (resultCode == 621) {
                ToastManager.getInstance().showToast(activity.getResources().getString(R.string.money_freeze_tip));
            } else if (resultCode == 622) {
                ToastManager.getInstance().showToast(activity.getResources().getString(R.string.account_close_tip));
            } else {
                ToastManager.getInstance().showErrorToast(activity.getString(R.string.string_buy_fail_dialog_title));
            }
        } else if (msg.arg1 == 666) {
            // ViewBuyDetailClickListener posts 666, and 777 follows every HTTP result and every
            // error.
            activity.showLoadingProgress();
        } else if (msg.arg1 == 777) {
            activity.dismissLoadingProgress();
        }
    }
}

/*
 * Reacts to the mall's result broadcasts by updating the AllMallMainActivity it holds: gift-send
 * failures, gold and silver balances, the my-props list, results of buying into the package, and
 * the limited-gift count in the gift pop window. Loading is hidden before the action is matched,
 * so an action that matches no branch still hides it. Balance strings go through parse, so a bad
 * value leaves the old balance in place.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.Prop;

/**
 * The mall's answers: gift sends, balances, my props, gifts bought into the package. Loading is
 * hidden for each of them.
 */
class MallDataReceiver extends BroadcastReceiver {
    private final AllMallMainActivity activity;

    MallDataReceiver(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action returns before the loading progress is hidden.
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
            int code = intent.getIntExtra("code", 0);
            // Code 0, which is also the default when the extra is missing, shows nothing; any code
            // other than 601 and 844 is appended to the failure text, e.g. code 502 gives that
            // text followed by "502".
            if (code == 601) {
                activity.showNoGoldDialog();
            } else if (code == 844) {
                activity.showSendGiftFailDialog();
            } else if (code != 0) {
                ToastManager.getInstance().showWarning(
                        activity.getString(R.string.string_send_gift_fail) + code);
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
            // Empty or non-numeric values keep the balances shown before.
            activity.goldBalance = parse(intent.getStringExtra("gold"), activity.goldBalance);
            activity.silverBalance = parse(intent.getStringExtra("yuanbao"), activity.silverBalance);
            activity.refreshBalance();
        } else if (action.equals(Events.NOTIFY_UI_GET_MY_INFOMATION)) {
            // With no vcard loaded, the gold balance and its view stay as they were.
            if (App.myVcard != null) {
                activity.goldBalance = parse(App.myVcard.getMyGold(), activity.goldBalance);
                activity.refreshBalance();
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_MY_PROPS_LIST)) {
            // Clearing first means that a missing "list" extra leaves my props empty, and the view
            // is still refreshed.
            activity.myPropsList.clear();
            ArrayList<Prop> list = (ArrayList<Prop>) intent.getSerializableExtra("list");
            if (list != null) {
                activity.myPropsList.addAll(list);
            }
            activity.fushMyPropsView();
        } else if (action.equals(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS)) {
            int code = intent.getIntExtra("code", 0);
            // Only 0 counts as success; the index defaults to -1 when absent. Any code other than
            // 0 and 601 opens the package expansion dialog.
            if (code == 0) {
                ArrayList<Gifts> list = (ArrayList<Gifts>) intent.getSerializableExtra("list");
                activity.bagId = intent.getStringExtra("bagid");
                activity.showBuySuccessDialog(list, intent.getIntExtra("index", -1),
                        intent.getStringExtra("packname"));
            } else if (code == 601) {
                activity.showNoGoldDialog();
            } else {
                activity.showPackageExpansionDialog();
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT)) {
            // Only the count of the gift selected in the pop window is updated.
            String giftId = intent.getStringExtra("id");
            int count = intent.getIntExtra("count", 0);
            // Skips when the id is empty, no gift is selected, or the id differs from the selected
            // gift.
            if (TextUtils.isEmpty(giftId) || GiftPopWindow.curSendGifts == null
                    || !giftId.equals(GiftPopWindow.curSendGifts.getId())) {
                return;
            }
            GiftPopWindow.updateLimitGiftsRemainder("" + count);
            // The button is only ever enabled here; a count of 0 leaves its state unchanged.
            if (count > 0 && GiftPopWindow.button_layout != null) {
                GiftPopWindow.button_layout.setEnabled(true);
            }
        }
    }

    /**
     * The pattern "\d+" rejects signs and spaces, so "-5" or " 12" return the fallback, while "12"
     * returns 12.
     */
    private static long parse(String value, long fallback) {
        if (TextUtils.isEmpty(value) || !value.matches("\\d+")) {
            return fallback;
        }
        return Long.parseLong(value);
    }
}

/*
 * Broadcast receiver tied to one ChooiceCardActivity that turns card-game broadcasts into changes
 * to that activity's fields and views. Every broadcast first dismisses the activity's loading
 * progress. The action then selects one of four branches. A draw result reveals the drawn card, or
 * re-enables all eight cards on error. A server-wide list replaces the activity's dynamic list. A
 * join result refreshes join info and stores the spend. A recharge package reply passes gold and
 * silver amounts to the activity's uiHandler. The receiver reads and writes the activity's
 * package-visible fields directly, so it shares that state with the activity.
 */
package com.elvavan.cnmeach.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.ChooiceCardInfo;
import net.dalrira.ChooiceCardInfoItem;

class ChooiceCardReceiver extends BroadcastReceiver {

    /**
     * Activity whose fields and views this receiver reads and writes for as long as the receiver
     * lives.
     */
    final ChooiceCardActivity activity;

    ChooiceCardReceiver(ChooiceCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Runs for every action, including ones no branch below matches, so any broadcast ends the
        // loading spinner.
        activity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_CHOOICE_CARD_RESULT.equals(action)) {// 抽奖结果
            // The result replaces the activity's cardInfo even when the extra is missing; in that
            // case nothing else changes.
            activity.cardInfo = (ChooiceCardInfo) intent.getSerializableExtra("cardInfo");
            if (activity.cardInfo != null) {
                activity.cardInfoItems = activity.cardInfo.getCardInfoItemList();
                // An empty or missing error code counts as a successful draw; any non-empty code
                // takes the error path.
                if (TextUtils.isEmpty(activity.cardInfo.getErrorCode())) {
                    if (activity.cardInfoItems != null && activity.cardInfoItems.size() > 0) {
                        // 根据位置删除奖池
                        int position = activity.cardInfo.getSelcard();
                        ChooiceCardInfoItem item;
                        for (int i = 0; i < activity.cardInfoItems.size(); i++) {
                            item = activity.cardInfoItems.get(i);
                            if (position == item.getNumber()) {
                                activity.cardInfoItems.remove(i);
                            }
                        }
                        // Positions 1 to 8 map to the eight card views; any other value reveals
                        // nothing, though the pool was still filtered.
                        switch (position) {
                            case 1:
                                activity.showCardResult(activity.card1, activity.cardIcon1, activity.cardText1);
                                break;
                            case 2:
                                activity.showCardResult(activity.card2, activity.cardIcon2, activity.cardText2);
                                break;
                            case 3:
                                activity.showCardResult(activity.card3, activity.cardIcon3, activity.cardText3);
                                break;
                            case 4:
                                activity.showCardResult(activity.card4, activity.cardIcon4, activity.cardText4);
                                break;
                            case 5:
                                activity.showCardResult(activity.card5, activity.cardIcon5, activity.cardText5);
                                break;
                            case 6:
                                activity.showCardResult(activity.card6, activity.cardIcon6, activity.cardText6);
                                break;
                            case 7:
                                activity.showCardResult(activity.card7, activity.cardIcon7, activity.cardText7);
                                break;
                            case 8:
                                activity.showCardResult(activity.card8, activity.cardIcon8, activity.cardText8);
                                break;
                        }
                    }
                } else {
                    // Codes 101 and 199 each show their own toast; any other non-empty code shows
                    // none but still unlocks the cards.
                    if ("101".equals(activity.cardInfo.getErrorCode())) {
                        ToastManager.getInstance().showToast(activity.getString(R.string.string_chooice_card_toast_no_money));
                    }

                    if ("199".equals(activity.cardInfo.getErrorCode())) {
                        ToastManager.getInstance().showToast(activity.getString(R.string.string_other_error_toast));
                    }

                    // All eight cards become clickable again, so another card can be picked after
                    // a failed draw.
                    activity.card1.setClickable(true);
                    activity.card2.setClickable(true);
                    activity.card3.setClickable(true);
                    activity.card4.setClickable(true);
                    activity.card5.setClickable(true);
                    activity.card6.setClickable(true);
                    activity.card7.setClickable(true);
                    activity.card8.setClickable(true);
                }
            }

        } else if (Events.NOTIFY_UI_CHOOICE_CARD_DYNAMIC_RESULT.equals(action)) {// 全服通知
            // The list's element type is unchecked. It replaces dynamicList only when it is
            // non-empty, so a missing or empty list keeps the previous entries on screen.
            ArrayList list = (ArrayList) intent.getSerializableExtra("list");
            if (list != null && list.size() != 0) {
                activity.dynamicList.clear();
                activity.dynamicList.addAll(list);
                Message msg = new Message();
                msg.what = 1;
                activity.showDynamics();
            }
        } else if (Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT.equals(action)) {// 参与用户结果
            // Join info is refreshed first; spend keeps its old value when the broadcast carries
            // no cardInfo extra.
            activity.updateJoinInfo();
            ChooiceCardInfo info = (ChooiceCardInfo) intent.getSerializableExtra("cardInfo");
            if (info != null) {
                activity.spend = info.getSpend();
            }

        } else if (Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST.equals(action)) {// 获取充值套餐列表
            // The server's "yuanbao" extra is passed on under the key "silver"; missing or empty
            // amounts become "0", so the handler always gets both keys.
            String gold = intent.getStringExtra("gold");
            String silver = intent.getStringExtra("yuanbao");
            gold = TextUtils.isEmpty(gold) ? "0" : gold;
            silver = TextUtils.isEmpty(silver) ? "0" : silver;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("gold", gold);
            bundle.putString("silver", silver);
            msg.setData(bundle);
            msg.what = 2;
            // what = 2 tells uiHandler that this message carries the gold and silver bundle.
            activity.uiHandler.sendMessage(msg);
        }
    }

}

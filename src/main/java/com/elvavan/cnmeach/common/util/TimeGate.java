/*
 * Answers whether the user can afford chat bar spending by delegating to CoinConverter. Only
 * getRemaining checks App.myVcard first, and it returns -1 while the balance is unknown. The other
 * methods give either a yes/no answer or a shortfall for a price.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

/**
 * 聊吧里花金币的事(送礼, 技能, 喊话)够不够钱. 余额来自 App.myVcard 的金币/元宝.
 */
public class TimeGate {

    /** 金币余额; 还不知道时为 -1 */
    public static long getRemaining() {
        // A missing card or a blank gold string means the balance is not loaded, so -1 is returned
        // without asking CoinConverter.
        if (App.myVcard == null || StringUtil.isBlank(App.myVcard.getMyGold())) {
            return -1L;
        }
        return CoinConverter.getGold();
    }

    public static boolean hasEnoughGold(long price) {
        return CoinConverter.hasEnoughGold(price);
    }

    /** 送这个价格的礼物金币够不够 */
    public static boolean isAllowed(long price) {
        return CoinConverter.hasEnoughGold(price);
    }

    /** 还差多少金币 */
    public static long getGoldCost(long price) {
        return CoinConverter.getGoldShortage(price);
    }

    /** 还差多少元宝 */
    public static long getYuanbaoCost(long price) {
        return CoinConverter.getYuanbaoShortage(price);
    }
}

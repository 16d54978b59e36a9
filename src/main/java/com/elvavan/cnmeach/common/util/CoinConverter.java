/*
 * Reads the current user's gold and yuanbao balances from App.myVcard and answers three questions
 * against a price: is the balance enough, how much is missing (price minus balance), and how much
 * is left (balance minus price). Every public method funnels into one of the two private balance
 * readers, so all results use the same balance at the moment of the call. Most methods are aliases
 * with different names that return exactly the same value as their base method.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

/**
 * 用自己的余额(App.myVcard 的金币和元宝, 元宝也叫金豆)算够不够, 差多少, 剩多少.
 * <p>
 * 差额类(xxxShortage, xxxShortfall, xxxDifference, convertXxx) = 价格 - 余额, 不够时为正;
 * 剩余类(remainingXxx) = 余额 - 价格, 不够时为负.
 */
public class CoinConverter {

    /** 金币余额 */
    public static long getGold() {
        // A null myVcard, or a gold value NumberUtil.parseLong cannot read, counts as a balance of
        // 0, so with no card loaded every shortage equals the full price.
        return App.myVcard == null ? 0 : NumberUtil.parseLong(App.myVcard.getMyGold(), 0);
    }

    /** 元宝(金豆)余额 */
    private static long getYuanbao() {
        return App.myVcard == null ? 0 : NumberUtil.parseLong(App.myVcard.getMyYuanbao(), 0);
    }

    /**
     * These three getters, and getExchangeGold, return the raw gold balance and not a rate or
     * ratio.
     */
    public static long getCurrentMoney() {
        return getGold();
    }

    public static long getGoldRatio() {
        return getGold();
    }

    public static long getGoldRate() {
        return getGold();
    }

    public static long getExchangeGold() {
        return getGold();
    }

    /**
     * Like the gold getters above, these three return the yuanbao balance as it stands, not a
     * rate.
     */
    public static long getYuanbaoRatio() {
        return getYuanbao();
    }

    public static long getYuanbaoRate() {
        return getYuanbao();
    }

    public static long getExchangeJindou() {
        return getYuanbao();
    }

    // ---- 够不够 ----

    public static boolean hasEnoughGold(long price) {
        // A price of 0 or below is always affordable, even with no card loaded. For example, a
        // balance of 300 is enough for a price of 300 but not for 301.
        return getGold() >= price;
    }

    public static boolean isCoinsEnough(long price) {
        return hasEnoughGold(price);
    }

    public static boolean isEnough(long price) {
        return hasEnoughGold(price);
    }

    public static boolean canAfford(long price) {
        return hasEnoughGold(price);
    }

    public static boolean isBalanceEnough(long price) {
        return hasEnoughGold(price);
    }

    public static boolean hasEnoughYuanbao(long price) {
        return getYuanbao() >= price;
    }

    public static boolean isYuanbaoEnough(long price) {
        return hasEnoughYuanbao(price);
    }

    // ---- 还差多少(价格 - 余额) ----

    public static long getGoldShortage(long price) {
        // For example, a balance of 300 and a price of 500 give 200, while a balance of 800 gives
        // -300. Any result of 0 or below means the balance is enough.
        return price - getGold();
    }

    public static long getShortfall(long price) {
        return getGoldShortage(price);
    }

    public static long goldShortfall(long price) {
        return getGoldShortage(price);
    }

    public static long goldDifference(long price) {
        return getGoldShortage(price);
    }

    /**
     * The convertXxx and toXxxCost names do no unit conversion; each of them returns the gold
     * shortage.
     */
    public static long convert(long price) {
        return getGoldShortage(price);
    }

    public static long convertGold(long price) {
        return getGoldShortage(price);
    }

    public static long convertGoldPrice(long price) {
        return getGoldShortage(price);
    }

    public static long convertToGold(long price) {
        return getGoldShortage(price);
    }

    public static long convertToCoin(long price) {
        return getGoldShortage(price);
    }

    public static long toSilverCost(long price) {
        return getGoldShortage(price);
    }

    public static long getYuanbaoShortage(long price) {
        // This works the same way as the gold shortage, but it uses the yuanbao balance; the
        // aliases below return this value unchanged.
        return price - getYuanbao();
    }

    public static long yuanbaoShortfall(long price) {
        return getYuanbaoShortage(price);
    }

    public static long yuanbaoDifference(long price) {
        return getYuanbaoShortage(price);
    }

    public static long convertYuanbao(long price) {
        return getYuanbaoShortage(price);
    }

    public static long convertYuanbaoPrice(long price) {
        return getYuanbaoShortage(price);
    }

    public static long convertToYuanbao(long price) {
        return getYuanbaoShortage(price);
    }

    public static long toYuanbaoCost(long price) {
        return getYuanbaoShortage(price);
    }

    // ---- 付完还剩多少(余额 - 价格) ----

    public static long remainingGold(long price) {
        // This is the negative of the shortage. A balance of 300 and a price of 500 leave -200.
        return getGold() - price;
    }

    public static long remainingJindou(long price) {
        return getYuanbao() - price;
    }
}

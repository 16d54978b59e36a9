/*
 * Holds the details of one gift as mutable fields, most of them strings read and written through
 * plain getters and setters. getPriceOf is the only method with logic. It combines the discount
 * flag, the discountBegin to discountEnd window, discountScale and price to decide which price to
 * return. It falls back to price whenever any of these rules the discount out or fails to parse.
 * msgtext, isSelect and yinbi are public and may also be changed directly.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gift or prop that can be given: its price and money type, discount, picture and voice, and once given, who gave it and when.
 */
public class Gifts implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public string constant of this class; no code in this class compares moneyType against it.
     */
    public static final String MONEY_TYPE_YUANBAO = "jindou";

    private String backpic;
    private String categoryId;
    private String cost;
    private String desc;
    private String desc2;
    /**
     * Start of the discount window in seconds since the epoch, compared with the current time
     * divided by 1000; 0 leaves the window open at the start.
     */
    private long discountBegin;
    /**
     * End of the discount window in seconds, inclusive, so a price asked at exactly discountEnd is
     * still discounted; 0 means the window has no end.
     */
    private long discountEnd;
    /**
     * Parsed with Double.parseDouble in getPriceOf; only values strictly between 0 and 1 change
     * the price, so "1" or "0" leave it as it is.
     */
    private String discountScale;
    private String displayDateText;
    private String exp;
    private String fileId;
    private String fileid2;
    private String glamour;
    private String gold;
    private String id;
    private String imagePath;
    private String is_buy;
    private String jid;
    private String moneyType;
    private String msgId;
    public String msgtext;
    private String name;
    private String points;
    private String precious;
    /**
     * Kept as text; getPriceOf trims it and reads it as a whole int, so a value such as "12.5" is
     * never discounted.
     */
    private String price;
    private long recieveTime;
    /**
     * The list passed to setSenderList is stored and returned as it is, so changes made through
     * either reference show in both.
     */
    private ArrayList<Sender> senderList;
    private String senderavatar;
    private String sumCount;
    private String type;
    private String voclen;
    private boolean customGift;
    /**
     * Only gates the discount path of getPriceOf; when false the base price is returned, whatever
     * the window or scale hold.
     */
    private boolean discount;
    private boolean hot;
    private boolean limit;
    private boolean mingren;
    private boolean notice;
    private String customizeid;
    public boolean isSelect;
    public String yinbi;

    /**
     * What this user pays for the gift: the discounted price while the discount runs (discount
     * set, scale a fraction such as "0.8", times in seconds), else the base price.
     */
    public String getPriceOf(User user) {
        // A null price skips the whole discount path, and null is returned at the end.
        if (discount && price != null) {
            // Milliseconds are cut to whole seconds to match the units of discountBegin and
            // discountEnd.
            long now = System.currentTimeMillis() / 1000L;
            // Both ends are inclusive and a bound of 0 is ignored, so begin 0 with end 0 lets the
            // discount run at any time.
            if ((discountBegin == 0 || now >= discountBegin) && (discountEnd == 0 || now <= discountEnd)) {
                try {
                    // A null discountScale makes parseDouble throw NullPointerException, which the
                    // catch below turns into the base price.
                    double scale = Double.parseDouble(discountScale);
                    // A scale outside (0, 1) leaves the try without returning, and the base price
                    // is returned at the end.
                    if (scale > 0 && scale < 1) {
                        // Rounds up to a whole unit: price "99" with scale 0.5 gives 49.5,
                        // returned as "50"; price "100" with scale 0.25 gives "25".
                        return String.valueOf((int) Math.ceil(Integer.parseInt(price.trim()) * scale));
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    // An unparsable price or scale, such as "abc", a price with a decimal point or
                    // one beyond int range, returns the base price unchanged.
                    return price;
                }
            }
        }
        // Reached when discount is off, price is null, the current time is outside the window, or
        // the scale is not between 0 and 1.
        return price;
    }

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public long getDiscountBegin() {
        return discountBegin;
    }

    public void setDiscountBegin(long discountBegin) {
        this.discountBegin = discountBegin;
    }

    public long getDiscountEnd() {
        return discountEnd;
    }

    public void setDiscountEnd(long discountEnd) {
        this.discountEnd = discountEnd;
    }

    public String getDiscountScale() {
        return discountScale;
    }

    public void setDiscountScale(String discountScale) {
        this.discountScale = discountScale;
    }

    public String getDisplayDateText() {
        return displayDateText;
    }

    public void setDisplayDateText(String displayDateText) {
        this.displayDateText = displayDateText;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileid2() {
        return fileid2;
    }

    public void setFileid2(String fileid2) {
        this.fileid2 = fileid2;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Reads the same msgId field as getMsgId.
     */
    public String getmsgId() {
        return msgId;
    }

    public String getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(String msgtext) {
        this.msgtext = msgtext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPrecious() {
        return precious;
    }

    public void setPrecious(String precious) {
        this.precious = precious;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getRecieveTime() {
        return recieveTime;
    }

    public void setRecieveTime(long recieveTime) {
        this.recieveTime = recieveTime;
    }

    public ArrayList<Sender> getSenderList() {
        return senderList;
    }

    public void setSenderList(ArrayList<Sender> senderList) {
        this.senderList = senderList;
    }

    public String getSenderavatar() {
        return senderavatar;
    }

    public void setSenderavatar(String senderavatar) {
        this.senderavatar = senderavatar;
    }

    public String getSumCount() {
        return sumCount;
    }

    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoclen() {
        return voclen;
    }

    public void setVoclen(String voclen) {
        this.voclen = voclen;
    }

    public boolean isCustomGift() {
        return customGift;
    }

    public void setCustomGift(boolean customGift) {
        this.customGift = customGift;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public boolean isMingren() {
        return mingren;
    }

    public void setMingren(boolean mingren) {
        this.mingren = mingren;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public String getCustomizeid() {
        return customizeid;
    }

    public void setCustomizeid(String customizeid) {
        this.customizeid = customizeid;
    }
}

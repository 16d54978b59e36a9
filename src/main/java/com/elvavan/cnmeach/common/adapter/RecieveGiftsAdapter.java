/*
 * Lays out a gift list four to a row, each row one GiftItemView given its four gifts, the owner's
 * jid and the adapter's recycle tag. Badge and background drawables reach only rows built fresh,
 * so setBitmapDrawable must run before the list first asks for views; reused rows keep the ones
 * they were built with. After clear the adapter has no gifts and reports no rows.
 */
package com.elvavan.cnmeach.common.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.CallbackGroup;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.view.gift.GiftItemView;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * The gifts a user received, four to a row (GiftItemView rows); the rows' badges and
 * backgrounds are given once by setBitmapDrawable.
 */
public class RecieveGiftsAdapter extends ViewAdapter {

    private ArrayList<Gifts> gifts;
    private BaseActivity activity;
    private CallbackGroup.DialogStateListener dismissCallback;
    private String jid;
    private ImageWorkerParams imageWorkerParams;
    private boolean reSendRequest = false;
    private BitmapDrawable limitBadge;
    private BitmapDrawable hotBadge;
    private BitmapDrawable celebrityBadge;
    private BitmapDrawable listBackground;
    private BitmapDrawable listBackground2;

    public RecieveGiftsAdapter(BaseActivity activity, ArrayList<Gifts> gifts,
            CallbackGroup.DialogStateListener dismissCallback) {
        this.activity = activity;
        this.gifts = gifts;
        this.dismissCallback = dismissCallback;
    }

    public void setBitmapDrawable(BitmapDrawable limitBadge, BitmapDrawable hotBadge,
            BitmapDrawable celebrityBadge, BitmapDrawable listBackground,
            BitmapDrawable listBackground2) {
        this.limitBadge = limitBadge;
        this.hotBadge = hotBadge;
        this.celebrityBadge = celebrityBadge;
        this.listBackground = listBackground;
        this.listBackground2 = listBackground2;
    }

    /** The user whose gifts these are. */
    public void setJid(String jid) {
        this.jid = jid;
    }

    /** The screen's image loading settings. */
    public void setImageWorkerParams(ImageWorkerParams imageWorkerParams) {
        this.imageWorkerParams = imageWorkerParams;
    }

    /** Whether the list is being shown again after a new request (the rows look the same). */
    public void setReSendRequest(boolean reSendRequest) {
        this.reSendRequest = reSendRequest;
    }

    @Override
    public void clear() {
        super.clear();
        if (gifts != null) {
            gifts.clear();
            // The caller's list object is emptied as well, since this field refers to it; the null
            // makes getCount return 0.
            gifts = null;
        }
        activity = null;
        dismissCallback = null;
    }

    @Override
    public int getCount() {
        if (gifts == null) {
            return 0;
        }
        // Rounds up: 9 gifts give (9 + 3) / 4 = 3 rows, the last holding one gift; 0 gifts give 0.
        return (gifts.size() + 3) / 4;
    }

    @Override
    public Object getItem(int position) {
        // A row stands for its first gift, so row 2 returns gifts[8].
        return gifts.get(position * 4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftItemView row;
        if (convertView instanceof GiftItemView) {
            row = (GiftItemView) convertView;
        } else {
            row = new GiftItemView(activity, false, getRecyleTag(), dismissCallback);
            row.setBitmaps(limitBadge, hotBadge, celebrityBadge, listBackground, listBackground2);
        }
        row.setJid(jid);
        // Every slot is written, empty ones with null, so a reused row shows nothing from its
        // earlier position; with 9 gifts, row 2 gets gifts[8] then three nulls.
        for (int slot = 0; slot < 4; slot++) {
            int index = position * 4 + slot;
            row.setGiftAt(slot, gifts != null && index < gifts.size() ? gifts.get(index) : null);
        }
        row.setRecycleTag(getRecyleTag());
        // The first argument is true only for the top row.
        row.refresh(position == 0, false);
        return row;
    }
}

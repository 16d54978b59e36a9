/*
 * Builds a white vertical layout in code: a centred row with the groom's avatar and name, then the
 * bride's, and under it two lists. The adapters are fixed at construction. bindData fills in the
 * couple and asks the gift adapter to redraw, and release drops the images and adapters.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.MarryInfo;

/**
 * The popup's content for a couple's wedding gifts: the groom's and the bride's avatars and
 * names, the gifts they received, and the ranking of who gave the most.
 */
public class MarryGiftRankPopWindow extends LinearLayout {

    /**
     * Passed to every avatar loadImage call, kept from the constructor because bindData runs
     * later.
     */
    private final String recycleTag;
    private final NetworkedCacheableImageView manAvatar;
    private final NetworkedCacheableImageView womanAvatar;
    private final TextView manName;
    private final TextView womanName;
    private final ListView giftList;
    private final ListView rankList;

    public MarryGiftRankPopWindow(Context context, String recycleTag, BaseAdapter giftListAdapter,
            BaseAdapter rankAdapter) {
        super(context);
        this.recycleTag = recycleTag;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 48 dp in pixels, used as both width and height of each avatar; at a density of 2.0 this
        // is 96 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        LinearLayout couple = new LinearLayout(context);
        couple.setOrientation(HORIZONTAL);
        couple.setGravity(Gravity.CENTER);
        manAvatar = new NetworkedCacheableImageView(context);
        womanAvatar = new NetworkedCacheableImageView(context);
        manName = new TextView(context);
        womanName = new TextView(context);
        couple.addView(manAvatar, new LayoutParams(size, size));
        couple.addView(manName);
        couple.addView(womanAvatar, new LayoutParams(size, size));
        couple.addView(womanName);
        addView(couple);
        giftList = new ListView(context);
        giftList.setAdapter(giftListAdapter);
        // Height 0 with weight 1 on both lists makes them split the space under the couple row
        // half and half, whatever their row counts.
        addView(giftList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        rankList = new ListView(context);
        rankList.setAdapter(rankAdapter);
        addView(rankList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Shows the couple; the gifts and ranking come from the adapters given at creation. */
    public void bindData(User man, User woman, ArrayList<MarryInfo> marryGifts) {
        // A null user leaves that side's name and avatar as they were, so an earlier couple's data
        // can stay on screen.
        if (man != null) {
            manName.setText(man.getNick());
            manAvatar.loadImage(App.getBareFileId(man.getAvatar()), false, 100f, recycleTag);
        }
        if (woman != null) {
            womanName.setText(woman.getNick());
            womanAvatar.loadImage(App.getBareFileId(woman.getAvatar()), false, 100f, recycleTag);
        }
        // Only the gift list's adapter is notified here; the rank list's adapter is not.
        if (giftList.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) giftList.getAdapter()).notifyDataSetChanged();
        }
    }

    /** Lets the pictures and lists go when the popup closes. */
    public void release() {
        // Clearing the drawables and adapters lets the bitmaps and list data go even while this
        // view is still referenced.
        manAvatar.setImageDrawable(null);
        womanAvatar.setImageDrawable(null);
        giftList.setAdapter(null);
        rankList.setAdapter(null);
    }
}

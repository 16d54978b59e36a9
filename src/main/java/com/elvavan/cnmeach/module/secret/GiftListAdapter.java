/*
 * Binds gift props to list rows: each row shows the name, the price with a currency label, a
 * selected or unselected marker and a network image, and gets a click listener that, through
 * onPropClicked, clears every flag in the shared list, sets the clicked one and refreshes the
 * list.
 */
package com.elvavan.cnmeach.module.secret;

import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Iterator;
import java.util.List;

import net.dalrira.SecretPropsEvent;

class GiftListAdapter extends QuickAdapter {
    final MimiSelectGiftActivtiy activity;
    /**
     * Selection is reset over this list, not over the adapter's data list, so a click clears flags
     * only on props that appear here.
     */
    final List props;

    GiftListAdapter(MimiSelectGiftActivtiy activity, Context context, int layoutResId, List data, List list) {
        super(context, layoutResId, data);
        this.activity = activity;
        this.props = list;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Object item) {
        convertGift(helper, (SecretPropsEvent.Props.Prop) item);
    }

    protected void convertGift(BaseAdapterHelper helper, SecretPropsEvent.Props.Prop prop) {
        helper.setText(R.id.txt_propname, prop.props_name);
        // A money_type of "gold" gives the gold-coin label; any other value, null included, gives
        // the silver-coin label.
        helper.setText(R.id.txt_propjin, new StringBuilder().append(prop.money)
                .append("gold".equals(prop.money_type) ? "金币" : "银币").toString());
        if (prop.isSelected) {
            helper.setImageResource(R.id.iv_sel, R.drawable.mimi_icon_xuanzhong);
        } else {
            helper.setImageResource(R.id.iv_sel, R.drawable.mimi_icon_weixuanzhong);
        }
        ((NetworkedCacheableImageView) helper.getView(R.id.nci_head)).loadImage(prop.fileid, true);
        // A new listener is set on every bind because recycled row views must point at the prop
        // they show now.
        helper.getView().setOnClickListener(GiftItemClickListener.create(this, this.props, prop));
    }

    // Marks only the clicked gift as selected
    static void onPropClicked(GiftListAdapter adapter, List list, SecretPropsEvent.Props.Prop prop, View view) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((SecretPropsEvent.Props.Prop) iterator.next()).isSelected = false;
        }
        prop.isSelected = true;
        // Rebinding every row redraws each marker from the updated flags.
        adapter.notifyDataSetChanged();
    }
}

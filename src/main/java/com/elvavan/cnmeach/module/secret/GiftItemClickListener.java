/*
 * Click handler for one gift row that captures the adapter, the shared prop list and that row's
 * prop, and forwards each click to GiftListAdapter.onPropClicked, which makes that prop the
 * selection.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import java.util.List;

import net.dalrira.SecretPropsEvent;

final class GiftItemClickListener implements View.OnClickListener {
    private final GiftListAdapter adapter;
    private final List props;
    private final SecretPropsEvent.Props.Prop prop;

    private GiftItemClickListener(GiftListAdapter adapter, List props, SecretPropsEvent.Props.Prop prop) {
        this.adapter = adapter;
        this.props = props;
        this.prop = prop;
    }

    /**
     * The constructor is private, so rows can get listeners only through this factory.
     */
    public static View.OnClickListener create(GiftListAdapter adapter, List props, SecretPropsEvent.Props.Prop prop) {
        return new GiftItemClickListener(adapter, props, prop);
    }

    @Override
    public void onClick(View view) {
        GiftListAdapter.onPropClicked(adapter, props, prop, view);
    }
}

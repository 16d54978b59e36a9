package com.elvavan.cnmeach.module.personalitydecorate;

import net.dalrira.Prop;

import java.util.List;

/**
 * The same prop cells as the decoration screen's grids, shown as the full list of one kind.
 */
class DynamicAdapter extends HomeDynamicAdapter {

    DynamicAdapter(HomeDynamicActivity activity, List<Prop> props) {
        super(activity, props);
    }
}

/*
 * Toggles a head widget's effect on click by sending the opposite of the bean's current value with
 * its props name.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import net.dalrira.HeadWidgetSettingBean;
import net.calnovan.IqRequests;

class HeadWidgetClickListener implements View.OnClickListener {
    final HeadWidgetSettingAdapter adapter;

    final HeadWidgetSettingBean bean;

    HeadWidgetClickListener(HeadWidgetSettingAdapter adapter,
                            HeadWidgetSettingBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // "true" sends "false"; any other value, including null, sends "true".
        String effective = "true".equals(bean.getEffective()) ? "false" : "true";
        IqRequests.setPendantEffect(bean.getProps_name(), effective);

    }

}

package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import net.calnovan.IqRequests;
import net.dalrira.HeadWidgetSettingBean;

/**
 * The "use" switch of a bubble row: asks for the opposite of its current state ("true" becomes
 * "false", anything else "true") and shows the new state at once.
 */
class BubbleUseListener implements View.OnClickListener {
    final ChatBubbleRvAdapter adapter;
    final HeadWidgetSettingBean bean;

    BubbleUseListener(ChatBubbleRvAdapter adapter, HeadWidgetSettingBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String effective = "true".equals(bean.getEffective()) ? "false" : "true";
        IqRequests.setPendantEffect(bean.getProps_name(), effective);
        bean.setEffective(effective);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Connects ChatBubbleSettingActivity to its layout. The constructor looks up three required views
 * by ID in the source view, casts them and stores them in the activity's fields. unbind nulls
 * those fields and the stored target reference.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.BabushkaText;

public class ChatBubbleSettingActivity_ViewBinding implements Unbinder {
    private ChatBubbleSettingActivity target;

    @UiThread
    public ChatBubbleSettingActivity_ViewBinding(ChatBubbleSettingActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
        target.tv_no_content = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tv_no_content'", BabushkaText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatBubbleSettingActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once. The local copy lets the fields be nulled after the field reference is
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_no_content = null;
        target.tv_no_content = null;
    }
}

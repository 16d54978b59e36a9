/*
 * Connects the five view fields of ChatBubbleRvAdapter.ViewHolder to the views of an item layout,
 * and clears them again on unbind. The constructor finds each view in source by id and checks its
 * type. Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, so the
 * layout must contain all five ids.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class ChatBubbleRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatBubbleRvAdapter.ViewHolder target;

  @UiThread
  public ChatBubbleRvAdapter$ViewHolder_ViewBinding(ChatBubbleRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBubble = Utils.findRequiredViewAsType(source, R.id.iv_bubble, "field 'ivBubble'", NetworkedCacheableImageView.class);
    target.tvBubbleName = Utils.findRequiredViewAsType(source, R.id.tv_bubble_name, "field 'tvBubbleName'", TextView.class);
    target.ll_use_select = Utils.findRequiredViewAsType(source, R.id.ll_use_select, "field 'll_use_select'", LinearLayout.class);
    target.tv_use_text = Utils.findRequiredViewAsType(source, R.id.tv_use_text, "field 'tv_use_text'", TextView.class);
    target.iv_use_selcet = Utils.findRequiredViewAsType(source, R.id.iv_use_selcet, "field 'iv_use_selcet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBubbleRvAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws because target is already null. @CallSuper means any
    // subclass that overrides it must call this version.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBubble = null;
    target.tvBubbleName = null;
    target.ll_use_select = null;
    target.tv_use_text = null;
    target.iv_use_selcet = null;
  }
}

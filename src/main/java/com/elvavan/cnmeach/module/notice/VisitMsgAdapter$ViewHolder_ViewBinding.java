/*
 * Binds one ViewHolder's avatar, sex icon, user name and signature views by id from the item view,
 * and nulls them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails when no view with that id and type exists. unbind works once: it drops the target first,
 * so a second call finds null and throws IllegalStateException.
 */
package com.elvavan.cnmeach.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class VisitMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitMsgAdapter.ViewHolder target;

  @UiThread
  public VisitMsgAdapter$ViewHolder_ViewBinding(VisitMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'avatar'", NetworkedCacheableImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.ivSex = null;
    target.tvUserName = null;
    target.tv_sign = null;
  }
}

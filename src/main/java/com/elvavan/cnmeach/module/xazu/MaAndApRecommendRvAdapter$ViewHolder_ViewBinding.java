/*
 * Fills the view fields of MaAndApRecommendRvAdapter.ViewHolder from a row view and clears them
 * again. The constructor looks up each child by id and checks its type, failing on the first
 * missing or mismatched view with a message that names the field. unbind nulls the same nine
 * fields and drops the holder reference, so it can run only once per binding.
 */
package com.elvavan.cnmeach.module.xazu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class MaAndApRecommendRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaAndApRecommendRvAdapter.ViewHolder target;

  @UiThread
  public MaAndApRecommendRvAdapter$ViewHolder_ViewBinding(MaAndApRecommendRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text appears only in the error thrown when the id is absent from source or the
    // view has a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", NetworkedCacheableImageView.class);
    target.ivFamouslevel = Utils.findRequiredViewAsType(source, R.id.iv_famouslevel, "field 'ivFamouslevel'", NetworkedCacheableImageView.class);
    target.ivVauth = Utils.findRequiredViewAsType(source, R.id.iv_vauth, "field 'ivVauth'", ImageView.class);
    target.flAvatar = Utils.findRequiredViewAsType(source, R.id.fl_avatar, "field 'flAvatar'", FrameLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivSendStatu = Utils.findRequiredViewAsType(source, R.id.iv_send_statu, "field 'ivSendStatu'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaAndApRecommendRvAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared just
    // below, before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.ivFamouslevel = null;
    target.ivVauth = null;
    target.flAvatar = null;
    target.ivSex = null;
    target.ivVip = null;
    target.tvLevel = null;
    target.ivSendStatu = null;
    target.tvUserName = null;
  }
}

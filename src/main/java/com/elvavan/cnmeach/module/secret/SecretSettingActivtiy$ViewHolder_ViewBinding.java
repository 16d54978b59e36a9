/*
 * Fills the four views of the image popup into a SecretSettingActivtiy.ViewHolder and clears them
 * on unbind. Every lookup is required, so a layout that lacks any of the four ids fails while the
 * binding is being built, and unbind may run only once.
 */
package com.elvavan.cnmeach.module.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;

public class SecretSettingActivtiy$ViewHolder_ViewBinding implements Unbinder {
  private SecretSettingActivtiy.ViewHolder target;

  @UiThread
  public SecretSettingActivtiy$ViewHolder_ViewBinding(SecretSettingActivtiy.ViewHolder target,
      View source) {
    this.target = target;

    target.photograph = Utils.findRequiredViewAsType(source, R.id.photograph, "field 'photograph'", TextView.class);
    target.photoAlbum = Utils.findRequiredViewAsType(source, R.id.photoAlbum, "field 'photoAlbum'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretSettingActivtiy.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // holder afterwards.
    this.target = null;

    target.photograph = null;
    target.photoAlbum = null;
    target.tvCancel = null;
    target.llPicture = null;
  }
}

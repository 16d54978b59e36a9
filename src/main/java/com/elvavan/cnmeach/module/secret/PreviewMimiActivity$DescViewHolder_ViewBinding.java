/*
 * Fills the four view fields of PreviewMimiActivity.DescViewHolder from a source view and clears
 * them again on unbind. PreviewMimiActivity passes its decor view right after setting the unlocked
 * layout, so every id here must exist in that layout. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field name if an id is absent.
 */
package com.elvavan.cnmeach.module.secret;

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

public class PreviewMimiActivity$DescViewHolder_ViewBinding implements Unbinder {
  private PreviewMimiActivity.DescViewHolder target;

  @UiThread
  public PreviewMimiActivity$DescViewHolder_ViewBinding(PreviewMimiActivity.DescViewHolder target,
      View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", NetworkedCacheableImageView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewMimiActivity.DescViewHolder target = this.target;
    // The target field doubles as the bound flag: unbind nulls it before the views, so a repeated
    // call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.desc = null;
    target.pic = null;
    target.report = null;
  }
}

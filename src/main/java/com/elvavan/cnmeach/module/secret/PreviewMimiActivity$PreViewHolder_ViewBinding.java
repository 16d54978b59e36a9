/*
 * Fills the nine view fields of PreviewMimiActivity.PreViewHolder from a source view and clears
 * them on unbind. The holder is built from the activity's decor view just after the locked preview
 * layout is set. Every id below must therefore be present there, or Utils.findRequiredViewAsType
 * fails with the quoted field name.
 */
package com.elvavan.cnmeach.module.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;

public class PreviewMimiActivity$PreViewHolder_ViewBinding implements Unbinder {
  private PreviewMimiActivity.PreViewHolder target;

  @UiThread
  public PreviewMimiActivity$PreViewHolder_ViewBinding(PreviewMimiActivity.PreViewHolder target,
      View source) {
    this.target = target;

    // R.id.close is the same id the description holder binds, so this lookup finds whichever close
    // button the current layout holds.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.previewPic = Utils.findRequiredViewAsType(source, R.id.preview_pic, "field 'previewPic'", ImageView.class);
    target.ispic = Utils.findRequiredViewAsType(source, R.id.ispic, "field 'ispic'", ImageView.class);
    target.previewNum = Utils.findRequiredViewAsType(source, R.id.preview_num, "field 'previewNum'", TextView.class);
    target.reportNum = Utils.findRequiredViewAsType(source, R.id.report_num, "field 'reportNum'", TextView.class);
    target.propName = Utils.findRequiredViewAsType(source, R.id.prop_name, "field 'propName'", TextView.class);
    target.moneyType = Utils.findRequiredViewAsType(source, R.id.money_type, "field 'moneyType'", ImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // sendGift is the button PreviewMimiActivity wires to its balance check and gift request.
    target.sendGift = Utils.findRequiredViewAsType(source, R.id.send_gift, "field 'sendGift'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewMimiActivity.PreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent; a second unbind hits the null
    // check and throws.
    this.target = null;

    target.close = null;
    target.previewPic = null;
    target.ispic = null;
    target.previewNum = null;
    target.reportNum = null;
    target.propName = null;
    target.moneyType = null;
    target.money = null;
    target.sendGift = null;
  }
}

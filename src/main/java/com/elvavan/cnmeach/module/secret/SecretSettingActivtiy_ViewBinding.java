/*
 * Binds the activity's four views and sets click listeners ViewClickActionA and ViewClickActionB
 * on the image and gift views, the two ids covered by the activity's onViewClicked handler; unbind
 * clears the fields and removes both listeners.
 */
package com.elvavan.cnmeach.module.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;

public class SecretSettingActivtiy_ViewBinding implements Unbinder {
  private SecretSettingActivtiy target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the target's fields
   * have been cleared.
   */
  private View imageMiniView;

  private View selectGiftView;

  @UiThread
  public SecretSettingActivtiy_ViewBinding(SecretSettingActivtiy target, View source) {
    this.target = target;

    View view;
    target.textMini = Utils.findRequiredViewAsType(source, R.id.text_mini, "field 'textMini'", EditText.class);
    // findRequiredView followed by castView keeps the plain View for the listener as well as the
    // typed field.
    view = Utils.findRequiredView(source, R.id.image_mini, "field 'imageMini' and method 'onViewClicked'");
    target.imageMini = Utils.castView(view, R.id.image_mini, "field 'imageMini'", ImageView.class);
    imageMiniView = view;
    view.setOnClickListener(new ViewClickActionA(this,target));
    target.giftMini = Utils.findRequiredViewAsType(source, R.id.gift_mini, "field 'giftMini'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_gift, "field 'selectGift' and method 'onViewClicked'");
    target.selectGift = Utils.castView(view, R.id.select_gift, "field 'selectGift'", RelativeLayout.class);
    selectGiftView = view;
    view.setOnClickListener(new ViewClickActionB(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretSettingActivtiy target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMini = null;
    target.imageMini = null;
    target.giftMini = null;
    target.selectGift = null;

    // The listeners were built with this binding and the target, so removing them drops those
    // references from the views.
    imageMiniView.setOnClickListener(null);
    imageMiniView = null;
    selectGiftView.setOnClickListener(null);
    selectGiftView = null;
  }
}

/*
 * Wires and clears MimiSelectGiftActivtiy's list view for ButterKnife. The constructor finds
 * R.id.listview in the source view and stores it in the activity. unbind nulls that field and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.elvavan.cnmeach.module.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;

public class MimiSelectGiftActivtiy_ViewBinding implements Unbinder {
  private MimiSelectGiftActivtiy target;

  @UiThread
  public MimiSelectGiftActivtiy_ViewBinding(MimiSelectGiftActivtiy target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MimiSelectGiftActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}

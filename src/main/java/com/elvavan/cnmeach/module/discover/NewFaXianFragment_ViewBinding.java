/*
 * Fills NewFaXianFragment's seven view fields from a source view and clears them again. The
 * constructor looks each field's view up by id, and findRequiredViewAsType throws if a view is
 * missing or of the wrong type. The error message names the field. unbind first clears the link to
 * the fragment and then sets every field to null. A second call to unbind throws
 * IllegalStateException.
 */
package com.elvavan.cnmeach.module.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;

public class NewFaXianFragment_ViewBinding implements Unbinder {
  private NewFaXianFragment target;

  @UiThread
  public NewFaXianFragment_ViewBinding(NewFaXianFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when this lookup fails.
    target.ivSearch_title = Utils.findRequiredViewAsType(source, R.id.iv_search_title, "field 'ivSearch_title'", ImageView.class);
    target.ivSelectSex_title = Utils.findRequiredViewAsType(source, R.id.iv_select_sex_title, "field 'ivSelectSex_title'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivSelectSex = Utils.findRequiredViewAsType(source, R.id.iv_select_sex, "field 'ivSelectSex'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFaXianFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is dropped before the fields are cleared, so a later call fails at the check above.
    this.target = null;

    target.ivSearch_title = null;
    target.ivSelectSex_title = null;
    target.ivSearch = null;
    target.ivSelectSex = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.rl_title = null;
  }
}

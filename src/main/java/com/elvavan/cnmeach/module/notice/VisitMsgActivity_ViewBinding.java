/*
 * Binds VisitMsgActivity's annotated views from a source view, routes buy-card clicks to the
 * activity, and clears it all in unbind. The constructor looks up each view by id through Utils,
 * which fails when a required view is missing, and keeps the button so unbind can detach its
 * listener. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.elvavan.cnmeach.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.BabushkaText;

public class VisitMsgActivity_ViewBinding implements Unbinder {
  private VisitMsgActivity target;

  private View buyCardView;

  @UiThread
  public VisitMsgActivity_ViewBinding(final VisitMsgActivity target, View source) {
    this.target = target;

    View view;
    target.tvVisitNum = Utils.findRequiredViewAsType(source, R.id.tv_visit_num, "field 'tvVisitNum'", BabushkaText.class);
    // The button is looked up once as a plain View so the same reference can be cast into the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_buy_card, "field 'btnBuyCard' and method 'buyCard'");
    target.btnBuyCard = Utils.castView(view, R.id.btn_buy_card, "field 'btnBuyCard'", AutoBgButton.class);
    buyCardView = view;
    view.setOnClickListener(new BuyCardClickListener(this, target));
    target.llBuyCard = Utils.findRequiredViewAsType(source, R.id.ll_buy_card, "field 'llBuyCard'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_visit_list, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitNum = null;
    target.btnBuyCard = null;
    target.llBuyCard = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;

    buyCardView.setOnClickListener(null);
    buyCardView = null;
  }
}

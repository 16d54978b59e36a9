/*
 * Binds six views of a MeachFragment header holder. The constructor looks up each id in the source
 * view and assigns it, type-checked, to the holder's field, and unbind sets those same fields to
 * null. findRequiredViewAsType throws if an id is missing or of the wrong type, so the layout must
 * contain all six. unbind works once; a second call throws IllegalStateException because the
 * holder reference is already cleared.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class MeachFragment$HeadViewHolder_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, and that null marks the bindings as cleared.
	 */
	private MeachFragment.HeadViewHolder holder;

	@UiThread
	public MeachFragment$HeadViewHolder_ViewBinding(MeachFragment.HeadViewHolder holder, View source) {
		this.holder = holder;
		holder.nciFansHead2 = Utils.findRequiredViewAsType(source, R.id.nci_fans_head_2, "field 'nciFansHead2'", NetworkedCacheableImageView.class);
		holder.fansLayout2 = Utils.findRequiredViewAsType(source, R.id.fans_layout_2, "field 'fansLayout2'", FrameLayout.class);
		holder.nciFansHead1 = Utils.findRequiredViewAsType(source, R.id.nci_fans_head_1, "field 'nciFansHead1'", NetworkedCacheableImageView.class);
		holder.fansLayout1 = Utils.findRequiredViewAsType(source, R.id.fans_layout_1, "field 'fansLayout1'", FrameLayout.class);
		holder.nciFansHead3 = Utils.findRequiredViewAsType(source, R.id.nci_fans_head_3, "field 'nciFansHead3'", NetworkedCacheableImageView.class);
		holder.fansLayout3 = Utils.findRequiredViewAsType(source, R.id.fans_layout_3, "field 'fansLayout3'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MeachFragment.HeadViewHolder holder = this.holder;
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is cleared before the fields so that a repeated call fails at the check
		// above.
		this.holder = null;

		holder.nciFansHead2 = null;
		holder.fansLayout2 = null;
		holder.nciFansHead1 = null;
		holder.fansLayout1 = null;
		holder.nciFansHead3 = null;
		holder.fansLayout3 = null;
	}
}

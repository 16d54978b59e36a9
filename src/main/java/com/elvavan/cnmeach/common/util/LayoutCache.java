/*
 * Keeps pre-inflated views keyed by layout resource id, with a config table giving how many copies
 * of each layout to hold. start records the context and launches a LayoutCacheThread; getView
 * takes the first cached view for an id and falls back to inflating a new one.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutCache {

	public static Context CONTEXT;

	/**
	 * Maps a layout id to its ready views; getView removes them from the front of the list.
	 */
	static Map<Integer, List<View>> cache = new HashMap<Integer, List<View>>();

	public static class LayoutConfig {
		public int id;
		public int cacheCount = 2;

		public LayoutConfig(int id, int cacheCount) {
			this.id = id;
			this.cacheCount = cacheCount;
		}
	}

	/**
	 * Each entry pairs a layout id with the number of copies to keep.
	 */
	static LayoutConfig[] configs = {
			new LayoutConfig(R.layout.home_bottom_item, 5),
			new LayoutConfig(R.layout.base_layout, 5),
			new LayoutConfig(R.layout.base_title_bar_layout, 5),
			new LayoutConfig(R.layout.fragment_faxian_new, 1),
			new LayoutConfig(R.layout.dialog_login_award, 1),
			new LayoutConfig(R.layout.layout_newfaxian_header, 1),
			new LayoutConfig(R.layout.fragment_faxian_new, 1),
			new LayoutConfig(R.layout.chat_main5, 1),


			new LayoutConfig(R.layout.new_friend_info_1, 2),
	};

	public static void start(Context context) {
		// Both inflate calls in getView use this context, so it must be set before getView is
		// called.
		CONTEXT = context;
		new LayoutCacheThread().start();
	}

	public static View getView(int id) {
		View view = null;
		List<View> views = null;
		try {
			views = cache.get(id);
			// A missing list (null) or an empty list throws here, and the catch inflates a new
			// view instead.
			view = views.remove(0);
			if (view == null) {
				view = View.inflate(CONTEXT, id, null);
			}
		} catch (Exception e) {
			view = View.inflate(CONTEXT, id, null);
		}
		return view;
	}

}

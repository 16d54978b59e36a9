/*
 * ViewPager whose paging can be switched off. While scrollLocked is true, onInterceptTouchEvent
 * and onTouchEvent both return false, so the pager neither takes touches from its children nor
 * acts on them. Setting it back to false restores normal ViewPager handling.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ForbidViewPager extends ViewPager {

	private boolean scrollLocked;

	public ForbidViewPager(Context context) {
		super(context);
	}

	public ForbidViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollLocked(boolean scrollLocked) {
		this.scrollLocked = scrollLocked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollLocked) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollLocked) {
			return false;
		}
		return super.onTouchEvent(event);
	}

}

/*
 * Draws a lens bitmap scaled into a centred square whose side is 60% of the view width, and dims
 * the rest of the view with a translucent black mask. onSizeChanged computes the source and target
 * rectangles, and onDraw depends on them, so drawing only works after the first size pass.
 * isInCenterRect lets callers test whether a point lies inside that square.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.LogcatUtil;

public class BallFrame extends View {

		private int viewWidth;
		private int viewHeight;

		public Rect getCenterRect() {
			return centerRect;
		}

		/**
		 * Fraction of the view width used as the side of the centred square, for both width and
		 * height.
		 */
		private final float ratio = 0.6f;
		private Bitmap lensBitmap;
		private Paint maskPaint;
		private Rect iconRect;
		private Rect centerRect;
		private int targetSize;

		public BallFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
			super(context, attrs, defStyleAttr, defStyleRes);
			init();
		}

		public BallFrame(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			init();
		}

		public BallFrame(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public BallFrame(Context context) {
			super(context);
			init();
		}

		private void init() {
			lensBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xiuqiu_jingtou_icon);

			maskPaint = new Paint();
			maskPaint.setColor(Color.parseColor("#66000000"));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			viewWidth = w;
			viewHeight = h;

			targetSize = (int) (viewWidth * ratio);
			iconRect = new Rect();
			iconRect.set(0, 0, lensBitmap.getWidth(), lensBitmap.getHeight());
			centerRect = new Rect();
			// The square is centred on both axes. For example, with width 1000 and height 1600,
			// the side is 600 and the rect is left 200, top 500, right 800, bottom 1100.
			centerRect.set(
					(int) (viewWidth * (1 - ratio) / 2),
					(int) ((viewHeight - viewWidth * ratio) / 2),
					(int) (viewWidth * (1 - ratio) / 2 + viewWidth * ratio),
					(int) ((viewHeight - viewWidth * ratio) / 2 + viewWidth * ratio));
			LogcatUtil.log("test 目标" + centerRect.top + "," + centerRect.bottom + "," + centerRect.left + "," + centerRect.right);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// drawBitmap applies the paint's alpha, so the colour is made opaque for the lens and
			// reset to the translucent mask colour before the bands are drawn.
			maskPaint.setColor(Color.parseColor("#000000"));
			canvas.drawBitmap(lensBitmap, iconRect, centerRect, maskPaint);
			maskPaint.setColor(Color.parseColor("#66000000"));
			// The four bands are top, bottom, and left and right strips between top and bottom.
			// They do not overlap, so no area is darkened twice.
			canvas.drawRect(0, 0, viewWidth, centerRect.top, maskPaint);
			canvas.drawRect(0, centerRect.bottom, viewWidth,
					viewHeight, maskPaint);
			canvas.drawRect(0, centerRect.top, centerRect.left,
					centerRect.bottom, maskPaint);
			canvas.drawRect(centerRect.right, centerRect.top, viewWidth,
					centerRect.bottom, maskPaint);

			super.onDraw(canvas);
		}

		public boolean isInCenterRect(int x, int y) {
			// centerRect is only created in onSizeChanged, so before the first layout every point
			// counts as outside.
			if (centerRect == null) {
				return false;
			} else {
				return centerRect.contains(x, y);
			}
		}
	}

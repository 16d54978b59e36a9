/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a service that can't be had here: a view
 * with no map tiles. It draws a plain grid, the markers at their places around the map's centre
 * (a flat projection at the map's zoom, turned by its rotation) and the user's location dot, and
 * hands taps on a marker to the map's marker listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Draws a background and grid instead of map tiles, unlike the SDK's MapView. It places markers
 * and the location dot by a linear offset from the map's centre, rotated by the map's rotation.
 * Single taps go to the topmost marker whose bounds hold the point.
 */
public class MapView extends View {
    private final BaiduMap map;
    private final Paint gridPaint = new Paint();
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        gridPaint.setColor(0xFFE0DED8);
        gridPaint.setStrokeWidth(1f);
        locationPaint.setColor(0xFF3388FF);
        markerPaint.setColor(0xFFFF5533);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                List<Marker> markers = map.markers();
                for (int i = markers.size() - 1; i >= 0; i--) {
                    Marker marker = markers.get(i);
                    if (bounds(marker).contains(e.getX(), e.getY())) {
                        return map.dispatchMarkerClick(marker);
                    }
                }
                return false;
            }
        });
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here, whereas the SDK's MapView pauses map rendering on pause.
     */
    public void onPause() {
    }

    /**
     * Frees nothing here, whereas the SDK's MapView releases its map resources on destroy.
     */
    public void onDestroy() {
    }

    /** Pixels per degree at the map's zoom level (256 px tiles cover the world at zoom 0). */
    private double pixelsPerDegree() {
        // Linear in degrees on both axes, with no Mercator stretch toward the poles as in the
        // SDK's projection.
        return 256.0 * Math.pow(2, map.getMapStatus().zoom) / 360.0 * getResources().getDisplayMetrics().density;
    }

    private float[] toScreen(LatLng point) {
        MapStatus status = map.getMapStatus();
        double ppd = pixelsPerDegree();
        double dx = (point.longitude - status.target.longitude) * ppd;
        double dy = -(point.latitude - status.target.latitude) * ppd;
        double angle = Math.toRadians(status.rotate);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new float[]{(float) (getWidth() / 2.0 + rx), (float) (getHeight() / 2.0 + ry)};
    }

    private RectF bounds(Marker marker) {
        float[] at = toScreen(marker.position);
        Bitmap bitmap = marker.icon == null ? null : marker.icon.load(getContext());
        float w = bitmap == null ? 24 * getResources().getDisplayMetrics().density : bitmap.getWidth();
        float h = bitmap == null ? w : bitmap.getHeight();
        float left = at[0] - w * marker.anchorX;
        float top = at[1] - h * marker.anchorY;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onViewLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF39453A : 0xFFF5F3EE);
        float step = 64 * getResources().getDisplayMetrics().density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (Marker marker : map.markers()) {
            RectF rect = bounds(marker);
            Bitmap bitmap = marker.icon == null ? null : marker.icon.load(getContext());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, rect.left, rect.top, markerPaint);
            } else {
                canvas.drawOval(rect, markerPaint);
            }
        }
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            float[] at = toScreen(new LatLng(data.latitude, data.longitude));
            canvas.drawCircle(at[0], at[1], 8 * getResources().getDisplayMetrics().density, locationPaint);
        }
    }
}

package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RenderScript;

/**
 * Blurs bitmaps (a box blur run three times, close to a Gaussian) on a scaled-down copy, for
 * frosted backgrounds.
 */
public final class BlurBuilder {

    private static final float SCALE = 0.4f;
    private static final int DEFAULT_RADIUS = 8;

    /**
     * A RenderScript context for callers that keep one; the blur here does not need it, and the
     * profile page drops it when it closes.
     */
    public static RenderScript manager;

    private BlurBuilder() {
    }

    /** Blurs a scaled-down copy of the bitmap with the default radius. */
    public static Bitmap blur(Context context, Bitmap image) {
        return blur(image, DEFAULT_RADIUS);
    }

    /** Blurs a scaled-down copy of the bitmap; radius is in pixels of that copy. */
    public static Bitmap blur(Bitmap image, int radius) {
        int width = Math.max(1, Math.round(image.getWidth() * SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.min(radius, Math.max(width, height) / 2));
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] scratch = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scratch, width, height, r, true);
            boxBlur(scratch, pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius,
            boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] = (int) ((a / count) << 24
                        | (red / count) << 16 | (green / count) << 8 | (blue / count));
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}

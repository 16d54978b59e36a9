/*
 * Blurs a bitmap through BlurBuilder with a fixed argument of 50. It wraps the result in a
 * BitmapDrawable built with the application's resources, so the drawable's density follows the
 * app.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.BlurBuilder;

public class BlurHelper {
    private static int downSampleRate = 4;
    private static float blurRadius = 8;
    private static float blurSpread = 8;

    public static Drawable blurToDrawable(Bitmap bp) {
        return new BitmapDrawable(App.ctx.getResources(), BlurBuilder.blur(bp, 50));
    }
}

/*
 * RxJava consumer that shows each emitted Bitmap in its ImageView. accept casts the untyped item
 * to Bitmap, so any other item type throws ClassCastException.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

final class BitmapConsumer implements Consumer {
    final ImageView imageView;

    BitmapConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        showBitmap((Bitmap) o);
    }

    public void showBitmap(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
        imageView.setImageBitmap(bitmap);
    }
}

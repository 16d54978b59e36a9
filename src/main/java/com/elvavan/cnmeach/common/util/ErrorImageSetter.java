/*
 * RxJava error consumer that replaces the ImageView's content with the given drawable resource
 * whenever an error arrives. The Throwable is cast but otherwise unused.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

final class ErrorImageSetter implements Consumer {
    final ImageView imageView;
    final int errorResId;

    ErrorImageSetter(ImageView imageView, int errorResId) {
        this.imageView = imageView;
        this.errorResId = errorResId;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        showErrorImage((Throwable) o);
    }


    public void showErrorImage(@io.reactivex.annotations.NonNull Throwable error) throws Exception {
        imageView.setImageResource(errorResId);
    }
}

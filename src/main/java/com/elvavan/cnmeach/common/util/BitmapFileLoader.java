/*
 * Flowable source that emits one Bitmap for a file and then completes. It first looks in the
 * shared in-memory cache, keyed by absolute path, and decodes from disk only on a miss. A
 * directory or a missing file ends the stream with an error and emits no bitmap.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.home.MemoryCache;

import io.reactivex.annotations.NonNull;

import java.io.File;

final class BitmapFileLoader implements io.reactivex.FlowableOnSubscribe<Bitmap> {
    final File file;

    BitmapFileLoader(File file) {
        this.file = file;
    }

    @Override
    public void subscribe(@NonNull io.reactivex.FlowableEmitter<Bitmap> emitter) throws Exception {
        // A directory and a nonexistent path both take the error branch below.
        if (!file.isDirectory() && file.exists()) {
            //先去内存缓存找
            MemoryCache memoryCache = MainActivity.memoryCache;
            Bitmap cacheBitmap = MemoryCache.getBitmapFromCache(file.getAbsolutePath());
            //是否找到
            if (cacheBitmap != null) {
                System.out.println("走-內存");
                emitter.onNext(cacheBitmap);
                emitter.onComplete();
            } else {
                //内存没找到，文件找
                System.out.println("走-硬");
                Bitmap bp = BitmapFactory.decodeFile(file.getAbsolutePath());
                MemoryCache cache = MainActivity.memoryCache;
                // The decoded bitmap is cached before it is emitted, so later loads of the same
                // path take the memory branch.
                MemoryCache.putBitmapInCache(file.getAbsolutePath(), bp);
                emitter.onNext(bp);
                emitter.onComplete();
            }

        } else {
            emitter.onError(new Exception("文件不合法！"));
        }
    }
}

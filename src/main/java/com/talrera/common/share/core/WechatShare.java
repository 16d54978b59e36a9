/*
 * Shares a web page link with title, description and optional thumbnail to WeChat, in the scene
 * given by ShareParams.getFlag. A non-empty image URL is fetched as a Bitmap, cropped to a square,
 * JPEG-encoded and halved until it fits the thumbnail limit, then stored as imageData before share
 * runs; a failed fetch shares without a thumbnail. handleRespond forwards an intent to the SDK
 * with a handler object. api stays null until initParams, and share sends nothing while it is
 * null.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.common.NetUtil;
import com.talrera.common.R;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShare extends Share {
    // 微信缩略图数据上限 32KB
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private IWXAPI api;

    ShareParams mShareParams;

    @Override
    public void initParams(Context context, ShareCofig cofig) {
        // isInit keeps the first app id registered; later calls with another config change
        // nothing.
        if (!isInit) {
            api = WXAPIFactory.createWXAPI(context, cofig.getAppid());
            api.registerApp(cofig.getAppid());
            isInit = true;
        }
    }

    @Override
    public void sendRequest(Activity context, ShareParams params) {

        if (!NetUtil.isNetworkAvailable(context)) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.common_share_failde),
                    Toast.LENGTH_LONG).show();
            return;
        }
        mShareParams = params;
        // Any non-empty URL is fetched, not only http ones.
        if (TextUtils.isEmpty(mShareParams.getImageUrl())) {
            share(context);
        } else {
            downloadImage(context, mShareParams);
        }
    }

    final void share(Context context) {

        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareParams.getSiteUrl();

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareParams.getTitle();
        msg.description = mShareParams.getText();

        // Image data the caller set beforehand is used as the thumbnail even when no URL was
        // given.
        if (mShareParams.getImageData() != null) {
            msg.thumbData = mShareParams.getImageData();
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Gives an id of "webpage" followed by the millisecond clock.
        req.transaction = buildTransaction("webpage");
        req.scene = mShareParams.getFlag();// 发送到朋友 SendMessageToWX.Req.WXSceneSession
                                           // 发送到朋友圈 SendMessageToWX.Req.WXSceneTimeline
        if (api != null) {
            api.sendReq(req);
        }
    }

    private void downloadImage(final Context context, final ShareParams params) {
        TalreraHttp.createHttp().get(new TalreraRequestParams(params.getImageUrl()), Bitmap.class,
                new CommonResponseListenner<Bitmap>() {

                    @Override
                    public void onFailed(Exception error, int code) {
                        error.printStackTrace();
                        share(context);

                    }

                    @Override
                    public void onSucceed(TalreraResponse<Bitmap> response) {
                        // The URL is cleared before encoding so the params carry only the
                        // thumbnail bytes.
                        mShareParams.setImageUrl(null);
                        // Passing true recycles the downloaded bitmap once it has been cropped and
                        // encoded.
                        byte[] data = bmpToByteArray(response.get(), true);
                        // Each pass decodes the JPEG, halves both sides and re-encodes, cutting
                        // pixels to a quarter; for example, a 600x600 crop at 90 KB becomes
                        // 300x300, and halving repeats until the bytes are at most 32768.
                        while (data.length > THUMB_MAX_BYTES) {
                            Bitmap bmp = bytesToBimap(data);
                            Bitmap half = zoomBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2);
                            bmp.recycle();
                            data = bmpToByteArray(half, true);
                        }
                        mShareParams.setImageData(data);
                        share(context);
                    }
                });
    }

    /**
     * Scales to an exact target size by using target over source as the factor on each axis, such
     * as 600 to 300 giving 0.5, with filtering on.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        System.gc();
        return newbmp;
    }

    // 构造一个用于请求的唯一标识
    private String buildTransaction(final String type) {
        // A null type yields only the timestamp; otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    @Override
    public void handleRespond(Intent intent, Object response) {
        if (api != null) {
            api.handleIntent(intent, (IWXAPIEventHandler) response);
        }
    }

    /**
     * Crops the top-left square whose side is the shorter edge, so 400x300 keeps a 300x300 region
     * from the origin, draws it into an RGB_565 bitmap without alpha, and encodes JPEG at quality
     * 100; the square is always recycled and the source only when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {

        // 以较短边为边长截取左上角的正方形区域
        int mLenth = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        Bitmap squareBmp = Bitmap.createBitmap(mLenth, mLenth, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squareBmp);
        canvas.drawBitmap(bmp, new Rect(0, 0, mLenth, mLenth), new Rect(0, 0, mLenth, mLenth),
                null);
        if (needRecycle) {
            bmp.recycle();
        }
        int quality = 100;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        squareBmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        squareBmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static Bitmap bytesToBimap(byte[] b) {
        // An empty array returns null without decoding; decodeByteArray also returns null when the
        // bytes are not an image.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

}

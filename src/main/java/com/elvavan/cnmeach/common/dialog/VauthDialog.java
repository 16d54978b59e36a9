/*
 * Builds a fresh untitled Dialog in code on each show call, using the values set beforehand: a
 * title line, an optional square picture loaded over the network and, when self is set, a
 * re-certify button. Touching outside the dialog closes it.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;

/**
 * Shows a user's video-certification picture with a title; on one's own page it also offers to
 * certify again.
 */
public class VauthDialog {

    private final Context context;
    private boolean self = false;
    private boolean vauthed = false;
    private String picUrl;
    private String titleText;

    public VauthDialog(Context context) {
        this.context = context;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setVauthed(boolean vauthed) {
        this.vauthed = vauthed;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Writes the same field as setPicUrl, so whichever of the two runs last wins.
     */
    public void setVauthUrl(String url) {
        setPicUrl(url);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16dp into pixels for this screen; at density 2.0 this is 32px, and the picture
        // box below, pad*12, is 384px square.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // An explicit title wins; otherwise vauthed picks the certified label, and if it is false
        // the title stays empty.
        title.setText(!TextUtils.isEmpty(titleText) ? titleText : (vauthed ? "已认证" : ""));
        root.addView(title);
        // An empty url, or the literal text "null", skips the picture instead of loading it.
        if (!TextUtils.isEmpty(picUrl) && !"null".equals(picUrl)) {
            NetworkedCacheableImageView picture = new NetworkedCacheableImageView(context);
            picture.setAdjustViewBounds(true);
            picture.loadImage(picUrl);
            root.addView(picture, new LinearLayout.LayoutParams(pad * 12, pad * 12));
        }
        if (self) {
            Button again = new Button(context);
            again.setText("重新认证");
            again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first so it does not stay on screen behind the
                    // certification page.
                    dialog.dismiss();
                    context.startActivity(new Intent(context, NewVauthActivity.class));
                }
            });
            root.addView(again);
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}

/*
 * Startup screen that shows the cover bitmap left in App.adBitmap with a skip button. Skip leaves
 * at once. Tapping the cover with a non-empty link opens WebViewActivity for a result, and the
 * next screen is chosen when it returns. When left_time is non-zero, the countdown task is first
 * posted after one second. The bitmap and App.adBitmap are recycled and cleared on destroy.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.dalrira.WebPageConfig;

public class AdvertisementCoverActivity extends BaseActivity implements View.OnClickListener {
    int leftTime;
    private Bitmap coverBitmap;
    private ImageView coverView;
    private final int skipDelay = 1000;
    private String link = "";
    boolean linkClicked = false;

    private Runnable skipRunnable = new CoverCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentRes(R.layout.advertisement_cover_layout);
        // left_time is parsed with 0 as the fallback value. A result of 0 means scheduleSkip posts
        // nothing, so the screen waits for a tap.
        leftTime = NumberUtil.parseInt(getIntent().getStringExtra("left_time"), 0);
        getIntent().getStringExtra("photos");
        link = getIntent().getStringExtra("link");
        coverBitmap = App.adBitmap;
        coverView = (ImageView) findViewById(R.id.cover);
        if (coverBitmap != null) {
            // The cover draws the same bitmap object that onDestroy later recycles.
            coverView.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
        }
        setViewOnclickListener(R.id.btnSkip, this);
        setViewOnclickListener(R.id.cover, this);
        scheduleSkip();
    }

    private void scheduleSkip() {
        // For example, "3" posts the countdown after 1000 ms, while "0" schedules nothing.
        if (leftTime != 0) {
            mHandler.postDelayed(skipRunnable, skipDelay);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSkip:
                openNextScreen();
                break;
            case R.id.cover:
                if (!TextUtils.isEmpty(link)) {
                    linkClicked = true;
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    WebPageConfig config = new WebPageConfig();
                    config.setUrl(link);
                    intent.putExtra("config", config);
                    intent.putExtra("fromAd", true);
                    // Request code 1 is used, but onActivityResult ignores both the code and the
                    // result and always moves on.
                    startActivityForResult(intent, 1);

                }
                break;
        }
    }

    final void openNextScreen() {
        Intent intent = new Intent();
        // Checks run in this order: pending database upgrade, then the logoff flag, then whether a
        // username exists. With a username, a user who is not on first use goes to MainActivity.
        // On first use, the guide is shown only if App.isShowGuideActivity is set. For example,
        // isFirstUse true with the guide disabled gives MainActivity with "first" set to true.
        if (App.isDatabaseUpdate) {
            intent.setClass(this, UpgradeDataActivity.class);
        } else if (App.isUserLogoff) {
            intent.setClass(this, GetAccountActivity.class);
        } else if (App.myAccount.getUsername() != null) {
            if (!App.isFirstUse) {
                intent.setClass(this, MainActivity.class);
                intent.putExtra("first", true);
            } else if (App.isShowGuideActivity) {
                intent.setClass(this, GuideActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
                intent.putExtra("first", true);
            }
        } else {
            intent.setClass(this, GetAccountActivity.class);
        }

        startMyActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openNextScreen();
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the pending countdown when finishing keeps it from firing after this screen has
        // been left.
        mHandler.removeCallbacks(skipRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both references are checked with isRecycled so the same bitmap is never recycled twice.
        // App.adBitmap is nulled so later screens do not draw a recycled bitmap.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }

        if (App.adBitmap != null) {
            if (!App.adBitmap.isRecycled()) {
                App.adBitmap.recycle();
            }
            App.adBitmap = null;
        }
    }
}

/*
 * Startup screen that plays the intro video at the path given by VideoIntroduceManager and
 * registers AudioCompletionListener for its end. goNextScreen is reached by the skip button, by
 * any activity result, or at once when there is no path. When opened with from_about it only
 * finishes. Otherwise it routes the same way as the ad cover screen. VideoIntroduceManager.save()
 * runs on every destroy.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.VideoIntroduceManager;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

public class AudioIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private VideoView videoView;
    private Button skipButton;
    private boolean fromAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentRes(R.layout.activity_audio_introduce);
        LogcatUtil.log("test AudioIntroduceActivity");
        fromAbout = getIntent().getBooleanExtra("from_about", false);
        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.vv_intro);

        String path = VideoIntroduceManager.getInstance().getResFilePath();
        //路径为空 调到一下activity
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
            videoView.start();
            videoView.setOnCompletionListener(new AudioCompletionListener(this));
        } else {
            // With an empty path, goNextScreen runs inside onCreate, so the screen starts the next
            // one and finishes before it is ever shown.
            goNextScreen();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                goNextScreen();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground.
        videoView.pause();
    }

    final void goNextScreen() {
        // from_about true returns to the caller without starting anything.
        if (fromAbout)
            finish();
        else {
            Intent intent = new Intent();
            // Same check order as AdvertisementCoverActivity: upgrade, then logoff, then username,
            // then first use and the guide flag.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its result, routes onward.
        goNextScreen();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // save() runs whether the video finished, was skipped or never played.
        VideoIntroduceManager.getInstance().save();
    }

}

/*
 * Stacks layers in code over black: camera preview, BallFrame, ball image, open button,
 * full-screen pick image, bottom result panel and back button, with later ones drawn on top. The
 * ball and location come from the launching intent. Focusing or a two-second timer reveals the
 * open button, and openBall sends the receive request once. onEventMainThread passes the reply's
 * beans to a posted BallResultRunnable. ResultPresenter's buttons turn taps into numbered messages
 * on the shared handler, guarded by pickInProgress, while opened, mode and the focus flags
 * coordinate the other steps.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.MediaManager;
import com.talrera.lib.media.player.IMusicPlayerEngine;

import net.calnovan.IqRequests;
import net.dalrira.PickThrowBallBean;
import net.dalrira.SystemThrowBallBean;
import net.dalrira.ThrowBallPropAwardBean;
import net.dalrira.UserThrowBallBean;

/**
 * 捡绣球：相机取景里对准绣球，对好焦后出现“打开”；打开后向服务器要球里的东西。用户扔的球显示留言、
 * 礼物和语音，可以收下（handler 102）、踢到附近（101）或放下（103）；系统球显示奖励，收下（104）。
 * 收下和踢走都先查当前位置的地址，再把请求发出去。
 */
public class GetThrowBallActivity2 extends BaseActivity implements SurfaceHolder.Callback {

    /** 踢走的球的新位置，KickPositionTask 算出后由 KickGeoResultListener 发出 */
    static double kickX;
    static double kickY;

    final String logTag = "GetThrowBallActivity2";
    /**
     * All result actions arrive here as messages; onDestroy empties its queue together with the
     * two-second timer.
     */
    final Handler handler = new ThrowBallHandler(this);
    final ResultPresenter resultPresenter = new ResultPresenter();

    Ball ball;
    double latitude;
    double longitude;
    boolean isSystemBall = false;
    /** 正在领取（系统球没有奖励时也算），用来防止重复点 */
    boolean pickInProgress = false;
    String extraText = "";
    UserThrowBallBean currentUserBean;
    /** 0 没在放语音，2 正在放 */
    int mode = 0;
    boolean focusing = false;
    /**
     * focusing is true from the autoFocus call until the camera is released; focusLocked, when
     * true, stops the two-second fallback from showing the open button.
     */
    boolean focusLocked = false;

    ImageView pickAnimImage;
    ImageView ballImage;
    ImageView openImage;
    private LinearLayout resultPanel;
    private TextView resultText;
    private Button voiceButton;
    private SurfaceView preview;
    private Camera camera;
    private IMusicPlayerEngine player;
    /**
     * Set once in openBall; it blocks a second request and keeps a late focus or timer from
     * showing the open button again.
     */
    private boolean opened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, logTag);
        Intent intent = getIntent();
        ball = (Ball) intent.getSerializableExtra("ball");
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        // Without a ball the activity closes before any view is built, so later code can use ball
        // without a null check; missing coordinates default to 0.
        if (ball == null) {
            finish();
            return;
        }
        setContentView(buildContent());
        loadBallImage();
        // 对焦不成功（或没有相机）时两秒后也给出“打开”
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!focusLocked) {
                    showOpenButton();
                }
            }
        }, 2000);
    }

    private View buildContent() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(this);
        // The camera is opened in surfaceCreated and released in surfaceDestroyed, so it only runs
        // while this surface exists.
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(new BallFrame(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The ball image and the open button share one centred 120dp square, so the open button
        // sits exactly over the ball image.
        int size = App.dip2px(this, 120);
        ballImage = new ImageView(this);
        ballImage.setImageResource(R.drawable.hydrangea);
        // Stays hidden until a reply to the open request arrives.
        ballImage.setVisibility(View.GONE);
        root.addView(ballImage, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        openImage = new ImageView(this);
        openImage.setImageResource(R.drawable.hydrangea);
        openImage.setVisibility(View.GONE);
        openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBall();
            }
        });
        root.addView(openImage, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        pickAnimImage = new ImageView(this);
        pickAnimImage.setVisibility(View.GONE);
        root.addView(pickAnimImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        resultPanel = new LinearLayout(this);
        resultPanel.setOrientation(LinearLayout.VERTICAL);
        resultPanel.setBackgroundColor(Color.WHITE);
        // Padding here is in raw pixels, not dp.
        resultPanel.setPadding(24, 24, 24, 24);
        resultPanel.setVisibility(View.GONE);
        resultText = new TextView(this);
        resultText.setTextColor(Color.parseColor("#333333"));
        resultPanel.addView(resultText);
        voiceButton = new Button(this);
        voiceButton.setText("听语音");
        voiceButton.setVisibility(View.GONE);
        // Child 0 is the text and child 1 the voice button; showPanel relies on this order when it
        // clears from index 2.
        resultPanel.addView(voiceButton);
        root.addView(resultPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        Button close = new Button(this);
        close.setText("返回");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        return root;
    }

    /** 球里有礼物图片时下载下来，显示在球和“打开”按钮上 */
    private void loadBallImage() {
        if (TextUtils.isEmpty(ball.getGiftUrl())) {
            return;
        }
        // The name comes from the URL's hash, so the same gift URL always maps to the same file,
        // for example ball_123.png for a hash of -123.
        String name = "ball_" + Math.abs(ball.getGiftUrl().hashCode()) + ".png";
        TalreraHttp.createHttp().download(ball.getGiftUrl(), App.IMAGE_PATH, name, false, false,
                new ImageDownloadListener(this));
    }

    /** 对好焦（或等不到对焦）后出现“打开” */
    final void showOpenButton() {
        if (!opened) {
            openImage.setVisibility(View.VISIBLE);
        }
    }

    /** 打开绣球：向服务器要球里的东西 */
    private void openBall() {
        // When sending is disabled, opened stays false, so the user can tap again later.
        if (opened || !App.isSendDataEnable()) {
            return;
        }
        opened = true;
        openImage.setVisibility(View.GONE);
        // The loading indicator stays until the reply reaches onEventMainThread.
        showLoadingProgress();
        IqRequests.receiveBall(App.myVcard.getIdFromJid(), ball.getBallid());
    }

    /** 球里的东西：用户球带留言、礼物等，系统球带奖励 */
    public void onEventMainThread(PickThrowBallBean event) {
        dismissLoadingProgress();
        ballImage.setVisibility(View.VISIBLE);
        // The reply is handled in a runnable posted to the handler, so onDestroy's queue clearing
        // also drops it if the activity closes first.
        handler.post(new BallResultRunnable(this, event.getUserThrowBallBean(),
                event.getThrowBallPropAwardBean(), event.getSystemThrowBallBean()));
    }

    /** 用户球的语音在需要时下载并播放 */
    final void handleUserBall(UserThrowBallBean userBean) {
        currentUserBean = userBean;
        // The voice button is wired only for balls that carry a voice.
        if (!TextUtils.isEmpty(ball.getVoice())) {
            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mode 2 means a voice is playing, so a tap stops playback instead of
                    // downloading again.
                    if (mode == 2) {
                        if (player != null) {
                            player.stop();
                        }
                        return;
                    }
                    // The file name depends only on the ball id, so each tap downloads to the same
                    // path.
                    String name = "ball_voice_" + ball.getBallid() + ".amr";
                    TalreraHttp.createHttp().download(App.getNetImgPath(ball.getVoice()), App.IMAGE_PATH,
                            name, false, false, new ErrorLogDownloadListener(GetThrowBallActivity2.this));
                }
            });
        }
    }

    final void playVoice(String path) {
        // One player is created on first use and reused for later voices.
        if (player == null) {
            player = MediaManager.createMusicPlayer(this, new MusicPlayerCallback(this));
        }
        player.play(path);
    }

    /** 反查地址的结果；查不到时为空串 */
    final String getAddresInfo(ReverseGeoCodeResult result) {
        // A null result, any search error or a missing address all give the empty string, so
        // callers never receive null.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddress() == null) {
            return "";
        }
        return result.getAddress();
    }

    /** 告诉地图把这个球拿掉 */
    final void broadcastRemoveBall(String action) {
        sendBroadcast(new Intent(action));
    }

    /** 买 VIP 特权（捡更多球用）：结果由 handler 105/106 提示 */
    final void buyPrivilege(String id, String propType) {
        // The privilege type is fixed as vip; propType is only handed to the callback.
        App.buyPrivilege(id, "vip", "", new BallBuyPropCallback(this, propType));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null when the device has no back camera; the two-second timer
            // then still shows the open button.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            focusing = true;
            camera.autoFocus(new AutoFocusListener(this));
        } catch (Exception e) {
            // Any failure while opening or previewing is logged and the camera is let go, leaving
            // the timer to show the open button.
            LogcatUtil.log(logTag + " camera: " + e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Can run more than once, from surfaceDestroyed and onDestroy; after the first call only
     * focusing is cleared again.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                // A failing stopPreview is only printed, so release still runs and the camera is
                // freed.
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        focusing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timer and any queued result messages so none of them touch views after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        releaseCamera();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 把捡到的东西显示在下方的面板上，并给出可做的事。
     */
    final class ResultPresenter {

        /** 用户扔的球：谁扔的、留言、礼物，和道具奖励 */
        void showResult(UserThrowBallBean userBean, ThrowBallPropAwardBean awardBean, final Handler h) {
            // The text starts with the sender, or 有人 when no nickname is set, followed by
            // whichever of the message, gift and award lines are present.
            StringBuilder sb = new StringBuilder();
            sb.append(TextUtils.isEmpty(ball.getFromNick()) ? "有人" : ball.getFromNick()).append(" 扔来的绣球");
            if (!TextUtils.isEmpty(ball.getText())) {
                sb.append("\n").append(ball.getText());
            }
            if (!TextUtils.isEmpty(ball.getGiftName())) {
                sb.append("\n礼物：").append(ball.getGiftName());
            }
            if (awardBean != null && !TextUtils.isEmpty(awardBean.getProps_name())) {
                sb.append("\n奖励：").append(awardBean.getProps_name());
            }
            // propId falls back to the empty string when there is no award or no id, so message
            // 102 always carries a string.
            final String propId = awardBean == null || awardBean.getProps_id() == null ? "" : awardBean.getProps_id();
            showPanel(sb.toString());
            addAction("收下", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before sending, so double taps send 102 once; keep and kick
                    // share it, so after either one the other does nothing here.
                    if (pickInProgress) {
                        return;
                    }
                    pickInProgress = true;
                    Message m = h.obtainMessage(102);
                    Bundle data = new Bundle();
                    data.putString("prop_id", propId);
                    m.setData(data);
                    h.sendMessage(m);
                }
            });
            addAction("踢走", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pickInProgress) {
                        pickInProgress = true;
                        h.sendEmptyMessage(101);
                    }
                }
            });
            addAction("放下", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Put down is not guarded by the flag and sends 103 on every tap.
                    h.sendEmptyMessage(103);
                }
            });
            // Message 100 carries the user bean and is sent after the panel and its buttons exist.
            h.obtainMessage(100, userBean).sendToTarget();
        }

        /** 系统球：奖励，收下即领取 */
        void showResult(final SystemThrowBallBean systemBean, final Handler h) {
            String award = systemBean.getAward_type();
            // An award type of empty, or none at all, shows the empty-ball text; any other value
            // is shown after the system-ball label.
            showPanel("empty".equals(award) || TextUtils.isEmpty(award) ? "这是一个空绣球" : "系统绣球：" + award);
            addAction("收下", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pickInProgress) {
                        // This listener only reads the flag; message 104 carries the whole system
                        // bean.
                        h.obtainMessage(104, systemBean).sendToTarget();
                    }
                }
            });
        }

        private void showPanel(String text) {
            resultText.setText(text);
            // 去掉上一次的按钮，只留文字和语音键
            while (resultPanel.getChildCount() > 2) {
                resultPanel.removeViewAt(2);
            }
            resultPanel.setVisibility(View.VISIBLE);
        }

        private void addAction(String text, View.OnClickListener l) {
            Button b = new Button(GetThrowBallActivity2.this);
            b.setText(text);
            b.setOnClickListener(l);
            // New buttons go after the text and the voice button, the two children showPanel
            // keeps.
            resultPanel.addView(b);
        }
    }
}

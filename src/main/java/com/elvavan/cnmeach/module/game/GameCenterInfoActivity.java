package com.elvavan.cnmeach.module.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;

import java.io.File;

import net.dalrira.GameCenterListBean;
import net.dalrira.WebPageConfig;

/**
 * 游戏中心里一个游戏的详情 (游戏由列表放在 App.gameCenterItem, 图标在 App.gameCenterItemLogo): 名称, 版本,
 * 介绍; 按钮按游戏的状态开始网页游戏, 下载安装包, 安装下载好的包, 或显示已安装.
 */
public class GameCenterInfoActivity extends TitleBarActivity implements View.OnClickListener {
    private GameCenterListBean item;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "GameCenterInfoActivity");
        item = App.gameCenterItem;
        if (item == null) {
            finish();
            return;
        }
        ScrollView scroll = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = App.dip2px(this, 16f);
        layout.setPadding(pad, pad, pad, pad);
        ImageView logo = new ImageView(this);
        if (App.gameCenterItemLogo != null) {
            logo.setImageDrawable(App.gameCenterItemLogo);
        }
        int size = App.dip2px(this, 72f);
        layout.addView(logo, new LinearLayout.LayoutParams(size, size));
        addText(layout, item.getGame_name(), 18);
        if (!TextUtils.isEmpty(item.getGame_version())) {
            addText(layout, "版本 " + item.getGame_version(), 13);
        }
        addText(layout, item.getGame_desc(), 14);
        addText(layout, item.getShare_desc(), 14);
        actionButton = new Button(this);
        actionButton.setOnClickListener(this);
        layout.addView(actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        scroll.addView(layout);
        setTitleBarActivityContentView(scroll);
        setCenterTextViewMessage(item.getGame_name());
        hideRightButton(true);
        updateButton();
    }

    private void addText(LinearLayout layout, String text, float sp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setPadding(0, App.dip2px(this, 8f), 0, 0);
        layout.addView(view);
    }

    /** real game type: "0" 网页游戏, "1" 要下载, "2" 已下载未安装, "3" 已安装 */
    private void updateButton() {
        String type = item.getReal_game_type();
        actionButton.setEnabled(true);
        if ("0".equals(type)) {
            actionButton.setText("开始游戏");
        } else if ("1".equals(type)) {
            actionButton.setText("下载游戏");
        } else if ("2".equals(type)) {
            actionButton.setText("开始安装");
        } else {
            actionButton.setText("已安装");
            actionButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != actionButton) {
            return;
        }
        String type = item.getReal_game_type();
        if ("0".equals(type)) {
            WebPageConfig config = new WebPageConfig();
            config.setTitle(item.getGame_name());
            config.setUrl(item.getEvent_url());
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("config", config);
            startMyActivity(intent);
        } else if ("1".equals(type)) {
            download();
        } else if ("2".equals(type)) {
            install(item.getFile_path());
        }
    }

    private void download() {
        String url = item.getEvent_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] parts = url.split("/");
        String fileName = parts[parts.length - 1];
        actionButton.setEnabled(false);
        actionButton.setText("下载中");
        GameCenterActivity.downloadQueue.add(0, NoHttp.createDownloadRequest(url, App.DOWNLOAD_OTHER_APK_PATH,
                fileName, true, false), new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                if (isFinishing()) {
                    return;
                }
                ToastManager.getInstance().showToast("下载失败");
                updateButton();
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                if (!isFinishing()) {
                    actionButton.setText("下载中 " + progress + "%");
                }
            }

            @Override
            public void onFinish(int what, String filePath) {
                item.setFile_path(filePath);
                item.setReal_game_type("2");
                if (!isFinishing()) {
                    updateButton();
                }
            }

            @Override
            public void onCancel(int what) {
                if (!isFinishing()) {
                    updateButton();
                }
            }
        });
    }

    private void install(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            item.setReal_game_type("1");
            updateButton();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            ToastManager.getInstance().showToast("无法安装");
        }
    }
}

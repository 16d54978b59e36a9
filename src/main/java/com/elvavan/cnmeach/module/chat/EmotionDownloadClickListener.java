/*
 * Starts one download per face of the group and counts the callbacks down in remaining. done()
 * moves each count onto the main thread, so the callback that reaches zero decides the outcome.
 * Any failure re-enables the button for another try; if every download succeeds, the container and
 * group go to chatMain.loadEmojiPackage.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;

/**
 * "Download" on an emoji package not yet on the device: each face is fetched from the media
 * server into ".faces/&lt;title&gt;/up"; when the last one is in, the package's pages are built.
 */
class EmotionDownloadClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final EmojiGroup group;
    final LinearLayout container;

    EmotionDownloadClickListener(ChatMain chatMain, EmojiGroup group, LinearLayout container) {
        this.chatMain = chatMain;
        this.group = group;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // With no faces or no known media server, the click is ignored and the button stays
        // enabled.
        if (group.getEmojis() == null || group.getEmojis().isEmpty() || App.serverInfo == null) {
            return;
        }
        v.setEnabled(false);
        final File upDir = new File(EmotionManager.facesDir(), group.getTitle() + "/up");
        upDir.mkdirs();
        // Set before the first download starts. For 3 faces with one error, the count goes 3, 2,
        // 1, 0 and failed ends true, so only the button comes back.
        remaining[0] = group.getEmojis().size();
        failed[0] = false;
        button = v;
        for (ChatEmoji emoji : group.getEmojis()) {
            // The face's name is both the last URL segment and the saved file name, which is the
            // name EmotionManager later reads back from up/.
            String url = "http://" + App.serverInfo.getMediaServerIp() + ":"
                    + App.serverInfo.getMediaServerPort()
                    + "/MediaServerMblove/servlet/Proxy/PropsServlet/" + emoji.getName();
            TalreraHttp.createHttp().download(url, upDir.getAbsolutePath(), emoji.getName(), true, false,
                    new CommonDownloadListener() {
                        @Override
                        public void onFinish(String filePath) {
                            done();
                        }

                        @Override
                        public void onDownloadError(Exception e) {
                            failed[0] = true;
                            done();
                        }
                    });
        }
    }

    /**
     * One-element arrays let the anonymous download listener write the shared failure flag.
     */
    private final int[] remaining = new int[1];
    private final boolean[] failed = new boolean[1];
    private View button;

    private void done() {
        chatMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (EmotionDownloadClickListener.this) {
                    if (--remaining[0] == 0) {
                        if (failed[0]) {
                            button.setEnabled(true);
                        } else {
                            chatMain.loadEmojiPackage(container, group);
                        }
                    }
                }
            }
        });
    }

}

package com.elvavan.cnmeach.module.newfind;

import android.os.Environment;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;

import net.calnovan.DynamicPicParser;
import net.calnovan.Pic;

/**
 * Posted 2 s after the find page is shown: downloads the first frame of the login picture kept
 * for this page (position "find") into "/ball" on external storage; AnimationDownloadListener
 * then plays it. Nothing happens when the server sent no picture for this page.
 */
class FindFragmentTask implements Runnable {
    final NewFindFragment fragment;

    FindFragmentTask(NewFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Pic pic = DynamicPicParser.pics.get("find");
        if (pic != null && pic.fileids.size() > 0 && fragment.getActivity() != null) {
            TalreraHttp.createHttp().download(App.getNetImgPath(pic.fileids.get(0)),
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/ball",
                    pic.fileids.get(0), true, false, new AnimationDownloadListener(this, pic));
        }
    }
}

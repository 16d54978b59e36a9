/*
 * Reads the "homepage" entry of DynamicPicParser.pics and downloads its first file into a "ball"
 * folder on external storage, naming it by that file id.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Environment;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;

import net.calnovan.DynamicPicParser;
import net.calnovan.Pic;

class HomepageDownloadTask implements Runnable {
    final FaXianFragment fragment;

    HomepageDownloadTask(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        final Pic pic = DynamicPicParser.pics.get("homepage");

        // Without a "homepage" entry the task does nothing.
        if (pic != null) {


            // Only the first file id is used, so an empty fileids list would throw here.
            TalreraHttp.createHttp().download(App.getNetImgPath((pic.fileids.get(0))), Environment.getExternalStorageDirectory().getAbsolutePath() + "/ball", pic.fileids
                    .get(0), true, false, new HomepageDownloadListener(this, pic));

        }

    }
}

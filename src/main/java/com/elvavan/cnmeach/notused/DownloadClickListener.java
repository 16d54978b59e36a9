package com.elvavan.cnmeach.notused;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Download button of one recommended app: opens its download address in the browser. */
class DownloadClickListener implements View.OnClickListener {
    private final RecdownloadAdapter adapter;
    private final String downloadUrl;

    DownloadClickListener(RecdownloadAdapter adapter, String downloadUrl) {
        this.adapter = adapter;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } catch (Exception e) {
            // no browser on the device
            e.printStackTrace();
        }
    }
}

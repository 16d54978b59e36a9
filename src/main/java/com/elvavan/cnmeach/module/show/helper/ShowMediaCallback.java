package com.elvavan.cnmeach.module.show.helper;

import com.elvavan.cnmeach.module.show.model.ShowMessage;

/** The show screen as ShowMediaManager reports to it: a media message starts and completes. */
public interface ShowMediaCallback extends ShowMediaListener {
    void onMediaStart(ShowMessage msg);

    void onMediaComplete(ShowMessage msg);
}

/*
 * Closes the current dialog, opens a PlazaSendPropDialog for the captured tweet, and records that
 * tweet in PlazaFragment's static temClickTweet.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendPropDialog;
import com.elvavan.cnmeach.module.piazza.Tweet;

class SendPropClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final Tweet tweet;
    final PlazaSweetListItem item;

    SendPropClickListener(PlazaSweetListItem plazaSweetListItem, Dialog dialog, Context context, Tweet tweet) {
        this.item = plazaSweetListItem;
        this.dialog = dialog;
        this.context = context;
        this.tweet = tweet;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        new PlazaSendPropDialog(this.context, this.tweet).show();
        // The static field is written after show() returns, and it stays set until other code
        // replaces it.
        PlazaFragment.temClickTweet = this.tweet;
    }
}

/*
 * Turns a click into a call to PlazaSweetListItem.onTweetAlertClick. It passes along the tweet,
 * AlertDialogUtil and Dialog captured at creation, plus the clicked view.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.piazza.Tweet;

final class TweetDialogClickListener implements android.view.View.OnClickListener {
    private final Tweet tweet;
    private final AlertDialogUtil alertDialogUtil;
    private final Dialog dialog;

    private TweetDialogClickListener(Tweet tweet, AlertDialogUtil alertDialogUtil, Dialog dialog) {
        this.tweet = tweet;
        this.alertDialogUtil = alertDialogUtil;
        this.dialog = dialog;
    }

    /**
     * The only way to build one, since the constructor is private; the three values stay fixed for
     * the listener's life.
     */
    public static View.OnClickListener create(Tweet tweet, AlertDialogUtil alertDialogUtil, Dialog dialog) {
        return new TweetDialogClickListener(tweet, alertDialogUtil, dialog);
    }

    @Override
    public void onClick(View v) {
        PlazaSweetListItem.onTweetAlertClick(tweet, alertDialogUtil, dialog, v);
    }
}

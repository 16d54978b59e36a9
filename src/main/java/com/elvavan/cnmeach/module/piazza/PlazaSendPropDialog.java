/*
 * Shows a confirm dialog titled with the post writer's nick. On yes, it wraps the writer's
 * username as the jid of a new User, adds the nick, and starts GiftCategoryActivity with that User
 * in the "user" extra; cancel only closes the dialog.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Asks whether to send a prop to the writer of a plaza post; yes opens the gift and prop
 * screen for that user.
 */
public class PlazaSendPropDialog {
    private final Context context;
    private final Tweet tweet;

    public PlazaSendPropDialog(Context context, Tweet tweet) {
        this.context = context;
        this.tweet = tweet;
    }

    public void show() {
        // With no post or no writer's username there is nobody to send to, so no dialog appears.
        if (tweet == null || tweet.getUsername() == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(tweet.getNick())
                .setMessage("送道具给TA")
                .setPositiveButton(R.string.dialog_accp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only jid and nick are filled in, so the gift screen gets no other
                        // profile fields from here.
                        User user = new User();
                        user.setJid(tweet.getUsername());
                        user.setNick(tweet.getNick());
                        Intent intent = new Intent(context, GiftCategoryActivity.class);
                        intent.putExtra("user", user);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}

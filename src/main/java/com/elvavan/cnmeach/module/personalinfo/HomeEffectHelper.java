/*
 * Offers the visited user's home effect at most once per seven days. scheduleEffectPrompt starts a
 * Timer whose task posts what 1 after 15 seconds. The Handler receiving it calls showEffectDialog
 * on its own thread. The dialog opens only while the context activity is on top, and stores its
 * time under "home_effect" so later prompts wait. cancelEffectPrompt stops the timer and clears
 * pending handler messages, so a queued prompt doesn't appear afterwards.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.PreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HomeEffectHelper {

    Context context;

    User user;

    /**
     * Created with the helper, so it binds to the constructing thread's looper; the timer thread
     * posts through it.
     */
    Handler handler = new HomeEffectMessageHandler(this);
    private Timer timer = null;
    private TimerTask timerTask = null;

    private static int effectDelayMs = 15000;

    /**
     * 604 800 000 ms is seven days; 15 000 ms above is the delay before the prompt.
     */
    private static int effectIntervalMs = 604800000;

    public HomeEffectHelper(Context context, User user) {
        this.context = context;
        this.user = user;
    }

    private void saveEffectShownTime() {
        PreferenceUtils.saveLongVal("home_effect",
                System.currentTimeMillis());
    }

    private long getEffectShownTime() {
        return PreferenceUtils.getLongVal("home_effect", 0l);
    }

    public void scheduleEffectPrompt() {
        // Prompt only if the visited user's effect differs from ours and the last prompt is old enough
        if (user != null
                && !TextUtils.isEmpty(user.getHomeEffectId())
                && (App.myVcard == null || TextUtils
                .isEmpty(App.myVcard.getHomeEffectId()) || !App.myVcard
                .getHomeEffectId().equals(user.getHomeEffectId()))
                && (System.currentTimeMillis() - getEffectShownTime()) >= effectIntervalMs) {

            // Each call creates a new Timer and overwrites the reference, so cancelEffectPrompt
            // reaches only the latest one.
            timer = new Timer();
            timerTask = new HomeEffectTimerTask(this);
            timer.schedule(timerTask, effectDelayMs);

        }

    }

    public void cancelEffectPrompt() {
        if (timer != null) {
            timer.cancel();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void showEffectDialog() {
        // Rechecked when the timer fires, since the activity may have left the top during the
        // delay. The time is saved only here, so a skipped prompt doesn't start the seven-day
        // wait.
        if (!TextUtils.isEmpty(user.getHomeEffectId())
                && App.isActivityOnTop((BaseActivity) context)) {
            saveEffectShownTime();
            String message = context.getString(R.string.to_get_this_effect);

            AlertDialogCreator creator = AlertDialogCreator
                    .createTwoButtonNormalDialog((BaseActivity) context,
                            false);
            creator.setMessage(message);
            creator.setLeftButtonName(context.getString(R.string.string_buy));
            creator.setLeftKeyListener(new HomeEffectBuyListener(this,
                    creator));

            creator.showDialog();
        }
    }

}

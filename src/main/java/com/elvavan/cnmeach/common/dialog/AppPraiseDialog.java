package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.MyConstants;

import net.dalrira.AppPraise;

/**
 * Asks the user to rate the app, with the server's text: "rate" opens the app market and the
 * dialog is not asked for again; "later" remembers when, so that the "more" page asks again the
 * next day.
 */
public class AppPraiseDialog {

    private static final String PREF_PRAISED = "app_praise_done";

    private final Activity activity;
    private final AppPraise praise;

    public AppPraiseDialog(Activity activity, AppPraise praise) {
        this.activity = activity;
        this.praise = praise;
    }

    /** Whether the user has not rated the app yet. */
    public static boolean shouldShow() {
        return App.settings == null || !App.settings.getBoolean(PREF_PRAISED, false);
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(activity, false);
        creator.setMessage(praise != null ? praise.getDes() : "");
        creator.setLeftButtonName("去评分");
        creator.setRightButtonName("稍后");
        creator.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.settings != null) {
                    App.settings.edit().putBoolean(PREF_PRAISED, true).commit();
                }
                AndroidUtils.openMarketRating(activity);
            }
        });
        creator.setRightKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACache cache = ACache.get(activity);
                cache.put(MyConstants.APP_PRAISE_LATER_TIME, String.valueOf(System.currentTimeMillis()));
                cache.put(MyConstants.APP_PRAISE_LATER_CLICK, "true");
            }
        });
        creator.showDialog();
    }
}

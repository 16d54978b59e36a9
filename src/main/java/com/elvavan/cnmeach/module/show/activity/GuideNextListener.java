/*
 * Advances the guide with its own step counter. Each case hides the current step's views and shows
 * the next step's, so the next step depends only on the counter, not on which views are visible.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.duimianjiaoyou.R;

/**
 * "Next" of the first-visit guide: step 1 goes to 2, 2 to 3, 3 to 4. On the fourth step the next
 * button gives way to guild_next3, which closes the guide.
 */
class GuideNextListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;
    /**
     * Starts at 1 and rises by one for each handled click; after the third click it is 4.
     */
    private int step = 1;

    GuideNextListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (step) {
            case 1:
                activity.goneById(R.id.guild1_bottom);
                activity.goneById(R.id.guild1_top);
                activity.goneById(R.id.guild1_center);
                activity.visibleById(R.id.guild2_bottom);
                activity.visibleById(R.id.guild2_top);
                break;
            case 2:
                activity.goneById(R.id.guild2_bottom);
                activity.goneById(R.id.guild2_top);
                activity.visibleById(R.id.guild3_bottom);
                activity.visibleById(R.id.guild3_top);
                break;
            case 3:
                activity.goneById(R.id.guild3_bottom);
                activity.goneById(R.id.guild3_top);
                activity.visibleById(R.id.guild4_bottom);
                activity.visibleById(R.id.guild4_top);
                activity.goneById(R.id.guild_next);
                activity.visibleById(R.id.guild_next3);
                break;
            // From step 4 on, clicks change nothing and the counter stops rising, so it stays at
            // 4.
            default:
                return;
        }
        step++;
    }
}

package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.duimianjiaoyou.R;

/** The last step's button of the first-visit guide: hides every guide view and lets the screen slide again. */
class GuideCloseListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    GuideCloseListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int[] ids = {R.id.guild_bg, R.id.guild1_bottom, R.id.guild1_top, R.id.guild1_center,
                R.id.guild2_bottom, R.id.guild2_top, R.id.guild3_bottom, R.id.guild3_top,
                R.id.guild4_bottom, R.id.guild4_top, R.id.guild_next, R.id.guild_next3};
        for (int id : ids) {
            activity.goneById(id);
        }
        activity.setSlideEnabled(true);
    }
}

/*
 * Writes the plaza's unread count on its badge.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Shows the unread count on the plaza badge (at most 99; none hides it). */
class UpdateTabBadgeTask implements Runnable {
    final PlazaFragment fragment;
    final int badge;

    UpdateTabBadgeTask(PlazaFragment fragment, int badge) {
        this.fragment = fragment;
        this.badge = badge;
    }

    @Override
    public void run() {
        if (fragment.badgeText == null) {
            return;
        }
        if (badge > 0) {
            // 150 unread shows "99"; 5 shows "5".
            fragment.badgeText.setText(String.valueOf(Math.min(badge, 99)));
            fragment.badgeText.setVisibility(View.VISIBLE);
        } else {
            // Zero or a negative count hides the badge.
            fragment.badgeText.setVisibility(View.GONE);
        }
    }
}

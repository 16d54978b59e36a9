package com.elvavan.cnmeach.module.mine;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.GuidePage;

/**
 * The first time the "me" page is read, a guide points at the certification icon (posted to that
 * icon so it is laid out and its place on screen is known).
 */
class FirstReadRunnable implements Runnable {
    final GengDuoFragment fragment;

    FirstReadRunnable(GengDuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View root = fragment.getView();
        if (root == null || fragment.getActivity() == null
                || root.findViewById(R.id.my_authentication_state) == null) {
            return;
        }
        GuidePage.GuideConfig config = new GuidePage.GuideConfig();
        config.guideMap.put(R.drawable.guide1,
                new GuidePage.Point(root, R.id.my_authentication_state, true, 0, 0));
        GuidePage.startGuide(fragment.getActivity(), config);
    }
}

/*
 * Runnable that shows or hides two views of the given PlazaFragment together, orgTabIndicator and
 * rootView3, depending on testMode.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.view.GiftItemView;

/** Shows which plaza is current on the tabs: 0 the public plaza, else the organization's. */
class UpdateTabStatusTask implements Runnable {
    final PlazaFragment fragment;
    final int testMode;

    UpdateTabStatusTask(PlazaFragment fragment, int testMode) {
        this.fragment = fragment;
        this.testMode = testMode;
    }

    @Override
    public void run() {
        // Until the fragment's indicator view exists, the run does nothing.
        if (fragment.orgTabIndicator == null) {
            return;
        }
        // A testMode of 0 shows both views; any other value hides both.
        if (testMode == 0) {
            GiftItemView.show(fragment.orgTabIndicator);
            GiftItemView.show(fragment.rootView3);
        } else {
            GiftItemView.hide(fragment.orgTabIndicator);
            GiftItemView.hide(fragment.rootView3);
        }
    }
}

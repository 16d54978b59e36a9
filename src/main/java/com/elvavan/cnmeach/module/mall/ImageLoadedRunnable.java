/*
 * Shows a loaded image through ImageWorkerManager and then refreshes the adapters of the mall
 * screen's visible tab so their items redraw. It reads currentTab when it runs, so the tab it
 * refreshes is the one visible at that moment.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

import java.util.Iterator;

class ImageLoadedRunnable implements Runnable {
    private final PropsMallMainActivity activity;
    private final ImageWorkerParams imageWorkerParams;

    ImageLoadedRunnable(PropsMallMainActivity activity, ImageWorkerParams imageWorkerParams) {
        this.activity = activity;
        this.imageWorkerParams = imageWorkerParams;
    }

    @Override
    public void run() {
        // When params is null the image step is skipped, but the adapters are still refreshed.
        if (imageWorkerParams != null) {
            ImageWorkerManager.getInstance().showImage(imageWorkerParams,
                    imageWorkerParams.getFileId());
        }
        // The shown tab's adapters are refreshed: every adapter in gridAdapters on the mall tab.
        if (activity.currentTab == activity.propsMallTab) {
            if (activity.gridAdapters.size() > 0) {
                Iterator<PropsMallTypeItemGridAdapter> iterator = activity.gridAdapters.iterator();
                while (iterator.hasNext()) {
                    PropsMallTypeItemGridAdapter adapter = iterator.next();
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (activity.currentTab == activity.myPropsTab) {
            // The purchase-details tab, and any other tab, gets no refresh.
            if (activity.myPropsAdapter != null) {
                activity.myPropsAdapter.notifyDataSetChanged();
            }
        }
    }

}

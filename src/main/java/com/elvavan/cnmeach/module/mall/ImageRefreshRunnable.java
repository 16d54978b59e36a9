/*
 * Shows an image through the shared ImageWorkerManager when parameters are given, then refreshes
 * the adapters of whichever mall page is current so the image is drawn. On the props mall page
 * every grid adapter is redrawn. On the my props page its single adapter is redrawn if it exists,
 * and any other page refreshes nothing.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

import java.util.Iterator;

class ImageRefreshRunnable implements Runnable {
   final AllMallMainActivity activity;
   final ImageWorkerParams params;

   ImageRefreshRunnable(AllMallMainActivity mainActivity, ImageWorkerParams workerParams) {
      activity = mainActivity;
      params = workerParams;
   }

   @Override
   public void run() {
      // Null params skip the image load, but the adapter refresh below still runs.
      if(params != null) {
         ImageWorkerManager.getInstance().showImage(params, params.getFileId());
      }

      // Redraws every props grid adapter only while the mall page is current. An empty adapter
      // list does nothing.
      if(activity.currentPage == activity.pagePropsMall) {
         if(activity.propsGridAdapters.size() > 0) {
            Iterator iterator = activity.propsGridAdapters.iterator();

            while(iterator.hasNext()) {
               PropsMallTypeItemGridAdapter adapter = (PropsMallTypeItemGridAdapter)iterator.next();
               adapter.notifyDataSetChanged();
            }
         }
      } else if(activity.currentPage == activity.pageMyProps && activity.myPropsAdapter != null) {
         // The null check on myPropsAdapter lets this run before that page's adapter is created.
         activity.myPropsAdapter.notifyDataSetChanged();
      }

   }
}

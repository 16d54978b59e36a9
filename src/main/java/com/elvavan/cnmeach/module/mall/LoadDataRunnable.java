/*
 * Shows the loading progress, then starts the activity's async task that loads gift categories.
 */
package com.elvavan.cnmeach.module.mall;

class LoadDataRunnable implements Runnable {
   final AllMallMainActivity activity;

   LoadDataRunnable(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void run() {
      activity.showLoadingProgress();
      activity.new LoadGiftCategoriesTask().execute();
   }
}

/*
 * Moves the mall pager to the page index taken from the intent's page extra, using 0 when the
 * extra is absent.
 */
package com.elvavan.cnmeach.module.mall;

class SetPageFromIntentTask implements Runnable {
   final AllMallMainActivity activity;

   SetPageFromIntentTask(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void run() {
      int i = activity.getIntent().getIntExtra("page", 0);
      activity.pager.setCurrentItem(i);
   }
}

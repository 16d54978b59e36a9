package com.elvavan.cnmeach.module.piazza;

/** While a filter request runs the filter button is disabled and turns; afterwards it stops. */
class FilterBusyTask implements Runnable {
    final PlazaFragment fragment;
    final boolean busy;

    FilterBusyTask(PlazaFragment fragment, boolean busy) {
        this.fragment = fragment;
        this.busy = busy;
    }

    @Override
    public void run() {
        if (fragment.filterButton == null) {
            return;
        }
        fragment.filterButton.setEnabled(!busy);
        if (!busy) {
            fragment.stopSweetAnim();
        }
    }
}

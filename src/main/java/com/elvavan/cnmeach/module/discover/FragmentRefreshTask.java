/*
 * Reloads the fragment's cached data through loadCachedData each time it is run.
 */
package com.elvavan.cnmeach.module.discover;

final class FragmentRefreshTask implements Runnable {

    private final NewFaXianFragment fragment;

    private FragmentRefreshTask(final NewFaXianFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The constructor is private, so callers can only get an instance as a plain Runnable from
     * here.
     */
    public static Runnable create(final NewFaXianFragment fragment) {
        return new FragmentRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.loadCachedData();
    }
}

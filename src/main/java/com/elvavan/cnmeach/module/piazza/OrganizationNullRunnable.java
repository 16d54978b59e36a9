package com.elvavan.cnmeach.module.piazza;

/** The user's organization no longer exists: the no-organization view is shown. */
class OrganizationNullRunnable implements Runnable {
    final PlazaFragment fragment;

    OrganizationNullRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.showNoOrgView();
        }
    }
}

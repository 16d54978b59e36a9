package com.elvavan.cnmeach.module.piazza;

/** The user joined an organization: the no-organization screen is told. */
class OrganizationJoinRunnable implements Runnable {
    final PlazaFragment fragment;

    OrganizationJoinRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.showAddOrgResult(true);
        }
    }
}

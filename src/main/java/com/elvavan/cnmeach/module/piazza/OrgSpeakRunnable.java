package com.elvavan.cnmeach.module.piazza;

/** Opens the send screen ("speak") a while after the organization plaza was asked for. */
class OrgSpeakRunnable implements Runnable {
    final PlazaFragment fragment;

    OrgSpeakRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.gotoSend(null, null, null);
        }
    }
}

package com.elvavan.cnmeach.module.piazza;

/** Opens the send screen ("speak") once the plaza has been switched. */
class OpenOrgSpeakRunnable implements Runnable {
    final PlazaFragment fragment;

    OpenOrgSpeakRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.gotoSend(null, null, null);
        }
    }
}

/*
 * Empties and hides the pet speech bubble; PetAnimDownloadListener posts it 5000 ms after showing
 * a feeding message, and INVISIBLE keeps the bubble's layout space.
 */
package com.elvavan.cnmeach.module.pet;

import android.view.View;

class ClearBubbleRunnable implements Runnable {
    final PetAnimDownloadListener host;

    ClearBubbleRunnable(PetAnimDownloadListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.fragment.tvPaopao.setText("");
        host.fragment.tvPaopao.setVisibility(View.INVISIBLE);
    }
}

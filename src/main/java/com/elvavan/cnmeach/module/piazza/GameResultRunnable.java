package com.elvavan.cnmeach.module.piazza;

/** Hands the drawn result on as a plaza post once the draw has shown for a while. */
class GameResultRunnable implements Runnable {
    final GameGIfRunActivity activity;
    final int result;

    GameResultRunnable(GameGIfRunActivity activity, int result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.sendGameResult(result);
    }
}

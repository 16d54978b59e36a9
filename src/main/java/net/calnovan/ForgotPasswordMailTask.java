package net.calnovan;

import android.os.Bundle;

// fetch password by mail
final class ForgotPasswordMailTask extends Thread {
    /**
     * Runs the mail lookup off the calling thread and reports through onBundle only.
     */
    ForgotPasswordMailTask(String email,HttpDataAsynHelper.HttpDataCallback cb){
        this.email = email;
        this.callback = cb;
    }
    final String email;
    final HttpDataAsynHelper.HttpDataCallback callback;

    @Override
    public void run() {
        boolean findResult = HttpDataHelper.forgotPasswordMail(email);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfind", findResult);
        // callback is used without a null check, so it must be non-null.
        callback.onBundle(bundle);
    }
}

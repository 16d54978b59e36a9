package net.calnovan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

// fetch password by mail
final class ForgotPasswordMailTask extends Thread {
    /**
     * Runs the mail lookup off the calling thread and reports through onComplete on the main thread.
     */
    ForgotPasswordMailTask(String email,HttpDataAsynHelper.HelperCallback cb){
        this.email = email;
        this.callback = cb;
    }
    final String email;
    final HttpDataAsynHelper.HelperCallback callback;

    @Override
    public void run() {
        boolean findResult = HttpDataHelper.forgotPasswordMail(email);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isfind", findResult);
        // callback is used without a null check, so it must be non-null.
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(findResult ? 0 : 1, "forgotPasswordMail", email, bundle));
    }
}

/*
 * Static entry points, each of which starts one new worker thread per call and returns at once.
 * The thread does the request and reports through the callback type in the method's signature.
 * Threads are neither pooled nor returned, so calls run concurrently and cannot be joined or
 * cancelled from here. The HttpDataCallback tasks shown call back on their own worker thread.
 * forgotPasswordMail instead posts its HelperCallback to the main looper.
 */
package net.calnovan;

import android.os.Bundle;

import com.elvavan.cnmeach.common.util.RequestCallbacks;

import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.MissionHttpRqWrap;
import net.dalrira.RankData;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.UPPayInfo;
import net.dalrira.UploadLbsInfoHttpWrap;

/**
 * The {@link HttpDataAsynHelper} is a helper class which will request the data from
 * the server and return it to the specific {@link HttpDataCallback}
 */
public final class HttpDataAsynHelper {
    private  static String TAG = "HttpDataAsynHelper";
    /**
     * In the tasks shown, a request ends in at most one call: onResult with the parsed result wrap
     * on success, or onError with the thrown exception. Both run on the worker thread, so callers
     * must move to the main thread before touching views.
     */
    public static interface HttpDataCallback {
        public abstract void onResult(HttpResultWrap res);
        public abstract void onError(Exception e);
        public abstract void onBundle(Bundle bundle);
    }

    /**
     * Runs on the main thread. resultCode 0 means success.
     */
    public static interface HelperCallback {
        public abstract void onComplete(int resultCode, String operator, Object params, Object result);
    }

    /**
     * Runs on the main thread. errorCode 0 means success; responseObject is then the answer's JSONObject.
     */
    public static interface HttpDataAsynOverCallback {
        public abstract void onOver(int errorCode, String statusText, Object responseObject);
    }

    /**
     * The callback gets resultCode 0 when the lookup succeeds and 1 otherwise, with operator
     * "forgotPasswordMail" and the email as params. The result is a Bundle whose "isfind" entry
     * holds the same boolean.
     */
    public static void forgotPasswordMail(String email, HelperCallback callback) {
        new ForgotPasswordMailTask(email,callback).start();
    }
    
    public static void sendGift(SendGiftHttpRqWrap wrap, HttpDataCallback callback) {
        new SendGiftTask(wrap,callback).start();
    }
    
    /**
     * Takes the same wrap type as sendGift but starts a different task, so the two are not
     * interchangeable.
     */
    public static void sendGiftRecord(SendGiftHttpRqWrap wrap, HttpDataCallback callback) {
        new SendGiftRecordTask(wrap,callback).start();
    }
    
    public static void buyPrivilege(BuyPrivilegeHttpRqWrap wrap, HttpDataCallback callback) {
        new BuyPrivilegeTask(wrap,callback).start();
    }
    
    public static void requestGoldAward(GoldAwardHttpRqWrap wrap, HttpDataCallback callback) {
        new GoldAwardTask(wrap,callback).start();
    }
    
    public static void uploadLbsInfo(UploadLbsInfoHttpWrap wrap, HttpDataCallback callback) {
        new UploadLbsInfoTask(wrap,callback).start();
    }
    
    public static void requestMyDateRecords(HttpRqWrap wrap, HttpDataCallback callback) {
        new MyDateRecordsTask(wrap,callback).start();
    }
    
    /**
     * The Yeepay, Alipay and Google order calls all take GoogleChargeHttpRqWrap. The Yeepay and
     * Alipay tasks pass a GoogleChargeHttpResultWrap to onResult.
     */
    public static void uploadYeepayOrder(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new UploadYeepayOrderTask(wrap,callback).start();
    }
    
    public static void uploadAlipayOrder(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new UploadAlipayOrderTask(wrap,callback).start();
    }
    
    public static void uploadGoogleOrder(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new UploadGoogleOrderTask(wrap,callback).start();
    }
    
    public static void uploadGoogleReceipt(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new UploadGoogleReceiptTask(wrap,callback).start();
    }
    
    public static void queryGoogleOrder(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new QueryGoogleOrderTask(wrap,callback).start();
    }
    
    public static void verifyGoogleOrder(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new VerifyGoogleOrderTask(wrap,callback).start();
    }
    
    public static void cancelGoogleOrder(GoogleChargeHttpRqWrap wrap, HttpDataCallback callback) {
        new CancelGoogleOrderTask(wrap,callback).start();
    }
    
    public static void requestMission(MissionHttpRqWrap wrap, HttpDataCallback callback) {
        new MissionTask(wrap,callback).start();
    }
    
    public static void requestMissionAward(MissionAwardHttpRqWrap wrap, HttpDataCallback callback) {
        new MissionAwardTask(wrap,callback).start();
    }

    /**
     * This call and sendStringPairAlt, sendStringTriple, startDefaultRequest and sendFourStrings
     * take no callback, so the caller learns nothing of success or failure.
     */
    public static void sendStringPair(String method, String param) {
        new StringPairTask(method,param).start();
    }

    public static void sendStringPairAlt(String method, String param) {
        new StringPairAltTask(method,param).start();
    }

    /**
     * The two requestWithCallback overloads differ only in callback type. A bare null argument
     * matches both and does not compile, so cast it to choose one.
     */
    public static void requestWithCallback(String method, String param, String mobilephone, String code, HttpDataCallback callback) {
        new CallbackRequestTask(method,param,mobilephone,code,callback).start();
    }

    /**
     * With this overload, errorCode 0 means success, and the response object is then the answer's
     * JSONObject.
     */
    public static void requestWithCallback(String method, String param, String mobilephone, String code, HttpDataAsynOverCallback callback) {
        new CallbackRequestTask(method,param,mobilephone,code,callback).start();
    }

    public static void sendStringTriple(String mobilephone, String vcodeSend, String imei) {
        new StringTripleTask(mobilephone,vcodeSend,imei).start();
    }

    /**
     * These two report through DataLoader.Callback and DataCallbacks listeners instead of HttpDataCallback.
     */
    public static void loadSplashAds(DataLoader.Callback listener, String url) {
        new DataLoader(listener,url).start();
    }

    public static void loadVcard(DataCallbacks.VcardLoadListener listener, String username) {
        new VcardLoadTask(listener,username).start();
    }

    public static void requestMissionAwardAlt(MissionAwardHttpRqWrap wrap, HttpDataCallback callback) {
        new MissionAwardAltTask(wrap,callback).start();
    }

    public static void requestRankData(RankData data, String date, String manager, String version, HttpDataCallback callback) {
        new RankDataTask(data,date,manager,version,callback).start();
    }

    public static void requestUPPay(UPPayInfo info, HttpDataCallback callback) {
        new UPPayTask(info,callback).start();
    }

    /**
     * Reports through a RequestCallbacks.ResultListener instead of any callback declared here.
     */
    public static void requestWithDataCallback(String method, String param, String sid, String reason, String token, RequestCallbacks.ResultListener listener) {
        new DataCallbackRequestTask(method,param,sid,reason,token,listener).start();
    }

    public static void startDefaultRequest() {
        new DefaultRequestTask().start();
    }

    public static void sendFourStrings(String name, String username, String jid, String sig) {
        new FourStringsTask(name,username,jid,sig).start();
    }
}

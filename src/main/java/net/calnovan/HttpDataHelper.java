/*
 * Runs HTTP requests on the calling thread for the task threads that call it. post turns a request
 * object into form fields through Gson, adds name and value pairs, executes the request and waits
 * for the text. It returns the text raw when String is asked for and otherwise reads it with Gson.
 * deliver wraps post for callback tasks, and the named request methods only choose the address:
 * servletUrl builds the ArbitCatServlet URL on the extension server from App.serverInfo, and
 * chargeUrl prefers a configured address over it.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import org.json.JSONObject;

import java.util.Map;

import net.dalrira.GetSystemAwardResult;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.MyDateRecordDataWrap;
import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.UploadLbsInfoResult;
import net.dalrira.VersionConfig;

/**
 * 同步的 HTTP 请求（在调用它的线程里做），HttpDataAsynHelper 的各个任务用它。
 * 请求包（...RqWrap）的字段以表单 POST 出去，答复的 JSON 按结果类的字段读出。没有专门地址的请求发往扩展服务器的
 * ArbitCatServlet，用 type 参数区分（同 VersionConfig.REQUEST_DUIMIAN_LIVE_URL 的样子）。
 */
public final class HttpDataHelper {

    /**
     * One shared instance both turns wraps into form fields and reads answers.
     */
    private static final Gson gson = new Gson();

    private HttpDataHelper() {
    }

    /**
     * 扩展服务器上的 ArbitCatServlet?type=TYPE。
     */
    static String servletUrl(String type) {
        // Used when serverInfo is missing or its extendOther address is null or empty.
        String base = "https://host:port";
        if (App.serverInfo != null && App.serverInfo.getExtendOther() != null && App.serverInfo.getExtendOther().length() > 0) {
            base = App.serverInfo.getExtendOther();
        }
        return base + "/IMExtendWebService/servlet/ArbitCatServlet?type=" + type;
    }

    /**
     * 把 wrap 的字段（还有 extra 里成对的名字、值）以表单 POST 到 url，答复按 resultClass 读出。
     */
    static <T> T post(String url, Object wrap, Class<T> resultClass, String... extra) throws Exception {
        TalreraRequestParams params = new TalreraRequestParams(url);
        params.setPost(true);
        if (wrap != null) {
            // The wrap must serialize to a JSON object; fields Gson omits, such as null ones by
            // default, are not sent.
            JsonObject fields = gson.toJsonTree(wrap).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                JsonElement v = e.getValue();
                // Primitives go as their string form and nested objects or arrays as JSON text,
                // e.g. a count of 3 becomes "3".
                params.add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        // Extras are read as name then value; an odd trailing name is dropped, e.g. three extras
        // send one pair.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            params.add(extra[i], extra[i + 1]);
        }
        // Any failure here or in the Gson parsing below propagates to the caller.
        String text = TalreraHttp.createHttp().execute(params, String.class).get();
        // String skips parsing so callers can read the raw text, as forgotPasswordMail and
        // activate do.
        if (resultClass == String.class) {
            return resultClass.cast(text);
        }
        return gson.fromJson(text, resultClass);
    }

    /**
     * 发请求，把读出的结果交给 callback 的 onResult，出错时交给 onError（callback 可为 null），都在当前线程里。
     */
    static void deliver(HttpDataAsynHelper.HttpDataCallback callback, String url, Object wrap,
                        Class<? extends HttpResultWrap> resultClass, String... extra) {
        HttpResultWrap result;
        try {
            // With a non-null callback, exactly one of onError or onResult runs, and a parse error
            // counts as an error.
            result = post(url, wrap, resultClass, extra);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private static String chargeUrl(String url, String type) {
        // A null or empty configured address falls back to the servlet of the given type.
        return url != null && url.length() > 0 ? url : servletUrl(type);
    }

    /**
     * 按邮箱找回密码；答复的 isfind 为 true 时是找到了这个邮箱的帐号（邮件已发）。出错时为 false。
     */
    public static boolean forgotPasswordMail(String email) {
        try {
            String text = post(servletUrl("forgotpasswordmail"), null, String.class, "email", email);
            // An answer without isfind counts as not found; text that is not JSON throws and also
            // returns false.
            return new JSONObject(text).optBoolean("isfind", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static GetSystemAwardResult requestGoldAward(GoldAwardHttpRqWrap wrap) throws Exception {
        return post(servletUrl("goldaward"), wrap, GetSystemAwardResult.class);
    }

    /**
     * 位置上报发往 LBS 扩展服务器。
     */
    public static UploadLbsInfoResult requestUploadLbsInfo(UploadLbsInfoHttpWrap wrap) throws Exception {
        String url = App.serverInfo != null ? App.serverInfo.getExtendLbs() : null;
        // The LBS address gets the same servlet path appended; without one the request goes to the
        // general extension server.
        return post(url != null && url.length() > 0 ? url + "/IMExtendWebService/servlet/ArbitCatServlet?type=uploadlbsinfo"
                : servletUrl("uploadlbsinfo"), wrap, UploadLbsInfoResult.class);
    }

    public static MyDateRecordDataWrap requestMyDateRecords(HttpRqWrap wrap) throws Exception {
        return post(servletUrl("mydaterecords"), wrap, MyDateRecordDataWrap.class);
    }

    /**
     * 易宝订单发往 ServerInfo 的充值回调地址。
     */
    public static GoogleChargeHttpResultWrap requestUploadYeepayOrder(GoogleChargeHttpRqWrap wrap) throws Exception {
        return post(chargeUrl(App.serverInfo != null ? App.serverInfo.getChargeCallbackUrl() : null, "yeepayorder"),
                wrap, GoogleChargeHttpResultWrap.class);
    }

    /**
     * 支付宝订单发往 ServerInfo 的支付宝地址。
     */
    public static GoogleChargeHttpResultWrap requestUploadAlipayOrder(GoogleChargeHttpRqWrap wrap) throws Exception {
        return post(chargeUrl(App.serverInfo != null ? App.serverInfo.getAlipayUrl() : null, "alipayorder"),
                wrap, GoogleChargeHttpResultWrap.class);
    }

    /**
     * 点击统计（VersionConfig.clickPointUrl）；失败只打印。
     */
    public static void clickPointRequest(String username, String version, String downfrom) {
        try {
            post(VersionConfig.clickPointUrl, null, String.class, "username", username, "version", version, "downfrom", downfrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活上报（VersionConfig.STATISTICS_URL）：手机号（可为 null）、设备号和 MAC。答复的 code 为 0 或 200 时算成功。
     */
    public static boolean activate(String mobilephone, String imei, String mac) {
        try {
            String text = post(VersionConfig.STATISTICS_URL, null, String.class,
                    "mobilephone", mobilephone == null ? "" : mobilephone, "imei", imei, "mac", mac);
            JSONObject json = new JSONObject(text);
            // A missing code reads as 0 and so counts as success; a code of 500 returns false.
            int code = json.optInt("code", 0);
            return code == 0 || code == 200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

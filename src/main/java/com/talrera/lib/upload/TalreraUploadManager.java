/*
 * Uploads one file per call on a new background thread and reports back on the main thread. Both
 * upload overloads call send, which writes the multipart body by hand: a space field, an optional
 * key field, the file part named with the type's suffix, then the closing boundary. send returns
 * the reply text only for a 2xx status and null otherwise, and hands the status back through a
 * one-element array. The OnUploadListener overload passes on the raw reply. The IUploadCallback
 * overload first extracts the reply's "url" value.
 */
package com.talrera.lib.upload;

import android.os.Handler;
import android.os.Looper;

import com.talrera.lib.http.TalreraHttp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把本地文件上传到媒体服务器：以 multipart/form-data POST 到 上传地址/servlet，表单项 file 是文件，space 是应用空间，
 * 给了 key 时 key 是存放的名字（为 null 时由服务器起名）。服务器答 {"url":"..","fileid":".."}。
 * 地址同 TalreraHttp 一样可由设置指向本机。
 */
public class TalreraUploadManager {

    /**
     * Each part starts with "--" plus this string, and the body ends with "--" plus this string
     * plus "--".
     */
    private static final String BOUNDARY = "----TalreraUploadBoundary";

    private final String uploadUrl;
    private final Type type;

    private TalreraUploadManager(String uploadUrl, Type type) {
        this.uploadUrl = uploadUrl;
        this.type = type;
    }

    /**
     * The only way to build an instance; it just stores both arguments.
     */
    public static TalreraUploadManager createQiniuUpload(String uploadUrl, Type type) {
        return new TalreraUploadManager(uploadUrl, type);
    }

    public void upload(final String key, final String filePath, final OnUploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets send report the status code alongside its return value.
                int[] code = new int[]{-1};
                final String result = send(key, filePath, code);
                // Runs on the main thread; a null listener is checked only here, after the upload
                // has already run.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onUploadSuccess(filePath, result);
                        } else {
                            listener.onUploadFailed(filePath);
                        }
                    }
                });
            }
        }).start();
    }

    public void upload(final String key, final String filePath, final IUploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] code = new int[]{-1};
                String result = send(key, filePath, code);
                String url = null;
                if (result != null) {
                    try {
                        // The reply must be JSON with a string "url". If parsing fails, url stays
                        // null, so a 2xx reply without it reaches onUploadFail with that 2xx code.
                        url = new JSONObject(result).getString("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final String fileUrl = url;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (fileUrl != null) {
                            callback.onComplete(fileUrl);
                        } else {
                            // code[0] is still -1 when no status was read, for example when the
                            // file could not be opened.
                            callback.onUploadFail(code[0]);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上传并返回答复原文；失败时返回 null，code[0] 是 HTTP 状态码或 -1。
     */
    private String send(String key, String filePath, int[] code) {
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);
            String base = uploadUrl.endsWith("/") ? uploadUrl.substring(0, uploadUrl.length() - 1) : uploadUrl;
            conn = (HttpURLConnection) new URL(TalreraHttp.resolve(base + "/" + type.servlet)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Output must be enabled before getOutputStream so the POST can carry a body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            writeField(out, "space", type.space);
            if (key != null) {
                writeField(out, "key", key);
            }
            // Example with suffix "jpg": key "a1" becomes "a1.jpg" and key "a1.jpg" stays as it
            // is. A null key uses the local file name, so "b.png" becomes "b.png.jpg".
            String name = key != null ? key : file.getName();
            if (!name.endsWith("." + type.suffix)) {
                name = name + "." + type.suffix;
            }
            // Header of the file part; the raw file bytes follow directly after its blank line.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // The CRLF ends the file bytes, and the delimiter ending in "--" closes the whole
            // body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            // The body must be complete and closed before getResponseCode, which sends the request
            // and waits for the reply.
            out.close();
            code[0] = conn.getResponseCode();
            // Any status outside 200–299 fails without reading the body; code[0] keeps that
            // status.
            if (code[0] < 200 || code[0] >= 300) {
                return null;
            }
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            body.close();
            // The whole reply is buffered in memory and decoded as UTF-8.
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, whether the upload succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes one text part with its boundary and blank line; a null value is sent as an empty
     * field.
     */
    private static void writeField(OutputStream out, String name, String value) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
    }

    private static void post(Runnable r) {
        // Posts through a fresh Handler on the main Looper, so callbacks run on the UI thread
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(r);
    }
}

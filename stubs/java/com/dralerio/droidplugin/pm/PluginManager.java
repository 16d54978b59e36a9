/*
 * Stand-in for the DroidPlugin plugin framework (com.dralerio.droidplugin.pm): keeps plugin APKs
 * for the app. installPackage reads the APK's package name, copies the file to the app's private
 * "plugins/<package>/base.apk" and records the package (SharedPreferences "droidplugin_packages");
 * isPluginPackage answers from that record. Unlike the framework it does not hook the system
 * package manager, so starting a plugin's activities needs the system to resolve them.
 */
package com.dralerio.droidplugin.pm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.dralerio.helper.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PluginManager {
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_ALREADY_EXISTS = -1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int INSTALL_FAILED_INTERNAL_ERROR = -110;
    /** installPackage flag: replace an installed plugin of the same package. */
    public static final int INSTALL_REPLACE_EXISTING = 2;

    private static final PluginManager INSTANCE = new PluginManager();
    private static final String PREFS = "droidplugin_packages";

    private Context context;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** Gives the manager the app's context; callback.succeed() runs on the main thread when ready. */
    public void init(Context context, final Callback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.succeed();
                }
            });
        }
    }

    public boolean isPluginPackage(String packageName) throws RemoteException {
        return context != null && packageName != null && prefs().contains(packageName);
    }

    public int installPackage(String filepath, int flags) throws RemoteException {
        if (context == null) {
            throw new RemoteException("plugin manager not initialised");
        }
        File apk = new File(filepath);
        if (!apk.isFile()) {
            return INSTALL_FAILED_INVALID_APK;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filepath, 0);
        if (info == null || info.packageName == null) {
            return INSTALL_FAILED_INVALID_APK;
        }
        if (prefs().contains(info.packageName) && (flags & INSTALL_REPLACE_EXISTING) == 0) {
            return INSTALL_FAILED_ALREADY_EXISTS;
        }
        File dir = new File(new File(context.getFilesDir(), "plugins"), info.packageName);
        File target = new File(dir, "base.apk");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return INSTALL_FAILED_INTERNAL_ERROR;
            }
            copy(apk, target);
        } catch (IOException e) {
            return INSTALL_FAILED_INTERNAL_ERROR;
        }
        prefs().edit().putString(info.packageName, target.getAbsolutePath()).commit();
        return INSTALL_SUCCEEDED;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}

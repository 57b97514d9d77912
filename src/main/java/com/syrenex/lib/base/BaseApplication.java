/*
 * Application subclass that installs MultiDex when the base context is attached, keeps the
 * application context in a static field from onCreate onward, and offers static helpers built on
 * it. The preference helpers open a private SharedPreferences file by name through getAppContext
 * and write with apply. The string helper resolves resources the same way, and the toast helpers
 * forward to ToastUtils. Every helper that goes through getAppContext needs onCreate to have run
 * first, because the field is null until then.
 */
package com.syrenex.lib.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.syrenex.lib.utilscode.ToastUtils;

import java.io.File;

@SuppressLint("InflateParams")
public class BaseApplication extends Application {


    /**
     * Built once from the external storage root when the class loads, so a later change of storage
     * state is not picked up. imageDirPath and downloadDirPath are derived from it, and each path
     * ends with a separator so a file name can be appended directly.
     */
    public static final String appDirPath = Environment.getExternalStorageDirectory() + File.separator +
            "xyc_huilife" + File.separator; // 应用目录
    public static final String imageDirPath = appDirPath + "img" + File.separator; // 图片目录
    public static final String downloadDirPath = appDirPath + "download" + File.separator; // 下载文件目录

    @SuppressLint("StaticFieldLeak")
    private static Context appContext; // 整个应用的上下文
    private static boolean applySupported = false; // SharedPreferences apply是否支持
    private static String refreshPrefName = "last_refresh_time.pref";

    static {
        // Same minimum as used by context.apply()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            applySupported = true;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files are
        // available to onCreate and to all later code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化成员
        appContext = getApplicationContext();
    }

    /**
     * 获取一个全局的Context对象
     *
     * @return 返回Context对象
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Get shared preferences
     *
     * @param name File name
     * @return Preferences
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getPrefs(String name) {
        return getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Apply editor
     *
     * @param editor
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void applyEditor(SharedPreferences.Editor editor) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously. It
        // is called only when the static block above has set applySupported.
        if (applySupported) {
            editor.apply();
        }
    }


    public static void putPrefString(String prefName, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putString(key, value);
        applyEditor(editor);
    }

    public static void putPrefBoolean(String prefName, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putBoolean(key, value);
        applyEditor(editor);
    }

    public static boolean getPrefBoolean(String prefName, String key, boolean defaultValue) {
        return getPrefs(prefName).getBoolean(key, defaultValue);
    }

    public static String getPrefString(String prefName, String key, String defaultValue) {
        return getPrefs(prefName).getString(key, defaultValue);
    }

    public static String getStringRes(int resId) {
        return getAppContext().getString(resId);
    }

    public static void showLongToast(String msg) {
        ToastUtils.showLongSafe(msg);
    }

    public static void showLongToastRes(int msgRes) {
        ToastUtils.showLongSafe(msgRes);
    }

    public static void showShortToastRes(int msgRes) {
        ToastUtils.showShortSafe(msgRes);
    }

    public static void showShortToast(String msg) {
        ToastUtils.showShortSafe(msg);
    }
}

package com.syrenex.lib.base2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 每个类保存一个对象，以 json 形式存在 SharedPreferences 中，键为类名
 */
public final class ObjectStore {
    private static final String PREF_NAME = "object_store";

    /**
     * 读取保存的对象，没有时返回 null
     */
    public static <T> T load(Context context, Class<T> clazz) {
        String json = prefs(context).getString(clazz.getName(), null);
        return json == null ? null : GsonUtils.parse(json, clazz);
    }

    public static Object read(Context context, Class<?> clazz) {
        return load(context, clazz);
    }

    /**
     * Written synchronously, so false means the write to disk failed.
     */
    public static boolean save(Context context, Object object) {
        return prefs(context).edit().putString(object.getClass().getName(), GsonUtils.toJson(object)).commit();
    }

    /**
     * Removed from memory at once and written to disk in the background.
     */
    public static void remove(Context context, Class<?> clazz) {
        prefs(context).edit().remove(clazz.getName()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}

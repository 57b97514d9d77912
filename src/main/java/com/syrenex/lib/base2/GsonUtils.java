/*
 * Wraps one shared Gson instance for turning JSON into objects and objects back into JSON. Every
 * public method goes through gson(), which builds the instance on first use and then reuses it.
 * The instance is configured with a date pattern, no HTML escaping and the library's own adapters
 * for strings, lists, ints, floats and doubles. parseList walks an array element by element, while
 * the other methods pass straight to Gson.
 */
package com.syrenex.lib.base2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.syrenex.lib.json.adapter.DoubleTypeAdapter;
import com.syrenex.lib.json.adapter.FloatTypeAdapter;
import com.syrenex.lib.json.adapter.IntegerTypeAdapter;
import com.syrenex.lib.json.adapter.ListTypeAdapter;
import com.syrenex.lib.json.adapter.StringTypeAdapter;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json解析工具
 *
 */

public final class GsonUtils {

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // Null input gives null. Otherwise the result is a list that may be partial: for an array
        // of three objects whose second is malformed, the exception leaves a list holding only the
        // first.
        List<T> list;
        if (json == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                Gson gson = gson();
                JsonParser parser = new JsonParser();
                // JSON that is not an array makes getAsJsonArray throw, so the catch returns an
                // empty list.
                JsonArray arry = parser.parse(json).getAsJsonArray();
                for (JsonElement jsonElement : arry) {
                    // Converting each element separately lets a plain Class stand in for a generic
                    // List type token.
                    list.add(gson.fromJson(jsonElement, clazz));
                }
            } catch (Exception e) {
                // Errors are printed and swallowed, never rethrown to the caller.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 将JSON数据按指定类型解析
     *
     * @param type 类型
     */
    public static <T> T parseType(String data, Type type) {
        // Unlike parseList, parse errors here propagate from Gson to the caller.
        return gson().fromJson(data, type);
    }

    /**
     * 将JSON数据读取流按指定类型解析
     *
     * @param type 类型
     */
    public static <T> T parseReader(Reader reader, Type type) {
        return gson().fromJson(reader, type);
    }

    /**
     * 将JSON数据解析为类，如果数据为Null则返回Null
     *
     * @return 解析的类
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return gson().fromJson(json, clazz);
    }

    /**
     * 将JSON数据读取流按指定类型解析（可带泛型参数）
     *
     * @return 解析的对象
     */
    public static <T> T parseStream(JsonReader jsonReader, Type typeOfT) {
        return gson().fromJson(jsonReader, typeOfT);
    }

    /**
     * 将对象转化成Json字符串
     *
     * @param object 对象
     */
    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    /**
     * 将对象写入Json writer
     *
     * @param src 对象
     */
    public static void writeJson(Object src, Appendable writer) {
        gson().toJson(src, writer);
    }

    private static Gson gson() {
        return GsonHolder.get();
    }

    private static class GsonHolder {
        /**
         * Null until the first get builds it.
         */
        private static Gson instance;

        private static Gson get() {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }

        private static Gson create() {
            // The date pattern governs Date fields both when reading and when writing.
            GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping();
            // The String adapter matches only String itself, while the hierarchy adapter for List
            // also covers subtypes such as ArrayList.
            builder.registerTypeAdapter(String.class, new StringTypeAdapter()).registerTypeHierarchyAdapter(List.class, new ListTypeAdapter());

            IntegerTypeAdapter integerTypeAdapter = new IntegerTypeAdapter();
            // The same adapter object is registered for both primitive and boxed forms, because
            // Gson looks them up as distinct types.
            builder.registerTypeAdapter(int.class, integerTypeAdapter);
            builder.registerTypeAdapter(Integer.class, integerTypeAdapter);

            FloatTypeAdapter floatTypeAdapter = new FloatTypeAdapter();
            builder.registerTypeAdapter(float.class, floatTypeAdapter);
            builder.registerTypeAdapter(Float.class, floatTypeAdapter);

            DoubleTypeAdapter doubleTypeAdapter = new DoubleTypeAdapter();
            builder.registerTypeAdapter(double.class, doubleTypeAdapter);
            builder.registerTypeAdapter(Double.class, doubleTypeAdapter);
            return builder.create();
        }

    }
}

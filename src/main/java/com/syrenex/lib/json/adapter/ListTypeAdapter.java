/*
 * Gson deserializer for List types that builds an ArrayList from a JSON array and returns an empty
 * list for anything else.
 */
package com.syrenex.lib.json.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.syrenex.lib.utilscode.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 转化为有序集合
 */

public class ListTypeAdapter implements JsonDeserializer<List<?>> {

    @Override
    @SuppressWarnings("unchecked")
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<Object> list;
        if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();

            // typeOfT must be parameterized, such as List<User>. Its element type is passed to
            // context.deserialize for each item, so adapters registered for that type apply per
            // element.
            Type listType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0]; // 泛化
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement jsonElement = jsonArray.get(i);
                Object o = context.deserialize(jsonElement, listType);
                list.add(o);
            }
        } else {
            LogUtils.e("List Json Deserializer Error:" + (json != null ? json.toString() : ""));
            // Collections.emptyList() is immutable, so adding to a list read from a non-array such
            // as {"a":1} throws UnsupportedOperationException.
            list = Collections.emptyList();
        }

        return list;
    }
}

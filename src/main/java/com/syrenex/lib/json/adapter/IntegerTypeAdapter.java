/*
 * Gson deserializer for Integer that reads any value getAsInt rejects as 0.
 */
package com.syrenex.lib.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.syrenex.lib.utilscode.LogUtils;

import java.lang.reflect.Type;

public class IntegerTypeAdapter implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        int i = 0;
        try {
            // A string such as "12" parses to 12. "abc" or an object throws, is logged, and yields
            // 0.
            i = json.getAsInt();
        } catch (Exception e) {
            LogUtils.e("Integer Json Deserializer Error:" + (json != null ? json.toString() : ""));
        }
        return i;
    }

}

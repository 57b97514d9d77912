/*
 * Gson deserializer for String that returns null instead of failing when a value cannot be read as
 * text.
 */
package com.syrenex.lib.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.syrenex.lib.utilscode.LogUtils;

import java.lang.reflect.Type;

public class StringTypeAdapter implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String s = null;
        try {
            // Numbers come back as their text, so 123 gives "123". An object throws, is logged,
            // and leaves null.
            s = json.getAsString();
        } catch (Exception e) {
            LogUtils.e("String Json Deserializer Error:" + (json != null ? json.toString() : ""));
        }

        return s;
    }
}

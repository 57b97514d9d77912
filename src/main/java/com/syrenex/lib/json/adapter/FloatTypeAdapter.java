/*
 * Gson adapter for Float that reads unconvertible values as 0 and writes floats with no fraction
 * as integers.
 */
package com.syrenex.lib.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrenex.lib.utilscode.LogUtils;

import java.lang.reflect.Type;

public class FloatTypeAdapter implements JsonDeserializer<Float>, JsonSerializer<Float> {
    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        float aFloat = 0;
        try {
            // A failed getAsFloat, for example on "abc" or an array, is logged and leaves 0.0f.
            aFloat = json.getAsFloat();
        } catch (Exception e) {
            LogUtils.e("Float Json Deserializer Error:" + (json != null ? json.toString() : ""));

        }

        return aFloat;
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        // The long is widened to float for the comparison: 2.0f is written as 2, and 1.5f as 1.5.
        if (src == src.longValue())
            return new JsonPrimitive(src.longValue());

        return new JsonPrimitive(src);
    }
}

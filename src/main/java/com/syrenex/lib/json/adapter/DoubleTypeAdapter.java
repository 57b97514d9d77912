/*
 * Gson adapter for Double that reads bad input as 0 instead of failing, and writes whole values
 * without a fraction.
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

public class DoubleTypeAdapter implements JsonDeserializer<Double>, JsonSerializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        double aDouble = 0;
        // Any value getAsDouble cannot convert, such as the string "abc" or an object, is logged
        // and read as 0.0, so the rest of the parse goes on.
        try {
            aDouble = json.getAsDouble();
        } catch (Exception e) {
            LogUtils.e("Double Json Deserializer Error:" + (json != null ? json.toString() : ""));

        }

        return aDouble;
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {

        // The long value is widened back to double for the comparison: 3.0 equals 3 and is written
        // as 3, while 2.5 is written as 2.5.
        if (src == src.longValue())
            return new JsonPrimitive(src.longValue());

        return new JsonPrimitive(src);
    }
}

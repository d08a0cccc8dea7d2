/*
 * Wraps one shared Gson in which untyped numbers are parsed lazily. It turns any object into JSON,
 * merges a JSON object into a map the caller supplies, and builds a typed object from JSON.
 */
package com.prilelio.v20240815.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    /**
     * Numbers in maps keep their JSON text, so 1700000000 stays "1700000000" and 1 stays "1".
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Puts the keys of the JSON object into map.
     */
    public static void gsonToMap(String json, Map<String, Object> map) {
        // Nested JSON objects come back as maps too, so {"data":{"id":7}} puts a map under data,
        // which UtilsTest reads in that form.
        Map<String, Object> parsed = gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        // Parsed keys overwrite keys already in map. If json is empty or the literal null,
        // fromJson returns null and putAll throws NullPointerException.
        map.putAll(parsed);
    }

    /**
     * Fills a new cls from the JSON's keys that match its field names; type is not used here.
     */
    public static <T> T stringToObject(String json, Class<T> cls, int type) {
        return gson.fromJson(json, cls);
    }
}

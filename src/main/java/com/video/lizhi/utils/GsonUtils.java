/*
 * Thin wrappers that parse JSON text with a new Gson on each call.
 */
package com.video.lizhi.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GsonUtils {
    /**
     * getParameterized builds the type ArrayList of clazz at runtime, so the elements become clazz
     * objects instead of generic maps.
     */
    public static <T> ArrayList<T> jsonToList(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}

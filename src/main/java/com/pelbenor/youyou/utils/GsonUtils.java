/*
 * Keeps one Gson instance for the app, created when the nested holder class is first loaded, and
 * uses it to read typed values from a JsonReader.
 */
package com.pelbenor.youyou.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * 描    述：把Gson进行单例
 */
public class GsonUtils {

    //内部类进行单例
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson2(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }
}

/*
 * Converts an OkHttp response body into T, choosing the parse path from a Type, a Class or,
 * failing both, the type argument of the converter's own generic superclass. convertResponse
 * dispatches on the resolved type: parameterized types go to parseParameterized, plain classes to
 * parseByClass and other types to parseByType. A type resolved from the superclass is cached in
 * the type field, so later calls skip the reflection.
 */
package com.pelbenor.youyou.http.callback;

import com.google.gson.stream.JsonReader;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.http.model.ResultResponse;
import com.pelbenor.youyou.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter<T> implements com.lzy.okgo.convert.Converter<T> {

    private Type type;
    private Class<T> clazz;

    /**
     * With no argument the type comes from getGenericSuperclass, so this works only on a subclass
     * that names T, such as new JsonConverter<User>(){}.
     */
    public JsonConverter() {
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // A given Type wins over a Class; the Class is used only when no Type was given.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseByClass(response, clazz);
            }
        }

        if (type instanceof ParameterizedType) {
            return parseParameterized(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseByClass(response, (Class<?>) type);
        } else {
            return parseByType(response, type);
        }

    }

    /**
     * String, JSONObject and JSONArray are built from body.string(), which reads and closes the
     * body itself; every other class goes through GsonUtils.fromJson2 and needs the explicit
     * close.
     */
    private T parseByClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T data = GsonUtils.fromJson2(jsonReader, rawType);
            response.close();
            return data;
        }
    }

    /**
     * Covers types that are neither classes nor parameterized, such as a generic array type, by
     * handing the Type straight to GsonUtils.fromJson2.
     */
    private T parseByType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = GsonUtils.fromJson2(jsonReader, type);
        response.close();
        return data;
    }

    private T parseParameterized(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();//外层类型，如HiResponse
        Type typeArgument = type.getActualTypeArguments()[0];//第一个泛型参数类型


        // HiResponse<Void> is read as ResultResponse and converted with toHiResponse; any other
        // HiResponse<X> and non-HiResponse types like List<User> are parsed whole with the full
        // parameterized type.
        if (rawType != HiResponse.class) {
            T data = GsonUtils.fromJson2(jsonReader, type);
            response.close();
            return data;
        } else {
            if (typeArgument == Void.class) {
                ResultResponse resultResponse = GsonUtils.fromJson2(jsonReader, ResultResponse.class);
                response.close();
                return (T) resultResponse.toHiResponse();
            } else {
                HiResponse<T> hiResponse = GsonUtils.fromJson2(jsonReader, type);
                response.close();
                int code = hiResponse.code;
                return (T) hiResponse;
            }
        }
    }

}

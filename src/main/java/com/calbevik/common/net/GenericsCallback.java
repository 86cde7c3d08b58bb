package com.calbevik.common.net;

import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * A request's answer as T, the type that the anonymous subclass names. A failed call, an HTTP
 * error or a body that can't be read as T go to onError.
 */
public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    T parseNetworkResponse(String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = serializator.transform(body, type);
        if (result == null) {
            throw new JsonParseException("Empty response");
        }
        return result;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

/*
 * OkGo callback that turns a successful response body into a ResultBean. It reads the generic
 * argument of the concrete subclass and parses the body stream with GsonUtils.parseStream.
 */
package com.syrenex.lib.base.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.base.bean.ResultBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Description: json 对象的回调
 */

public abstract class ResultJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) {

        // The subclass must extend this class directly with an argument. For new
        // ResultJsonCallback<ResultBean<User>>(){}, type is ResultBean<User> and rawType is
        // ResultBean.class. A raw subclass gives a Class here and throws.
        Type genType = getClass().getGenericSuperclass();
        if (genType instanceof Class) {
            throw new IllegalStateException("Missing type parameter(没有填写泛型参数)！");
        }

        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];

        // T must itself be parameterized; a plain class as T fails this cast.
        Type rawType = ((ParameterizedType) type).getRawType();
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        T data;
        if (rawType != ResultBean.class) {
            // The response is closed on both branches before the method returns or throws.
            response.close();
            throw new IllegalStateException("Base class error cannot be resolved(基类错误，无法解析)!");
        } else {
            data = GsonUtils.parseStream(jsonReader, type);
            response.close();
        }
        if (data == null) {
            throw new IllegalStateException("Data parsing failed(数据解析失败)！");
        }
        return data;
    }
}

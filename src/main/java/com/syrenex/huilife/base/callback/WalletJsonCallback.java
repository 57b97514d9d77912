/*
 * Parses an HTTP response body into a WalletResponseBean. It reads the generic type declared by
 * the anonymous subclass and refuses any other target type. The response is closed before the
 * method returns or throws.
 */
package com.syrenex.huilife.base.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.syrenex.huilife.bean.response.WalletResponseBean;
import com.syrenex.lib.base2.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class WalletJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) {
        // Works only when an anonymous or named subclass fixes the type argument; a raw subclass
        // has a plain Class here and is rejected.
        Type genType = getClass().getGenericSuperclass();
        if (genType instanceof Class) {
            throw new IllegalStateException("Missing type parameter(没有填写泛型参数)！");
        } else {
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            // The type argument must itself be parameterized, as with WalletResponseBean<T>; only
            // its raw class decides the branch.
            Type rawType = ((ParameterizedType) type).getRawType();
            JsonReader jsonReader = new JsonReader(response.body().charStream());
            if (rawType == WalletResponseBean.class) {
                // Parses into the raw bean class, so the inner type argument does not guide how
                // the encrypt field is read.
                WalletResponseBean data = GsonUtils.parseStream(jsonReader, WalletResponseBean.class);
                response.close();
                if (data != null) {
                    return (T) data;
                } else {
                    throw new IllegalStateException("Data parsing failed(数据解析失败)！");
                }
            }
            {
                // Any raw type other than WalletResponseBean reaches this block, which closes the
                // response and throws.
                response.close();
                throw new IllegalStateException("Base class error cannot be resolved(基类错误，无法解析)!");
            }
        }
    }
}

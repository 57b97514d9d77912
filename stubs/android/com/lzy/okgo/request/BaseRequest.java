// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only the members this app calls,
// handing on to OkHttp 3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    protected String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected abstract Request generateRequest();

    /** 异步执行：入队后在工作线程解析，结果投递到主线程 */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    sendError(callback, call, response, new IllegalStateException(
                            "HTTP " + response.code() + " " + response.message()));
                    return;
                }
                try {
                    sendSuccess(callback, call, response, callback.convertSuccess(response));
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                }
            }
        });
    }

    private static <T> void sendSuccess(final AbsCallback<T> callback, final Call call,
                                        final Response response, final T t) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }

    private static <T> void sendError(final AbsCallback<T> callback, final Call call,
                                      final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    if (response != null) response.close();
                    return;
                }
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}

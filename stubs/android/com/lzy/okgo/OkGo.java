// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only the members this app calls,
// handing on to OkHttp 3.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：一个共用的 OkHttpClient，回调经 delivery 投递到主线程
 */
public class OkGo {

    private static OkGo instance;

    /**
     * A plain OkHttpClient keeps OkHttp's 10-second connect, read and write timeouts, where OkGo's
     * own client sets them to 60 seconds.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** 取消带有该 tag 的请求（排队中和执行中），被取消的请求不再回调 */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}

// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only the members this app calls,
// handing on to OkHttp 3.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：convertSuccess 在工作线程把 2xx 响应转成结果，其余方法在主线程调用
 * （onBefore 在发起请求的线程）。顺序：onBefore -> onSuccess / onError -> onAfter
 */
public abstract class AbsCallback<T> {

    /** 请求入队之前 */
    public void onBefore(BaseRequest request) {
    }

    /** 工作线程中解析响应，抛出的异常交给 onError */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络错误时 response 为 null；非 2xx 或解析失败时带着 response */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 成功时 e 为 null，失败时 t 为 null */
    public void onAfter(T t, Exception e) {
    }
}

/*
 * Adapts the JSON callback of the HTTP library into two simple hooks, onSuccess and onFailure.
 * Responses whose body reports success have their info field turned back into a JSON string.
 * Business errors, HTTP errors and transport errors all go through handleError, which calls
 * onFailure, writes an error log entry and shows a retry toast unless toasts are suppressed.
 * onRequestStart and onResult are optional hooks called before and after every request.
 */
package com.syrenex.huilife.base.callback;

import com.lzy.okgo.request.BaseRequest;
import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base.callback.ResultJsonCallback;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResultCallback<T> {

    // 为 true 时请求失败不弹出提示
    private boolean failureToastSuppressed = false;
    /**
     * Subclasses pass getCallback() to the request; this wrapper owns the parsing hooks and
     * forwards the outcome to the outer instance.
     */
    private ResultJsonCallback<ResultBean<T>> callback = new ResultJsonCallback<ResultBean<T>>() {

        @Override
        public void onBefore(BaseRequest request) {
            ResultCallback.this.onRequestStart(request);
            super.onBefore(request);
        }

        @Override
        public void onSuccess(ResultBean<T> result, Call call, Response response) {
            // When call is null, neither onSuccess nor onFailure runs.
            if (call != null) {
                if (result.isSuccess()) {
                    handleResult(result);
                } else {
                    // A response that parsed but reports failure uses the code and message from
                    // the body, not the HTTP status.
                    handleError(call.request().url().toString(), result.getCode(), result.getMsg(), null);
                }
                call.cancel();
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            if (call != null) {
                String requestUrl = call.request().url().toString(); //请求的url
                if (response != null) {
                    handleError(requestUrl, response.code(), response.message(), e);
                    response.close();
                } else {
                    // With no response, for example on a connection failure, the code is -1 and
                    // the message becomes an empty string.
                    handleError(requestUrl, -1, null, e);
                }
            }
        }

        @Override
        public void onAfter(ResultBean<T> bean, Exception e) {
            ResultCallback.this.onResult(bean, e);
            super.onAfter(bean, e);
        }
    };

    public ResultJsonCallback<ResultBean<T>> getCallback() {
        return callback;
    }

    protected void onRequestStart(BaseRequest request) {
    }//请求开始

    protected void onResult(ResultBean<T> bean, Exception e) {
    }//请求结果

    protected abstract void onSuccess(String info, String msg);//请求成功

    protected abstract void onFailure(int state, String error);//请求异常返回

    private void handleResult(ResultBean<T> bean) {
        T info = bean.getInfo();
        if (info != null) {
            // The info object is serialized back to JSON so the abstract hook can take a String; a
            // missing info field gives null.
            onSuccess(GsonUtils.toJson(info), bean.getMsg());
        } else {
            onSuccess(null, bean.getMsg());
        }
    }

    private void handleError(String uri, int code, String errMsg, Exception e) {
        if (StringUtils.isEmpty(errMsg)) {
            errMsg = "";
        }

        // Runs before the log entry and the toast, so a subclass that changes the suppress flag
        // here affects the toast for this same failure.
        onFailure(code, errMsg);
        String requestErrorText = AppContext.getStringRes(R.string.state_network_request_error);
        if (e == null) {
            AppContext.reportToBugly(uri + '\n' + requestErrorText + "：" + errMsg);
        } else {
            AppContext.reportToBugly(uri + '\n' + requestErrorText + "：" + errMsg + '\n' + e.toString());
        }

        if (! failureToastSuppressed) {
            AppContext.showShortToast(requestErrorText + AppContext.getStringRes(R.string.retry));
        }
    }

    protected void setFailureToastSuppressed(boolean suppressed) {
        failureToastSuppressed = suppressed;
    }
}

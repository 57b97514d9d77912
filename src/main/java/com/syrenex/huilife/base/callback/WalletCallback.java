/*
 * Handles wallet responses that are signed and encrypted. It wraps WalletJsonCallback, checks the
 * RSA signature of the encrypt field against an embedded public key, and only after that step
 * AES-decrypts the field and passes the plain text to onSuccess. Exceptions thrown during checking
 * or decryption, HTTP errors and transport errors all go through handleError, which calls
 * onFailure, writes an error log entry and shows a retry toast. A failed signature check only
 * shows a toast and cancels the call.
 */
package com.syrenex.huilife.base.callback;

import android.widget.Toast;

import com.lzy.okgo.request.BaseRequest;
import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.bean.response.WalletResponseBean;
import com.syrenex.huilife.utils.AesUtils;
import com.syrenex.huilife.utils.RsaSignature;
import com.syrenex.lib.util.ValueUtils;
import com.syrenex.lib.utilscode.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class WalletCallback<T> {

    private boolean failureToastSuppressed = false;
    private WalletJsonCallback<WalletResponseBean<T>> callback = new WalletJsonCallback<WalletResponseBean<T>>() {

        @Override
        public void onBefore(BaseRequest request) {
            // Unlike ResultCallback, the library hook runs first and onRequestStart second;
            // onAfter below follows the same order.
            super.onBefore(request);
            WalletCallback.this.onRequestStart(request);
        }

        @Override
        public void onSuccess(WalletResponseBean<T> result, Call call, Response response) {
            if (call != null) {
                try {
                    // Any exception, including a crypto failure or a missing encrypt field, is
                    // reported to onFailure with code -1.
                    verifyResponse(result, call);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleError(call.request().url().toString(), -1, null, e);
                }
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
                    handleError(requestUrl, -1, null, e);
                }
            }
        }

        @Override
        public void onAfter(WalletResponseBean<T> bean, Exception e) {
            super.onAfter(bean, e);
            WalletCallback.this.onWalletResult(bean, e);
        }
    };

    public WalletJsonCallback<WalletResponseBean<T>> getCallback() {
        return callback;
    }

    protected void onRequestStart(BaseRequest request) {
    }//请求开始

    protected void onWalletResult(WalletResponseBean<T> bean, Exception e) {
    }//请求结果

    protected abstract void onSuccess(String info);//请求成功

    protected abstract void onFailure(int state, String error);//请求异常返回

    //校验封装结果
    private void verifyResponse(WalletResponseBean<T> walletResp, Call call)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //验签
        String resultSignDataSign = ValueUtils.asStringOrDefault(walletResp.sign, "");
        T resultSignData = walletResp.encrypt;
        String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMhoOsX8SGFCjbkqmplucJt0ec\n" +
                "c9jYudStjHy4E5BamNYcnRkr58xnyStAWW9X6mDhuDcmPIR7oRYt3tVT+0E3arr+\n" +
                "ULvIm8U3xNLj4S3o3Gzf4IPKbQf//8b3MmcI/2XlvqPBtR1CB2iCQsQqYOi7efml\n" +
                "3ZU2hBInA2gzqy3UVQIDAQAB";
        // The signed text is the toString() of the encrypt field, encoded as UTF-8, so the server
        // must sign exactly that text.
        boolean passed = RsaSignature.verify(resultSignData.toString(), resultSignDataSign, pubKey, "utf-8");
        if (passed) {
            // Only runs after the signature check passes; the decrypted plain text is what
            // subclasses receive.
            onSuccess(AesUtils.decrypt(resultSignData.toString(), "YOUR_16_BYTE_KEY"));
        } else {
            // A bad signature does not call onFailure or handleError; callers learn of it only
            // through onWalletResult, which onAfter calls.
            Toast.makeText(AppContext.getAppContext(), "RSA验证失败", Toast.LENGTH_SHORT).show();
            call.cancel();
        }
    }

    private void handleError(String uri, int code, String errMsg, Exception e) {
        // A null or empty message becomes an empty string, so onFailure and the log never receive
        // null.
        if (StringUtils.isEmpty(errMsg)) {
            errMsg = "";
        }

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
}

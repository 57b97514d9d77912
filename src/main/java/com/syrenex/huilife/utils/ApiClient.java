/*
 * Single shared client that sends requests over OkGo to two services. Back-end calls put the
 * session, data and optional paging into one map, turn it into JSON, DES-encrypt it and post the
 * Base64 text. Payment calls AES-encrypt the bean into a WalletRequestBean and post that as JSON.
 * init must run before any request, because the two base URLs are set only there. Each request is
 * tagged with the caller's context so it can be cancelled by that tag.
 */
package com.syrenex.huilife.utils;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.syrenex.huilife.R;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.request.WalletRequestBean;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.lib.base2.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网络请求入口：后台接口的请求体为 DES 加密的 {"session", "data", "pageNo", "pageSize"}，
 * 支付平台接口的请求体为 WalletRequestBean 的 json（业务数据 AES 加密后放在 encrypt 中）。
 * 请求以传入的 context 为 tag，页面销毁时由 OkGo.cancelTag(this) 取消。
 */
public class ApiClient {

    /**
     * Its US-ASCII bytes form the DES key, which DES requires to be exactly 8 bytes.
     */
    private static final String DES_KEY = "hUiL1fe8";
    /**
     * Its UTF-8 bytes are the key passed to AesUtils, which needs 16, 24 or 32 bytes.
     */
    private static final String PAYMENT_AES_KEY = "YOUR_16_BYTE_KEY";
    private static final String PAYMENT_PID = "huilife";
    private static final int PAGE_SIZE = 10;

    private static ApiClient instance;

    private String apiBaseUrl;
    private String paymentBaseUrl;

    /**
     * Created lazily under the class lock; the instance holds no URLs until init is called.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 读取后台和支付平台的地址（res/values/config.xml）
     */
    public void init(Application app) {
        apiBaseUrl = app.getString(R.string.api_base_url);
        paymentBaseUrl = app.getString(R.string.payment_base_url);
    }

    /**
     * 退出登录后调用：取消以应用为 tag 的请求（心跳、资料修改等仍带着旧会话），再重新初始化
     */
    public void reset(Application app) {
        OkGo.getInstance().cancelTag(app);
        init(app);
    }

    /**
     * DES/ECB/PKCS5Padding 加密，输出不换行的 Base64
     */
    public String encryptDes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes("US-ASCII"), "DES"));
            return Base64Utils.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Checked crypto errors become an unchecked IllegalStateException, so callers of post
            // never see a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public void postEncrypted(String url, Context context, Object data, ResultCallback<?> callback) {
        post(url, context, data, null, null, callback);
    }

    /**
     * 分页请求，pageNo 为 null 时（首次加载）取第 1 页，每页 10 条
     */
    public void postEncryptedPage(String url, Context context, Object data, Integer pageNo, ResultCallback<?> callback) {
        // For example, a null pageNo sends pageNo 1 and pageSize 10, while an explicit 3 sends
        // page 3 with size 10.
        postEncryptedPaged(url, context, data, pageNo == null ? 1 : pageNo, PAGE_SIZE, callback);
    }

    public void postEncryptedPaged(String url, Context context, Object data, int pageNo, int pageSize, ResultCallback<?> callback) {
        post(url, context, data, pageNo, pageSize, callback);
    }

    private void post(String url, Context context, Object data, Integer pageNo, Integer pageSize, ResultCallback<?> callback) {
        // 值为 null 的项（未登录时的 session）不会写入 json
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("session", AccountHelper.getUuid());
        body.put("data", data);
        // Paging fields are added only on the paged path; postEncrypted passes null and sends
        // neither.
        if (pageNo != null) {
            body.put("pageNo", pageNo);
            body.put("pageSize", pageSize);
        }
        OkGo.post(apiBaseUrl + trimSlash(url))
                .tag(context)
                .upString(encryptDes(GsonUtils.toJson(body)))
                .execute(callback.getCallback());
    }

    /**
     * 支付平台请求：业务数据 AES 加密后放入 WalletRequestBean，以 json 发送（不签名）
     */
    public void postPayment(String url, Context context, Object bean, WalletCallback<?> callback)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        WalletRequestBean request = new WalletRequestBean();
        request.encrypt = AesUtils.encrypt(GsonUtils.toJson(bean), PAYMENT_AES_KEY);
        request.pid = PAYMENT_PID;
        // A random UUID without its four dashes gives a 32-character hex transaction id for each
        // request.
        request.tranSid = UUID.randomUUID().toString().replace("-", "");
        request.inputCharset = "utf-8";
        request.signType = "RSA";
        request.sign = "";
        OkGo.post(paymentBaseUrl + trimSlash(url))
                .tag(context)
                .upJson(GsonUtils.toJson(request))
                .execute(callback.getCallback());
    }

    // 接口路径有的以 "/" 开头，地址本身以 "/" 结尾
    private static String trimSlash(String url) {
        // Only one leading slash is removed: "/order/list" becomes "order/list", while "//a" keeps
        // one slash.
        return url.startsWith("/") ? url.substring(1) : url;
    }
}

/*
 * Serializable signed envelope for wallet calls, carrying its payload in encrypt alongside sign,
 * signType, inputCharset, tranSid and pid.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 钱包请求类
 */
public class WalletRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sign;
    public String tranSid;
    public String inputCharset;
    public String encrypt;
    public String pid;
    public String signType;
}

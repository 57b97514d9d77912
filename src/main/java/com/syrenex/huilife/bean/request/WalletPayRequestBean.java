/*
 * Serializable wallet payment request: order id, tradePrice as a String, payment mode, notify URL,
 * platform user and pay password.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 *  钱包支付
 */
public class WalletPayRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String notifyUrl;
    public String paymentMode;
    public String consumeOrderId;
    public String tradePrice;
    public String platformUser;
    public String payPassword;
}

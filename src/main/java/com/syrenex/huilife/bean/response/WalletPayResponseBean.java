/*
 * Serializable wallet payment result: trade and order ids, mode, user and time, with tradePrice,
 * couponFee and cashTradePrice all held as Strings.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 *  钱包支付返回值
 */
public class WalletPayResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String consumeTradeId;
    public String paymentMode;
    public String consumeOrderId;
    public String success;
    public String tradePrice;
    public String couponFee;
    public String platformUser;
    public String tradeTime;
    public String cashTradePrice;
    public String retMsg;
}

/*
 * Serializable WeChat payment request: paymentPrice as a String, with order id, description,
 * notify URL, operation type, user and pay password.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 微信支付
 */
public class WeixinPayRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String paymentPrice;
	public String operationType;
	public String notifyUrl;
	public String productDescribe;
	public String consumeOrderId;
	public String platformUser;
	public String payPassword;
}

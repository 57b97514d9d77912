/*
 * Serializable signed wallet reply whose encrypt payload has the type T, chosen per call, beside
 * sign, signType and retCode.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class WalletResponseBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	public String sign;
	public String tranSid;
	public String pid;
	public String retCode;
	public String signType;
	public T encrypt;
}

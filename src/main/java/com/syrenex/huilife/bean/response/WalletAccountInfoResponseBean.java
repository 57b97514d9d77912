/*
 * Serializable wallet account reply: nickname, mobile and accountPrice as a String, plus success
 * and retMsg.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class WalletAccountInfoResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

    public String nickName;
	public String success;
	public String accountMobile;
	public String accountPrice;
	public String retMsg;
}

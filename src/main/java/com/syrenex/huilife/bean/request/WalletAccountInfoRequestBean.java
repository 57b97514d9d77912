/*
 * Serializable request whose only field names the platform user to look up.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 钱包账户信息请求类
 */
public class WalletAccountInfoRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String platformUser;
}

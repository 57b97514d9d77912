/*
 * Serializable request that sends only the current pay password and the platform user it belongs
 * to.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 修改支付密码-- 先验证旧密码
 */
public class VerifyOldPayPasswordRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String payPassword;
	public String platformUser;
}

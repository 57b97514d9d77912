/*
 * Serializable request with public fields holding the platform user, the mobile number and the
 * code that user entered.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 短信验证码校验请求类
 */
public class CheckIdentifyCodeRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String platformUser;
	public String mobile;
	public String verifyCode;
}

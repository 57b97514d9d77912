/*
 * Serializable request naming the platform user and the mobile number the code is sent to.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 发送短信验证码请求类
 */
public class SendIdentifyCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String platformUser;
	public String mobile;
}

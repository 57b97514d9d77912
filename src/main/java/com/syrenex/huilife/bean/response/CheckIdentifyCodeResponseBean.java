/*
 * Serializable reply to a code check: success and retMsg as Strings, plus pid and an
 * operationCode.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 短信验证码校验响应类
 */
public class CheckIdentifyCodeResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String pid;
	public String success;
	public String operationCode;
	public String retMsg;
}

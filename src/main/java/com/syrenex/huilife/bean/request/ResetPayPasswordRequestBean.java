/*
 * Serializable request that sets a new pay password with its confirmation, identified by platform
 * user and mobile, and carries an operationCode.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 *  修改支付密码请求类
 */
public class ResetPayPasswordRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String platformUser;
	public String newPayPassword;
	public String confirmPayPassword;
	public String mobile;
	public String operationCode;
}

/*
 * Serializable reply carrying only success and retMsg, both Strings.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 *  设置支付密码返回类
 */
public class SetPasswordResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String success;
	public String retMsg;
}

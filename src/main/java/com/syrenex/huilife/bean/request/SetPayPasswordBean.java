/*
 * Serializable request with a new pay password and its confirmation; unlike ChangePayPasswordBean,
 * it carries no current password.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 设置支付密码请求
 */
public class SetPayPasswordBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String newPayPassword;
	public String platformUser;
	public String confirmPayPassword;
}

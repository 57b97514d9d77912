/*
 * Serializable WeChat prepay reply: prepayid, appid, noncestr, partnerid, packages, timestamp and
 * sign, plus success and retMsg.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class WeixinResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String prepayid;
	public String appid;
	public String noncestr;
	public String partnerid;
	public String packages;
	public String timestamp;
	public String retMsg;
	public String sign;
	public String success;
}

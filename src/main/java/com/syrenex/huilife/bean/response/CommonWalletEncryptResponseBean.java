/*
 * Serializable generic wallet reply that has only success and retMsg, both Strings.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class CommonWalletEncryptResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String success;
	public String retMsg;
}

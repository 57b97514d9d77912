/*
 * Serializable reply carrying only success and retMsg as Strings.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class WalletCheckPayPasswordExistBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String success;
	public String retMsg;
}

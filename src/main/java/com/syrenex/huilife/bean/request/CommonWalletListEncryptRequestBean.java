/*
 * Serializable paging request for a user's wallet list; pageNum and pageSize default to 0 when
 * unset.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

public class CommonWalletListEncryptRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String platformUser;
	public int pageNum;
	public int pageSize;
}

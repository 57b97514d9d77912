/*
 * Serializable request with public fields that pair a user's current pay password with a new one
 * and its confirmation.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

public class ChangePayPasswordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String newPayPassword;
	public String platformUser;
	public String confirmPayPassword;
	public String payPassword;
}

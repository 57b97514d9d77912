/*
 * Serializable notice record with a uuid, title, content, a long createTime and a status string.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class PropertyManagementResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uuid;
	public String title;
	public String content;
	public long createTime;
	public String status; // ‘E'启用 ’S‘停用
}

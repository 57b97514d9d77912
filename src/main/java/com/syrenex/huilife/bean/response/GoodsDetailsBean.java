/*
 * Serializable detail record for one product: identity, merchant, cover and extra image, and the
 * price and validity window as Strings. It also holds int type and inventory, the credit and combo
 * fields, and a list of GoodsImgs.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String levelName;
	public String uuid;
	public String name;
	public int type;
	public String status;
	public String merchantUuid;
	public String coverImg;
	public String description;
	public String imgurl1;
	public String price;
	public String validStart;
	public String validEnd;
	/**
	 * An int, so it reads 0 if the value is absent.
	 */
	public int inventory;
	public String createTime;
	public String combolevellimit;
	public String combocredit;
	public String levellimit;
	public String credit;
	public String returncredit;
	public String comboprice;
	public List<GoodsImgs> goodsImgs;

	/**
	 * Non-static inner class, so each instance needs an enclosing GoodsDetailsBean, which is
	 * serialized with it.
	 */
	public class GoodsImgs implements Serializable {
	    public String imgpath;
	    public String type;
	    public String id;
	    public String dataid;
    }
}

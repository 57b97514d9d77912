/*
 * Serializable page of goods. nextPage and hasNext carry the paging state, and result holds one
 * Result per product. Each Result mirrors most GoodsDetailsBean fields, but its type is a String
 * rather than an int.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int nextPage;
	public boolean hasNext;

	public List<Result> result;
	
	/**
	 * Non-static inner class, so each Result needs an enclosing GoodsListBean instance.
	 */
	public class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		
		public String uuid;
		public String name;
		public String type;
		public String status;
		public String merchantUuid;
		public String coverImg;
		public String description;
		public String price;
		public String validStart;
		public String validEnd;
		public int inventory;
		public String createTime;
		public String combolevellimit;
		public String combocredit;
		public String levellimit;
		public String credit;
		public String returncredit;
		public String comboprice;
		
		/**
		 * An extra int kept on each entry beside the product fields; it stays 0 until assigned.
		 */
		public int selectGoodsAmount;
	}
}

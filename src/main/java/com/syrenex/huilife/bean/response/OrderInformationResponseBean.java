/*
 * Serializable order summary with a delivery Address, a list of Goods and order-level values.
 * Amounts and scores are ints, payAmount is a String, createTime is a long, and Goods.price is a
 * String.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

public class OrderInformationResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public Address address;

	/**
	 * Non-static and Serializable, so serializing an Address also writes its enclosing order bean;
	 * the same holds for Goods.
	 */
	public class Address implements Serializable {

		private static final long serialVersionUID = 1L;

		public String address;
		public String contactsPhone;
		public String contactsName;
	}

	public List<Goods> goods;

	public class Goods implements Serializable {

		private static final long serialVersionUID = 1L;

		public String coverImg;
		public String name;
		public String uuid;
		public String price;
		public int type;
		public String status;
		public int count;
		public int credit;
	}

	public long createTime;
	public int totalAmount;
	public int discountAmount;
	public int status;
	public String uuid;
	public int actualAmount;
	public String createBy;
	public int type;
	public String payAmount;
	public int gainScore;
	public int useScore;
}

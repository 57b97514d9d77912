/*
 * Serializable order detail. Amounts, status, type and scores are ints, payAmount is a String and
 * createTime is a long, alongside an address and a goods list.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The address and goods fields are typed with the nested classes of
	 * OrderInformationResponseBean, where Goods.price is a String.
	 */
	public OrderInformationResponseBean.Address address;

	public class Address {
		public String address;
		public String contactsPhone;
		public String contactsName;
	}

	public List<OrderInformationResponseBean.Goods> goods;

	public class Goods {
		public String coverImg;
		public String name;
		public String uuid;
		public int price;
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

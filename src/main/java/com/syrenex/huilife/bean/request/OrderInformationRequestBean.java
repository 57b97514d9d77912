/*
 * Serializable order-submission body: int codes for type and buy type, a delivery address id, and
 * the list of goods to buy.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 提交订单 请求bean
 */

public class OrderInformationRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public int buyType;
    public String deliveryAddressId;
    public List<Goods> goods;

    /**
     * Static nested class, so an entry can be built without an enclosing request; each entry names
     * one product by uuid with its quantity.
     */
    public static class Goods {
        public String uuid;
        public int count;
    }
}

/*
 * Serializable payment-method option; isSelect is its only boolean and stays false until it is
 * set.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class ShoppingCartPaymentMethodResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String uuid;
    public String name;
    public String code;
    public String description;
    public String display;
    public boolean isSelect;
}

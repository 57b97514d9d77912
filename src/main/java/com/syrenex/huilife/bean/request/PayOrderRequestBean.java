/*
 * Serializable request naming the uuid of the order to pay and the payCode chosen for it.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * <p>Description: 支付订单 请求bean
 */

public class PayOrderRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uuid;
    public String payCode;
}

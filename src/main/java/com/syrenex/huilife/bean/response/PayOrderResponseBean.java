/*
 * Serializable order returned for payment, with ints for amounts, scores, status and type, a long
 * createTime and a noticeUrl; here payAmount is an int.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * <p>Description:
 * 返回订单
 */

public class PayOrderResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String createBy;
    public String uuid;
    public int discountAmount;
    public long createTime;
    public int status;
    public int actualAmount;
    public int payAmount;
    public int type;
    public int gainScore;
    public int useScore;
    public int totalAmount;
    public String noticeUrl;
}

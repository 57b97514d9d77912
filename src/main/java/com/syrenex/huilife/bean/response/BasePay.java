/*
 * Serializable parent type for payment results, with no fields of its own.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 支付结果的基类
 */
public class BasePay implements Serializable {

    private static final long serialVersionUID = 1L;
}

/*
 * Read-only record of one user voucher. It has no setters or constructor, so its fields can only
 * be filled reflectively, as by a JSON parser. Serializable lets it travel in a Bundle, and the
 * validity texts must be parsed to long before DisplayFormatter can format them.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 用户优惠券
 */
public class VoucherBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsName;
    private String coverimg;
    /**
     * 有效期起止，毫秒时间的文本
     */
    private String validStart;
    private String validEnd;
    /**
     * "1": data 为兑换码图片地址，"2": data 为兑换码文本
     */
    private String type;
    private String data;

    public String getGoodsName() {
        return goodsName;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getValidStart() {
        return validStart;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}

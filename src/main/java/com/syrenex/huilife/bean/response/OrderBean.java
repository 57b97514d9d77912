/*
 * Compact order row: id, creation time, type and status.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 订单列表项
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    /**
     * A long timestamp.
     */
    private long createTime;
    private int type;
    private int status;

    public String getUuid() {
        return uuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}

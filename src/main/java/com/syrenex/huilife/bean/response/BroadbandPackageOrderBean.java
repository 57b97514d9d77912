/*
 * A broadband installation order: status, amount, the delivery address and the package bought. The
 * package is a nested snapshot, so the order shows its operator, speed and price without looking
 * up a separate BroadbandBean. The address reuses BaseAddress.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 宽带报装订单
 */
public class BroadbandPackageOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    /**
     * A long timestamp.
     */
    private long createTime;
    /**
     * 0 提交订单，1 立即支付
     */
    private Integer type;
    private int status;
    /**
     * Amount kept as a string, shown as given.
     */
    private String payAmount;
    private BaseAddress address;
    /**
     * Snapshot of the package at the time of the order.
     */
    private BroadbandPackage broadband;

    public String getUuid() {
        return uuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Integer getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public BaseAddress getAddress() {
        return address;
    }

    public BroadbandPackage getBroadband() {
        return broadband;
    }

    /**
     * 订单中的宽带套餐
     */
    public static class BroadbandPackage implements Serializable {

        private static final long serialVersionUID = 1L;

        private String operator;
        private String name;
        private String speed;
        private String price;
        private int period;

        public String getOperator() {
            return operator;
        }

        public String getName() {
            return name;
        }

        public String getSpeed() {
            return speed;
        }

        public String getPrice() {
            return price;
        }

        public int getPeriod() {
            return period;
        }
    }
}

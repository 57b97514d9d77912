/*
 * A broadband operator with its list of packages. BroadbandType describes one kind of other
 * service. Both are Serializable so they can be passed between screens, and most fields have
 * getters only. Speed and price are strings and are shown as received.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 宽带运营商及其套餐
 */
public class BroadbandBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * May be null when absent from the data, so callers should check before iterating.
     */
    private List<Broadbands> broadbands;

    public String getName() {
        return name;
    }

    public List<Broadbands> getBroadbands() {
        return broadbands;
    }

    /**
     * 宽带套餐
     */
    public static class Broadbands implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Package id that an order request refers to.
         */
        private String uuid;
        private String name;
        /**
         * 带宽（M）
         */
        private String speed;
        /**
         * A string, so its format is whatever the data gives.
         */
        private String price;
        /**
         * 套餐期限（月）
         */
        private int period;
        private String description;

        public String getUuid() {
            return uuid;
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

        public String getDescription() {
            return description;
        }
    }

    /**
     * 宽带其他业务：type 2 续费、3 迁移、4 变更、5 报停、6 报障
     */
    public static class BroadbandType implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Same codes as the type field of BroadbandOtherOrderRequestBean.
         */
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

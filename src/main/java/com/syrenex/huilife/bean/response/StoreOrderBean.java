/*
 * Store order detail: payment mode, cash amount, points used, delivery address and the goods list.
 * GoodsBean holds each line's name, cover image, price, point cost and quantity. The type field
 * decides whether payAmount, useScore or both matter for display.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单详情
 */
public class StoreOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    /**
     * 购买方式 1:现金 2:积分 3:积分+现金
     */
    private Integer type;
    private int status;
    private String payAmount;
    /**
     * Points spent on the order; used with type 2 or 3.
     */
    private int useScore;
    private long createTime;
    private BaseAddress address;
    private List<GoodsBean> goods;

    public String getUuid() {
        return uuid;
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

    public int getUseScore() {
        return useScore;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BaseAddress getAddress() {
        return address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String coverImg;
        private String price;
        /**
         * Point cost of the goods, next to the cash price.
         */
        private int credit;
        /**
         * Integer, so a missing count is null.
         */
        private Integer count;

        public String getName() {
            return name;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getPrice() {
            return price;
        }

        public int getCredit() {
            return credit;
        }

        public Integer getCount() {
            return count;
        }
    }
}

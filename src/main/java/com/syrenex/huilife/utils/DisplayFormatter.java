/*
 * Shared formatter for screen text: two date styles, price plus points, and order status labels.
 * The single instance holds the dotted date format, while the dashed date comes from
 * TimeFormats.dateFormat.
 */
package com.syrenex.huilife.utils;

import android.text.TextUtils;

import com.syrenex.huilife.api.TimeFormats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面显示用的格式：日期、价格、订单状态
 */
public class DisplayFormatter {

    private static DisplayFormatter instance;

    private final SimpleDateFormat dotFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public static synchronized DisplayFormatter getInstance() {
        if (instance == null) {
            instance = new DisplayFormatter();
        }
        return instance;
    }

    /**
     * 毫秒时间转为 2017-05-20
     */
    public String formatDateDash(long millis) {
        return TimeFormats.dateFormat.format(new Date(millis));
    }

    /**
     * 毫秒时间转为 2017.05.20
     */
    public String formatDateDot(long millis) {
        return dotFormat.format(new Date(millis));
    }

    /**
     * 价格加积分，如 ￥99+100积分；没有积分时只显示价格，价格为空或 0 时只显示积分
     */
    public String formatPriceWithPoints(String price, int points) {
        // Examples: ("99", 0) gives ￥99, ("0", 50) gives 50积分, and ("99", 100) gives ￥99+100积分. A
        // price that is not a number throws NumberFormatException once points are non-zero.
        if (points == 0) {
            return "￥" + price;
        }
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) == 0) {
            return points + "积分";
        }
        return "￥" + price + "+" + points + "积分";
    }

    /**
     * 按期价格，如 ￥1200/12个月
     */
    public String formatInstallmentPrice(String price, int period) {
        return "￥" + price + "/" + period + "个月";
    }

    /**
     * 支付状态：0~2 未付款（可以支付），3 已支付，4 已取消，5 已完成
     */
    public String getPayStatusText(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "支付中";
            case 2:
                return "支付失败";
            case 3:
                return "已支付";
            case 4:
                return "已取消";
            case 5:
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * 宽带订单状态：报装订单（type 0、1）显示支付状态，其他业务（续费、迁移、变更、报停、报障）显示处理状态
     */
    public String getOrderStatusText(int type, int status) {
        // Types 0 and 1 share the payment labels, so type 1 with status 2 reads 支付失败, while type 3
        // with status 2 reads 已完成.
        if (type == 0 || type == 1) {
            return getPayStatusText(status);
        }
        switch (status) {
            case 0:
                return "待处理";
            case 1:
                return "处理中";
            case 2:
                return "已完成";
            case 3:
                return "已取消";
            // An unknown status gives an empty string rather than an error, in both tables.
            default:
                return "";
        }
    }
}

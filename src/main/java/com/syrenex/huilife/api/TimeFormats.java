package com.syrenex.huilife.api;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 界面上显示和提交的时间格式（只在主线程使用，SimpleDateFormat 不是线程安全的）
 */
public class TimeFormats {
    /**
     * 日期，如 2017-05-20（订单、公告、邻聚列表）
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * 日期和时间，如 2017-05-20 18:30（邻聚活动的起止时间，发布时也以此格式提交）
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
}

/*
 * Serializable body for publishing a neighbourhood activity. Every field is a String, including
 * the participant count and the start and end times, so numbers and times are carried as text
 * formatted by whoever fills the bean.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * <p>Description: 拍邻内容字段
 */

public class PublishNeighboursRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String areaUuid;

    public String userid;

    public String title;//标题

    public String tagid;

    public String status;

    public String address;// 活动地点

    public String content;//活动内容

    public String scope;// 参与人群范围

    public String count;//参与人数

    public String startTime;// 参与开始时间

    public String endTime;// 参与结束时间
}

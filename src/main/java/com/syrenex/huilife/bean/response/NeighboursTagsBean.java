/*
 * Serializable tag option for neighbourhood activities; sortid is an int, while disabled and both
 * timestamps are Strings.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * <p>Description: 拍邻选择标签
 */

public class NeighboursTagsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String css;// 背景图片URL
    public int sortid;
    public String name;  // 标签名
    public String code;
    public String disabled;
    public String createTime;
    public String editTime;
}

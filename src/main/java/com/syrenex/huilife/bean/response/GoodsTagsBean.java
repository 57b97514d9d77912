/*
 * Serializable product-tag record; its dictionary and parent links use snake_case field names, and
 * display is an int switch.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * <p>Description: 商品标签
 */

public class GoodsTagsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uuid;
    public String dictionary_uuid;// 字典类型uuid
    public String name;
    public String description;
    public String code;
    public String parent_uuid;
    public String sequence;
    public int display;// 是否显示（0-不显示，1-显示）
}

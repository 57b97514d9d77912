/*
 * Dictionary entry that also carries a description.
 */
package com.syrenex.huilife.bean.response;

/**
 * 带说明的数据字典项
 */
public class DatadictBean extends CommonDatadict {

    private static final long serialVersionUID = 1L;

    private String description;

    public String getDescription() {
        return description;
    }
}

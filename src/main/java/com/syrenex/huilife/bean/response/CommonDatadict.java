/*
 * Data dictionary entry made of an id and a display name.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 数据字典项
 */
public class CommonDatadict implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}

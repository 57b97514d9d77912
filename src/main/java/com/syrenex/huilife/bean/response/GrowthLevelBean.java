/*
 * User growth level: level name, growth value text and a list of privilege lines.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 用户成长等级
 */
public class GrowthLevelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String levelName;
    private String growthValue;
    /**
     * May be null if absent from the data.
     */
    private List<String> levelPrivilegeList;

    public String getLevelName() {
        return levelName;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public List<String> getLevelPrivilegeList() {
        return levelPrivilegeList;
    }
}

/*
 * Serializable query for neighbourhood activities, filtered by area, tag, type and user, all
 * passed as Strings.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

public class NeighboursRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String areaid;

    public String tagid;

    public String ntype;// | 拍邻类型，C-即将进行的 |完整聚合对象

    public String userid;
}

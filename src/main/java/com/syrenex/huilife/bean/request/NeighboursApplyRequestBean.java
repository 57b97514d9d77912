/*
 * Serializable sign-up request for a neighbourhood activity; all three values, including the head
 * count, are Strings.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

public class NeighboursApplyRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userid;// 用户id
    public String nid;// 拍邻id
    public String count;//报名人数
}

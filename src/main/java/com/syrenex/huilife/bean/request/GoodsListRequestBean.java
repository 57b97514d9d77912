/*
 * Serializable query for a goods list, filtered by the gtype and tagid strings.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

public class GoodsListRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String gtype;

    public String tagid;
}

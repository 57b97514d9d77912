/*
 * Serializable holder for a list of BroadbandBean entries; the list starts as an empty ArrayList,
 * so getList returns null only after setList(null).
 */
package com.syrenex.huilife.bean;

import com.syrenex.huilife.bean.response.BroadbandBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroadbandList implements Serializable {
    private List<BroadbandBean> list = new ArrayList<>();

    public List<BroadbandBean> getList() {
        return list;
    }

    public void setList(List<BroadbandBean> list) {
        this.list = list;
    }
}

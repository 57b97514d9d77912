/*
 * Banner data: image and link target, exposed through getters only.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 广告图
 */
public class BannerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}

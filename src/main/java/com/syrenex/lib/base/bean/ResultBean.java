package com.syrenex.lib.base.bean;

/**
 * Description: 接口返回的统一结构 {"code": 200, "msg": "...", "info": ...}
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private T info;

    /**
     * 200 is the only success code; everything else goes to the error path.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getInfo() {
        return info;
    }
}

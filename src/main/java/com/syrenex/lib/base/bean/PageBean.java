package com.syrenex.lib.base.bean;

/**
 * Description: 分页数据 {"result": [...], "hasNext": true, "nextPage": 2}
 */
public class PageBean<T> {
    private T result;
    private boolean hasNext;
    /**
     * Null asks for the first page.
     */
    private Integer nextPage;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public Integer getNextPage() {
        return nextPage;
    }

    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }
}

/*
 * Extends BasePay with one extra noticeUrl string behind a plain getter and setter.
 */
package com.syrenex.huilife.bean.response;

public class PayBean extends BasePay {
    private String noticeUrl;

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}

/*
 * One submitted other-service request with its account, operator and contact details; getters
 * only.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 宽带其他业务（续费、迁移、变更、报停、报障）的申请单
 */
public class BroadbandOtherOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    /**
     * A long timestamp, formatted for display by the caller, for example with
     * TimeFormats.dateFormat.
     */
    private long createTime;
    /**
     * Integer, so a missing type reads as null; unboxing it into int would throw.
     */
    private Integer type;
    private int status;
    private String address;
    private String operator;
    private String contactsName;
    private String contactsPhone;
    /**
     * 账号类型：宽带账号或证件
     */
    private String idType;
    private String idNumber;

    public String getUuid() {
        return uuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Integer getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getOperator() {
        return operator;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }
}

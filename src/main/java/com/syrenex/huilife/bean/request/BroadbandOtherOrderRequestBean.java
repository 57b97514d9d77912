/*
 * Request body for the other broadband services, built through setters only.
 */
package com.syrenex.huilife.bean.request;

/**
 * 宽带其他业务（续费、迁移、变更、报停、报障）申请的请求类
 */
public class BroadbandOtherOrderRequestBean {

    /**
     * 2 续费、3 迁移、4 变更、5 报停、6 报障
     */
    private int type;
    /**
     * 账号类型：宽带账号或证件
     */
    private String idType;
    /**
     * Meaning depends on idType: it holds either the broadband account or the ID number.
     */
    private String idNumber;
    private String operator;
    /**
     * Area identifier, paired with the free-text address below.
     */
    private String areaUuid;
    private String address;
    private String contactsName;
    private String contactsPhone;

    public void setType(int type) {
        this.type = type;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setAreaUuid(String areaUuid) {
        this.areaUuid = areaUuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
}

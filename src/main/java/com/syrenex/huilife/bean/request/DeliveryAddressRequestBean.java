/*
 * Body for adding or changing a delivery address; fields are set through setters only.
 */
package com.syrenex.huilife.bean.request;

/**
 * 收货地址新增、修改的请求类（新增时没有 uuid）
 */
public class DeliveryAddressRequestBean {

    /**
     * Left null when a new address is added.
     */
    private String uuid;
    private String areaUuid;
    private String address;
    private String contactsName;
    private String contactsPhone;

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

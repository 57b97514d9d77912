/*
 * Address and contact fields shared by delivery addresses and orders.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

/**
 * 地址和联系人
 */
public class BaseAddress implements Serializable {

    /**
     * A fixed id keeps the serialized form stable across changes.
     */
    private static final long serialVersionUID = 1L;

    private String address;
    private String contactsName;
    private String contactsPhone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
}

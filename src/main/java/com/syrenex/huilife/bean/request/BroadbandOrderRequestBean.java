/*
 * Mutable request body for placing a broadband order. It carries the area and product identifiers,
 * the installation address, a contact name and phone, and two int codes for payment channel and
 * purchase mode. Each field has a plain getter and setter with no validation, so strings that are
 * never set remain null.
 */
package com.syrenex.huilife.bean.request;

public class BroadbandOrderRequestBean {

    /**
     * areaUuid : 受益人区域uuid
     * address : 安装地址
     * broadbandUuid : 宽带产品uuid
     * contactsName : 联系人姓名
     * contactsPhone : 联系人手机
     * type : 1 微信 2 支付宝 3 域宝
     * buyType : 1立即购买 2预购
     */

    private String areaUuid;
    private String address;
    private String broadbandUuid;
    private String contactsName;
    private String contactsPhone;
    /**
     * Both int codes default to 0 when never set, and 0 is not one of the codes listed above, so
     * type and buyType each need an explicit value.
     */
    private int type;
    private int buyType;

    public String getAreaUuid() {
        return areaUuid;
    }

    public void setAreaUuid(String areaUuid) {
        this.areaUuid = areaUuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBroadbandUuid() {
        return broadbandUuid;
    }

    public void setBroadbandUuid(String broadbandUuid) {
        this.broadbandUuid = broadbandUuid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }
}

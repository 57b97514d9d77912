/*
 * Delivery address that adds region names and ids to the address and contact inherited from
 * BaseAddress.
 */
package com.syrenex.huilife.bean.response;

/**
 * 收货地址：省、市、区、小区加详细地址
 */
public class AddressBean extends BaseAddress {

    /**
     * A fixed id keeps the serialized form stable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String uuid;
    /**
     * 2 为注册时的默认地址
     */
    private int type;
    private String province;
    private String city;
    private String region;
    private String area;
    /**
     * Both area and areaUuid have setters, so a picked area can be written back.
     */
    private String areaUuid;

    public String getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaUuid() {
        return areaUuid;
    }

    public void setAreaUuid(String areaUuid) {
        this.areaUuid = areaUuid;
    }
}

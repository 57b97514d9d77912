/*
 * Request data shared by registration, login and password change, filled in step by step.
 * Serializable lets the same object carry step one's phone, password and code into the profile
 * step, for example through an Intent extra. The fields needed later have getters. The
 * verification code, referee, birthday and signature have setters only.
 */
package com.syrenex.huilife.bean.request;

import java.io.Serializable;

/**
 * 注册、登录、修改密码的请求类；注册第一步填好后传给第二步（资料填写）
 */
public class CustomerRequestBean implements Serializable {

    /**
     * A fixed id keeps earlier serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String mobilePhone;
    private String password;
    /**
     * Repeated password, sent together with password.
     */
    private String repassword;
    /**
     * 短信验证码
     */
    private String verifCode;
    /**
     * 推荐人
     */
    private String referee;
    private String nickname;
    /**
     * Integer rather than int, so an unset sex stays null instead of defaulting to 0.
     */
    private Integer sex;
    private String birthday;
    private String areaUuid;
    private String address;
    private String signature;
    /**
     * Integer, so null means not chosen.
     */
    private Integer privacyLevel;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }

    public void setVerifCode(String verifCode) {
        this.verifCode = verifCode;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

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

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getPrivacyLevel() {
        return privacyLevel;
    }

    public void setPrivacyLevel(Integer privacyLevel) {
        this.privacyLevel = privacyLevel;
    }
}

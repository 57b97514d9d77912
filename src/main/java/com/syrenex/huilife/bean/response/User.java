/*
 * User profile as read from the server, and also sent back when the profile is changed. Getters
 * return raw fields. getSexForStr and getAge turn stored codes into display text. Setters cover
 * only the fields that can be edited, and boxed numbers stay null when unset so they are not sent.
 */
package com.syrenex.huilife.bean.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 用户信息。资料修改时只发送设置过的字段（Gson 不输出 null），所以数值字段用包装类型
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String account;
    private String mobilePhone;
    private String nickname;
    private String headImage;
    private String areaUuid;
    private String address;
    /**
     * 0 女，1 男，2 保密
     */
    private Integer sex;
    /**
     * yyyy-MM-dd
     */
    private String birthday;
    private String signature;
    /**
     * 隐私级别，R.array.privacy_level 的下标
     */
    private Integer privacyLevel;
    private String levelName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAreaUuid() {
        return areaUuid;
    }

    public String getAddress() {
        return address;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexForStr() {
        // An unset sex shows as empty text instead of a label.
        if (sex == null) {
            return "";
        }
        switch (sex) {
            case 0:
                return "女";
            case 1:
                return "男";
            case 2:
                return "保密";
            // Codes outside 0 to 2 also give empty text.
            default:
                return "";
        }
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * 由生日算出的周岁，如 "25岁"；没有生日时为空串
     */
    public String getAge() {
        // Covers both null and "".
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        // Dropping the dashes turns yyyy-MM-dd into 8 digits for fixed substrings. A shorter or
        // non-numeric value throws StringIndexOutOfBoundsException or NumberFormatException.
        String date = birthday.replace("-", "");
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so 1 is added to compare with the parsed month.
        int thisMonth = today.get(Calendar.MONTH) + 1;
        // 今年的生日还没到
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            // Example: year difference 30 with birthday month 5 and current month 3 gives 29. On
            // the birthday itself the age is not reduced.
            age--;
        }
        return age + "岁";
    }

    public String getSignature() {
        return signature;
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

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}

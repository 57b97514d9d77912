/*
 * Mutable holder for an app version record: a version code and name, explanatory text, platform
 * and device number, an update URL and image, and the int compelUpdate. Each field has one getter
 * and one setter that store values exactly as given, with no checks. Strings that are never set
 * stay null.
 */
package com.syrenex.huilife.bean;

public class Version {
    private String version;
    private String versionName;
    private String versionExplain;
    private String platform;
    private String deviceNum;
    private String updateUrl;
    private String updateImg;
    /**
     * An int, so it reads 0 when never set; nothing in this class gives its values any meaning.
     */
    private int compelUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateImg() {
        return updateImg;
    }

    public void setUpdateImg(String updateImg) {
        this.updateImg = updateImg;
    }

    public int getCompelUpdate() {
        return compelUpdate;
    }

    public void setCompelUpdate(int compelUpdate) {
        this.compelUpdate = compelUpdate;
    }
}

/*
 * Serializable record of one growth-value change: the operation name and time, the amount changed,
 * and the user's growth value. All four values are Strings behind plain getters and setters, so
 * any arithmetic means parsing them first. No serialVersionUID is declared, so the serialization
 * runtime derives one from the class structure.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class GrowthValueRecordBean implements Serializable {
    private String oprationName;
    private String operationTime;
    private String operationGrowthValue;
    private String userGrowthValue;

    public String getOprationName() {
        return oprationName;
    }

    public void setOprationName(String oprationName) {
        this.oprationName = oprationName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperationGrowthValue() {
        return operationGrowthValue;
    }

    public void setOperationGrowthValue(String operationGrowthValue) {
        this.operationGrowthValue = operationGrowthValue;
    }

    public String getUserGrowthValue() {
        return userGrowthValue;
    }

    public void setUserGrowthValue(String userGrowthValue) {
        this.userGrowthValue = userGrowthValue;
    }
}

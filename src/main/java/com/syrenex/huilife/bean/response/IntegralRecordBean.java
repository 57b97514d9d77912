/*
 * Serializable record of one integral entry for a customer: the operation status,
 * operationIntegral, userIntegral, the operation time and the name of the integral rule applied.
 * Every value is a String behind a plain getter and setter, so numbers and times arrive unparsed,
 * and fields that are never set stay null. No serialVersionUID is declared, so the serialization
 * runtime computes one from the class structure, and adding or removing a field changes it.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class IntegralRecordBean implements Serializable {
    private String customerId;
    private String operationStatus;
    private String operationIntegral;
    private String userIntegral;
    private String operationTime;
    private String integralRuleName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getOperationIntegral() {
        return operationIntegral;
    }

    public void setOperationIntegral(String operationIntegral) {
        this.operationIntegral = operationIntegral;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getIntegralRuleName() {
        return integralRuleName;
    }

    public void setIntegralRuleName(String integralRuleName) {
        this.integralRuleName = integralRuleName;
    }
}

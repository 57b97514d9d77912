/*
 * Serializable task record tied to an integral rule: the rule id, task name, integral amount, task
 * type, task status and an operation id. Each value is a String behind a plain getter and setter,
 * so type and status have no numeric form here, and fields that are never set remain null. No
 * serialVersionUID is declared, so the serialization runtime derives it from the class structure.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;

public class IntegralTaskBean implements Serializable {
    private String integralRuleId;
    private String taskName;
    private String integral;
    private String taskType;
    private String taskStatus;
    private String operationId;

    public String getIntegralRuleId() {
        return integralRuleId;
    }

    public void setIntegralRuleId(String integralRuleId) {
        this.integralRuleId = integralRuleId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
}

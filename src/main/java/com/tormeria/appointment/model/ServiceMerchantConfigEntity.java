/*
 * Holds one configuration row that pairs merchant and business-system sequences with an app code,
 * an organisation name and an apply id, key and name. It also carries a record id, create and
 * update times, a remark and an integer status. It is a plain bean: each setter stores its
 * argument as passed, with no trimming, validation or null check, and nothing ties the fields
 * together.
 */
package com.tormeria.appointment.model;

import java.util.Date;

public class ServiceMerchantConfigEntity {
    private Long xId;
    private Date xCreateTime;
    private Date xUpdateTime;
    private String xRemark;
    private Integer status;
    private String merchantSeq;
    private String appCode;
    private String organName;
    private String bizSysSeq;
    private String applyId;
    private String applyKey;
    private String applyName;

    /**
     * Under JavaBeans naming the accessor pair getXId/setXId yields the property name XId, not
     * xId, because the first two letters after "get" are both uppercase.
     */
    public Long getXId() {
        return xId;
    }

    public void setXId(Long xId) {
        this.xId = xId;
    }

    public Date getXCreateTime() {
        return xCreateTime;
    }

    /**
     * Stores the caller's Date reference without copying it.
     */
    public void setXCreateTime(Date xCreateTime) {
        this.xCreateTime = xCreateTime;
    }

    public Date getXUpdateTime() {
        return xUpdateTime;
    }

    public void setXUpdateTime(Date xUpdateTime) {
        this.xUpdateTime = xUpdateTime;
    }

    public String getXRemark() {
        return xRemark;
    }

    public void setXRemark(String xRemark) {
        this.xRemark = xRemark;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts null and any integer; the class gives no meaning to particular values.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMerchantSeq() {
        return merchantSeq;
    }

    public void setMerchantSeq(String merchantSeq) {
        this.merchantSeq = merchantSeq;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getBizSysSeq() {
        return bizSysSeq;
    }

    public void setBizSysSeq(String bizSysSeq) {
        this.bizSysSeq = bizSysSeq;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyKey() {
        return applyKey;
    }

    public void setApplyKey(String applyKey) {
        this.applyKey = applyKey;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
}

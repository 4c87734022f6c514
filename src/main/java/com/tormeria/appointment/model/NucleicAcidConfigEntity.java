/*
 * Carries one nucleic acid test booking configuration: department and item codes, unit price, a
 * daily capacity value, a show flag, the test date and time slot, a shared-pool id and a staff
 * code. Lombok generates the accessors, and only queryDay has a Jackson date format.
 */
package com.tormeria.appointment.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @Description :  核酸检测预约配置实体类
 */
@Data
public class NucleicAcidConfigEntity {
    /**
     * As a Long wrapper, the id stays null until it is assigned.
     */
    private Long id;
    /**
     * 检测项目资源id
     */
    private String jcyyDictPid;
    /**
     * 科室编码
     */
    private String deptCode;
    /**
     * 科室名称
     */
    private String deptName;
    /**
     * 项目编码
     */
    private String firstItemCode;
    /**
     * 项目名称
     */
    private String firstItem;
    /**
     * 核酸检测单价
     */
    private BigDecimal money;
    /**
     * 共享池意义值 表示每天可看几位
     * 即门诊0无限制
     */
    private String meaning;
    /**
     * 备注
     */
    private String note;
    /**
     * 是否展示 0否 1是
     */
    private String isShow;
    /**
     * 检测日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date queryDay;
    /**
     * 检测时间段 9:00-9:30
     */
    private String timeInterval;
    /**
     * 共享池id
     */
    private String time_id;
    /**
     * 公共医院医护人员编码
     */
    private String staffCode;
}

/*
 * Holds one patient's evaluation of a doctor for display, with score, text, tags and avatar;
 * Lombok's @Data generates its accessors.
 */
package com.tormeria.appointment.vo;

import java.util.Date;

import lombok.Data;

/**
 * The raw commentTime and the preformatted commentDateStr are separate fields, so whoever fills
 * this object must keep them in step.
 */
@Data
public class CommentOfDoctorRes {

    /**
     * 就诊流水号
     * */
    private String admId;
    /**
     * 患者姓名
     * */
    private String patientName;
    /**
     * 患者id
     * */
    private String userId;
    /**
     * 评估医生分数
     * */
    private Integer doctorScore;
    /**
     * 评估描述
     * */
    private String doctorComment;
    /**
     * 评估时间
     * */
    private Date commentTime;
    /**
     * 标签描述内容
     * */
    private String tagsName;
    /**
     * 评估时间 格式化
     * */
    private String commentDateStr;
    /**
     * 患者头像
     * */
    private String portrait;
    /**
     * 服务类型
     * */
    private Integer servType;


}

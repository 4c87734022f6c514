/*
 * Mutable data holder with no logic or validation; every field is read and written through the
 * getters and setters that Lombok's @Data generates.
 */
package com.tormeria.appointment.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class UpdatePayAppointmentRecordVoReq {

    private String sysAppointmentId;

    private String receptId;

    private String admId;

    private Date updateTime;

    private Integer appointStatus;

    private String payAccdate;

    private String payPostId;

    private String payTransationId;

    private String payChannel;

    private String payChannelCode;

    /**
     * BigDecimal keeps the amount exact, unlike a floating-point type.
     */
    private BigDecimal payAmount;

    private String remark;

    public UpdatePayAppointmentRecordVoReq() {
    }
}

/*
 * Groups an appointment ID with cancellation details, a new status and a remark for an update
 * request, with Lombok's @Data supplying accessors and equality.
 */
package com.tormeria.appointment.vo;

import lombok.Data;

import java.util.Date;

@Data
public class UpdateDelayAppointmentRecordVoReq {
    private String sysAppointmentId;
    private Integer cancelType;
    private String cancelChannelCode;
    private String cancelReason;
    private Date cancelTime;
    private Integer appointStatus;
    private String remark;
}

/*
 * Holds three string keys naming an appointment, its hospital and its channel.
 */
package com.tormeria.appointment.vo;

import lombok.Data;

/**
 * @ClassName:RabbitMqDelayedOrderVo
 */
@Data
public class RabbitMqDelayedOrderVo {

    private String sysAppointmentId;

    private String hospitalCode;

    private String channelCode;
}

/*
 * Static helpers that publish a string payload to one of three fixed delayed exchanges with fixed
 * routing keys. Each call sets the x-delay header, read by RabbitMQ's delayed-message exchange, to
 * a millisecond delay from the constants below. Callers pass in their own RabbitTemplate, since
 * this class holds no injected state.
 */
package com.tormeria.appointment.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

/**
 * @description RabbitMq 工具类
 */
public class RabbitMqUtils {
    private static final Logger log = LoggerFactory.getLogger(RabbitMqUtils.class);
    //取消预约时间30分钟
    public static final int ORDER_TIME_OUT_TIME = 1000 * 60 * 30;
    //检查预约延时28分钟
    public static final int INSPECT_ORDER_TIME_OUT_TIME = 1000 * 60 * 28;
    //订单退款时间
    public static final int ORDER_REFUND_TIME = 1000 * 60 * 5;

    private static final String X_DELAY = "x-delay";

    /**
     * @description 延迟队列
     */
    public static void senderDelayedOrderOutTradeNo(RabbitTemplate rabbitTemplate,String rabbitMqDelayedOrderVoStr) {
        // The lambda is a message post-processor that runs on the converted message just before
        // sending, so the header and the log line apply to each send.
        rabbitTemplate.convertAndSend("appointment_delayed_exchange", "appointment_delay_order_routing_key", rabbitMqDelayedOrderVoStr, message -> {
            message.getMessageProperties().setHeader(X_DELAY, ORDER_TIME_OUT_TIME);
            log.info("send appointment message to rabbitmq: " + rabbitMqDelayedOrderVoStr);
            return message;
        });
    }

    /**
     * @description 延迟队列
     */
    public static void senderInspectAppointDelayedOrder(RabbitTemplate rabbitTemplate,String rabbitMqDelayedOrderVoStr) {
        // Same mechanism on the inspect-appointment exchange, with the 28-minute delay.
        rabbitTemplate.convertAndSend("inspectAppoint_delayed_exchange", "inspectAppoint_delay_order_routing_key", rabbitMqDelayedOrderVoStr, message -> {
            message.getMessageProperties().setHeader(X_DELAY, INSPECT_ORDER_TIME_OUT_TIME);
            log.info("send inspectAppoint message to rabbitmq: " + rabbitMqDelayedOrderVoStr);
            return message;
        });
    }

    /**
     * @description 延迟退款队列
     */
    public static void senderDelayedRefund(RabbitTemplate rabbitTemplate,String rabbitMqDelayedRefundVoStr) {
        // Same mechanism on the refund exchange, with the 5-minute delay.
        rabbitTemplate.convertAndSend("appointment_delayed_refund_exchange", "appointment_delayed_refund_routing_key", rabbitMqDelayedRefundVoStr, message -> {
            message.getMessageProperties().setHeader(X_DELAY, ORDER_REFUND_TIME);
            log.info("send refund  message to rabbitmq: " + rabbitMqDelayedRefundVoStr);
            return message;
        });
    }
}

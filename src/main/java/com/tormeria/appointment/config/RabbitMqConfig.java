/*
 * Declares three durable queues and three exchanges at startup, plus one binding per queue and
 * exchange pair, so each queue receives what is sent to its exchange with the matching routing
 * key. The delayed flag decides in exchange() which kind of exchange all three become: one that
 * holds each message for its delay and then routes it as direct, or a plain direct exchange.
 * Spring AMQP declares the members of a Declarables bean on the broker by name.
 */
package com.tormeria.appointment.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.amqp.core.AbstractExchange;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.CustomExchange;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * RabbitMq 延迟队列配置: RabbitMqUtils 发送的三个交换机及监听器读取的三个队列。
 * rabbitmq.delayed=true 时交换机为 x-delayed-message (需 rabbitmq_delayed_message_exchange 插件),
 * false 时为普通 direct 交换机, 消息立即投递 (无插件的 broker)。
 */
@Configuration
public class RabbitMqConfig {

    /**
     * Defaults to true when the property is absent. A broker that already holds one of these
     * exchanges as the other kind refuses a redeclaration with a different type.
     */
    @Value("${rabbitmq.delayed:true}")
    private boolean delayed;

    @Bean
    public Declarables delayedDeclarables() {
        return new Declarables(
                queue("appointment.delayed.order"), exchange("appointment_delayed_exchange"),
                binding("appointment.delayed.order", "appointment_delayed_exchange", "appointment_delay_order_routing_key"),
                queue("inspectAppoint.delayed.order"), exchange("inspectAppoint_delayed_exchange"),
                binding("inspectAppoint.delayed.order", "inspectAppoint_delayed_exchange", "inspectAppoint_delay_order_routing_key"),
                queue("appointment.delayed.refund"), exchange("appointment_delayed_refund_exchange"),
                binding("appointment.delayed.refund", "appointment_delayed_refund_exchange", "appointment_delayed_refund_routing_key"));
    }

    private Queue queue(String name) {
        // The two-argument constructor gives a durable, non-exclusive queue that is not
        // auto-deleted, so the queue outlives a broker restart.
        return new Queue(name, true);
    }

    private AbstractExchange exchange(String name) {
        if (!delayed) {
            // Durable and not auto-deleted. Messages are routed at once, so any delay the sender
            // sets has no effect.
            return new DirectExchange(name, true, false);
        }
        Map<String, Object> args = new HashMap<>();
        // The delayed-message exchange uses x-delayed-type to route once the delay ends. With
        // direct, the routing key must equal the binding key exactly.
        args.put("x-delayed-type", "direct");
        return new CustomExchange(name, "x-delayed-message", true, false, args);
    }

    private Binding binding(String queue, String exchange, String routingKey) {
        // Queue and exchange are referred to only by name, so these strings must match the names
        // declared above. The null means the binding carries no extra arguments.
        return new Binding(queue, Binding.DestinationType.QUEUE, exchange, routingKey, null);
    }
}

/*
 * Consumes delayed refund messages and sends each one to a refund handler chosen by business type.
 * The JSON body is a map: its businessType entry picks the handler, and its responseNotifyRestVo
 * entry is parsed a second time into the notify object. Types 0 and 1 go to the appointment
 * service and type 4 goes to the inspection service.
 */
package com.tormeria.appointment.rabbitmq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.service.AppointmentService;
import com.tormeria.appointment.service.InspectAppointService;
import com.tormeria.appointment.util.RabbitMqUtils;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 接收退款异步通知信息
 */

@Component
public class DelayedRefundMqReceiver {
    private static final Logger log = LoggerFactory.getLogger(DelayedRefundMqReceiver.class);

    @Value("${payment.refundUrl}")
    private String refundUrl;

    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;

    @Value("${payment.mchCode}")
    private String mchCode;

    @Autowired
    private AppointmentService appointmentService;

    @Autowired
    private InspectAppointService inspectAppointService;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @RabbitListener(queues = "appointment.delayed.refund")
    @RabbitHandler
    public void process(String mapStr) {
        // Every exception is caught and logged, and the message is sent to the delayed refund
        // queue again, so the refund is tried again after the delay.
        try {
            log.info("Fetch delayedrefund info from rabbit mq： "+ mapStr);
            Map map = JSON.parseObject(mapStr, Map.class);
            // If businessType is missing, map.get returns null and toString throws
            // NullPointerException, which the catch below handles by resending the message.
            String businessType = map.get("businessType").toString();
            // The nested entry is already a parsed fastjson object, and its toString turns it back
            // into JSON text for this second parse into ResponseNotifyRestVo.
            ResponseNotifyRestVo responseNotifyRestVo = JSONObject.parseObject(map.get("responseNotifyRestVo").toString(), ResponseNotifyRestVo.class);
            if("0".equals(businessType)||"1".equals(businessType)) {
                // 0线上专病预约挂号类型(取消成功) 1门诊预约挂号类型（退款成功）
                appointmentService.appointDelayedRefund(businessType,responseNotifyRestVo);
            }else if("4".equals(businessType)){
                inspectAppointService.delayedRefund(responseNotifyRestVo);
            }else {
                // Any other business type ends processing here: the message is neither handled nor
                // resent.
                return;
            }
        }catch (Exception e) {
            log.error("异常订单处理出现异常："+e.getMessage());
            // The original string is resent unchanged, and this also happens when the failure was
            // a parse error.
            RabbitMqUtils.senderDelayedRefund(rabbitTemplate, mapStr);
        }
    }

}

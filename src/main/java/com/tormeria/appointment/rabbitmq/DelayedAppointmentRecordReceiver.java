/*
 * Consumes delayed order messages from two RabbitMQ queues and cancels orders still awaiting
 * payment. process handles registrations: it parses the JSON body, loads the record by
 * sysAppointmentId, and if the record is WAIT_PAY it marks it cancelled. For the appointment type
 * it first calls the outpatient cancel service. processInspectAppoint applies the same unpaid
 * check to inspection orders and writes the cancelled status through a primary-key update. Records
 * that are missing or no longer unpaid are only logged or skipped.
 */
package com.tormeria.appointment.rabbitmq;

import com.alibaba.fastjson.JSON;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.AppointmentTypeEnums;
import com.tormeria.appointment.enums.CancelTypeEnum;
import com.tormeria.appointment.enums.InspectAppointStatusEnums;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.service.AppointmentService;
import com.tormeria.appointment.service.InspectAppointService;
import com.tormeria.appointment.vo.CancelAppointmentVoReq;
import com.tormeria.appointment.vo.RabbitMqDelayedOrderVo;
import com.tormeria.appointment.vo.UpdateDelayAppointmentRecordVoReq;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 进行接收延时预约单消息
 */

@Component
public class DelayedAppointmentRecordReceiver {

    private static final Logger log = LoggerFactory.getLogger(DelayedAppointmentRecordReceiver.class);

    // 超时未支付，自动取消
    public static final int NO_PAY_AUTO_CANCEL_APPOINTMENT = 2;

    /**
     * Supplies the record lookup, the external cancel call and the local status update that
     * process uses.
     */
    @Autowired
    private AppointmentService appointmentService;

    /**
     * Used only by processInspectAppoint, for its lookup and its primary-key update.
     */
    @Autowired
    private InspectAppointService inspectAppointService;

    /**
     * 未支付超时自动取消挂号
     */
    private static final String PAYMENT_TIME_OUT="超时未付款，已自动取消";


    /**
     * The message body arrives as a JSON string. Any exception from parsing, lookup or
     * autoCancelDelayAppointment leaves this method, so whether the message is redelivered depends
     * on the listener container configuration.
     */
    @RabbitListener(queues = "appointment.delayed.order")
    @RabbitHandler
    public void process(String rabbitMqDelayedOrderVoStr) {
        log.info("Fetch appointment info from rabbit mq： "+ rabbitMqDelayedOrderVoStr);
        // 消息内容
        RabbitMqDelayedOrderVo rabbitMqDelayedOrderVo = JSON.parseObject(rabbitMqDelayedOrderVoStr, RabbitMqDelayedOrderVo.class);
        // sysAppointmentId is the lookup key. The channel and hospital codes are read from the
        // same parsed message later, for the cancel requests.
        String sysAppointmentId  = rabbitMqDelayedOrderVo.getSysAppointmentId();
        // 根据挂号ID >>> 查询预约记录信息
        AppointmentRecordEntity appointmentRecordEntity = appointmentService.getAppointmentRecordBySysAppointmentId(sysAppointmentId);
        // 数据为空
        if (appointmentRecordEntity==null){
            log.info("查询该挂号订单为空： "+ sysAppointmentId);
            // Returning normally ends processing, so a message for an unknown order is not
            // retried.
            return;
        }
        // 挂号状态为待支付状态
        if (appointmentRecordEntity.getAppointStatus().intValue()== AppointmentStatusEnum.WAIT_PAY.getValue()
                && AppointmentTypeEnums.DAY_APPOINTMENT.getValue().intValue()==appointmentRecordEntity.getAppointmentType()){
            // Day-type records are cancelled only in the local table, with no external cancel
            // call.
            log.info("超时未付款自动取消 -> "+ sysAppointmentId);
            // 更新预约记录表，挂号状态！
            UpdateDelayAppointmentRecordVoReq updateDelayAppointmentRecordVo = new UpdateDelayAppointmentRecordVoReq();
            updateDelayAppointmentRecordVo.setCancelChannelCode(rabbitMqDelayedOrderVo.getChannelCode());
            updateDelayAppointmentRecordVo.setCancelReason("超时未付款自动取消");
            updateDelayAppointmentRecordVo.setCancelTime(new Date());
            // 2 is the timeout cancel code this class defines, and the appointment-type branch
            // below uses it as well.
            updateDelayAppointmentRecordVo.setCancelType(NO_PAY_AUTO_CANCEL_APPOINTMENT);
            updateDelayAppointmentRecordVo.setSysAppointmentId(sysAppointmentId);
            updateDelayAppointmentRecordVo.setAppointStatus(AppointmentStatusEnum.CANCEL.getValue());
            updateDelayAppointmentRecordVo.setRemark(PAYMENT_TIME_OUT);
            // 更新挂号状态为：1、挂号状态更新为”取消“，2、失败需要记录日志，方便排查。3、生成取消预约小条及数据
            appointmentService.autoCancelDelayAppointment(updateDelayAppointmentRecordVo);
        }
        // 预约挂号为待支付状态：超时未付款自动取消
        if (appointmentRecordEntity.getAppointStatus().intValue()== AppointmentStatusEnum.WAIT_PAY.getValue()
                && AppointmentTypeEnums.APPOINTMENT.getValue().intValue()==appointmentRecordEntity.getAppointmentType()){
            // 门诊取消预约接口组装参数
            CancelAppointmentVoReq cancelAppointmentVoReq = new CancelAppointmentVoReq();
            // The channel code from the message is passed on as the channel name of the outpatient
            // cancel request.
            cancelAppointmentVoReq.setChannelName(rabbitMqDelayedOrderVo.getChannelCode());
            cancelAppointmentVoReq.setHospitalCode(rabbitMqDelayedOrderVo.getHospitalCode());
            cancelAppointmentVoReq.setSysAppointmentId(sysAppointmentId);
            // A failure here is logged and swallowed, so the record below is still marked
            // cancelled even when the external cancel did not go through.
            try {
                // 调用第三方服务
                appointmentService.cancelAppointment(cancelAppointmentVoReq);
                log.info("预约挂号超时未付款自动取消成功 -> "+ sysAppointmentId);
            }catch (Exception e) {
                log.error("预约挂号超时未付款自动取消失败 -> "+ sysAppointmentId);
                // Prints the stack trace to standard error; the logged line carries only the id,
                // not the exception.
                e.printStackTrace();
            }
            // 更新预约记录表，挂号状态！
            UpdateDelayAppointmentRecordVoReq updateDelayAppointmentRecordVo = new UpdateDelayAppointmentRecordVoReq();
            // These fields match the day-type branch one for one, so both types end up with the
            // same cancel reason, type, status and remark.
            updateDelayAppointmentRecordVo.setCancelChannelCode(rabbitMqDelayedOrderVo.getChannelCode());
            updateDelayAppointmentRecordVo.setCancelReason("超时未付款自动取消");
            updateDelayAppointmentRecordVo.setCancelTime(new Date());
            updateDelayAppointmentRecordVo.setCancelType(NO_PAY_AUTO_CANCEL_APPOINTMENT);
            updateDelayAppointmentRecordVo.setSysAppointmentId(sysAppointmentId);
            updateDelayAppointmentRecordVo.setAppointStatus(AppointmentStatusEnum.CANCEL.getValue());
            updateDelayAppointmentRecordVo.setRemark(PAYMENT_TIME_OUT);
            // 更新挂号状态为：1、挂号状态更新为”取消“，2、失败需要记录日志，方便排查。3、生成取消预约小条及数据
            appointmentService.autoCancelDelayAppointment(updateDelayAppointmentRecordVo);
        }

    }


    /**
     * 未支付超时自动取消检查预约
     * @param rabbitMqDelayedOrderVoStr
     */
    @RabbitListener(queues = "inspectAppoint.delayed.order")
    @RabbitHandler
    public void processInspectAppoint(String rabbitMqDelayedOrderVoStr) {
        // The raw body is logged before parsing, so a malformed message still appears in the logs
        // if JSON.parseObject throws.
        log.info("Fetch appointment info from rabbit mq： "+ rabbitMqDelayedOrderVoStr);
        // 消息内容
        RabbitMqDelayedOrderVo rabbitMqDelayedOrderVo = JSON.parseObject(rabbitMqDelayedOrderVoStr, RabbitMqDelayedOrderVo.class);
        String sysAppointmentId  = rabbitMqDelayedOrderVo.getSysAppointmentId();
        // 根据挂号ID >>> 查询预约记录信息
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointService.getRecordBySysAppointmentId(sysAppointmentId);
        // 数据为空
        if (null==inspectAppointOrderEntity){
            log.info("查询该检查预约订单为空： "+ sysAppointmentId);
            // Returning normally ends processing without a retry when no inspection order matches.
            return;
        }
        // 检查预约状态为待支付状态
        if (inspectAppointOrderEntity.getAppointStatus().intValue()== InspectAppointStatusEnums.UN_PAY.getValue().intValue()){
            log.info("超时未付款自动取消 -> "+ sysAppointmentId);
            // 更新预约记录表，挂号状态
            InspectAppointOrderEntity updateDelayRecordVo = new InspectAppointOrderEntity();
            // Only the primary key and the cancel fields are set on a fresh entity. Every other
            // field of it is null when it is passed to updateByPrimaryKey.
            updateDelayRecordVo.setId(inspectAppointOrderEntity.getId()); //主键
            updateDelayRecordVo.setAppointStatus(InspectAppointStatusEnums.CANCELED.getValue());
            updateDelayRecordVo.setRemark(PAYMENT_TIME_OUT);
            updateDelayRecordVo.setCancelTime(new Date());
            // Uses CancelTypeEnum.NOT_PAY instead of the numeric constant used for registrations.
            updateDelayRecordVo.setCancelType(CancelTypeEnum.NOT_PAY.getValue());
            updateDelayRecordVo.setCancelChannelCode(rabbitMqDelayedOrderVo.getChannelCode());
            // The cancel reason text differs from the registration path, while the remark reuses
            // PAYMENT_TIME_OUT as that path does.
            updateDelayRecordVo.setCancelReason("超时未支付，号源已取消");
            // 更新挂号状态为：;1、挂号状态更新为”取消“；2、失败需要记录日志，方便排查
            inspectAppointService.updateByPrimaryKey(updateDelayRecordVo);
        }

    }


}

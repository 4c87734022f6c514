/*
 * Handles registration booking for same-day and advance appointments. It checks live schedules
 * through the his gateway, writes local appointment records, creates signed payment and refund
 * orders over HTTP, and reconciles paid orders with his. A same-day order usually runs
 * confirmAppointment (a preview cached in Redis), then dayAppointmentCreateOrder (a WAIT_PAY
 * record plus a delayed RabbitMQ message), then dayAppointmentPay, and after payment
 * payAppointmentPayToHis with the notification payload. Advance bookings register the slot at his
 * in appointmentCreateOrder before the record is written. When his does not confirm a paid order,
 * a delayed refund message carries the same two values that appointDelayedRefund takes; that
 * method checks the his bill before refunding and records or mails the outcome.
 */
package com.tormeria.appointment.service.impl;

import cn.hutool.core.util.IdcardUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.constant.BaseConstant;
import com.tormeria.appointment.constant.OrganCodeConstant;
import com.tormeria.appointment.dto.DoDayAppointmentDTO;
import com.tormeria.appointment.dto.RegisterationQueryParamsDTO;
import com.tormeria.appointment.dto.UpdateScheduleDetailDTO;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.AppointmentTypeEnums;
import com.tormeria.appointment.enums.BusinessTypeEnums;
import com.tormeria.appointment.enums.CancelAppointmentTypeEnums;
import com.tormeria.appointment.enums.CancelTypeEnum;
import com.tormeria.appointment.enums.ChannelEnum;
import com.tormeria.appointment.enums.PayChannelEnum;
import com.tormeria.appointment.enums.RefundChannelCodeEnum;
import com.tormeria.appointment.enums.RefundStatusEnum;
import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.exception.ScheduleException;
import com.tormeria.appointment.mapper.AppointFailOrderMapper;
import com.tormeria.appointment.mapper.AppointmentPayorderMapper;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.BusinessResultMapper;
import com.tormeria.appointment.mapper.HospitalConfigMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.mapper.ServiceMerchantConfigMapper;
import com.tormeria.appointment.mapper.ServicePayBillMapper;
import com.tormeria.appointment.model.AppointFailOrderEntity;
import com.tormeria.appointment.model.AppointmentPayorderEntity;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.BusinessResultEntity;
import com.tormeria.appointment.model.HospitalConfigEntity;
import com.tormeria.appointment.model.MailBeanEntity;
import com.tormeria.appointment.model.ServiceMerchantConfigEntity;
import com.tormeria.appointment.service.AppointmentService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.HttpKit;
import com.tormeria.appointment.util.MailUtil;
import com.tormeria.appointment.util.RabbitMqUtils;
import com.tormeria.appointment.util.RedisUtil;
import com.tormeria.appointment.util.SignUtil;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.appointment.vo.AppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.AppointmentPayVoReq;
import com.tormeria.appointment.vo.AppointmentRecordDetailVo;
import com.tormeria.appointment.vo.AppointmentRecordVo;
import com.tormeria.appointment.vo.CancelAppointmentVoReq;
import com.tormeria.appointment.vo.ConfirmAppointmentVo;
import com.tormeria.appointment.vo.DayAppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.DayAppointmentPayVoReq;
import com.tormeria.appointment.vo.GetConfirmPayInfoVoRes;
import com.tormeria.appointment.vo.RabbitMqDelayedOrderVo;
import com.tormeria.appointment.vo.RequestRefundOrderVoReq;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.appointment.vo.UpdateDelayAppointmentRecordVoReq;
import com.tormeria.appointment.vo.UpdatePayAppointmentRecordVoReq;
import com.tormeria.appointment.vo.WithdrawNumberVoReq;
import com.tormeria.card.client.ICardServiceFeginClient;
import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.common.pojo.vo.card.UcCardListReqVO;
import com.tormeria.common.pojo.vo.card.UserCardListRespVO;
import com.tormeria.common.pojo.vo.card.UserPatientListRespVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.utils.IdCardUtil;
import com.tormeria.his.api.AppointApi;
import com.tormeria.his.api.HisBillApi;
import com.tormeria.his.api.ScheduleApi;
import com.tormeria.his.pojo.vo.appoint.CancelRegisterReq;
import com.tormeria.his.pojo.vo.appoint.CancelRegisterRes;
import com.tormeria.his.pojo.vo.appoint.ConfirmRegisterReq;
import com.tormeria.his.pojo.vo.appoint.ConfirmRegisterRes;
import com.tormeria.his.pojo.vo.appoint.DayConfirmRegisterReq;
import com.tormeria.his.pojo.vo.appoint.DayConfirmRegisterRes;
import com.tormeria.his.pojo.vo.appoint.PayRegistrationMsg;
import com.tormeria.his.pojo.vo.appoint.PayRegistrationReq;
import com.tormeria.his.pojo.vo.appoint.PayRegistrationRes;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.schedule.GetScheduleReqVO;
import com.tormeria.his.pojo.vo.schedule.GetScheduleResVO;
import com.tormeria.his.pojo.vo.schedule.items.GetScheduleResItems;
import com.tormeria.his.pojo.vo.schedule.items.TimeArrangeItems;
import com.tormeria.usercenter.client.CardClient;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import redis.clients.jedis.JedisCluster;

/**
 * 功能描述: 预约挂号service接口实现
 */
@Service
public class AppointmentServiceImpl implements AppointmentService {

    private static final Logger log = LoggerFactory.getLogger(AppointmentServiceImpl.class);


    /**
     * Lifetime in seconds (2 * 60 * 60 = 7200) given to each confirmation preview cached by
     * confirmAppointment.
     */
    public static final int TWO_HOURS = 2 * 60 * 60;


    /**
     * Stored as appointmentType on previews and same-day records. NOT_CURRENT_DAY_APPOINTMENT (1)
     * marks advance bookings, so the two values must stay distinct.
     */
    public static final int CURRENT_DAY_APPOINTMENT = 2;

    public static final int NOT_CURRENT_DAY_APPOINTMENT = 1;

    /**
     * Success flag placed in the payment message that buildPayRegistrationReq sends to his.
     */
    public static final String SUCCESS = "Y";

    /**
     * Compared with the preview's isTimeArrange. Only this value turns on the trimming of
     * already-started time slots in confirmAppointment.
     */
    public static final int HAVE_TIME_ARRANGE_FLAG = 1;

    /**
     * Written to whetherToPay by both branches of confirmAppointment, so same-day and advance
     * previews are both marked payable.
     */
    public static final String YES_TOPAY = "1";

    public static final String NOT_TOPAY = "0";

    /**
     * Endpoint that payCreateOrder posts signed payment orders to, for both same-day and advance
     * payments.
     */
    @Value("${payment.payUrl}")
    private String payUrl;

    /**
     * Endpoint used by refund(), which serves user withdrawal, admin refund and automatic refund
     * alike.
     */
    @Value("${payment.refundUrl}")
    private String refundUrl;

    /**
     * Merchant code sent in every payment and refund request. Together with bizSysSeq it selects
     * the merchant config row whose key signs those requests.
     */
    @Value("${payment.mchCode}")
    private String mchCode;

    /**
     * Second half of the merchant config lookup key used by the payment, withdrawal and refund
     * paths.
     */
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Service code for same-day payments. appointmentPay uses appointmentServiceCode instead; that
     * code and the notify URL are the only differences between the two payment methods.
     */
    @Value("${payment.dayAppointmentServiceCode}")
    private String dayAppointmentServiceCode;

    @Value("${payment.appointmentServiceCode}")
    private String appointmentServiceCode;

    /**
     * Notification address for advance-booking payments. dayPayNotifyUrl serves same-day payments.
     * It is set before signing, so it is covered by the sign.
     */
    @Value("${payment.payNotifyUrl}")
    private String payNotifyUrl;

    @Value("${payment.dayPayNotifyUrl}")
    private String dayPayNotifyUrl;

    /**
     * Callback address the payment platform receives for refund results. It is set before the sign
     * on every refund request that finds a merchant config.
     */
    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;

    /**
     * Recipients of the anomaly mails that appointDelayedRefund sends asynchronously on both of
     * its paths.
     */
    @Value("${notificationMailbox}")
    private String[] notificationMailbox;

    /**
     * Source of every generated id here: order ids, preview cache keys, gateway transaction ids
     * and the extra schedule ids on new records.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    /**
     * Holds the confirmation previews and the cached ALIPAY payment responses, which the pay
     * methods read back before creating another payment order.
     */
    @Autowired
    private JedisCluster jedisCluster;

    /**
     * Used only to write the ALIPAY payment response cache with an expiry. All reads go through
     * jedisCluster.
     */
    @Autowired
    private RedisUtil redisUtil;

    /**
     * his schedule queries, used to build previews and to check a slot again just before booking.
     */
    @Autowired
    private ScheduleApi scheduleApi;

    /**
     * his register, same-day lock, payment confirmation and cancellation calls.
     */
    @Autowired
    private AppointApi appointApi;

    /**
     * his real-time bill lookup that decides whether appointDelayedRefund may refund
     * automatically.
     */
    @Autowired
    private HisBillApi hisBillApi;

    /**
     * Local appointment records. The mapper also counts today's bookings for the per-patient
     * limits.
     */
    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    /**
     * Schedule rows updated after an advance booking and after a cancellation.
     */
    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;

    /**
     * Per-hospital settings. Only the auto-cancel minutes are read, to compute payment expiry for
     * the list and detail views.
     */
    @Autowired
    private HospitalConfigMapper hospitalConfigMapper;

    /**
     * Card service used only to fetch card type names for display. Its failures never stop a view
     * from being built.
     */
    @Autowired
    private ICardServiceFeginClient cardServiceFeginClient;

    /**
     * User-center client that lists a user's patients and their cards. It scopes the query in
     * selectByUserIdAndStatus.
     */
    @Autowired
    private CardClient cardApi;

    /**
     * Sends the delayed order and delayed refund messages through RabbitMqUtils.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * Audit rows holding his requests and responses, and for withdrawal also the platform
     * response.
     */
    @Autowired
    private BusinessResultMapper businessResultMapper;

    /**
     * Payment orders keyed by the local order id. They hold the deal sequence needed for refunds
     * and the refund status.
     */
    @Autowired
    private AppointmentPayorderMapper appointmentPayOrderMapper;

    /**
     * Runs the schedule-detail refresh and the notification mails off the calling thread, so their
     * failures do not reach the caller.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * Supplies the organ code sent to his on most gateway requests. buildPayRegistrationReq uses
     * the record's hospital code instead.
     */
    @Autowired
    private OrganCodeConstant organCodeConstant;
    /**
     * Statuses shown to users as WAIT_HIS_CONFIRM. The list and detail views fold these five
     * internal states, including automatic and admin refund progress and failure, into that one
     * value before returning them.
     */
    public static final List<Integer> appointmentStatusList = Arrays.asList(AppointmentStatusEnum.WAIT_HIS_CONFIRM.getValue(),
            AppointmentStatusEnum.LAUNCH_AUTO_REFUND.getValue(), AppointmentStatusEnum.APPOINT_FAIL.getValue(),
            AppointmentStatusEnum.LAUNCH_AUTO_REFUND_FAIL.getValue(), AppointmentStatusEnum.ADMIN_LAUNCH_REFUND_SUCCESS.getValue());
    /**
     * Looked up by mchCode and bizSysSeq to get the merchant sequence and the key that signs
     * payment and refund requests. A missing row stops payment and refund before any request is
     * sent.
     */
    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;
    @Autowired
    private ServicePayBillMapper servicePayBillMapper;
    /**
     * Stores the outcome of each automatic-refund check in appointDelayedRefund: state 1 when a
     * refund was attempted, 0 when it was not.
     */
    @Autowired
    private AppointFailOrderMapper appointFailOrderMapper;
    /**
     * Sends the anomaly mails built in appointDelayedRefund.
     */
    @Autowired
    private MailUtil mailUtil;


    /**
     * Builds a booking preview from the live his schedule and caches it under a fresh id for
     * getConfirmAppointment. Same-day requests outside the online windows are refused first,
     * unless the title is the emergency title. The first his item that matches the doctor and time
     * range supplies the slots. Same-day previews with time arrangement lose the slots that have
     * already started, and each preview expires after TWO_HOURS.
     */
    @Override
    public String confirmAppointment(ConfirmAppointmentVo confirmAppointmentVo) throws ScheduleException {
        String admDate = confirmAppointmentVo.getAdmDate();
        // 验证挂号时间
        String now = DateUtils.getCurrentTime();
        // getRegTitleName and admDate must be non-null, because equals is called on them. The
        // window check applies only when admDate equals today's ISO date string.
        if (!confirmAppointmentVo.getRegTitleName().equals("急诊号") && admDate.equals(LocalDate.now().toString())) {
            // The request is refused only when the current time fails both window tests,
            // 07:20-11:45 and 13:45-17:05 per the error text. At 12:30 both the outer and inner
            // conditions hold and it throws. At 10:00 the outer condition is false and the
            // afternoon test is skipped.
            if (!DateUtils.judgeTime("07:20:00", now) || !DateUtils.judgeTime(now, "11:45:00")) {
                if (!DateUtils.judgeTime("13:45:00", now) || !DateUtils.judgeTime(now, "17:05:00")) {
                    throw new ScheduleException("当日挂号每日上午7:20-11:45，下午13:45-17:05之间方可进行线上挂号");
                }
            }
        }
        //1:his排班
        List<GetScheduleResItems> getScheduleResItemsList = getHisDaySchedule(confirmAppointmentVo);
        // getHisDaySchedule turns every his failure into an empty list. This check is where a
        // failed or empty schedule query becomes an exception for the caller.
        if (CollectionUtils.isEmpty(getScheduleResItemsList)) {
            throw new ScheduleException("实时查询医生排班数据异常,请重试");
        }
        // 确诊挂号信息返回对象
        GetScheduleResItems getScheduleResItems = getScheduleResItemsList.get(0);
        // The preview is rebuilt as a new object. Request fields are kept, while isAppend and the
        // time slots come from the first matching his item.
        confirmAppointmentVo = buildConfirmAppointmentVo(getScheduleResItems, confirmAppointmentVo);
        // 当日挂号且有分时段号源
        if (String.valueOf(LocalDate.now()).equals(admDate) && confirmAppointmentVo.getIsTimeArrange().equals(HAVE_TIME_ARRANGE_FLAG)) {
            // This list is the one taken from the his item, so removeIf below edits it in place
            // before it is cached.
            List<TimeArrangeItems> timeArrangeItems = confirmAppointmentVo.getTimeArrangeItems();
            if (!CollectionUtils.isEmpty(timeArrangeItems)) {
                //转换时间格式 yyyy-MM-dd HH:mm
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Slots whose start is at or before the current minute are dropped. With now at
                // 09:30, a 09:30 slot is removed and a 09:31 slot is kept. A slot whose start
                // cannot be parsed is kept, and the error is logged.
                timeArrangeItems.removeIf(timeArrangeItem -> {
                    LocalDateTime localDateTime = LocalDateTime.now();
                    String admDateTimeStr = admDate + " " + timeArrangeItem.getStartTime();
                    String nowDateTimeStr = localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                    try {
                        Long admDateTime = sdf.parse(admDateTimeStr).getTime();
                        Long nowDateTime = sdf.parse(nowDateTimeStr).getTime();
                        return admDateTime <= nowDateTime;
                    } catch (Exception e) {
                        log.error("转换日期异常:" + e);
                        return false;
                    }
                });
            }
        }

        //3:添加到缓存
        String confirmAppointmentId = String.valueOf(snowflakeIdWorker.nextId());
        // Same-day previews get type 2 and advance previews type 1. dayAppointmentCreateOrder and
        // appointmentCreateOrder set their own types again when they write records.
        if (String.valueOf(LocalDate.now()).equals(admDate)) {
            confirmAppointmentVo.setAppointmentType(CURRENT_DAY_APPOINTMENT);
            confirmAppointmentVo.setWhetherToPay(YES_TOPAY);
        } else {
            confirmAppointmentVo.setAppointmentType(NOT_CURRENT_DAY_APPOINTMENT);
            confirmAppointmentVo.setWhetherToPay(YES_TOPAY);
        }
        String confirmAppointmentVoStr = JSON.toJSONString(confirmAppointmentVo);
        // set and expire are separate calls: the key is written first and then given its
        // 7200-second lifetime.
        jedisCluster.set(confirmAppointmentId, confirmAppointmentVoStr);
        jedisCluster.expire(confirmAppointmentId, TWO_HOURS);
        // The returned id is the only handle to the preview. Callers pass it back to
        // getConfirmAppointment.
        return confirmAppointmentId;
    }

    /**
     * 创建当日挂号订单
     * @param createOrderVoReq
     * @return
     * @throws AppointmentException
     */
    @Override
    public String dayAppointmentCreateOrder(DayAppointmentCreateOrderVoReq createOrderVoReq) throws AppointmentException {

        //1:当日挂号次数限制
        checkPatientAppointmentInfo(createOrderVoReq);
        //2:儿科限制，年龄
        pediatricRestrictions(createOrderVoReq.getPatientIdCard(), createOrderVoReq.getDeptCode());

        // 查询号源是否存在
        GatewayRequest<GetScheduleReqVO> gatewayRequest = buildGetScheduleGatewayReq(createOrderVoReq);
        // The slot is checked against a fresh his query for the admission date, department and
        // doctor. Every failure in this check ends in the same user message, so the logs are the
        // only place the cause is kept.
        log.info("当日挂号创建订单 查询号源是否存在 请求his入参：" + gatewayRequest);
        GatewayResponse<GetScheduleResVO> gatewayResponse = scheduleApi.getSchedule(gatewayRequest);
        log.info("当日挂号创建订单 查询号源是否存在 请求his出参：" + gatewayResponse);
        if (gatewayResponse == null) {
            log.error("挂号排班查询 getSchedule -> his请求无响应");
            throw new AppointmentException("请选择其他时段挂号");
        }
        // Here, as everywhere in this class, his gateway success is the code string "1". Any other
        // value, including null, counts as failure.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("挂号排班查询 getSchedule -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new AppointmentException("请选择其他时段挂号");
        }
        if (gatewayResponse.getData() == null) {
            log.error("挂号排班查询 getSchedule -> his响应实体异常");
            throw new AppointmentException("请选择其他时段挂号");
        }
        GetScheduleResVO getScheduleResVO = gatewayResponse.getData();
        // 避免his返回空值
        if (CollectionUtils.isEmpty(getScheduleResVO.getItems())) {
            log.error("挂号排班查询 getSchedule -> his无排班信息");
            throw new AppointmentException("请选择其他时段挂号");
        }
        List<GetScheduleResItems> scheduleResItemsList = getScheduleResVO.getItems();
        log.info("当日挂号创建订单 查询号源是否存在过滤前医生排班："+scheduleResItemsList);
        // Items are narrowed first by doctor code, then by admission time range. getDocCode and
        // getAdmTimeRange must be non-null on every his item, because equals is called on them.
        scheduleResItemsList = scheduleResItemsList.stream().filter(getScheduleResItems -> getScheduleResItems.getDocCode().equals(createOrderVoReq.getDocCode())).collect(Collectors.toList());
        log.info("当日挂号创建订单 查询号源是否存在根据医生code过滤出该医生排班："+scheduleResItemsList);
        scheduleResItemsList = scheduleResItemsList.stream().filter(getScheduleResItems -> getScheduleResItems.getAdmTimeRange().equals(createOrderVoReq.getAdmTimeRange())).collect(Collectors.toList());
        log.info("当日挂号创建订单 查询号源是否存在根据午别过滤出该医生排班："+scheduleResItemsList);
        // Unlike the his failures above, a missing doctor or time range returns null, with no
        // exception and no record written.
        if (CollectionUtils.isEmpty(scheduleResItemsList)) {
            log.error("挂号排班查询 getSchedule -> his无排班信息");
            return null;
        }
        // Only the first matching item is used. Its schedule id, fees and names go into the
        // record.
        GetScheduleResItems getScheduleResItem = scheduleResItemsList.get(0);
        //有分时段id时先向his锁号
        AppointmentRecordEntity appointmentRecordEntity = null;
        // This id becomes the local order id and, on the lock path, the flow number sent to his.
        // The payment later uses it as outTradeNo.
        long sysAppointmentId = snowflakeIdWorker.nextId();
        // With a time slot id, the slot is locked at his first and the his flow number is kept as
        // the appointment id. Without one, the record is written with no his call and no
        // appointment id.
        if (StringUtils.isNotEmpty(createOrderVoReq.getTimeArrangeId())) {
            GatewayRequest<DayConfirmRegisterReq> dayGatewayRequest = buildDayConfirmRegisterReq(sysAppointmentId, getScheduleResItem, createOrderVoReq);
            log.info("当日挂号创建订单 锁号 请求his入参：" + dayGatewayRequest);
            GatewayResponse<DayConfirmRegisterRes> dayGatewayResponse = appointApi.dayConfirmRegister(dayGatewayRequest);
            log.info("当日挂号创建订单 锁号 请求his出参：" + dayGatewayResponse);
            if (null == dayGatewayResponse) {
                log.error("当日挂号 锁号失败 getSchedule -> his请求无响应");
                throw new AppointmentException("请选择其他时段挂号");
            }
            if (!"1".equals(dayGatewayResponse.getCode())) {
                log.error("当日挂号 锁号失败 getSchedule -> his查询失败 err_code:{},mag:{}", dayGatewayResponse.getErrCode(), dayGatewayResponse.getMsg());
                // Error code "430" gets its own retry message; every other lock failure shares the
                // generic message.
                if ("430".equals(dayGatewayResponse.getErrCode())) {
                    throw new AppointmentException("挂号失败，请稍后重试！");
                }
                throw new AppointmentException("请选择其他时段挂号");
            }
            if (null == dayGatewayResponse.getData()) {
                log.error("当日挂号 锁号失败 getSchedule -> his响应实体异常");
                throw new AppointmentException("请选择其他时段挂号");
            }
            DayConfirmRegisterRes dayConfirmRegisterRes = dayGatewayResponse.getData();
            // The lock succeeded, so the record is built from the his response as well as the
            // schedule item and the request.
            appointmentRecordEntity = buildLockSourceAppointmentRecordEntity(sysAppointmentId, dayConfirmRegisterRes, getScheduleResItem, createOrderVoReq);

        } else {
            // 初始化挂号记录
            appointmentRecordEntity = buildAppointmentRecordEntity(sysAppointmentId, getScheduleResItem, createOrderVoReq);

        }
        //4:插入未支付的挂号记录
        appointmentRecordMapper.insertSelective(appointmentRecordEntity);
        // The delayed message is built only after the insert, so a queued message refers to a
        // record that is already stored. It carries the hospital code, order id and channel.
        RabbitMqDelayedOrderVo rabbitMqDelayedOrderVo = new RabbitMqDelayedOrderVo();
        rabbitMqDelayedOrderVo.setHospitalCode(appointmentRecordEntity.getHospitalCode());
        rabbitMqDelayedOrderVo.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        rabbitMqDelayedOrderVo.setChannelCode(appointmentRecordEntity.getChannelCode());
        RabbitMqUtils.senderDelayedOrderOutTradeNo(rabbitTemplate, JSON.toJSONString(rabbitMqDelayedOrderVo));
        // Returns the order id as a string. The payment methods look the record up by this value.
        return appointmentRecordEntity.getSysAppointmentId();
    }

    /*
    挂号信息初始化
     */
    private AppointmentRecordEntity buildAppointmentRecordEntity(long sysAppointmentId, GetScheduleResItems getScheduleResItem, DayAppointmentCreateOrderVoReq createOrderVoReq) {
        // Creates a WAIT_PAY same-day record with no his appointment id. Location, department and
        // doctor names and the fees come from the his schedule item; patient data and the hospital
        // code come from the request.
        AppointmentRecordEntity appointmentRecordEntity = new AppointmentRecordEntity();
        appointmentRecordEntity.setAdmAddress(getScheduleResItem.getAdmLocation());
        appointmentRecordEntity.setAdmDate(createOrderVoReq.getAdmDate());
        // Byte.valueOf needs a decimal string within -128..127. Any other time range throws
        // NumberFormatException and the order is not stored.
        appointmentRecordEntity.setAdmRange(Byte.valueOf(createOrderVoReq.getAdmTimeRange()));
        appointmentRecordEntity.setAppointmentTime(new Date());
        appointmentRecordEntity.setAppointmentType(CURRENT_DAY_APPOINTMENT);
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_PAY.getValue());
        appointmentRecordEntity.setCardId(createOrderVoReq.getCardId());
        appointmentRecordEntity.setChannelCode(createOrderVoReq.getChannelName());
        appointmentRecordEntity.setDeptCode(createOrderVoReq.getDeptCode());
        appointmentRecordEntity.setDeptName(getScheduleResItem.getLocName());
        appointmentRecordEntity.setDocCode(getScheduleResItem.getDocCode());
        appointmentRecordEntity.setDocName(getScheduleResItem.getDocName());
        appointmentRecordEntity.setHospitalCode(createOrderVoReq.getHospitalCode());
        appointmentRecordEntity.setHospitalName(getScheduleResItem.getHospitalArea());
        // Every new record, same-day or advance, gets this fixed inner channel literal and
        // keepSource 1.
        appointmentRecordEntity.setInnerChannelCode("医院渠道编码");
        appointmentRecordEntity.setKeepSource(new Byte("1"));
        appointmentRecordEntity.setPatientCardNo(createOrderVoReq.getPatientCardNo());
        appointmentRecordEntity.setPatientId(createOrderVoReq.getPatientId());
        appointmentRecordEntity.setPatientIdCard(createOrderVoReq.getPatientIdCard());
        appointmentRecordEntity.setPatientName(createOrderVoReq.getPatientName());
        appointmentRecordEntity.setPatientPhone(createOrderVoReq.getPatientPhone());
        // Age and sex are derived from the identity card number through the framework IdCardUtil.
        // Any gender value other than "M" maps to sex 2.
        appointmentRecordEntity.setPatientAge(IdCardUtil.getAgeByIdCard(createOrderVoReq.getPatientIdCard()));
        appointmentRecordEntity.setPatientSex("M".equals(IdCardUtil.getGenderByIdCard(createOrderVoReq.getPatientIdCard())) ? 1 : 2);
        // The payable amount is the registration fee plus the diagnosis fee: "10" and "2.5" give
        // "12.5". Both strings must parse as BigDecimal. The registration fee alone is also
        // stored, and the service fee is always zero.
        BigDecimal totalFee = new BigDecimal(getScheduleResItem.getRegFee()).add(new BigDecimal(getScheduleResItem.getDiagFee()));
        appointmentRecordEntity.setPayAmount(totalFee.toString());
        appointmentRecordEntity.setRegFee(new BigDecimal(getScheduleResItem.getRegFee()));
        appointmentRecordEntity.setServiceFee(new BigDecimal("0"));
        appointmentRecordEntity.setScheduleHisId(getScheduleResItem.getScheduleId());
        appointmentRecordEntity.setRegTitleName(getScheduleResItem.getRegTitleName());
        appointmentRecordEntity.setScheduleLevelName(getScheduleResItem.getScheduleLevelName());
        appointmentRecordEntity.setScheduleType(getScheduleResItem.getScheduleType().toString());
        appointmentRecordEntity.setSysAppointmentId(String.valueOf(sysAppointmentId));
        // System schedule and slot ids are fresh snowflake ids. They are not read from any
        // schedule row.
        appointmentRecordEntity.setSysScheduleId(String.valueOf(snowflakeIdWorker.nextId()));
        appointmentRecordEntity.setSysTimeArrangeId(String.valueOf(snowflakeIdWorker.nextId()));
        appointmentRecordEntity.setUserId(createOrderVoReq.getUserId());
        // The his slot id is stored as the request gave it; on this path it is empty or null.
        appointmentRecordEntity.setHisTimeArrangeId(createOrderVoReq.getTimeArrangeId());
        return appointmentRecordEntity;
    }

    /*
   锁号挂号信息初始化
    */
    private AppointmentRecordEntity buildLockSourceAppointmentRecordEntity(long sysAppointmentId, DayConfirmRegisterRes dayConfirmRegisterRes, GetScheduleResItems getScheduleResItem, DayAppointmentCreateOrderVoReq createOrderVoReq) {
        // Fills the same fields as buildAppointmentRecordEntity, and also sets the appointment id
        // from the flow number his returned when locking. buildPayRegistrationReq and the cancel
        // builders later address his with that id.
        AppointmentRecordEntity appointmentRecordEntity = new AppointmentRecordEntity();
        appointmentRecordEntity.setAppointmentId(dayConfirmRegisterRes.getFlowNo());
        appointmentRecordEntity.setAdmAddress(getScheduleResItem.getAdmLocation());
        appointmentRecordEntity.setAdmDate(createOrderVoReq.getAdmDate());
        appointmentRecordEntity.setAdmRange(Byte.valueOf(createOrderVoReq.getAdmTimeRange()));
        appointmentRecordEntity.setAppointmentTime(new Date());
        appointmentRecordEntity.setAppointmentType(CURRENT_DAY_APPOINTMENT);
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_PAY.getValue());
        appointmentRecordEntity.setCardId(createOrderVoReq.getCardId());
        appointmentRecordEntity.setChannelCode(createOrderVoReq.getChannelName());
        appointmentRecordEntity.setDeptCode(createOrderVoReq.getDeptCode());
        appointmentRecordEntity.setDeptName(getScheduleResItem.getLocName());
        appointmentRecordEntity.setDocCode(getScheduleResItem.getDocCode());
        appointmentRecordEntity.setDocName(getScheduleResItem.getDocName());
        appointmentRecordEntity.setHospitalCode(createOrderVoReq.getHospitalCode());
        appointmentRecordEntity.setHospitalName(getScheduleResItem.getHospitalArea());
        appointmentRecordEntity.setInnerChannelCode("医院渠道编码");
        appointmentRecordEntity.setKeepSource(new Byte("1"));
        appointmentRecordEntity.setPatientCardNo(createOrderVoReq.getPatientCardNo());
        appointmentRecordEntity.setPatientId(createOrderVoReq.getPatientId());
        appointmentRecordEntity.setPatientIdCard(createOrderVoReq.getPatientIdCard());
        appointmentRecordEntity.setPatientName(createOrderVoReq.getPatientName());
        appointmentRecordEntity.setPatientPhone(createOrderVoReq.getPatientPhone());
        appointmentRecordEntity.setPatientAge(IdCardUtil.getAgeByIdCard(createOrderVoReq.getPatientIdCard()));
        appointmentRecordEntity.setPatientSex("M".equals(IdCardUtil.getGenderByIdCard(createOrderVoReq.getPatientIdCard())) ? 1 : 2);
        BigDecimal totalFee = new BigDecimal(getScheduleResItem.getRegFee()).add(new BigDecimal(getScheduleResItem.getDiagFee()));
        appointmentRecordEntity.setPayAmount(totalFee.toString());
        appointmentRecordEntity.setRegFee(new BigDecimal(getScheduleResItem.getRegFee()));
        appointmentRecordEntity.setServiceFee(new BigDecimal("0"));
        appointmentRecordEntity.setScheduleHisId(getScheduleResItem.getScheduleId());
        appointmentRecordEntity.setRegTitleName(getScheduleResItem.getRegTitleName());
        appointmentRecordEntity.setScheduleLevelName(getScheduleResItem.getScheduleLevelName());
        // getScheduleType must be non-null, because toString is called on it. The same holds in
        // both other record builders.
        appointmentRecordEntity.setScheduleType(getScheduleResItem.getScheduleType().toString());
        appointmentRecordEntity.setSysAppointmentId(String.valueOf(sysAppointmentId));
        appointmentRecordEntity.setSysScheduleId(String.valueOf(snowflakeIdWorker.nextId()));
        appointmentRecordEntity.setSysTimeArrangeId(String.valueOf(snowflakeIdWorker.nextId()));
        appointmentRecordEntity.setUserId(createOrderVoReq.getUserId());
        appointmentRecordEntity.setHisTimeArrangeId(createOrderVoReq.getTimeArrangeId());
        return appointmentRecordEntity;
    }


    /**
     * 校验就诊人当日预约信息
     *
     * @param createOrderVoReq
     * @throws AppointmentException
     */
    private void checkPatientAppointmentInfo(DayAppointmentCreateOrderVoReq createOrderVoReq) throws AppointmentException {
        //1:验证医院同一天同一科室是否已经挂号
        Integer appointmentCount = appointmentRecordMapper.selectPatientCurrentDateSameDeptValidAppointmentCount(createOrderVoReq.getHospitalCode(), createOrderVoReq.getPatientId(), createOrderVoReq.getDeptCode(), String.valueOf(LocalDate.now()));
        // The counts are for today's date, not the admission date. A patient may hold one valid
        // booking per department and two in total. With one booking elsewhere the counts are 0 and
        // 1 and the request passes; after a second department the total is 2 and any third attempt
        // fails.
        if (appointmentCount >= 1) {
            throw new AppointmentException("无法预约, 该就诊人同一科室医生只能预约一个");
        }
        //2:当日预约次数限制为两次
        Integer totalAppointmentCount = appointmentRecordMapper.selectPatientCurrentDateValidAppointCount(createOrderVoReq.getHospitalCode(), createOrderVoReq.getPatientId(), String.valueOf(LocalDate.now()));
        if (totalAppointmentCount >= 2) {
            throw new AppointmentException("无法预约, 该就诊人今日预约次数已达上限");
        }

    }


    @Override
    public ConfirmAppointmentVo getConfirmAppointment(String confirmAppointmentId) {
        // A missing or expired key yields null text, which parses to null and is returned as null.
        String confirmAppointmentVoStr = jedisCluster.get(confirmAppointmentId);
        ConfirmAppointmentVo confirmAppointmentVo = JSON.parseObject(confirmAppointmentVoStr, ConfirmAppointmentVo.class);
        if (null == confirmAppointmentVo) {
            return null;
        }
        // Never null for previews written by confirmAppointment, because buildConfirmAppointmentVo
        // replaces a missing slot list with an empty one.
        List<TimeArrangeItems> timeArrangeItemsList = confirmAppointmentVo.getTimeArrangeItems();
        //上下午按时间排序
        timeArrangeItemsList.sort(Comparator.comparing(TimeArrangeItems::getStartTime));
        confirmAppointmentVo.setTimeArrangeItems(timeArrangeItemsList);
        return confirmAppointmentVo;
    }

    @Override
    public GetConfirmPayInfoVoRes getConfirmPayInfo(String sysAppointmentId) {
        // Summarises an order for the payment page. The record must exist, because its fields are
        // read without a null check. payAccount carries the stored payAmount string unchanged.
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
        GetConfirmPayInfoVoRes getConfirmPayInfoVoRes = new GetConfirmPayInfoVoRes();
        getConfirmPayInfoVoRes.setCreateTime(appointmentRecordEntity.getCreatetime());
        getConfirmPayInfoVoRes.setPayAccount(appointmentRecordEntity.getPayAmount());
        getConfirmPayInfoVoRes.setSysAppointmentId(sysAppointmentId);
        getConfirmPayInfoVoRes.setAppointmentType(appointmentRecordEntity.getAppointmentType());
        getConfirmPayInfoVoRes.setPatientName(appointmentRecordEntity.getPatientName());
        return getConfirmPayInfoVoRes;
    }

    /**
     * 获取当日挂号查询his入参
     *
     * @param dayAppointmentCreateOrderVoReq
     * @return
     */
    private GatewayRequest<GetScheduleReqVO> buildGetScheduleGatewayReq(DayAppointmentCreateOrderVoReq dayAppointmentCreateOrderVoReq) {
        // One-day window: the begin and end dates are both the admission date. The request's
        // channel name fills both channel fields, and each call gets a new transaction id.
        GatewayRequest<GetScheduleReqVO> gatewayRequest = new GatewayRequest<>();
        GetScheduleReqVO getScheduleReqVO = new GetScheduleReqVO();
        getScheduleReqVO.setBgDate(dayAppointmentCreateOrderVoReq.getAdmDate());
        getScheduleReqVO.setEdDate(dayAppointmentCreateOrderVoReq.getAdmDate());
        getScheduleReqVO.setLocCode(dayAppointmentCreateOrderVoReq.getDeptCode());
        getScheduleReqVO.setDocCode(dayAppointmentCreateOrderVoReq.getDocCode());
        gatewayRequest.setBody(getScheduleReqVO);
        gatewayRequest.setChannelName(dayAppointmentCreateOrderVoReq.getChannelName());
        gatewayRequest.setChannel(dayAppointmentCreateOrderVoReq.getChannelName());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("dayAppointmentCreateOrder");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }


    @Override
    public List<AppointmentRecordVo> selectByUserIdAndStatus(Map<String, Object> queryMap, String appCode, String channelCode) throws Exception {
        // Limits the status query to the cards the user center lists for this user, hospital, app
        // and channel. With no cards, an empty list is returned without touching the database.
        UcCardListReqVO reqVo = new UcCardListReqVO();
        // 用户id
        reqVo.setUserId((String) queryMap.get("userId"));
        // 医院code
        reqVo.setOrganCode((String) queryMap.get("hospitalCode"));

        //渠道
        reqVo.setAppCode(appCode);
        reqVo.setChannelCode(channelCode);
        // getCardIdList throws on any user-center failure, so an empty list here means the user
        // has no usable cards.
        List<String> cardIdList = getCardIdList(reqVo);
        List<AppointmentRecordEntity> appointmentRecordEntityList = null;
        if (cardIdList.size() < 1){
            return new ArrayList<>();
        }
        // The card list is added to the caller's own queryMap, which then goes to the mapper with
        // the caller's other criteria.
        queryMap.put("cardIdList", cardIdList);
        appointmentRecordEntityList = appointmentRecordMapper.selectByUserIdAndStatus(queryMap);
        return buildAppointmentRecordVo(appointmentRecordEntityList);
    }

    /**
     * 获取用户就诊卡号
     *
     * @param reqVo
     * @return
     * @throws AppointmentException
     */

    private List<String> getCardIdList(UcCardListReqVO reqVo) throws AppointmentException {
        // Flattens every patient's cards into one list of card ids. Null cards and null or empty
        // ids are skipped, and duplicates are kept. A null response or a code other than "1"
        // throws, as does a successful response with null data. A patient with no cards adds
        // nothing.
        List<String> cardIdList = new ArrayList<>();
        log.error("getCardIdList start-------reqVo:{}", reqVo);
        //这边是有多个patient 每个Patient下面有多个就诊卡
        BaseResponse<List<UserPatientListRespVO>> resp = cardApi.getUserCardList(reqVo);
        log.error("获取返回的对象：resp:{}", resp);
        if (resp != null && "1".equals(resp.getCode())) {
            if (resp.getData() == null) {
                log.error("查询用户卡信息为空！");
                throw new AppointmentException("查询用户卡信息为空！");
            }
            List<UserPatientListRespVO> userPatientListRespVOList = resp.getData();
            for (UserPatientListRespVO userPatientListRespVO : userPatientListRespVOList) {
                List<UserCardListRespVO> userCardListRespVOList = userPatientListRespVO.getUserCardListRespVOS();
                // A patient with a null or empty card list is passed over instead of failing the
                // whole lookup.
                if (userCardListRespVOList != null && userCardListRespVOList.size() > 0) {
                    for (UserCardListRespVO userCardListRespVO : userCardListRespVOList) {
                        if (userCardListRespVO != null && userCardListRespVO.getCardId() != null && !"".equals(userCardListRespVO.getCardId())) {
                            cardIdList.add(userCardListRespVO.getCardId());
                        }
                    }
                }
            }
            return cardIdList;
        } else {
            log.error("获取当前用户卡列表失败！");
            throw new AppointmentException("获取当前用户卡列表失败！");
        }
    }

    /**
     * 我的挂号记录
     *
     * @param registerationQueryParamsDTO
     * @return
     */
    @Override
    public List<AppointmentRecordVo> getMyRegistrationList(RegisterationQueryParamsDTO registerationQueryParamsDTO) throws Exception {
        // Loads the records, converts them with buildAppointmentRecordVo, then adds a payment
        // expiry from the hospital config, which is read once for all rows.
        log.info("我的挂号记录  入参：" + JSON.toJSONString(registerationQueryParamsDTO));
        String hospitalCode = registerationQueryParamsDTO.getHospitalCode();
        List<AppointmentRecordEntity> appointmentRecordEntityList = appointmentRecordMapper.getMyRegistrationList(registerationQueryParamsDTO);
        log.info("我的挂号记录  查询结果：" + JSON.toJSONString(appointmentRecordEntityList));
        List<AppointmentRecordVo> appointmentRecordVoList = buildAppointmentRecordVo(appointmentRecordEntityList);
        HospitalConfigEntity hospitalConfigEntity = hospitalConfigMapper.selectByHospitalCode(hospitalCode);
        for (int i = 0; i < appointmentRecordVoList.size(); i++) {
            AppointmentRecordVo appointmentRecordVo = appointmentRecordVoList.get(i);
            // expiredtime is in seconds and expiredendtime in epoch milliseconds. With a 15-minute
            // setting, expiredtime is 900 and the end is createtime plus 900000. Without a config
            // row or value, BaseConstant.THIRTY_MINUTES serves as the seconds value.
            if (hospitalConfigEntity == null || hospitalConfigEntity.getAppointAutoCancelMin() == null) {
                // 默认过期时间
                appointmentRecordVo.setExpiredtime(BaseConstant.THIRTY_MINUTES);
                appointmentRecordVo.setExpiredendtime(appointmentRecordVo.getCreatetime() + (appointmentRecordVo.getExpiredtime() * 1000));
            } else {
                appointmentRecordVo.setExpiredtime(Long.valueOf(hospitalConfigEntity.getAppointAutoCancelMin() * 60));
                appointmentRecordVo.setExpiredendtime(appointmentRecordVo.getCreatetime() + (hospitalConfigEntity.getAppointAutoCancelMin() * 60 * 1000));
            }
        }
        log.info("我的挂号记录  返回对象 ：" + JSON.toJSONString(appointmentRecordVoList));

        return appointmentRecordVoList;
    }

    /**
     * 构建查询结果
     *
     * @param appointmentRecordEntityList
     * @return
     * @throws Exception
     */
    private List<AppointmentRecordVo> buildAppointmentRecordVo(List<AppointmentRecordEntity> appointmentRecordEntityList) throws Exception {
        // Null or empty input yields a new empty list. Records with an empty payAmount are left
        // out. For the rest the amount is parsed into the displayed fee, so it must be numeric.
        if (CollectionUtils.isEmpty(appointmentRecordEntityList)) {
            return new ArrayList<>();
        }
        List<AppointmentRecordVo> appointmentRecordVoList = new ArrayList<>();
        for (int i = 0; i < appointmentRecordEntityList.size(); i++) {
            AppointmentRecordEntity appointmentRecordEntity = appointmentRecordEntityList.get(i);
            if (StringUtils.isEmpty(appointmentRecordEntity.getPayAmount())) {
                continue;
            }
            AppointmentRecordVo appointmentRecordVo = new AppointmentRecordVo();
            appointmentRecordVo.setAdmDate(appointmentRecordEntity.getAdmDate());
            appointmentRecordVo.setAdmTimeRange(appointmentRecordEntity.getAdmTimeRange());
            Integer appointStatus = appointmentRecordEntity.getAppointStatus();
            // The internal waiting, refund and failure states in appointmentStatusList are shown
            // as WAIT_HIS_CONFIRM; all other statuses pass through unchanged.
            if (appointmentStatusList.contains(appointStatus)) {
                appointStatus = AppointmentStatusEnum.WAIT_HIS_CONFIRM.getValue();
            }
            appointmentRecordVo.setAppointStatus(appointStatus);
            appointmentRecordVo.setDeptName(appointmentRecordEntity.getDeptName());
            appointmentRecordVo.setDocName(appointmentRecordEntity.getDocName());
            // The view's patientIdCard receives the card id, not the identity card number stored
            // on the record.
            appointmentRecordVo.setPatientIdCard(appointmentRecordEntity.getCardId());
            appointmentRecordVo.setUserId(appointmentRecordEntity.getUserId());
            appointmentRecordVo.setPatientName(appointmentRecordEntity.getPatientName());
            appointmentRecordVo.setAdmRange(appointmentRecordEntity.getAdmRange());
            // The displayed fee is the total payable amount (registration plus diagnosis), not the
            // stored registration fee alone.
            appointmentRecordVo.setRegFee(new BigDecimal(appointmentRecordEntity.getPayAmount()));
            appointmentRecordVo.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
            appointmentRecordVo.setAppointmentType(appointmentRecordEntity.getAppointmentType());
            // createtime stays unset on the view when the record has none.
            if (appointmentRecordEntity.getCreatetime() != null) {
                long createtime = appointmentRecordEntity.getCreatetime().getTime();
                appointmentRecordVo.setCreatetime(createtime);
            }
            // If the day distance cannot be computed, the value stays 0, and the record is then
            // also marked as same-day below.
            long daysRemaining = 0L;
            try {
                daysRemaining = DateUtils.getDistanceDays(String.valueOf(LocalDate.now()), appointmentRecordEntity.getAdmDate());
            } catch (Exception e) {
                log.error("-------计算距离就诊日失败-------");
            }
            appointmentRecordVo.setDaysRemaining(daysRemaining);
            //是否当日订单：是：标识为1，否：标识为2
            appointmentRecordVo.setIsTheDay((0L == daysRemaining) ? 1L : 2L);
            // One card-service call per record fetches the card type name, using channel "app". A
            // null response or a missing name leaves the field unset rather than failing the list.
            CardDetailsInfoReqVO cardDetailsInfoReqVO = new CardDetailsInfoReqVO();
            cardDetailsInfoReqVO.setCardId(appointmentRecordEntity.getCardId());
            cardDetailsInfoReqVO.setChannelCode("app");
            BaseResponse<CardDetailsInfoRespVO> resp = cardServiceFeginClient.getCardDetail(cardDetailsInfoReqVO);
            if (resp == null) {
                log.error("卡类型名称查询 buildAppointmentRecordVo -> cardService请求无响应");
            }
            CardDetailsInfoRespVO cardDetailsInfoRespVO = resp == null ? null : resp.getData();
            if (cardDetailsInfoRespVO != null && cardDetailsInfoRespVO.getCardTypeName() != null) {
                appointmentRecordVo.setPatientCardName(cardDetailsInfoRespVO.getCardTypeName());
            }
            appointmentRecordVoList.add(appointmentRecordVo);
        }
        return appointmentRecordVoList;
    }


    /**
     * 我的挂号记录详情
     *
     * @param sysAppointmentId
     * @return
     */
    @Override
    public AppointmentRecordDetailVo getMyRegistrationDetail(String sysAppointmentId) throws AppointmentException {
        // A missing record throws an AppointmentException with no message. The card type name is
        // set before the shared builder fills the rest, and a failed card lookup only leaves that
        // name empty.
        log.info("AppointmentServiceImpl.getMyRegistrationDetail->请求参数sysAppointmentId:{}", sysAppointmentId);
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
        if (null == appointmentRecordEntity) {
            log.error("AppointmentServiceImpl.getMyRegistrationDetail->查询结果为空，查询请求参数sysAppointmentId为:{}", sysAppointmentId);
            throw new AppointmentException();
        }
        String hospitalCode = appointmentRecordEntity.getHospitalCode();

        // 卡详情
        CardDetailsInfoReqVO cardDetailsInfoReqVO = new CardDetailsInfoReqVO();
        cardDetailsInfoReqVO.setCardId(appointmentRecordEntity.getCardId());
        cardDetailsInfoReqVO.setChannelCode("app");
        AppointmentRecordDetailVo appointmentRecordDetailVo = new AppointmentRecordDetailVo();
        BaseResponse<CardDetailsInfoRespVO> resp = cardServiceFeginClient.getCardDetail(cardDetailsInfoReqVO);
        if (null ==resp ) {
            log.error("卡类型名称查询 getMyRegistrationDetail -> cardService请求无响应");
        }
        CardDetailsInfoRespVO cardDetailsInfoRespVO = resp == null ? null : resp.getData();
        if (cardDetailsInfoRespVO != null && cardDetailsInfoRespVO.getCardTypeName() != null) {
            appointmentRecordDetailVo.setPatientCardName(cardDetailsInfoRespVO.getCardTypeName());
        }
        buildAppointmentRecordDetailVo(appointmentRecordDetailVo, appointmentRecordEntity, hospitalCode);
        return appointmentRecordDetailVo;
    }

    /**
     * 构造挂号详情
     *
     * @param appointmentRecordDetailVo
     * @param appointmentRecordEntity
     */
    private void buildAppointmentRecordDetailVo(AppointmentRecordDetailVo appointmentRecordDetailVo, AppointmentRecordEntity appointmentRecordEntity, String hospitalCode) {
        // Copies the record into the detail view. createtime must be non-null, because getTime is
        // called on it directly.
        appointmentRecordDetailVo.setId(appointmentRecordEntity.getId());
        appointmentRecordDetailVo.setPatientName(appointmentRecordEntity.getPatientName());
        appointmentRecordDetailVo.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        appointmentRecordDetailVo.setAdmDate(appointmentRecordEntity.getAdmDate());
        appointmentRecordDetailVo.setAdmTimeRange(appointmentRecordEntity.getAdmTimeRange());
        appointmentRecordDetailVo.setDocName(appointmentRecordEntity.getDocName());
        appointmentRecordDetailVo.setDeptName(appointmentRecordEntity.getDeptName());
        appointmentRecordDetailVo.setAdmAddress(appointmentRecordEntity.getAdmAddress());
        appointmentRecordDetailVo.setPatientCardNo(appointmentRecordEntity.getPatientCardNo());
        appointmentRecordDetailVo.setCreatetime(appointmentRecordEntity.getCreatetime().getTime());
        appointmentRecordDetailVo.setPayChannel(appointmentRecordEntity.getPayChannelCode());

        // Expiry follows the list view's rule: seconds in expiredtime, milliseconds added to the
        // creation time for expiredendtime, and a thirty-minute default when the hospital has no
        // setting.
        HospitalConfigEntity hospitalConfigEntity = hospitalConfigMapper.selectByHospitalCode(hospitalCode);
        if (hospitalConfigEntity == null || hospitalConfigEntity.getAppointAutoCancelMin() == null) {
            appointmentRecordDetailVo.setExpiredtime(BaseConstant.THIRTY_MINUTES);
            appointmentRecordDetailVo.setExpiredendtime(appointmentRecordEntity.getCreatetime().getTime() + (BaseConstant.THIRTY_MINUTES * 1000));
        } else {
            appointmentRecordDetailVo.setExpiredtime(Long.valueOf(hospitalConfigEntity.getAppointAutoCancelMin() * 60));
            appointmentRecordDetailVo.setExpiredendtime(appointmentRecordDetailVo.getCreatetime() + (hospitalConfigEntity.getAppointAutoCancelMin() * 60 * 1000));
        }
        appointmentRecordDetailVo.setAppointmentType(appointmentRecordEntity.getAppointmentType());
        appointmentRecordDetailVo.setAdmRange(appointmentRecordEntity.getAdmRange());
        appointmentRecordDetailVo.setRegTitleName(appointmentRecordEntity.getRegTitleName());
        appointmentRecordDetailVo.setTakeTime(appointmentRecordEntity.getTakeTime());
        appointmentRecordDetailVo.setTakeAddress(appointmentRecordEntity.getTakeAddress());
        appointmentRecordDetailVo.setScheduleLevelName(appointmentRecordEntity.getScheduleLevelName());
        // payAmount must be numeric here. Unlike the list view, a record with an empty amount is
        // not skipped.
        appointmentRecordDetailVo.setRegFee(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        appointmentRecordDetailVo.setAppointmentNo(appointmentRecordEntity.getAppointmentNo());
        appointmentRecordDetailVo.setPayAccdate(appointmentRecordEntity.getPayAccdate());
        appointmentRecordDetailVo.setPatientIdCard(appointmentRecordEntity.getPatientIdCard());
        Integer appointStatus = appointmentRecordEntity.getAppointStatus();
        if (appointmentStatusList.contains(appointStatus)) {
            appointStatus = AppointmentStatusEnum.WAIT_HIS_CONFIRM.getValue();
        }
        // If the day computation fails, neither daysRemaining nor isTheDay is set; the list view
        // instead defaults both to same-day values.
        try {
            long daysRemaining = DateUtils.getDistanceDays(String.valueOf(LocalDate.now()), appointmentRecordEntity.getAdmDate());
            appointmentRecordDetailVo.setDaysRemaining(daysRemaining);
            //是否当日订单：是：标识为1，否：标识为2
            appointmentRecordDetailVo.setIsTheDay((0L == daysRemaining) ? 1L : 2L);
        } catch (Exception e) {
            log.error("======计算距诊断日还剩下天数失败=====");
        }

        // The status is written last, after the folding of internal states above.
        appointmentRecordDetailVo.setAppointStatus(appointStatus);
    }


    /**
     * 取消预约
     *
     * @param cancelAppointmentVoReq
     */
    @Override
    public void cancelAppointment(CancelAppointmentVoReq cancelAppointmentVoReq) throws AppointmentException {

        // 查询预约对象
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(cancelAppointmentVoReq.getSysAppointmentId());
        // Cancels an unpaid booking at his, then locally. The record must exist. The audit row is
        // inserted before the his call, so the request is kept even if the call throws.
        // invokeHisCancelRegister throws on any failure, and then the record and schedule tables
        // stay unchanged.
        GatewayRequest<CancelRegisterReq> gatewayRequest = buildCancelRegisterGatewayReq(cancelAppointmentVoReq, appointmentRecordEntity.getAppointmentId());
        String message = "取消挂号 cancelRegister";
        BusinessResultEntity businessResultEntity = new BusinessResultEntity();
        businessResultEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
        // REFUND_WRITE is the business type for both cancellation and withdrawal audit rows.
        businessResultEntity.setBusinessType(new Byte(BusinessTypeEnums.REFUND_WRITE.getValue().toString()));
        businessResultEntity.setHisRequest(JSON.toJSONString(gatewayRequest));
        businessResultMapper.insertSelective(businessResultEntity);
        GatewayResponse<CancelRegisterRes> gatewayResponse = invokeHisCancelRegister(gatewayRequest, message);
        // A response reaching this point has code "1" and data, so the audit row records a his
        // success with status 0.
        businessResultEntity.setErrorCode(gatewayResponse.getErrCode());
        businessResultEntity.setErrorMsg(gatewayResponse.getMsg());
        businessResultEntity.setHisResponse(JSON.toJSONString(gatewayResponse));
        businessResultEntity.setTransationId(gatewayResponse.getTransactionId());
        businessResultEntity.setStatus(new Byte("0"));
        businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);
        // Local state changes only after his has confirmed: status CANCEL, channel cancel type, a
        // fixed reason and remark, and the cancelling channel from the request.
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.CANCEL.getValue());
        appointmentRecordEntity.setCancleTime(new Date());
        appointmentRecordEntity.setCancleType(CancelTypeEnum.CHANNEL_CANCEL.getValue());
        appointmentRecordEntity.setCancleReason("用户取消");
        appointmentRecordEntity.setRemark("用户主动取消");
        appointmentRecordEntity.setCancleChannelCode(cancelAppointmentVoReq.getChannelName());
        appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
        // Schedule rows are updated by his schedule id. Detail rows are updated by schedule id,
        // hospital and the first five characters of the time range, so "08:00-08:30" gives
        // "08:00". StringUtils.substring returns null for a null range instead of throwing.
        scheduleRecordMapper.updateByScheduleHisId(appointmentRecordEntity.getScheduleHisId());
        scheduleDetailRecordMapper.updateByScheduleHisIdAndTime(appointmentRecordEntity.getScheduleHisId(), StringUtils.substring(appointmentRecordEntity.getAdmTimeRange(), 0, 5), appointmentRecordEntity.getHospitalCode());

    }

    /**
     * 预约退号
     *
     * @param withdrawNumberVoReq
     * @return
     */
    @Override
    public BaseResponse<String> withdrawNumber(WithdrawNumberVoReq withdrawNumberVoReq) throws AppointmentException {
        // Refunds a paid advance booking. his cancels the registration, the local records move to
        // waiting-for-refund, and then a signed full refund is requested from the payment
        // platform. The guards below throw for a missing record, a status other than PAY, a type
        // other than APPOINTMENT, a date past the refund limit, or a pay order without a deal
        // sequence.
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(withdrawNumberVoReq.getSysAppointmentId());
        if (appointmentRecordEntity == null || appointmentRecordEntity.getAppointStatus() == null) {
            throw new AppointmentException("当前挂号记录查询为空！");
        }
        int appointStatus = appointmentRecordEntity.getAppointStatus();
        if (appointStatus != AppointmentStatusEnum.PAY.getValue()) {
            throw new AppointmentException("当前状态不能退款！");
        }

        int appointmentType = appointmentRecordEntity.getAppointmentType();
        if (AppointmentTypeEnums.APPOINTMENT.getValue() != appointmentType) {
            throw new AppointmentException("当前状态不能退款！");
        }

        //退款时间限制
        boolean overdueRefundDate = DateUtils.judgeDate(String.valueOf(LocalDate.now()), appointmentRecordEntity.getAdmDate());

        // judgeDate(today, admDate) must return true to continue; the exact boundary is set inside
        // DateUtils.
        if (!overdueRefundDate) {
            throw new AppointmentException("您已经超过了退款时间限制，当前时间不能退款！");
        }

        String sysAppointmentId = appointmentRecordEntity.getSysAppointmentId();
        AppointmentPayorderEntity payorderEntity = appointmentPayOrderMapper.selectBySysAppointmentId(sysAppointmentId);
        // The deal sequence identifies the original payment to the platform; without it no refund
        // request can be formed.
        if (payorderEntity == null || payorderEntity.getDealSeq() == null || "".equals(payorderEntity.getDealSeq())) {
            throw new AppointmentException("DealSeq为空！");
        }
        // A missing merchant config returns an error response instead of throwing, before anything
        // is sent to his.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        if (null == serviceMerchantConfigEntity) {
            return BaseResponse.error("退款失败");
        }

        // 构建取消挂号his请求参数
        GatewayRequest<CancelRegisterReq> gatewayRequest = buildWithdrawNumberGatewayReq(withdrawNumberVoReq, appointmentRecordEntity.getAppointmentId());
        // The audit row is inserted before his is called. Its response fields are filled after the
        // call but saved only at the very end, together with the platform response.
        BusinessResultEntity businessResultEntity = new BusinessResultEntity();
        businessResultEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
        businessResultEntity.setBusinessType(new Byte(BusinessTypeEnums.REFUND_WRITE.getValue().toString()));
        businessResultEntity.setHisRequest(JSON.toJSONString(gatewayRequest));
        businessResultMapper.insertSelective(businessResultEntity);
        String message = "取消预约 退号 withdrawNumber";
        // 请求his退号结果
        GatewayResponse<CancelRegisterRes> gatewayResponse = invokeHisCancelRegister(gatewayRequest, message);
        businessResultEntity.setErrorCode(gatewayResponse.getErrCode());
        businessResultEntity.setErrorMsg(gatewayResponse.getMsg());
        businessResultEntity.setHisResponse(JSON.toJSONString(gatewayResponse));
        businessResultEntity.setTransationId(gatewayResponse.getTransactionId());
        businessResultEntity.setStatus(new Byte("0"));
        AppointmentPayorderEntity appointmentPayorderEntity = new AppointmentPayorderEntity();
        appointmentPayorderEntity.setSysAppointmentId(sysAppointmentId);
        // Before the platform is asked, the pay order is marked as refund application submitted,
        // with this system as refund channel, and the record becomes WAIT_REFUND_CONFIRM. If the
        // refund call then fails, these states remain.
        appointmentPayorderEntity.setRefundStatus((byte) RefundStatusEnum.SUCCESSFUL_APPLICATION_AWAITS_CONFIRMATION.getValue().intValue());
        appointmentPayorderEntity.setRefundChannelCode((byte) RefundChannelCodeEnum.CURRENT_SYSTEM_REFUND.getValue().intValue());
        appointmentPayOrderMapper.updateRefundStatusBySysAppointmentId(appointmentPayorderEntity);
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_REFUND_CONFIRM.getValue());
        appointmentRecordEntity.setCancleTime(new Date());
        appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);

        //9：请求平台发起退款
        RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
        // The pay channel comes from the caller, matching the one sent to his in
        // buildWithdrawNumberGatewayReq.
        requestRefundOrderVoReq.setPayChannel(withdrawNumberVoReq.getPayChannel());
        requestRefundOrderVoReq.setMchCode(mchCode);
        requestRefundOrderVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
        requestRefundOrderVoReq.setDealTradeNo(payorderEntity.getDealSeq());
        // The full payAmount is both the total and the refund amount, so this path only requests
        // full refunds.
        requestRefundOrderVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        requestRefundOrderVoReq.setRefundAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
        requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        requestRefundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
        // The sign covers the fields collected before setSign. Every field meant to be signed must
        // be set before this call, and the sign is attached afterwards.
        Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
        requestRefundOrderVoReq.setSign(sign);
        log.info("refund method--------> begain");
        BaseResponse<String> baseResponse = refund(requestRefundOrderVoReq);
        log.info("refund请求退款返回信息：baseResponse:{}", baseResponse);
        // Only platform code "1" advances the refund status to awaiting confirmation. Any other
        // result keeps the earlier status and is still returned to the caller.
        if ("1".equals(baseResponse.getCode())) {
            appointmentPayorderEntity.setRefundStatus((byte)RefundStatusEnum.REFUNDS_AWAITING_CONFIRMATION.getValue().intValue());
            appointmentPayOrderMapper.updateRefundStatusBySysAppointmentId(appointmentPayorderEntity);
        }
        businessResultEntity.setPlatformResponse(JSON.toJSONString(baseResponse));
        businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);
        return baseResponse;
    }

    /**
     * Posts the signed request as JSON to refundUrl and maps the body onto BaseResponse. Network,
     * HTTP and parse exceptions become an error response with the exception message, so callers
     * only need to test the code.
     */
    private BaseResponse<String> refund(RequestRefundOrderVoReq requestRefundOrderVoReq) {
        try {
            String body = HttpKit.jsonPost(refundUrl, JSON.toJSONString(requestRefundOrderVoReq));
            BaseResponse<String> response = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            return response;
        } catch (Exception e) {
            log.error("退款请求失败，原因是:{}", e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
    }


    /**
     * 预约挂号支付new
     *
     * @param appointmentRecordEntity
     * @param responseNotifyRestVo
     */
    @Override
    public String payAppointmentPayToHis(AppointmentRecordEntity appointmentRecordEntity, ResponseNotifyRestVo responseNotifyRestVo, AppointmentPayorderEntity payOrderEntity) throws AppointmentException {
        // 初始化his请求入参
        GatewayRequest<PayRegistrationReq> gatewayRequest = buildPayRegistrationReq(appointmentRecordEntity, responseNotifyRestVo);
        // Confirms a paid booking at his. The audit row keeps the his request, the payment
        // notification and the order id as transaction id. It is inserted before the call and then
        // updated with whatever came back, including a null response.
        BusinessResultEntity businessResultEntity = new BusinessResultEntity();
        businessResultEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
        businessResultEntity.setBusinessType(new Byte(BusinessTypeEnums.PAI_CONFIRM.getValue().toString()));
        businessResultEntity.setHisRequest(JSON.toJSONString(gatewayRequest));
        businessResultEntity.setTransationId(appointmentRecordEntity.getSysAppointmentId());
        businessResultEntity.setPlatformResponse(JSON.toJSONString(responseNotifyRestVo));
        businessResultEntity.setHospitalCode(organCodeConstant.getOrganCode());

        businessResultMapper.insertSelective(businessResultEntity);
        log.info("预约挂号支付his确认 入参 PayRegistrationReq{}", gatewayRequest.getBody());
        GatewayResponse<PayRegistrationRes> gatewayResponse = appointApi.payRegistration(gatewayRequest);
        if (null != gatewayResponse) {
            businessResultEntity.setErrorCode(gatewayResponse.getErrCode());
            businessResultEntity.setErrorMsg(gatewayResponse.getMsg());
        }
        businessResultEntity.setHisResponse(JSON.toJSONString(gatewayResponse));
        businessResultEntity.setStatus(new Byte("0"));
        businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);
        log.info("预约挂号支付his确认 出参 PayRegistrationRes{}", JSON.toJSONString(gatewayResponse));
        // On his success, the record is updated through the mapper with the pay time (yyyy-MM-dd
        // HH:mm:ss), merchant id, trade number, channel display name and status PAY. The admission
        // and receipt ids are added only when his returned data.
        if (null != gatewayResponse && "1".equals(gatewayResponse.getCode())) {
            PayRegistrationRes payRegistrationRes = gatewayResponse.getData();
            // 更新预约挂号订单记录
            UpdatePayAppointmentRecordVoReq updatePayAppointment = new UpdatePayAppointmentRecordVoReq();
            updatePayAppointment.setPayAccdate(DateUtils.dateToString(responseNotifyRestVo.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
            updatePayAppointment.setPayPostId(responseNotifyRestVo.getMchId());
            updatePayAppointment.setPayTransationId(responseNotifyRestVo.getTradeNo());
            updatePayAppointment.setPayChannel(PayChannelEnum.getDisplay(responseNotifyRestVo.getPayChannel()));
            if (null != payRegistrationRes) {
                updatePayAppointment.setAdmId(payRegistrationRes.getAdmId());
            }
            updatePayAppointment.setAppointStatus(AppointmentStatusEnum.PAY.getValue());
            updatePayAppointment.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
            if (null != payRegistrationRes) {
                updatePayAppointment.setReceptId(payRegistrationRes.getReceiptId());
            }
            updatePayAppointment.setPayChannelCode(responseNotifyRestVo.getPayChannel());
            updatePayAppointment.setRemark("支付成功，his预约挂号确认成功");
            updatePayAppointmentRecord(updatePayAppointment);
            // The pay order passed in gets the user, hospital, channel and patient, and is written
            // back by primary key. paymentSeq comes from the passed-in record's pay channel code,
            // not from the update built above.
            payOrderEntity.setUserId(appointmentRecordEntity.getUserId());
            payOrderEntity.setHospitalCode(appointmentRecordEntity.getHospitalCode());
            payOrderEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
            payOrderEntity.setPatientId(appointmentRecordEntity.getPatientId());
            payOrderEntity.setPaymentSeq(appointmentRecordEntity.getPayChannelCode());
            appointmentPayOrderMapper.updateByPrimaryKey(payOrderEntity);
            return appointmentRecordEntity.getSysAppointmentId();
        } else {
            // 发起退款请求
            Map<String, String> mqReqMap = new HashMap<>();
            // Any other outcome, including no response, queues a delayed refund message. Its
            // business type "0" and notification payload match the parameters of
            // appointDelayedRefund, and this method then returns null.
            mqReqMap.put("businessType","0");
            mqReqMap.put("responseNotifyRestVo", JSON.toJSONString(responseNotifyRestVo));
            RabbitMqUtils.senderDelayedRefund(rabbitTemplate, JSON.toJSONString(mqReqMap));
        }

        return null;

    }



    /**
     * Shared by cancellation and withdrawal. No response throws a fixed message; a non-"1" code or
     * missing data throws with his's own message. A returned response therefore always has data.
     */
    private GatewayResponse<CancelRegisterRes> invokeHisCancelRegister(GatewayRequest<CancelRegisterReq> gatewayRequest, String message) throws AppointmentException {


        GatewayResponse<CancelRegisterRes> gatewayResponse = appointApi.cancelRegister(gatewayRequest);
        if (gatewayResponse == null) {
            log.error(message + "-> his请求无响应");
            throw new AppointmentException("取消挂号失败，请稍后重试！");
        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error(message + " -> his取消挂号失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new AppointmentException(gatewayResponse.getMsg());
        }
        if (gatewayResponse.getData() == null) {
            log.error(message + " -> his响应实体异常");
            throw new AppointmentException(gatewayResponse.getMsg());
        }
        return gatewayResponse;
    }

    /**
     * Cancel request for unpaid orders: cancel type UN_PAY_CANCEL and the fixed WECHAT pay channel
     * value, with the request's channel name in both channel fields.
     */
    private GatewayRequest<CancelRegisterReq> buildCancelRegisterGatewayReq(CancelAppointmentVoReq cancelAppointmentVoReq, String appointmentId) {
        GatewayRequest<CancelRegisterReq> gatewayRequest = new GatewayRequest<>();
        CancelRegisterReq cancelRegisterReq = new CancelRegisterReq();
        cancelRegisterReq.setAppointId(appointmentId);
        cancelRegisterReq.setCancelType(CancelAppointmentTypeEnums.UN_PAY_CANCEL.getValue().toString());
        cancelRegisterReq.setPayChannel(PayChannelEnum.WECHAT.getValue());
        gatewayRequest.setBody(cancelRegisterReq);
        gatewayRequest.setChannelName(cancelAppointmentVoReq.getChannelName());
        gatewayRequest.setChannel(cancelAppointmentVoReq.getChannelName());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("cancelAppointment");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Cancel request for paid orders: PAY_CANCEL with the caller's pay channel. The channel name
     * is the display form of the channel code, while the channel field keeps the raw code.
     */
    private GatewayRequest<CancelRegisterReq> buildWithdrawNumberGatewayReq(WithdrawNumberVoReq withdrawNumberVoReq, String appointmentId) {

        GatewayRequest<CancelRegisterReq> gatewayRequest = new GatewayRequest<>();
        CancelRegisterReq cancelRegisterReq = new CancelRegisterReq();
        cancelRegisterReq.setAppointId(appointmentId);
        cancelRegisterReq.setCancelType(CancelAppointmentTypeEnums.PAY_CANCEL.getValue().toString());
        cancelRegisterReq.setPayChannel(withdrawNumberVoReq.getPayChannel());
        gatewayRequest.setBody(cancelRegisterReq);
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(withdrawNumberVoReq.getChannelCode()));
        gatewayRequest.setChannel(withdrawNumberVoReq.getChannelCode());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("cancelAppointment");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * 预约挂号创建订单
     *
     * @param createOrderVoReq
     * @return
     * @throws AppointmentException
     */
    @Override
    public String appointmentCreateOrder(AppointmentCreateOrderVoReq createOrderVoReq) throws AppointmentException {
        // Advance booking. The order id is drawn first because his receives it as the flow number.
        // After the patient limits and age rules, the slot is checked against a live schedule,
        // registered at his, and only then stored locally as WAIT_PAY.
        long sysAppointmentId = snowflakeIdWorker.nextId();
        //1:当日预约次数限制
        checkAppointmentInfo(createOrderVoReq);
        //2:儿科限制，年龄
        pediatricRestrictions(createOrderVoReq.getPatientIdCard(), createOrderVoReq.getDeptCode());
        // 查看是否存在这样的可预约时间
        GetScheduleResItems getScheduleResItems = findBookableSchedule(createOrderVoReq);
        // null means the doctor, time range or slot id was not found in the his schedule. In the
        // last case findBookableSchedule has already started an async refresh of the local slot
        // data.
        if (null == getScheduleResItems) {
            throw new AppointmentException("此号段已被占用，请重新选用可用号段！");
        }
        // 初始化his预约挂号参数
        GatewayRequest<ConfirmRegisterReq> gatewayRequest = buildConfirmRegisterReq(sysAppointmentId, createOrderVoReq);
        // The audit row is inserted before the call. A null response throws before the row is
        // updated; any other response is recorded before its code is checked.
        BusinessResultEntity businessResultEntity = new BusinessResultEntity();
        businessResultEntity.setChannelCode(createOrderVoReq.getChannelName());
        businessResultEntity.setBusinessType(new Byte(BusinessTypeEnums.APPOINTMENT.getValue().toString()));
        businessResultEntity.setHisRequest(JSON.toJSONString(gatewayRequest));
        businessResultMapper.insertSelective(businessResultEntity);
        log.info("预约挂号 请求his入参：gatewayRequest:{}", gatewayRequest);
        GatewayResponse<ConfirmRegisterRes> gatewayResponse = appointApi.confirmRegister(gatewayRequest);
        if (gatewayResponse == null) {
            log.error("预约挂号 confirmRegister -> his请求无响应");
            throw new AppointmentException("请选择其他时间段挂号");
        }
        log.info("预约挂号 请求his出参：ConfirmRegisterRes:{}", gatewayResponse.getData());
        businessResultEntity.setErrorCode(gatewayResponse.getErrCode());
        businessResultEntity.setErrorMsg(gatewayResponse.getMsg());
        businessResultEntity.setHisResponse(JSON.toJSONString(gatewayResponse));
        businessResultEntity.setTransationId(gatewayResponse.getTransactionId());
        businessResultEntity.setStatus(new Byte("0"));
        businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("预约挂号 confirmRegister -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new AppointmentException("请选择其他时间段挂号");
        }
        if (gatewayResponse.getData() == null) {
            log.error("预约挂号 confirmRegister -> his响应实体异常");
            throw new AppointmentException("请选择其他时间段挂号");
        }
        ConfirmRegisterRes confirmRegisterRes = gatewayResponse.getData();
        // Even with code "1", an empty item list is treated as failure, and no local record is
        // written.
        if (confirmRegisterRes.getItems() == null || confirmRegisterRes.getItems().isEmpty()) {
            log.error("预约挂号 confirmRegister -> his无返回挂号明细信息");
            throw new AppointmentException("请选择其他时间段挂号");
        }
        // 初始化挂号订单信息
        AppointmentRecordEntity appointmentRecordEntity = buildSuccessAppointmentRecordEntity(sysAppointmentId, confirmRegisterRes, createOrderVoReq, getScheduleResItems);
        // 插入新纪录
        appointmentRecordMapper.insertSelective(appointmentRecordEntity);
        //修改对应的剩余量（预约成功后立马修改，不管是否支付）
        scheduleRecordMapper.updateByhospitalCodeAndscheduleHisId(appointmentRecordEntity.getHospitalCode(), appointmentRecordEntity.getScheduleHisId());
        // Schedule and detail counts are updated right after the insert. The detail key is the
        // first five characters of the time range his returned, and String.substring throws if
        // that range is null or shorter than five characters.
        scheduleDetailRecordMapper.updateByScheduleHisIdAndStartTime(appointmentRecordEntity.getScheduleHisId(), appointmentRecordEntity.getHospitalCode(), appointmentRecordEntity.getAdmTimeRange().substring(0, 5));
        RabbitMqDelayedOrderVo rabbitMqDelayedOrderVo = new RabbitMqDelayedOrderVo();
        rabbitMqDelayedOrderVo.setHospitalCode(appointmentRecordEntity.getHospitalCode());
        rabbitMqDelayedOrderVo.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        rabbitMqDelayedOrderVo.setChannelCode(appointmentRecordEntity.getChannelCode());
        // As with same-day orders, a delayed message carrying the hospital code, order id and
        // channel is queued after the insert.
        RabbitMqUtils.senderDelayedOrderOutTradeNo(rabbitTemplate, JSON.toJSONString(rabbitMqDelayedOrderVo));
        return appointmentRecordEntity.getSysAppointmentId();
    }

    /**
     * 儿科预约限制
     *
     * @param patientIdCard
     * @param deptCode
     * @throws AppointmentException
     */
    private void pediatricRestrictions(String patientIdCard, String deptCode) throws AppointmentException {
        // Age comes from hutool IdcardUtil, a different class from the framework IdCardUtil used
        // when building records. Three department codes refuse patients older than 14 and two
        // refuse patients younger than 14, so a 14-year-old passes all five. Age 15 is refused at
        // S100346, age 13 at S100428, and other departments are not checked.
        log.info("pediatricRestrictions 患者身份证号 - >{}, 当前科室 - >{}", patientIdCard, deptCode);
        int ageByIdCard = IdcardUtil.getAgeByIdCard(patientIdCard);
        if ("S100346".equals(deptCode)) {
            if (ageByIdCard > 14) {
                throw new AppointmentException("请注意, 患者年龄大于14岁，不允许挂儿科门诊号");
            }
        }
        if ("S100344".equals(deptCode)) {
            if (ageByIdCard > 14) {
                throw new AppointmentException("请注意, 患者年龄大于14岁，不允许挂儿科门诊号");
            }
        }
        if ("S100739".equals(deptCode)) {
            if (ageByIdCard > 14) {
                throw new AppointmentException("请注意, 患者年龄大于14岁，不允许挂儿科门诊号");
            }
        }
        // 成人消化内科
        if ("S100428".equals(deptCode)) {
            if (ageByIdCard < 14) {
                throw new AppointmentException("请注意, 患者年龄小于14岁，不允许挂消化内科门诊号");
            }
        }
        // 成人神经内科
        if ("S100409".equals(deptCode)) {
            if (ageByIdCard < 14) {
                throw new AppointmentException("请注意, 患者年龄小于14岁，不允许挂神经内科门诊号");
            }
        }
    }


    /**
     * Same two limits as checkPatientAppointmentInfo, counted for today's date: at most one valid
     * booking per department and two in total. Only the message text differs.
     */
    private void checkAppointmentInfo(AppointmentCreateOrderVoReq createOrderVoReq) throws AppointmentException {
        //1:验证医院同一天同一科室是否已经挂号
        Integer appointmentCount = appointmentRecordMapper.selectPatientCurrentDateSameDeptValidAppointmentCount(createOrderVoReq.getHospitalCode(), createOrderVoReq.getPatientId(), createOrderVoReq.getDeptCode(), String.valueOf(LocalDate.now()));
        if (appointmentCount >= 1) {
            throw new AppointmentException("无法预约, 该就诊人同一科室医生只能预约一个");
        }
        //2:当日预约次数限制为两次，不管是否付款，也算一次记录
        Integer totalAppointmentCount = appointmentRecordMapper.selectPatientCurrentDateValidAppointCount(createOrderVoReq.getHospitalCode(), createOrderVoReq.getPatientId(), String.valueOf(LocalDate.now()));
        if (totalAppointmentCount >= 2) {
            throw new AppointmentException("无法预约, 该就诊人今日预约次数已达上限(2次包含取消)");
        }
    }


    /**
     * 确认挂号之前是否有号源被占用
     *
     * @param appointmentCreateOrderVoReq
     * @return
     */
    private GetScheduleResItems findBookableSchedule(AppointmentCreateOrderVoReq appointmentCreateOrderVoReq) throws AppointmentException {
        // 构建 his 排班查询请求参数
        GatewayRequest<GetScheduleReqVO> gatewayRequest = buildScheduleGatewayRequest(appointmentCreateOrderVoReq);
        // Queries his for the admission date, department and doctor. No response throws a fixed
        // message, while a failed code or missing data throws his's message.
        log.info("预约挂号创建订单 查询号源是否存在 请求his出参：" + gatewayRequest);
        GatewayResponse<GetScheduleResVO> gatewayResponse = scheduleApi.getSchedule(gatewayRequest);
        log.info("预约挂号创建订单 查询号源是否存在 请求his出参：" + gatewayResponse);
        if (gatewayResponse == null) {
            log.error("挂号排班查询 getSchedule -> his请求无响应");
            throw new AppointmentException("请选择其他时间段挂号");

        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("挂号排班查询 getSchedule -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new AppointmentException(gatewayResponse.getMsg());

        }
        if (gatewayResponse.getData() == null) {
            log.error("挂号排班查询 getSchedule -> his响应实体异常");
            throw new AppointmentException(gatewayResponse.getMsg());
        }
        GetScheduleResVO getScheduleResVO = gatewayResponse.getData();
        // 避免his返回空值
        if (getScheduleResVO.getItems() == null || getScheduleResVO.getItems().isEmpty()) {
            log.error("挂号排班查询 getSchedule -> his无排班信息");
            throw new AppointmentException("暂无排班信息");
        }
        List<GetScheduleResItems> scheduleResItemsList = getScheduleResVO.getItems();
        log.info("预约挂号创建订单 查询号源是否存在过滤前医生排班："+scheduleResItemsList);
        scheduleResItemsList = scheduleResItemsList.stream().filter(getScheduleResItems -> getScheduleResItems.getDocCode().equals(appointmentCreateOrderVoReq.getDocCode())).collect(Collectors.toList());
        log.info("预约挂号创建订单 查询号源是否存在根据午别过滤出该医生排班："+scheduleResItemsList);
        scheduleResItemsList = scheduleResItemsList.stream().filter(getScheduleResItems -> getScheduleResItems.getAdmTimeRange().equals(appointmentCreateOrderVoReq.getAdmTimeRange())).collect(Collectors.toList());
        log.info("预约挂号创建订单 查询号源是否存在根据午别过滤出该医生排班："+scheduleResItemsList);
        // If no item matches the doctor and time range, null is returned without refreshing
        // anything.
        if (CollectionUtils.isEmpty(scheduleResItemsList)) {
            return null;
        }
        // Only the first matching item is examined. The requested slot id must be among its slots
        // for the slot to count as free.
        GetScheduleResItems getScheduleResItems = scheduleResItemsList.get(0);
        List<TimeArrangeItems> timeArrangeItemList = getScheduleResItems.getTimeArrangeItems();
        // his排班中不再有此号段时,异步更新本地号源明细
        for (TimeArrangeItems timeArrangeItem : timeArrangeItemList) {
            // The request's time slot id must be non-null, because equals is called on it.
            if (appointmentCreateOrderVoReq.getTimeArrangeId().equals(timeArrangeItem.getTimeArrangeId())) {
                return getScheduleResItems;
            }
        }
        // When the slot is gone, the local slot data for this schedule is refreshed on the task
        // executor from the slots his still reports, and null is returned at once.
        taskExecutor.execute(() -> updateScheduleSourceNo(getScheduleResItems, appointmentCreateOrderVoReq));
        return null;
    }

    /**
     * 初始化 his 排班查询请求参数
     *
     * @param appointmentCreateOrderVoReq
     * @return
     */
    private GatewayRequest<GetScheduleReqVO> buildScheduleGatewayRequest(AppointmentCreateOrderVoReq appointmentCreateOrderVoReq) {
        // The same one-day query as the same-day builder; it differs only in its keyword and input
        // type.
        GatewayRequest<GetScheduleReqVO> gatewayReq = new GatewayRequest<>();
        GetScheduleReqVO getScheduleReqVO = new GetScheduleReqVO();
        getScheduleReqVO.setBgDate(appointmentCreateOrderVoReq.getAdmDate());
        getScheduleReqVO.setEdDate(appointmentCreateOrderVoReq.getAdmDate());
        getScheduleReqVO.setLocCode(appointmentCreateOrderVoReq.getDeptCode());
        getScheduleReqVO.setDocCode(appointmentCreateOrderVoReq.getDocCode());
        gatewayReq.setBody(getScheduleReqVO);
        gatewayReq.setChannelName(appointmentCreateOrderVoReq.getChannelName());
        gatewayReq.setChannel(appointmentCreateOrderVoReq.getChannelName());
        gatewayReq.setOrganCode(organCodeConstant.getOrganCode());
        gatewayReq.setKeyWord("appointmentCreateOrder");
        gatewayReq.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayReq;
    }

    /**
     * The his schedule id comes from the request. The slot id is sent as both slot id and
     * admission number, and the local order id as flow number, which ties the his registration to
     * the local order.
     */
    private GatewayRequest<ConfirmRegisterReq> buildConfirmRegisterReq(long sysAppointmentId, AppointmentCreateOrderVoReq appointmentCreateOrderVoReq) {
        GatewayRequest<ConfirmRegisterReq> gatewayRequest = new GatewayRequest<>();
        ConfirmRegisterReq confirmRegisterReq = new ConfirmRegisterReq();
        confirmRegisterReq.setCardNo(appointmentCreateOrderVoReq.getPatientCardNo());
        confirmRegisterReq.setRbasId(appointmentCreateOrderVoReq.getScheduleHisId());
        confirmRegisterReq.setTimeArrangeId(appointmentCreateOrderVoReq.getTimeArrangeId());
        confirmRegisterReq.setAdmNo(appointmentCreateOrderVoReq.getTimeArrangeId());
        confirmRegisterReq.setFlowNo(String.valueOf(sysAppointmentId));
        gatewayRequest.setBody(confirmRegisterReq);
        gatewayRequest.setChannelName(appointmentCreateOrderVoReq.getChannelName());
        gatewayRequest.setChannel(appointmentCreateOrderVoReq.getChannelName());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("appointmentCreateOrder");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Lock request for a same-day slot. The schedule id comes from the live his item, whereas the
     * advance request takes it from the caller; the flow number is the local order id.
     */
    private GatewayRequest<DayConfirmRegisterReq> buildDayConfirmRegisterReq(long sysAppointmentId, GetScheduleResItems getScheduleResItem, DayAppointmentCreateOrderVoReq createOrderVoReq) {
        GatewayRequest<DayConfirmRegisterReq> gatewayRequest = new GatewayRequest<>();
        DayConfirmRegisterReq confirmRegisterReq = new DayConfirmRegisterReq();
        confirmRegisterReq.setCardNo(createOrderVoReq.getPatientCardNo());
        confirmRegisterReq.setRbasId(getScheduleResItem.getScheduleId());
        confirmRegisterReq.setTimeArrangeId(createOrderVoReq.getTimeArrangeId());
        confirmRegisterReq.setFlowNo(String.valueOf(sysAppointmentId));
        gatewayRequest.setBody(confirmRegisterReq);
        gatewayRequest.setChannelName(createOrderVoReq.getChannelName());
        gatewayRequest.setChannel(createOrderVoReq.getChannelName());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("dayConfirmRegister");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }


    /*
    初始化挂号订单信息
     */
    private AppointmentRecordEntity buildSuccessAppointmentRecordEntity(long sysAppointmentId, ConfirmRegisterRes confirmRegisterRes, AppointmentCreateOrderVoReq createOrderVoReq, GetScheduleResItems getScheduleResItems) {
        // Builds the advance-booking record. The his registration result supplies the appointment
        // id, pick-up place and time, time range and sequence number. Department, doctor and
        // hospital names come from the request, and the fees from the his schedule item.
        AppointmentRecordEntity appointmentRecordEntity = new AppointmentRecordEntity();
        appointmentRecordEntity.setScheduleType(getScheduleResItems.getScheduleType().toString());
        appointmentRecordEntity.setAppointmentId(confirmRegisterRes.getAppointId());
        appointmentRecordEntity.setAdmAddress(getScheduleResItems.getAdmLocation());
        appointmentRecordEntity.setTakeAddress(confirmRegisterRes.getTakeAddress());
        appointmentRecordEntity.setTakeTime(confirmRegisterRes.getTakeTime());
        appointmentRecordEntity.setAdmTimeRange(confirmRegisterRes.getAdmitTimeRange());
        appointmentRecordEntity.setAppointmentNo(confirmRegisterRes.getNo());
        appointmentRecordEntity.setAdmDate(createOrderVoReq.getAdmDate());
        // Integer.parseInt throws NumberFormatException for a non-numeric time range, before
        // anything is stored locally, but after his has already registered the slot.
        appointmentRecordEntity.setAdmRange(Integer.parseInt(createOrderVoReq.getAdmTimeRange()));
        appointmentRecordEntity.setAppointmentTime(new Date());
        appointmentRecordEntity.setAppointmentType(NOT_CURRENT_DAY_APPOINTMENT);
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_PAY.getValue());
        appointmentRecordEntity.setCardId(createOrderVoReq.getCardId());
        appointmentRecordEntity.setChannelCode(createOrderVoReq.getChannelName());
        appointmentRecordEntity.setDeptCode(createOrderVoReq.getDeptCode());
        appointmentRecordEntity.setDeptName(createOrderVoReq.getLocName());
        appointmentRecordEntity.setDocCode(createOrderVoReq.getDocCode());
        appointmentRecordEntity.setDocName(createOrderVoReq.getDocName());
        appointmentRecordEntity.setHospitalCode(createOrderVoReq.getHospitalCode());
        appointmentRecordEntity.setHospitalName(createOrderVoReq.getHospitalName());
        appointmentRecordEntity.setInnerChannelCode("医院渠道编码");
        appointmentRecordEntity.setKeepSource(new Byte("1"));
        appointmentRecordEntity.setPatientCardNo(createOrderVoReq.getPatientCardNo());
        appointmentRecordEntity.setPatientId(createOrderVoReq.getPatientId());
        appointmentRecordEntity.setPatientIdCard(createOrderVoReq.getPatientIdCard());
        appointmentRecordEntity.setPatientName(createOrderVoReq.getPatientName());
        appointmentRecordEntity.setPatientPhone(createOrderVoReq.getPatientPhone());
        appointmentRecordEntity.setPatientAge(IdCardUtil.getAgeByIdCard(createOrderVoReq.getPatientIdCard()));
        appointmentRecordEntity.setPatientSex("M".equals(IdCardUtil.getGenderByIdCard(createOrderVoReq.getPatientIdCard())) ? 1 : 2);
        // Same fee rule as same-day records: registration plus diagnosis fee, with the
        // registration fee also stored alone.
        BigDecimal totalFee = new BigDecimal(getScheduleResItems.getRegFee()).add(new BigDecimal(getScheduleResItems.getDiagFee()));
        appointmentRecordEntity.setPayAmount(totalFee.toString());
        appointmentRecordEntity.setRegFee(new BigDecimal(getScheduleResItems.getRegFee()));
        appointmentRecordEntity.setServiceFee(new BigDecimal("0"));
        appointmentRecordEntity.setScheduleHisId(createOrderVoReq.getScheduleHisId());
        appointmentRecordEntity.setSysAppointmentId(String.valueOf(sysAppointmentId));
        appointmentRecordEntity.setSysScheduleId(String.valueOf(snowflakeIdWorker.nextId()));
        appointmentRecordEntity.setSysTimeArrangeId(String.valueOf(snowflakeIdWorker.nextId()));
        appointmentRecordEntity.setUserId(createOrderVoReq.getUserId());
        appointmentRecordEntity.setRegTitleName(getScheduleResItems.getRegTitleName());
        appointmentRecordEntity.setScheduleLevelName(getScheduleResItems.getScheduleLevelName());
        appointmentRecordEntity.setHisTimeArrangeId(createOrderVoReq.getTimeArrangeId());
        appointmentRecordEntity.setRemark("预约挂号成功，待支付");
        return appointmentRecordEntity;
    }

    @Override
    public AppointmentRecordEntity getAppointmentRecordBySysAppointmentId(String sysAppointmentId) {
        // Direct lookup by order id, with no checks added.
        return appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
    }

    @Override
    public void autoCancelDelayAppointment(UpdateDelayAppointmentRecordVoReq updateDelayAppointmentRecordVo) {
        // No status check is made here; the mapper receives the request as given.
        appointmentRecordMapper.autoCancelDelayAppointment(updateDelayAppointmentRecordVo);
    }

    private void updatePayAppointmentRecord(UpdatePayAppointmentRecordVoReq updatePayAppointmentRecordVoReq) {
        appointmentRecordMapper.updatePayAppointmentRecord(updatePayAppointmentRecordVoReq);
    }

    private void updateDoDayRegisterRes(DoDayAppointmentDTO doDayAppointmentDTO) {
        appointmentRecordMapper.updateDoDayAppointmentRecord(doDayAppointmentDTO);
    }

    @Override
    public BaseResponse<String> dayAppointmentPay(DayAppointmentPayVoReq dayAppointmentPayVoReq) {
        // For the ALIPAY channel, a response cached by an earlier payCreateOrder for the same
        // order is returned, so a repeat call reuses it without a new platform request.
        if (Objects.equals("ALIPAY", dayAppointmentPayVoReq.getPayChannel())) {
            String payStr = jedisCluster.get("ALIPAY_" + dayAppointmentPayVoReq.getSysAppointmentId());
            if (Objects.nonNull(payStr)) {
                BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(payStr), BaseResponse.class);
                return baseResponse;
            }
        }
        //3:获取挂号订单数据
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(dayAppointmentPayVoReq.getSysAppointmentId());
        //4:创建付款订单
        AppointmentPayVoReq appointmentPayVoReq = new AppointmentPayVoReq();
        // The order must exist, because payAmount is read without a null check. The actual and
        // total amounts are both the full payAmount.
        appointmentPayVoReq.setActuallyAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        appointmentPayVoReq.setMchCode(mchCode);
        appointmentPayVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
        appointmentPayVoReq.setPayChannel(dayAppointmentPayVoReq.getPayChannel());
        appointmentPayVoReq.setPayType(dayAppointmentPayVoReq.getPayType());
        appointmentPayVoReq.setProductInfo("预约挂号");
        appointmentPayVoReq.setServiceCode(dayAppointmentServiceCode);
        appointmentPayVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        // The caller's openId is sent as the user sign.
        appointmentPayVoReq.setUserSign(dayAppointmentPayVoReq.getOpenId());
        // A missing merchant config returns an error response before any request is made.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        if (null == serviceMerchantConfigEntity) {
            return BaseResponse.error("业务配置信息为空，支付失败");
        }
        appointmentPayVoReq.setNonceStr(SignUtil.getNonceStr());
        appointmentPayVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        // The notify URL is set before the sign is computed, so it is part of the signed fields.
        appointmentPayVoReq.setPayNotifyUrl(dayPayNotifyUrl);
        Map<String, String> map = SignUtil.getKeyAndValue(appointmentPayVoReq);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
        appointmentPayVoReq.setSign(sign);
        //5:统一下单
        BaseResponse<String> baseResponse = payCreateOrder(appointmentPayVoReq);
        return baseResponse;
    }

    @Override
    public BaseResponse<String> appointmentPay(DayAppointmentPayVoReq dayAppointmentPayVoReq) {
        // Same flow as dayAppointmentPay, except for the advance-booking service code and notify
        // URL; the ALIPAY cache key has the same form, so both flows share it.
        if (Objects.equals("ALIPAY", dayAppointmentPayVoReq.getPayChannel())) {
            String payStr = jedisCluster.get("ALIPAY_" + dayAppointmentPayVoReq.getSysAppointmentId());
            if (Objects.nonNull(payStr)) {
                BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(payStr), BaseResponse.class);
                return baseResponse;
            }
        }
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(dayAppointmentPayVoReq.getSysAppointmentId());
        AppointmentPayVoReq appointmentPayVoReq = new AppointmentPayVoReq();
        appointmentPayVoReq.setActuallyAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        appointmentPayVoReq.setMchCode(mchCode);
        appointmentPayVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
        appointmentPayVoReq.setPayChannel(dayAppointmentPayVoReq.getPayChannel());
        appointmentPayVoReq.setPayType(dayAppointmentPayVoReq.getPayType());
        appointmentPayVoReq.setProductInfo("预约挂号");
        appointmentPayVoReq.setServiceCode(appointmentServiceCode);
        appointmentPayVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        appointmentPayVoReq.setUserSign(dayAppointmentPayVoReq.getOpenId());
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        if (null == serviceMerchantConfigEntity) {
            return BaseResponse.error("业务配置信息为空，支付失败");
        }
        appointmentPayVoReq.setNonceStr(SignUtil.getNonceStr());
        appointmentPayVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        appointmentPayVoReq.setPayNotifyUrl(payNotifyUrl);
        Map<String, String> map = SignUtil.getKeyAndValue(appointmentPayVoReq);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
        appointmentPayVoReq.setSign(sign);
        BaseResponse<String> baseResponse = payCreateOrder(appointmentPayVoReq);
        return baseResponse;
    }

    /**
     * Posts the signed order to payUrl and maps the body onto BaseResponse. For ALIPAY the raw
     * body is cached under "ALIPAY_" plus the order id, with expiry argument 2100, whatever code
     * it carries. An exception becomes a generic error response and nothing is cached.
     */
    private BaseResponse<String> payCreateOrder(AppointmentPayVoReq appointmentPayVoReq) {
        try {
            String body = HttpKit.jsonPost(payUrl, JSON.toJSONString(appointmentPayVoReq));
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            if (Objects.equals("ALIPAY", appointmentPayVoReq.getPayChannel())) {
                redisUtil.set("ALIPAY_" + appointmentPayVoReq.getOutTradeNo(), body, 2100L);
            }
            log.info("baseResponse: " + baseResponse);
            return baseResponse;
        } catch (Exception e) {
            log.error("发起支付失败" + e.getMessage());
            return BaseResponse.error("支付失败，请稍后重试！");
        }

    }

    /**
     * Payment confirmation for his. It sends the his appointment id from the record, which is
     * missing for same-day orders created without a time slot, and uses the notification's
     * outTradeNo as flow number. Both regFee and payment carry the full payAmount, and the organ
     * code is the record's hospital code rather than the configured one.
     */
    private GatewayRequest<PayRegistrationReq> buildPayRegistrationReq(AppointmentRecordEntity appointmentRecordEntity, ResponseNotifyRestVo responseNotifyRestVo) {
        GatewayRequest<PayRegistrationReq> gatewayRequest = new GatewayRequest<>();
        PayRegistrationReq payRegistrationReq = new PayRegistrationReq();
        payRegistrationReq.setAppointId(appointmentRecordEntity.getAppointmentId());
        payRegistrationReq.setPayChannel(responseNotifyRestVo.getPayChannel());
        payRegistrationReq.setFlowNo(responseNotifyRestVo.getOutTradeNo());
        payRegistrationReq.setCardNo(appointmentRecordEntity.getPatientCardNo());
        payRegistrationReq.setRegFee(appointmentRecordEntity.getPayAmount());
        PayRegistrationMsg payRegistrationMsg = new PayRegistrationMsg();
        payRegistrationMsg.setOrderid(responseNotifyRestVo.getTradeNo());
        payRegistrationMsg.setPayment(appointmentRecordEntity.getPayAmount());
        // 支付成功标识
        payRegistrationMsg.setSuccess(SUCCESS);
        // The merchant id, trade number, formatted pay time and service code from the notification
        // form the payment message his records.
        payRegistrationMsg.setPosid(responseNotifyRestVo.getMchId());
        payRegistrationMsg.setAccdate(DateUtils.dateToString(responseNotifyRestVo.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
        payRegistrationMsg.setBusinessCode(responseNotifyRestVo.getServiceCode());
        payRegistrationReq.setRespMsg(payRegistrationMsg);
        gatewayRequest.setBody(payRegistrationReq);
        // The channel name is the display form of the record's channel code; the channel field
        // keeps the code itself.
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(appointmentRecordEntity.getChannelCode()));
        gatewayRequest.setChannel(appointmentRecordEntity.getChannelCode());
        gatewayRequest.setOrganCode(appointmentRecordEntity.getHospitalCode());
        gatewayRequest.setKeyWord("PayRegistrationReq");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Runs on the task executor. The slot ids his still reports are joined into one quoted,
     * comma-separated string: ids A and B become 'A','B', and an empty list gives ''. The mapper
     * receives it together with the hospital and his schedule id.
     */
    private void updateScheduleSourceNo(GetScheduleResItems getScheduleResItems, AppointmentCreateOrderVoReq appointmentCreateOrderVoReq) {
        UpdateScheduleDetailDTO updateScheduleDetailDTO = new UpdateScheduleDetailDTO();
        List<String> timeArrangeIdList = new ArrayList<>();
        updateScheduleDetailDTO.setHospitalCode(appointmentCreateOrderVoReq.getHospitalCode());
        updateScheduleDetailDTO.setScheduleId(getScheduleResItems.getScheduleId());
        for (TimeArrangeItems timeArrangeItems : getScheduleResItems.getTimeArrangeItems()) {
            timeArrangeIdList.add(timeArrangeItems.getTimeArrangeId());
        }
        String timeArrangeId = "'" + StringUtils.join(timeArrangeIdList, "','") + "'";
        updateScheduleDetailDTO.setTimeArrangeId(timeArrangeId);
        scheduleDetailRecordMapper.updateByGetScheduleResItems(updateScheduleDetailDTO);
    }


    private void updateScheduleByDayAppointmentCreateOrderVoReq(DayAppointmentCreateOrderVoReq dayAppointmentCreateOrderVoReq) {
        scheduleRecordMapper.updateScheduleByDayAppointmentCreateOrderVoReq(dayAppointmentCreateOrderVoReq);
    }

    /**
     * 构建 his 排班查询请求参数
     *
     * @param confirmAppointmentVo
     * @return
     */
    private GatewayRequest<GetScheduleReqVO> buildConfirmScheduleGatewayRequest(ConfirmAppointmentVo confirmAppointmentVo) {
        // Preview query. It is always sent with the USER_APPLETS channel value, whoever calls it.
        GatewayRequest<GetScheduleReqVO> gatewayReq = new GatewayRequest<>();
        GetScheduleReqVO getScheduleReqVO = new GetScheduleReqVO();
        getScheduleReqVO.setBgDate(confirmAppointmentVo.getAdmDate());
        getScheduleReqVO.setEdDate(confirmAppointmentVo.getAdmDate());
        getScheduleReqVO.setLocCode(confirmAppointmentVo.getLocCode());
        getScheduleReqVO.setDocCode(confirmAppointmentVo.getDocCode());
        gatewayReq.setBody(getScheduleReqVO);
        gatewayReq.setChannelName(ChannelEnum.USER_APPLETS.getValue());
        gatewayReq.setChannel(ChannelEnum.USER_APPLETS.getValue());
        gatewayReq.setOrganCode(organCodeConstant.getOrganCode());
        gatewayReq.setKeyWord("confirmAppointmentVo");
        gatewayReq.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayReq;

    }

    /**
     * 查询排班
     *
     * @param confirmAppointmentVo
     * @return
     */
    private List<GetScheduleResItems> getHisDaySchedule(ConfirmAppointmentVo confirmAppointmentVo) {
        // 构建 his 排班查询请求参数
        GatewayRequest<GetScheduleReqVO> gatewayRequest = buildConfirmScheduleGatewayRequest(confirmAppointmentVo);
        // Returns an empty list for no response, a failed code, missing data or no items, and
        // leaves the decision to the caller. Otherwise the items are narrowed to the requested
        // doctor and time range, possibly to none.
        GatewayResponse<GetScheduleResVO> gatewayResponse = scheduleApi.getSchedule(gatewayRequest);
        if (gatewayResponse == null) {
            log.error("挂号排班查询 getSchedule -> his请求无响应");
            return new ArrayList<>();

        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("挂号排班查询 getSchedule -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            return new ArrayList<>();

        }
        if (gatewayResponse.getData() == null) {
            log.error("挂号排班查询 getSchedule -> his响应实体异常");
            return new ArrayList<>();
        }
        List<GetScheduleResItems> getScheduleResItemsList = gatewayResponse.getData().getItems();
        if (CollectionUtils.isEmpty(getScheduleResItemsList)) {
            log.error("挂号排班查询 getSchedule -> his无排班信息");
            return new ArrayList<>();
        }
        getScheduleResItemsList = getScheduleResItemsList.stream().filter(getScheduleResItems -> getScheduleResItems.getDocCode().equals(confirmAppointmentVo.getDocCode())).collect(Collectors.toList());
        getScheduleResItemsList = getScheduleResItemsList.stream().filter(getScheduleResItems -> getScheduleResItems.getAdmTimeRange().equals(confirmAppointmentVo.getAdmTimeRange())).collect(Collectors.toList());
        return getScheduleResItemsList;
    }

    private ConfirmAppointmentVo buildConfirmAppointmentVo(GetScheduleResItems getScheduleResItems, ConfirmAppointmentVo confirmAppointVo) {
        // Fees, names and the schedule id are copied from the incoming preview, not from his. Only
        // isAppend and the slots come from his. A missing slot list becomes an empty list, so the
        // sort in getConfirmAppointment never meets null.
        ConfirmAppointmentVo confirmAppointmentVo = new ConfirmAppointmentVo();
        confirmAppointmentVo.setDoctorHeadPortrait(confirmAppointVo.getDoctorHeadPortrait());
        confirmAppointmentVo.setAdmDate(confirmAppointVo.getAdmDate());
        confirmAppointmentVo.setAdmTimeRange(confirmAppointVo.getAdmTimeRange());
        confirmAppointmentVo.setDocCode(confirmAppointVo.getDocCode());
        confirmAppointmentVo.setDocName(confirmAppointVo.getDocName());
        confirmAppointmentVo.setHospitalName(confirmAppointVo.getHospitalName());
        confirmAppointmentVo.setIsAppend(getScheduleResItems.getIsAppend());
        confirmAppointmentVo.setIsTimeArrange(confirmAppointVo.getIsTimeArrange());
        confirmAppointmentVo.setLocCode(confirmAppointVo.getLocCode());
        confirmAppointmentVo.setLocName(confirmAppointVo.getLocName());
        confirmAppointmentVo.setRegFee(confirmAppointVo.getRegFee());
        confirmAppointmentVo.setDiagFee(confirmAppointVo.getDiagFee());
        confirmAppointmentVo.setTotalFee(confirmAppointVo.getTotalFee());
        confirmAppointmentVo.setRegTitleCode(confirmAppointVo.getRegTitleCode());
        confirmAppointmentVo.setRegTitleName(confirmAppointVo.getRegTitleName());
        confirmAppointmentVo.setScheduleHisId(confirmAppointVo.getScheduleHisId());
        confirmAppointmentVo.setScheduleLevelName(confirmAppointVo.getScheduleLevelName());
        List<TimeArrangeItems> timeArrangeItemsList = getScheduleResItems.getTimeArrangeItems();
        if (CollectionUtils.isEmpty(timeArrangeItemsList)) {
            confirmAppointmentVo.setTimeArrangeItems(new ArrayList<>());
        } else {
            confirmAppointmentVo.setTimeArrangeItems(timeArrangeItemsList);
        }
        return confirmAppointmentVo;
    }

    /**
     * 发起退款
     *
     * @param sysAppointmentId
     * @return
     */
    @Override
    public BaseResponse<String> appointmentRefund(String sysAppointmentId) {
        // Admin-triggered full refund. The record and the pay order must both exist, otherwise the
        // state error is returned; no status is checked beyond that. The pay channel comes from
        // the record and the deal sequence from the pay order.
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
        AppointmentPayorderEntity appointmentPayorderEntity = appointmentPayOrderMapper.selectBySysAppointmentId(sysAppointmentId);
        if (null != appointmentPayorderEntity && null != appointmentRecordEntity) {
            Integer appointmentType = appointmentRecordEntity.getAppointmentType();
            RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
            requestRefundOrderVoReq.setPayChannel(appointmentRecordEntity.getPayChannelCode());
            requestRefundOrderVoReq.setMchCode(mchCode);
            requestRefundOrderVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
            requestRefundOrderVoReq.setDealTradeNo(appointmentPayorderEntity.getDealSeq());
            requestRefundOrderVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
            requestRefundOrderVoReq.setRefundAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
            // A missing merchant config returns an error response before the refund request is
            // sent.
            ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
            if (null == serviceMerchantConfigEntity) {
                return BaseResponse.error("退款失败");
            }
            requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            requestRefundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
            Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            requestRefundOrderVoReq.setSign(sign);
            BaseResponse<String> baseResponse = refund(requestRefundOrderVoReq);
            // 发起退款成功,更改退款状态
            if ("1".equals(baseResponse.getCode())) {
                // On platform code "1" the record becomes ADMIN_LAUNCH_REFUND_SUCCESS, with that
                // status's display text as remark. Users still see it as WAIT_HIS_CONFIRM through
                // the status folding.
                appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.ADMIN_LAUNCH_REFUND_SUCCESS.getValue());
                appointmentRecordEntity.setRemark(AppointmentStatusEnum.ADMIN_LAUNCH_REFUND_SUCCESS.getDisplay());
                appointmentRecordMapper.updateByPrimaryKey(appointmentRecordEntity);
            } else {
                return BaseResponse.error("发起退款失败");
            }
            return BaseResponse.success("发起退款成功");
        }
        // Reached only when the record or the pay order is missing.
        return BaseResponse.error("当前状态不能退款！");
    }


    /**
     * 延时退款(使用与失败订单)
     *
     * @param businessType
     * @param responseNotifyRestVo
     */
    @Override
    public void appointDelayedRefund(String businessType, ResponseNotifyRestVo responseNotifyRestVo) {
        // Handles a paid order that his did not confirm. It returns silently when the record or
        // pay order is missing. Otherwise it asks his whether a bill exists, and refunds only when
        // the record is WAIT_HIS_CONFIRM, the pay order status equals 3, and his reported no bill.
        // Both paths insert an AppointFailOrderEntity and mail the recipients asynchronously.
        log.info("进入MQ延时退款方法");
        MailBeanEntity mailBean = new MailBeanEntity();
        mailBean.setToAccount(notificationMailbox);
        // 退款的当前订单
        String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
        log.info("自动退款订单号{}", sysAppointmentId);
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
        if (null == appointmentRecordEntity) {
            log.error("预约挂号延时退款mq处理，未查询到订单记录,订单号为{}：", sysAppointmentId);
            return;
        }
        // This uses getBySysAppointmentId, a different mapper method from the
        // selectBySysAppointmentId used by withdrawal and admin refund.
        AppointmentPayorderEntity payorderEntity = appointmentPayOrderMapper.getBySysAppointmentId(sysAppointmentId);
        if (null == payorderEntity) {
            log.error("预约挂号延时退款mq处理，未查询到支付订单记录,订单号为{}：", sysAppointmentId);
            return;
        }
        // flag is false only when his answered successfully with an empty bill list. A his error
        // or an existing bill gives true, which blocks the automatic refund.
        boolean flag = buildGetRealTimeHisBillReq(appointmentRecordEntity.getPatientCardNo(), appointmentRecordEntity.getSysAppointmentId(), businessType);
        log.info("查询his实时账单返回结果{}",flag);
        AppointFailOrderEntity appointFailOrderEntity = new AppointFailOrderEntity();
        appointFailOrderEntity.setBusinessCode(businessType);
        appointFailOrderEntity.setOrderNo(sysAppointmentId);
        appointFailOrderEntity.setPayTransationId(appointmentRecordEntity.getPayTransationId());
        appointFailOrderEntity.setReceiptId(appointmentRecordEntity.getReceptId());
        mailBean.setSubject("预约挂号当/日挂号异常订单请及时查看");
        // 自动发起原路退款
        if (AppointmentStatusEnum.WAIT_HIS_CONFIRM.getValue().equals(appointmentRecordEntity.getAppointStatus()) && new Byte("3").equals(payorderEntity.getOrderStatus())
                && !flag) {
            // The deal trade number comes from the notification payload, not from the stored pay
            // order.
            BaseResponse<String> baseResponse = appointRefund(appointmentRecordEntity, responseNotifyRestVo);
            log.info("预约挂号退款回调返回值{}", JSON.toJSONString(baseResponse));
            // 根据返回结果修改预约状态
            if (baseResponse.isSuccess()) {
                // A successful refund call moves the record to LAUNCH_AUTO_REFUND, a failed one to
                // LAUNCH_AUTO_REFUND_FAIL. Users see both as WAIT_HIS_CONFIRM.
                appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.LAUNCH_AUTO_REFUND.getValue());
                appointmentRecordEntity.setRemark("请求his不通,退款");
            } else {
                appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.LAUNCH_AUTO_REFUND_FAIL.getValue());
                appointmentRecordEntity.setRemark("请求his不通，退款" + AppointmentStatusEnum.LAUNCH_AUTO_REFUND_FAIL.getDisplay());
            }
            appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
            //日志记录
            appointFailOrderEntity.setRemark("该订单支付成功，未查到his账单记录 ，已发起退款，退款结果日志：" + JSON.toJSONString(baseResponse));
            // State 1 marks a refund that was attempted, whatever its result, which the remark
            // keeps as JSON.
            appointFailOrderEntity.setState(new Byte("1"));
            appointFailOrderMapper.insertSelective(appointFailOrderEntity);
            // 异步邮箱推送
            taskExecutor.execute(() -> {
                // The mail content is set inside the task, so the mail bean is filled and sent off
                // the calling thread.
                log.info("进入异步邮箱推送 接收本次推送的邮箱号为:{}", JSON.toJSONString(notificationMailbox));
                mailBean.setContent("预约挂号当/日挂号缴费异常订单号为:" + appointmentRecordEntity.getSysAppointmentId() + "\n\n\n退款结果日志" + JSON.toJSONString(baseResponse));
                mailUtil.sendMail(mailBean);
            });
            // Returning here keeps the refunded order from also being mailed and recorded as a
            // failed refund.
            return;
        }
        // 异步邮箱推送
        taskExecutor.execute(() -> {
            // Path without a refund: the mail names the order and marks the automatic refund as
            // failed.
            log.info("进入异步邮箱推送 接收本次推送的邮箱号为:{}", JSON.toJSONString(notificationMailbox));
            mailBean.setContent("预约挂号当/日挂号缴费异常订单号为:" + appointmentRecordEntity.getSysAppointmentId() + "【自动退款失败】");
            mailUtil.sendMail(mailBean);
        });
        // 记录异常订单
        appointFailOrderEntity.setRemark("该订单支付成功，his账单接口返回不满足 原路退款要求(接口正常返回且his存在账单) 【自动退款失败】");
        // State 0 marks an order that was not refunded and needs manual handling.
        appointFailOrderEntity.setState(new Byte("0"));
        appointFailOrderMapper.insertSelective(appointFailOrderEntity);
    }

    /**
     * 查询his实时详单明细
     *
     * @param cardNo
     * @param orderNo
     * @param type
     * @return
     */
    private boolean buildGetRealTimeHisBillReq(String cardNo, String orderNo, String type) {
        // Asks his for the real-time bill of this card and order, and answers whether a refund
        // must be held back. It returns true on an exception, on a missing, unsuccessful or
        // item-less response, and when bill items exist. It returns false only for a successful
        // response with an empty item list.
        GatewayRequest<GetRealTimeHisBillReqVo> gatewayRequest = new GatewayRequest<>();
        GetRealTimeHisBillReqVo getRealTimeHisBillReqVo = new GetRealTimeHisBillReqVo();
        getRealTimeHisBillReqVo.setCardNo(cardNo);
        getRealTimeHisBillReqVo.setOrderid(orderNo);
        getRealTimeHisBillReqVo.setTransType(type);
        gatewayRequest.setBody(getRealTimeHisBillReqVo);
        gatewayRequest.setKeyWord("getRealTimeHisBillInfo");
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        // Sent on the MANAGER channel, with that channel's display text as channel name.
        gatewayRequest.setChannel(ChannelEnum.MANAGER.getValue());
        gatewayRequest.setChannelName(ChannelEnum.MANAGER.getDisplay());
        log.info("验证是否可退款 查询实时订单 请求his入参{}：", JSON.toJSONString(gatewayRequest));
        GatewayResponse<GetRealTimeHisBillInfoRes> gatewayResponse = null;
        try {
            gatewayResponse = hisBillApi.getRealTimeHisBillInfo(gatewayRequest);
            log.info("验证是否可退款 查询实时订单 请求his出参{}：", JSON.toJSONString(gatewayResponse));
        } catch (Exception e) {
            log.info("验证是否可退款 查询实时订单 请求his出参{}：", JSON.toJSONString(gatewayResponse));
            log.info("His接口请求失败{}", e.getMessage());
            return true;
        }
        if (gatewayResponse == null || !gatewayResponse.isSuccess() || gatewayResponse.getData() == null || gatewayResponse.getData().getItems() == null) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his请求无响应{}", JSON.toJSONString(gatewayResponse));
            return true;
        }
        if (gatewayResponse.getData().getItems().size() == 0) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his响应实体异常{}", JSON.toJSONString(gatewayResponse.getData()));
            return false;
        }
        return true;
    }

    private BaseResponse<String> appointRefund(AppointmentRecordEntity appointmentRecordEntity, ResponseNotifyRestVo responseNotifyRestVo) {
        // Full refund request for appointDelayedRefund. When the merchant config is missing, the
        // request is posted without nonce, apply code, notify URL or sign. refund() still turns
        // any exception into an error response.
        RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
        requestRefundOrderVoReq.setPayChannel(appointmentRecordEntity.getPayChannelCode());
        requestRefundOrderVoReq.setMchCode(mchCode);
        requestRefundOrderVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
        requestRefundOrderVoReq.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
        requestRefundOrderVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        requestRefundOrderVoReq.setRefundAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        if (null != serviceMerchantConfigEntity) {
            requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            requestRefundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
            Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            requestRefundOrderVoReq.setSign(sign);
        }
        log.info("当日挂号自动退款请求参数为:{}", JSON.toJSONString(requestRefundOrderVoReq));
        return refund(requestRefundOrderVoReq);
    }

}

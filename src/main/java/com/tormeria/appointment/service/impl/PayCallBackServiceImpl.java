/*
 * Handles the payment platform's pay and refund notifications for same-day registration, advance
 * appointment and inspection appointment orders. Each handler first loads the merchant config for
 * mchCode and a business sequence and verifies the notification's signature with the config's
 * apply key. It then loads the local order by the notification's outTradeNo and returns early when
 * the order's status shows the notification was already handled. Pay handlers write a pay bill and
 * a pay order row and then ask HIS to confirm the booking; the same-day and inspection handlers
 * publish a delayed refund message when HIS does not confirm. Refund handlers mark the order
 * refunded, insert refund bill rows and, for a HIS-initiated same-day refund, report the refund
 * back to HIS.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.BusinessTypeEnums;
import com.tormeria.appointment.enums.ChannelEnum;
import com.tormeria.appointment.enums.InspectAppointStatusEnums;
import com.tormeria.appointment.enums.InspectPayOrderTypeEnum;
import com.tormeria.appointment.enums.PayChannelEnum;
import com.tormeria.appointment.enums.RefundChannelCodeEnum;
import com.tormeria.appointment.enums.RefundReason;
import com.tormeria.appointment.enums.RefundStatusEnum;
import com.tormeria.appointment.enums.ServiceBillTypeEnum;
import com.tormeria.appointment.enums.ServicePayBillStatusEnum;
import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.exception.InspectAppointException;
import com.tormeria.appointment.mapper.AppointmentPayorderMapper;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.BusinessResultMapper;
import com.tormeria.appointment.mapper.InspectAppointOrderMapper;
import com.tormeria.appointment.mapper.InspectAppointPayorderMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.mapper.ServiceMerchantConfigMapper;
import com.tormeria.appointment.mapper.ServicePayBillMapper;
import com.tormeria.appointment.model.AppointmentPayorderEntity;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.BusinessResultEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.model.InspectAppointPayorderEntity;
import com.tormeria.appointment.model.ServiceMerchantConfigEntity;
import com.tormeria.appointment.model.ServicePayBillEntity;
import com.tormeria.appointment.service.AppointmentPushService;
import com.tormeria.appointment.service.AppointmentService;
import com.tormeria.appointment.service.FlowTuneAppointmentPushService;
import com.tormeria.appointment.service.PayCallBackService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.HttpKit;
import com.tormeria.appointment.util.RabbitMqUtils;
import com.tormeria.appointment.util.SignUtil;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.appointment.vo.PayPlatformCallBackVoRes;
import com.tormeria.appointment.vo.RequestRefundOrderVoReq;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.api.AppointApi;
import com.tormeria.his.api.HisBillApi;
import com.tormeria.his.api.MedicalAppointApi;
import com.tormeria.his.pojo.vo.appoint.DayRegisterMsg;
import com.tormeria.his.pojo.vo.appoint.DayRegisterReq;
import com.tormeria.his.pojo.vo.appoint.DayRegisterRes;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.bill.RefundCallBackReq;
import com.tormeria.his.pojo.vo.bill.RefundCallBackRes;
import com.tormeria.his.pojo.vo.medicalAppoint.ConfirmMedicalAppointReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.ConfirmMedicalAppointResVO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
 * Holds no per-call state in its fields: every field is an injected collaborator or a
 * configuration value, and each handler works only on its argument and the rows it loads, so
 * concurrent notifications share only those collaborators.
 */
@Service
public class PayCallBackServiceImpl implements PayCallBackService {

    private static final Logger log = LoggerFactory.getLogger(PayCallBackServiceImpl.class);
    /**
     * 接受请求
     */
    public static final String ACCEPT_REQUEST = "0";
    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "3";
    /**
     * Sent as the success flag in the DayRegisterMsg that buildDayRegisterParams attaches to the
     * same-day registration request; no other code here reads it.
     */
    public static final String SUCCESS = "Y";
    /**
     * Compared with the gateway response code after dayRegister, confirmMedicalAppoint and
     * getRealTimeHisBillInfo, and with the response data's state after the HIS refund
     * notification; any other value counts as failure in each of these places.
     */
    public static final String HIS_SUCCESS = "1";
    /**
     * 检验检查预约订单支付状态未确认
     */
    public static final int INSPECT_PAY_UNCONFIRMED=1;
    /**
     * 检验检查预约订单支付状态确认支付
     */
    public static final int INSPECT_PAY_SUCCESS=2;

    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    @Autowired
    private AppointApi appointApi;
    @Autowired
    private HisBillApi hisBillApi;
    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;

    /**
     * Supplies a new id for every gateway transactionId and every bizDealSeq built here, so two
     * attempts for the same order send HIS different transaction ids.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;
    @Autowired
    private AppointmentPayorderMapper appointmentPayOrderMapper;

    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    @Autowired
    private BusinessResultMapper businessResultMapper;

    @Autowired
    private AppointmentService appointmentService;

    @Autowired
    private AppointmentPushService appointmentPushService;

    /**
     * Runs the message pushes after a successful booking or refund on another thread; an exception
     * thrown inside those tasks does not reach the caller of the handler, and the database updates
     * made before the task is submitted stay in place.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * Endpoint that refund() posts the signed refund request to as JSON.
     */
    @Value("${payment.refundUrl}")
    private String refundUrl;
    /**
     * Merchant code used with bizSysSeq or bizSysSeqJC to look up the merchant config, and set as
     * mchCode on outgoing refund requests.
     */
    @Value("${payment.mchCode}")
    private String mchCode;

    @Autowired
    private InspectAppointOrderMapper inspectAppointOrderMapper;
    @Autowired
    private InspectAppointPayorderMapper inspectAppointPayorderMapper;
    @Autowired
    private MedicalAppointApi medicalAppointApi;
    /**
     * Config key for the two registration flows; the same-day and advance handlers and the
     * registration refund handlers look up the merchant config with it.
     */
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Config key for the inspection flows; only inspectAppointmentCallBack and
     * inspectAppointmentRefundCallBack look up the merchant config with this value instead of
     * bizSysSeq.
     */
    @Value("${payment.bizSysSeqJC}")
    private String bizSysSeqJC;

    /**
     * Set as the refund notify address on same-day refund requests, so the platform reports the
     * refund result to the registration refund handler.
     */
    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;

    /**
     * Written as organId on every bill row built here, as hospitalCode on the business result
     * rows, and as organCode on the real-time bill query.
     */
    @Value("${organCode}")
    private String organCode;

    /**
     * Refund notify address used only by the inspection refund request, so refund results for
     * inspection orders come back to the inspection refund handler.
     */
    @Value("${payment.inspectRefundNotifyUrl}")
    private String inspectRefundNotifyUrl;
    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;
    @Autowired
    private ServicePayBillMapper servicePayBillMapper;

    /**
     * Passed to RabbitMqUtils.senderDelayedRefund when HIS does not confirm a paid same-day or
     * inspection order.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * Used only to delete the key "ALIPAY_" plus outTradeNo when a pay notification arrives on the
     * ALIPAY channel.
     */
    @Autowired
    private JedisCluster jedisCluster;

    @Autowired
    private FlowTuneAppointmentPushService flowTuneAppointmentPushService;


    /**
     * Same-day registration pay notification: verify, gate on WAIT_PAY, record the bill and pay
     * order, move the record to WAIT_HIS_CONFIRM, then register with HIS. On HIS success the
     * record, the schedule counters and the pay order are updated and messages are pushed;
     * otherwise a delayed refund message is queued.
     */
    @Override
    public void dayAppointmentCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws AppointmentException {
        // The argument to toJSONString is already the string from toString(), so the log shows
        // that string quoted and escaped rather than the object's fields.
        log.info("当日挂号支付回调responseNotifyRestVo: " + JSON.toJSONString(responseNotifyRestVo.toString()));
        //支付宝支付回调后删除Redis
        if (Objects.equals("ALIPAY",responseNotifyRestVo.getPayChannel())){
            // Runs before the config lookup and the signature check, so the key is deleted even
            // when the handler later throws.
            jedisCluster.del("ALIPAY_"+responseNotifyRestVo.getOutTradeNo());
        }
        //1、查询业务配置信息
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);

        // Without a config row there is no key to verify the signature, so the handler throws at
        // the else branch and writes nothing to the database.
        if(null != serviceMerchantConfigEntity){
            //3、签名验证
            Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            // checkSign is given every key/value pair taken from the notification and the config's
            // apply key; a mismatch throws before any order row is read or written.
            boolean checkSign = SignUtil.checkSign(params,serviceMerchantConfigEntity.getApplyKey());
            if(!checkSign){
                throw new AppointmentException("验签失败，支付回调信息可能被篡改");
            }
            // The notification's outTradeNo is the local sysAppointmentId; the same value is later
            // sent to HIS as flowNo and used as the business result's transaction id.
            String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
            //2、系统预约单验证
            AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
            // Only WAIT_PAY passes. waitHisConfirm moves the record to WAIT_HIS_CONFIRM before HIS
            // is called, so a repeated notification returns here and writes no second bill or HIS
            // registration.
            if(!AppointmentStatusEnum.WAIT_PAY.getValue().equals(appointmentRecordEntity.getAppointStatus())){
                log.info("【当日挂号支付回调】该订单状态不匹配无法进行his挂号："+sysAppointmentId);
                return;
            }
            //记录支付账单信息
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            // The pay bill takes both orderAmount and dealAmount from the notification's
            // totalAmount as a double, so a totalAmount of 12.50 is stored as 12.5 in both.
            servicePayBillEntity.setBillType(ServiceBillTypeEnum.PAY_BILL.getValue());
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.PAID.getValue());
            servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            servicePayBillEntity.setOrganId(organCode);
            servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
            servicePayBillEntity.setTradeTime(responseNotifyRestVo.getPayTime());
            servicePayBillEntity.setTradeNo(responseNotifyRestVo.getTradeNo());
            servicePayBillEntity.setOutTradeNo(responseNotifyRestVo.getOutTradeNo());
            // Unlike the advance and inspection pay handlers, which copy the notification's
            // errCode, this handler writes the literal "SUCCESS" as the trade status.
            servicePayBillEntity.setTradeStatus("SUCCESS");
            servicePayBillEntity.setOrderAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            // Service code joins three config fields with underscores: appCode "A1", organName
            // "H1" and bizSysSeq "S1" give "A1_H1_S1"; the other bills built here use the same
            // format.
            servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
            servicePayBillEntity.setGoodsInfo("当日挂号");
            servicePayBillEntity.setRemark("当日挂号支付回调成功，记录支付账单");
            servicePayBillMapper.insertSelective(servicePayBillEntity);
            //保存payOrder
            AppointmentPayorderEntity payOrderEntity = saveAppointmentPayorder(responseNotifyRestVo,appointmentRecordEntity);
            //记录支付回调信息(变更状态：待his确认)
            waitHisConfirm(responseNotifyRestVo,appointmentRecordEntity);
            //4、支付回调成功调用his的挂号接口
            GatewayRequest<DayRegisterReq> gatewayRequest = buildDayRegisterParams(appointmentRecordEntity,responseNotifyRestVo);

            // The business result row is inserted with the request and the platform notification
            // before HIS is called, and updated with the response afterwards, so a row exists even
            // when the HIS call throws.
            BusinessResultEntity businessResultEntity=new BusinessResultEntity();
            businessResultEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
            businessResultEntity.setTransationId(sysAppointmentId);
            // The enum's numeric value goes through its string form into a Byte, so it must fit in
            // the byte range.
            businessResultEntity.setBusinessType(new Byte(BusinessTypeEnums.PAI_CONFIRM.getValue().toString()));
            businessResultEntity.setHisRequest(JSON.toJSONString(gatewayRequest));
            businessResultEntity.setHospitalCode(organCode);
            businessResultEntity.setPlatformResponse(JSON.toJSONString(responseNotifyRestVo));
            businessResultMapper.insertSelective(businessResultEntity);

            log.info("当日挂号支付请求his入参{}", JSON.toJSONString(gatewayRequest));
            // Blocking call to HIS; its outcome decides between the success updates and the
            // delayed refund message below.
            GatewayResponse<DayRegisterRes> dayRegisterGatewayRes = appointApi.dayRegister(gatewayRequest);
            log.info("当日挂号支付请求his出参dayRegisterGatewayRes={}", JSON.toJSONString(dayRegisterGatewayRes));
            // With a null response, errorCode and errorMsg stay unset and hisResponse is stored as
            // the JSON text null.
            if(null != dayRegisterGatewayRes){
                businessResultEntity.setErrorCode(dayRegisterGatewayRes.getErrCode());
                businessResultEntity.setErrorMsg(dayRegisterGatewayRes.getMsg());
            }
            businessResultEntity.setHisResponse(JSON.toJSONString(dayRegisterGatewayRes));
            // Status is set to 0 whether HIS succeeded or not; the outcome is carried in the error
            // and response columns.
            businessResultEntity.setStatus(new Byte("0"));
            businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);
            //5、挂号接口成功，更新预约订单，挂号订单
            if(null != dayRegisterGatewayRes && HIS_SUCCESS.equals(dayRegisterGatewayRes.getCode())){
                // Reached only with a non-null response whose code equals HIS_SUCCESS; the data is
                // passed on to the record and pay order updates.
                DayRegisterRes dayRegisterRes = dayRegisterGatewayRes.getData();
                //更新预约记录表
                updateHisReturnMsg(appointmentRecordEntity,dayRegisterRes);
                // Schedule counters are adjusted only after HIS confirms, so a failed registration
                // leaves the schedule untouched.
                scheduleRecordMapper.updateByhospitalCodeAndscheduleHisId(appointmentRecordEntity.getHospitalCode(),appointmentRecordEntity.getScheduleHisId());
                // updateHisReturnMsg has just replaced admTimeRange with HIS's admitTimeRange on
                // this same object, so the HIS value is cut here; substring(0,5) keeps "08:00"
                // from "08:00-08:30" and throws StringIndexOutOfBoundsException for a value
                // shorter than five characters.
                scheduleDetailRecordMapper.updateByScheduleHisIdAndStartTime(appointmentRecordEntity.getScheduleHisId(),appointmentRecordEntity.getHospitalCode()
                        ,appointmentRecordEntity.getAdmTimeRange().substring(0,5));
                // Stores the HIS response as JSON on the pay order and copies patient and channel
                // data; paymentSeq takes the pay channel code that waitHisConfirm put on the
                // record.
                updateAppointmentPayorder(appointmentRecordEntity,payOrderEntity,dayRegisterRes);
                //异步推送消息
                taskExecutor.execute(()->{
                    // 推送消息至推送平台
                    appointmentPushService.appointmentSuccessMsgPush(appointmentRecordEntity);
                    //支付宝消息推送
                    flowTuneAppointmentPushService.registeredAlipayAppointmentPush(appointmentRecordEntity,null,sysAppointmentId);
                });
            } else {
                // HIS did not confirm: the record stays WAIT_HIS_CONFIRM and the bill stays PAID
                // here; the map tags the message with businessType "1" and carries the whole
                // notification as JSON for the delayed refund consumer.
                Map<String,String> mqReqMap  = new HashMap<>();
                mqReqMap.put("businessType","1");
                mqReqMap.put("responseNotifyRestVo",JSON.toJSONString(responseNotifyRestVo));
                RabbitMqUtils.senderDelayedRefund(rabbitTemplate, JSON.toJSONString(mqReqMap));
            }
        } else {
            // Reached when no config row matches mchCode and bizSysSeq; only the ALIPAY key
            // deletion has happened by then.
            throw new AppointmentException("业务配置信息为空，支付回调失败");
        }
    }

    /**
     * 自动退款
     * @param appointmentRecordEntity
     * @param responseNotifyRestVo
     * @return
     */
    private BaseResponse<String> appointRefund(AppointmentRecordEntity appointmentRecordEntity,ResponseNotifyRestVo responseNotifyRestVo) {
        // Builds a full refund: totalAmount and refundAmount both come from the record's
        // payAmount, and outTradeNo is the sysAppointmentId, so the request refers to the original
        // payment.
        RequestRefundOrderVoReq requestRefundOrderVoReq=new RequestRefundOrderVoReq();
        requestRefundOrderVoReq.setPayChannel(appointmentRecordEntity.getPayChannelCode());
        requestRefundOrderVoReq.setMchCode(mchCode);
        requestRefundOrderVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
        requestRefundOrderVoReq.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
        requestRefundOrderVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        requestRefundOrderVoReq.setRefundAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        // The config is read again here; when it is missing, nonce, applyCode, notify URL and sign
        // are never set and the request is sent without them.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);
        if(null != serviceMerchantConfigEntity){
            requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            //回调地址
            requestRefundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
            // The sign covers every field set so far, so any field added to the request must be
            // set before this line or it is left out of the signature.
            Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
            String sign = SignUtil.createSign(map,serviceMerchantConfigEntity.getApplyKey());
            requestRefundOrderVoReq.setSign(sign);
        }
        log.info("当日挂号自动退款请求参数为:{}",JSON.toJSONString(requestRefundOrderVoReq));
        // Returns whatever refund() gives back, including its error response, so a failed refund
        // surfaces only as the returned BaseResponse.
        return refund(requestRefundOrderVoReq);
    }

    /**
     * 调用接口进行退款
     * @param requestRefundOrderVoReq
     * @return
     */
    private BaseResponse<String> refund(RequestRefundOrderVoReq requestRefundOrderVoReq){
        try {
            // Posts the request as JSON to refundUrl and maps the body onto BaseResponse with
            // fastjson.
            String body = HttpKit.jsonPost(refundUrl, JSON.toJSONString(requestRefundOrderVoReq));
            BaseResponse<String> result = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            return result;
        } catch (Exception e) {
            log.error("退款请求失败，原因是:{}", e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
    }

    /**
     * 保存appointmentPayOrder
     * @param responseNotifyRestVo
     * @param appointmentRecordEntity
     * @return
     */
    private AppointmentPayorderEntity saveAppointmentPayorder(ResponseNotifyRestVo responseNotifyRestVo,AppointmentRecordEntity appointmentRecordEntity){
        //判断是否已经保存过
        AppointmentPayorderEntity orderEntity = appointmentPayOrderMapper.getBySysAppointmentId(responseNotifyRestVo.getOutTradeNo());
        // Returns the existing pay order for this outTradeNo, so a handler rerun after an earlier
        // run stopped between this insert and the status change reuses the row instead of
        // inserting a second one.
        if(null != orderEntity){
            return orderEntity;
        }
        AppointmentPayorderEntity payOrderEntity = new AppointmentPayorderEntity();
        //支付成功记录支付渠道信息
        payOrderEntity.setDealSeq(responseNotifyRestVo.getDealTradeNo());
        // bizSysSeq takes the notification's serviceCode, not the configured bizSysSeq.
        payOrderEntity.setMerchantId(responseNotifyRestVo.getMchId());
        payOrderEntity.setBizSysSeq(responseNotifyRestVo.getServiceCode());
        payOrderEntity.setPaymentTime(responseNotifyRestVo.getPayTime());
        payOrderEntity.setPayBillNo(responseNotifyRestVo.getTradeNo());
        // PAY_SUCCESS is parsed into a Byte for the order status column.
        payOrderEntity.setOrderStatus(new Byte(PAY_SUCCESS));
        // dealMoney comes from the record's payAmount rather than the notification's totalAmount.
        payOrderEntity.setDealMoney(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        payOrderEntity.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        // bizDealSeq is a fresh snowflake id, so each inserted pay order gets its own sequence.
        payOrderEntity.setBizDealSeq(String.valueOf(snowflakeIdWorker.nextId()));
        payOrderEntity.setUserId(appointmentRecordEntity.getUserId());
        payOrderEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
        payOrderEntity.setHospitalCode(appointmentRecordEntity.getHospitalCode());
        appointmentPayOrderMapper.insertSelective(payOrderEntity);
        return payOrderEntity;
    }

    /**
     * 更新AppointmentPayorderEntity
     * @param appointmentRecordEntity
     * @param payOrderEntity
     * @param dayRegisterRes
     */
    private void updateAppointmentPayorder(AppointmentRecordEntity appointmentRecordEntity,AppointmentPayorderEntity payOrderEntity,DayRegisterRes dayRegisterRes){
        // Refreshes the pay order with the record's data after HIS success and writes it back by
        // primary key with updateByPrimaryKey, which unlike the selective updates used elsewhere
        // is not selective.
        payOrderEntity.setUserId(appointmentRecordEntity.getUserId());
        payOrderEntity.setHospitalCode(appointmentRecordEntity.getHospitalCode());
        payOrderEntity.setBusinessByToDay(JSON.toJSONString(dayRegisterRes));
        payOrderEntity.setChannelCode(appointmentRecordEntity.getChannelCode());
        payOrderEntity.setPatientId(appointmentRecordEntity.getPatientId());
        payOrderEntity.setPaymentSeq(appointmentRecordEntity.getPayChannelCode());
        appointmentPayOrderMapper.updateByPrimaryKey(payOrderEntity);
    }

    /**
     * 更新his返回信息
     * @param appointmentRecordEntity
     * @param dayRegisterRes
     */
    private void updateHisReturnMsg(AppointmentRecordEntity appointmentRecordEntity,DayRegisterRes dayRegisterRes){
        // Moves the record to PAY and copies HIS's appointId into both admId and appointmentId;
        // the record's admTimeRange is replaced with HIS's admitTimeRange, which the caller then
        // reads for the schedule detail update.
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.PAY.getValue());
        appointmentRecordEntity.setAdmId(dayRegisterRes.getAppointId());
        appointmentRecordEntity.setAppointmentId(dayRegisterRes.getAppointId());
        appointmentRecordEntity.setAdmTimeRange(dayRegisterRes.getAdmitTimeRange());
        appointmentRecordEntity.setTakeAddress(dayRegisterRes.getTakeAddress());
        appointmentRecordEntity.setTakeTime(dayRegisterRes.getTakeTime());
        appointmentRecordEntity.setAppointmentNo(dayRegisterRes.getNo());
        appointmentRecordEntity.setReceptId(dayRegisterRes.getReceiptId());
        appointmentRecordEntity.setRemark("支付成功，his当日挂号确认成功");
        log.info("当日挂号支付保存his返回receiptId订单:"+JSON.toJSONString(appointmentRecordEntity));
        appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
    }

    /**
     * 待his确认
     * @param responseNotifyRestVo
     * @param appointmentRecordEntity
     */
    private void waitHisConfirm(ResponseNotifyRestVo responseNotifyRestVo,AppointmentRecordEntity appointmentRecordEntity){
        // The pay time is stored as text in yyyy-MM-dd HH:mm:ss form; the pay channel is kept
        // twice, as PayChannelEnum's display text in payChannel and as the raw code in
        // payChannelCode.
        appointmentRecordEntity.setPayAccdate(DateUtils.dateToString(responseNotifyRestVo.getPayTime(),"yyyy-MM-dd HH:mm:ss"));
        appointmentRecordEntity.setPayPostId(responseNotifyRestVo.getMchId());
        appointmentRecordEntity.setPayTransationId(responseNotifyRestVo.getTradeNo());
        appointmentRecordEntity.setPayChannel(PayChannelEnum.getDisplay(responseNotifyRestVo.getPayChannel()));
        appointmentRecordEntity.setPayChannelCode(responseNotifyRestVo.getPayChannel());
        // This status change is what makes a repeated pay notification fail the WAIT_PAY check, so
        // it must be written before the HIS call.
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_HIS_CONFIRM.getValue());
        appointmentRecordEntity.setRemark(AppointmentStatusEnum.WAIT_HIS_CONFIRM.getDisplay());
        log.info("预约挂号支付成功，待his确认："+JSON.toJSONString(appointmentRecordEntity));
        appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
    }

    /**
     * Builds the dayRegister gateway request from the record and the notification: flowNo is
     * outTradeNo, regFee is the record's payAmount, and the gateway carries the record's channel
     * and hospital code with a new snowflake transaction id.
     */
    private GatewayRequest<DayRegisterReq> buildDayRegisterParams(AppointmentRecordEntity appointmentRecordEntity,ResponseNotifyRestVo responseNotifyRestVo){
        GatewayRequest<DayRegisterReq> gatewayRequest=new GatewayRequest<>();
        DayRegisterReq dayRegisterReq=new DayRegisterReq();
        // 号源唯一标识
        dayRegisterReq.setTimeArrangeId(appointmentRecordEntity.getHisTimeArrangeId());
        //预约代码
        dayRegisterReq.setAdmNo(appointmentRecordEntity.getAdmId());
        // 病人卡号
        dayRegisterReq.setCardNo(appointmentRecordEntity.getPatientCardNo());
        //支付渠道
        dayRegisterReq.setPayChannel(responseNotifyRestVo.getPayChannel());
        // 流水号
        dayRegisterReq.setFlowNo(responseNotifyRestVo.getOutTradeNo());
        //排班Id
        dayRegisterReq.setRbasId(appointmentRecordEntity.getScheduleHisId());
        //挂号费
        dayRegisterReq.setRegFee(appointmentRecordEntity.getPayAmount());
        //号源id
        dayRegisterReq.setTimeArrangeId(appointmentRecordEntity.getHisTimeArrangeId());
        // The response message tells HIS the payment details: accdate is the pay time in
        // yyyy-MM-dd HH:mm:ss form, orderid is the platform trade number, posid is the merchant
        // id, and success is always SUCCESS.
        DayRegisterMsg dayRegisterMsg=new DayRegisterMsg();
        //交易时间
        dayRegisterMsg.setAccdate(DateUtils.dateToString(responseNotifyRestVo.getPayTime(),"yyyy-MM-dd HH:mm:ss"));
        //商户编号
        dayRegisterMsg.setBusinessCode(responseNotifyRestVo.getServiceCode());
        //支付金额
        dayRegisterMsg.setPayment(appointmentRecordEntity.getPayAmount());
        //订单号
        dayRegisterMsg.setOrderid(responseNotifyRestVo.getTradeNo());
        // 是否成功 Y,N
        dayRegisterMsg.setSuccess(SUCCESS);
        //终端编号
        dayRegisterMsg.setPosid(responseNotifyRestVo.getMchId());
        dayRegisterReq.setRespMsg(dayRegisterMsg);
        gatewayRequest.setBody(dayRegisterReq);
        //业务渠道
        gatewayRequest.setChannel(appointmentRecordEntity.getChannelCode());
        gatewayRequest.setOrganCode(appointmentRecordEntity.getHospitalCode());
        gatewayRequest.setKeyWord("dayRegister");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Advance appointment pay notification. It follows the same-day handler up to the
     * WAIT_HIS_CONFIRM change, then hands the HIS step to
     * AppointmentService.payAppointmentPayToHis; this method writes no business result row and
     * queues no refund message itself.
     */
    @Override
    public void appointmentCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws AppointmentException {
        // Logs toString() directly, without the JSON wrapping used by the same-day handler.
        log.info("预约挂号支付回调responseNotifyRestVo: " + responseNotifyRestVo.toString());
        //支付宝支付回调后删除Redis
        if (Objects.equals("ALIPAY",responseNotifyRestVo.getPayChannel())){
            jedisCluster.del("ALIPAY_"+responseNotifyRestVo.getOutTradeNo());
        }
        //1、查询业务配置信息
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);
        if(null != serviceMerchantConfigEntity){
            // The outTradeNo is read before the signature check here, but no row is touched until
            // the check passes.
            String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
            //3、签名验证
            Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            boolean checkSign = SignUtil.checkSign(params,serviceMerchantConfigEntity.getApplyKey());
            if(!checkSign){
                throw new AppointmentException("验签失败，支付回调信息可能被篡改");
            }
            //2、系统预约单验证
            AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
            // Same WAIT_PAY gate as the same-day handler; waitHisConfirm below moves the record
            // out of WAIT_PAY before the HIS step, so a repeated notification returns here.
            if(!AppointmentStatusEnum.WAIT_PAY.getValue().equals(appointmentRecordEntity.getAppointStatus())){
                log.info("【预约挂号支付回调】该订单状态不匹配无法进行his挂号："+sysAppointmentId);
                return;
            }
            //记录支付账单信息
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            servicePayBillEntity.setBillType(ServiceBillTypeEnum.PAY_BILL.getValue());
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.PAID.getValue());
            servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            servicePayBillEntity.setOrganId(organCode);
            servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
            servicePayBillEntity.setTradeTime(responseNotifyRestVo.getPayTime());
            servicePayBillEntity.setTradeNo(responseNotifyRestVo.getTradeNo());
            servicePayBillEntity.setOutTradeNo(responseNotifyRestVo.getOutTradeNo());
            // Trade status copies the notification's errCode here, where the same-day handler
            // writes a literal.
            servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
            servicePayBillEntity.setOrderAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
            servicePayBillEntity.setGoodsInfo("预约挂号");
            servicePayBillEntity.setRemark("预约挂号支付回调成功，记录支付账单");
            servicePayBillMapper.insertSelective(servicePayBillEntity);
            // Saved or reused by outTradeNo and passed on to payAppointmentPayToHis.
            AppointmentPayorderEntity payOrderEntity = saveAppointmentPayorder(responseNotifyRestVo,appointmentRecordEntity);
            //记录支付回调信息(变更状态：待his确认)
            waitHisConfirm(responseNotifyRestVo,appointmentRecordEntity);
            //4、支付回调成功调用his的预约接口
            String result = appointmentService.payAppointmentPayToHis(appointmentRecordEntity,responseNotifyRestVo,payOrderEntity);
            //5、预约挂号成功后异步推送消息
            if(StringUtils.isNotBlank(result)){
                // The pushes run only when payAppointmentPayToHis returns a non-blank string; a
                // null or blank result ends the handler with no push.
                taskExecutor.execute(()->{
                    // 推送消息至推送平台
                    appointmentPushService.appointmentSuccessMsgPush(appointmentRecordEntity);
                    //支付宝消息推送
                    flowTuneAppointmentPushService.registeredAlipayAppointmentPush(appointmentRecordEntity,null,sysAppointmentId);
                });

            }
        } else {
            // Reached when no config row matches mchCode and bizSysSeq; only the ALIPAY key
            // deletion has happened by then.
            throw new AppointmentException("业务配置信息为空，支付回调失败");
        }
    }

    /**
     * Refund notification for advance appointments. The status read before any change decides the
     * path: LAUNCH_AUTO_REFUND and ADMIN_LAUNCH_REFUND_SUCCESS go through refundCallBack;
     * WAIT_REFUND_CONFIRM gets its own record and pay order update plus cancel push and schedule
     * release; every status except ALREADY_REFUND_CONFIRM gets a refund bill.
     */
    @Override
    public void appointmentRefundCallBack(ResponseRefundNotifyRestVo responseNotifyRestVo) throws AppointmentException {
        // The notification object is logged through the placeholder, so its toString() output
        // appears.
        log.info("退号回调返回入参：responseNotifyRestVo-----------responseNotifyRestVo:{}",responseNotifyRestVo);
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);
        if(null != serviceMerchantConfigEntity){
            //3、签名验证
            Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            boolean checkSign = SignUtil.checkSign(params,serviceMerchantConfigEntity.getApplyKey());
            if(!checkSign){
                throw new AppointmentException("验签失败，支付回调信息可能被篡改");
            }
            String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
            //2、系统预约单验证
            AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
            // Captured once; the later branches compare this snapshot, so the
            // ALREADY_REFUND_CONFIRM that refundCallBack writes does not make the
            // WAIT_REFUND_CONFIRM branch below run for the same call.
            Integer appointStatus = appointmentRecordEntity.getAppointStatus();
            // A repeated notification finds the refund confirmed already and writes no second bill.
            if(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue().equals(appointStatus)){
                log.info("【退号退款回调】该订单已退费确认："+sysAppointmentId);
                return;
            }
            // refundCallBack loads its own copy of the record and writes it, leaving
            // appointmentRecordEntity here with its old status.
            if(AppointmentStatusEnum.LAUNCH_AUTO_REFUND.getValue().equals(appointStatus)){
                //自动退款回调逻辑
                refundCallBack(responseNotifyRestVo);
            }
            if(AppointmentStatusEnum.ADMIN_LAUNCH_REFUND_SUCCESS.getValue().equals(appointStatus)){
                //管理平台手动退款回调逻辑
                refundCallBack(responseNotifyRestVo);
            }
            //记录支付账单信息
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            // The refund bill takes refundAmount from refundMoney and dealAmount from totalAmount:
            // with totalAmount 20 and refundMoney 15 it records 15 refunded of 20, and it is
            // inserted for any status that got past the check above, including statuses matching
            // none of the branches.
            servicePayBillEntity.setBillType(ServiceBillTypeEnum.REFUND_BILL.getValue());
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.REFUNDED.getValue());
            servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            servicePayBillEntity.setOrganId(organCode);
            servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
            servicePayBillEntity.setRefundTime(responseNotifyRestVo.getRefundTime());
            servicePayBillEntity.setRefundNo(responseNotifyRestVo.getRefundNo());
            // The order's outTradeNo is stored as outRefundNo, so the refund bill and the pay bill
            // share the same order number.
            servicePayBillEntity.setOutRefundNo(responseNotifyRestVo.getOutTradeNo());
            servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
            servicePayBillEntity.setRefundAmount(responseNotifyRestVo.getRefundMoney().doubleValue());
            servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
            servicePayBillMapper.insertSelective(servicePayBillEntity);
            //更新系统挂号订单
            if(AppointmentStatusEnum.WAIT_REFUND_CONFIRM.getValue().equals(appointStatus)){
                // Only WAIT_REFUND_CONFIRM is confirmed here; the other statuses that reach this
                // point keep whatever refundCallBack or the earlier flow wrote.
                appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue());
                appointmentRecordEntity.setReturnTransationId(responseNotifyRestVo.getRefundNo());
                // The returned amount on the record and the refundMoney on the pay order both take
                // the notification's refundMoney, as the bill above does; a refund HIS asked for
                // may be less than the order's totalAmount.
                appointmentRecordEntity.setReturnAmount(responseNotifyRestVo.getRefundMoney());
                appointmentRecordEntity.setReturnPostId(responseNotifyRestVo.getMchId());
                appointmentRecordEntity.setRemark("退款成功");
                appointmentRecordEntity.setReturnAccdate(DateUtils.dateToString(responseNotifyRestVo.getRefundTime(),"yyyy-MM-dd HH:mm:ss"));
                appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
                //更新系统挂号订单
                AppointmentPayorderEntity appointmentPayorderEntity=new AppointmentPayorderEntity();
                // The pay order is updated by sysAppointmentId rather than by primary key, so the
                // entity carries only the key and the refund fields.
                appointmentPayorderEntity.setSysAppointmentId(sysAppointmentId);
                appointmentPayorderEntity.setRefundStatus((byte)RefundStatusEnum.REFUND_AND_CONFIRMATION.getValue().intValue());
                appointmentPayorderEntity.setRefundTime(responseNotifyRestVo.getRefundTime());
                // Refund type and status enum values are narrowed to byte, so they must fit in the
                // byte range.
                appointmentPayorderEntity.setRefundType((byte)RefundReason.FEFUND_NUMBER.getValue().intValue());
                appointmentPayorderEntity.setRefundMoney(responseNotifyRestVo.getRefundMoney());
                appointmentPayorderEntity.setRefundBillNo(responseNotifyRestVo.getRefundNo());
                appointmentPayorderEntity.setRefundRemrak("退款成功");
                appointmentPayorderEntity.setRemark("退号退款成功");
                log.info("退号回调更新appointmentPayOrder入参：------------appointmentPayorderEntity:{}",appointmentPayorderEntity);

                appointmentPayOrderMapper.updateRefundStatusBySysAppointmentId(appointmentPayorderEntity);
                //更新号源信息
                taskExecutor.execute(()->{
                    // 推送退号消息至推送平台
                    appointmentPushService.appointmentCancelMsgPush(appointmentRecordEntity);
                    // Releases the schedule counters after the refund; this runs on the executor,
                    // so a failure here leaves the refund updates above in place and is not
                    // reported to the caller.
                    scheduleRecordMapper.updateByScheduleHisId(appointmentRecordEntity.getScheduleHisId());
                    // Same substring(0,5) rule as the booking path: the start time is the first
                    // five characters of admTimeRange, and a shorter value throws inside the task.
                    scheduleDetailRecordMapper.updateByScheduleHisIdAndTime(appointmentRecordEntity.getScheduleHisId(),appointmentRecordEntity.getAdmTimeRange().substring(0,5),appointmentRecordEntity.getHospitalCode());

                });
            }
        } else {
            // Reached when no config row matches mchCode and bizSysSeq; nothing has been written.
            throw new AppointmentException("业务配置信息为空，支付回调失败");
        }
    }



    /**
     * A plain query by pos id and transaction date; there is no config lookup or signature check
     * on this path.
     */
    @Override
    public List<PayPlatformCallBackVoRes> payPlatformCallBack(String posId,String tranDate) {
        return appointmentRecordMapper.selectByPayPosIdAndDate(posId,tranDate);
    }

    private void refundCallBack(ResponseRefundNotifyRestVo responseNotifyRestVo){
        log.info("退款回调返回入参：responseNotifyRestVo-----------responseNotifyRestVo:{}",responseNotifyRestVo);
        String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
        // Loads a fresh copy of the record by outTradeNo, separate from any copy the caller holds,
        // and overwrites its refund fields with this notification's values.
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(sysAppointmentId);
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue());
        // There is no status check here. Every call rewrites the record as ALREADY_REFUND_CONFIRM
        // with the refund data of this notification; its callers return before it for a refund
        // already confirmed.
        appointmentRecordEntity.setReturnTransationId(responseNotifyRestVo.getRefundNo());
        // Return amount here is the notification's totalAmount, not refundMoney: with totalAmount
        // 20 and refundMoney 15 the record stores 20, where the WAIT_REFUND_CONFIRM branch would
        // store 15.
        appointmentRecordEntity.setReturnAmount(responseNotifyRestVo.getTotalAmount());
        appointmentRecordEntity.setReturnPostId(responseNotifyRestVo.getMchId());
        appointmentRecordEntity.setRemark("退款成功");
        appointmentRecordEntity.setReturnAccdate(DateUtils.dateToString(responseNotifyRestVo.getRefundTime(),"yyyy-MM-dd HH:mm:ss"));
        appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
        //更新系统挂号订单
        AppointmentPayorderEntity appointmentPayorderEntity=new AppointmentPayorderEntity();
        // The pay order is matched by sysAppointmentId and gets REFUND_AND_CONFIRMATION, with
        // refundMoney also taken from totalAmount.
        appointmentPayorderEntity.setSysAppointmentId(sysAppointmentId);
        appointmentPayorderEntity.setRefundStatus((byte)RefundStatusEnum.REFUND_AND_CONFIRMATION.getValue().intValue());
        appointmentPayorderEntity.setRefundTime(responseNotifyRestVo.getRefundTime());
        appointmentPayorderEntity.setRefundType((byte)RefundReason.FEFUND_NUMBER.getValue().intValue());
        appointmentPayorderEntity.setRefundMoney(responseNotifyRestVo.getTotalAmount());
        appointmentPayorderEntity.setRefundBillNo(responseNotifyRestVo.getRefundNo());
        appointmentPayorderEntity.setRefundRemrak("退款成功");
        appointmentPayorderEntity.setRemark("退款成功");
        log.info("自动退款更新appointmentPayOrder入参：------------appointmentPayorderEntity:{}",appointmentPayorderEntity);
        appointmentPayOrderMapper.updateRefundStatusBySysAppointmentId(appointmentPayorderEntity);
    }

    /**
     * Same-day registration refund notification. After the signature check and the
     * ALREADY_REFUND_CONFIRM gate, it always runs refundCallBack, inserts a refund bill, and, when
     * the pay order's refund channel is HIS_REFUND, reports the refund to HIS.
     */
    @Override
    public void dayAppointmentRefundCallBack(ResponseRefundNotifyRestVo responseNotifyRestVo) throws AppointmentException {
        // Logs the notification object through the placeholder, using its toString().
        log.info("退号回调返回入参：responseNotifyRestVo-----------responseNotifyRestVo:{}",responseNotifyRestVo);
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);
        if(null != serviceMerchantConfigEntity){
            //3、签名验证
            Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            boolean checkSign = SignUtil.checkSign(params,serviceMerchantConfigEntity.getApplyKey());
            if(!checkSign){
                throw new AppointmentException("验签失败，支付回调信息可能被篡改");
            }
            // A repeated notification finds the refund confirmed already and writes no second bill.
            AppointmentRecordEntity refundedRecordEntity = appointmentRecordMapper.selectBySysAppointId(responseNotifyRestVo.getOutTradeNo());
            // refundCallBack below writes ALREADY_REFUND_CONFIRM, so the next notification for
            // this order stops here.
            if(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue().equals(refundedRecordEntity.getAppointStatus())){
                log.info("【当日挂号退款回调】该订单已退费确认："+responseNotifyRestVo.getOutTradeNo());
                return;
            }
            //更新退款订单信息
            refundCallBack(responseNotifyRestVo);
            //记录支付账单信息
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            // The refund bill uses refundMoney for refundAmount and totalAmount for dealAmount,
            // while refundCallBack wrote totalAmount onto the record and pay order.
            servicePayBillEntity.setBillType(ServiceBillTypeEnum.REFUND_BILL.getValue());
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.REFUNDED.getValue());
            servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            servicePayBillEntity.setOrganId(organCode);
            servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
            servicePayBillEntity.setRefundTime(responseNotifyRestVo.getRefundTime());
            servicePayBillEntity.setRefundNo(responseNotifyRestVo.getRefundNo());
            servicePayBillEntity.setOutRefundNo(responseNotifyRestVo.getOutTradeNo());
            servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
            servicePayBillEntity.setRefundAmount(responseNotifyRestVo.getRefundMoney().doubleValue());
            servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
            // This inserted entity is passed to repeatCallBackHis, which marks it REFUND_FAIL when
            // the HIS notification fails.
            servicePayBillMapper.insertSelective(servicePayBillEntity);
            //his发起的退款需回调his
            AppointmentPayorderEntity appointmentPayorderEntity=appointmentPayOrderMapper.selectBySysAppointmentId(responseNotifyRestVo.getOutTradeNo());
            // Objects.equals makes a null refund channel code or a missing pay order skip the HIS
            // notification without error.
            if(null != appointmentPayorderEntity && Objects.equals(appointmentPayorderEntity.getRefundChannelCode(), RefundChannelCodeEnum.HIS_REFUND.getValue().byteValue())){
                // Re-read after refundCallBack, so the record passed to HIS carries the refund
                // fields and status just written.
                AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(responseNotifyRestVo.getOutTradeNo());
                //调his退款回调
                repeatCallBackHis(responseNotifyRestVo,appointmentRecordEntity,servicePayBillEntity);
            }
        } else {
            throw new AppointmentException("业务配置信息为空，支付回调失败");
        }
    }
    /**
     * Builds the HIS refundResult request: flowNo is the sysAppointmentId, refundTrandNo the
     * platform refund number, clinicNo the record's admId, and money is
     * String.valueOf(refundMoney), so a BigDecimal 15.00 is sent as "15.00".
     */
    private boolean refundCallBackToHis(ResponseRefundNotifyRestVo responseRefundNotifyRestVo,AppointmentRecordEntity appointmentRecordEntity){
        GatewayRequest<RefundCallBackReq> gatewayRequest=new GatewayRequest<>();
        RefundCallBackReq refundCallBackReq=new RefundCallBackReq();
        //流水号
        refundCallBackReq.setFlowNo(appointmentRecordEntity.getSysAppointmentId());
        //支付宝或微信退款交易号
        refundCallBackReq.setRefundTrandNo(responseRefundNotifyRestVo.getRefundNo());
        //交易金额
        refundCallBackReq.setMoney(String.valueOf(responseRefundNotifyRestVo.getRefundMoney()));
        //门诊号
        refundCallBackReq.setClinicNo(appointmentRecordEntity.getAdmId());
        gatewayRequest.setBody(refundCallBackReq);
        gatewayRequest.setChannel(appointmentRecordEntity.getChannelCode());
        gatewayRequest.setOrganCode(appointmentRecordEntity.getHospitalCode());
        gatewayRequest.setKeyWord("refundResult");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        log.info("挂号退款回调请求his入参："+JSON.toJSONString(gatewayRequest));
        GatewayResponse<RefundCallBackRes> refundCallBackResponse = hisBillApi.refundCallBack(gatewayRequest);
        log.info("挂号退款回调请求his入参："+JSON.toJSONString(gatewayRequest));
        // True only when the gateway reports success and the response data's state equals
        // HIS_SUCCESS; any other combination returns false.
        if(refundCallBackResponse.isSuccess() && HIS_SUCCESS.equals(refundCallBackResponse.getData().getState())){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 再次调用his回调
     * @param responseNotifyRestVo
     * @param appointmentRecordEntity
     * @param servicePayBillEntity
     */
    private void repeatCallBackHis(ResponseRefundNotifyRestVo responseNotifyRestVo,AppointmentRecordEntity appointmentRecordEntity,ServicePayBillEntity servicePayBillEntity){
        //调用his回调接口
        boolean hisNotified = refundCallBackToHis(responseNotifyRestVo,appointmentRecordEntity);
        // On a failed HIS notification the record and the refund bill both get the remark, and the
        // bill entity inserted by the caller is updated to REFUND_FAIL; a successful notification
        // changes nothing.
        if(!hisNotified){
            appointmentRecordEntity.setRemark("退款成功，回调his失败");
            appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.REFUND_FAIL.getValue());
            servicePayBillEntity.setRemark("退款成功，回调his失败");
            servicePayBillMapper.update(servicePayBillEntity);
        }
    }

    /**
     * Inspection appointment pay notification. Unlike the registration handlers it moves the order
     * out of UN_PAY before writing the bill, then saves the pay order as unconfirmed, logs a
     * business result, and asks HIS to confirm; success marks order and pay order confirmed and
     * pushes messages, failure queues a delayed refund message.
     */
    @Override
    public void inspectAppointmentCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws InspectAppointException {
        log.info("检验检查预约支付回调返回入参：responseNotifyRestVo-----------responseNotifyRestVo:{}",responseNotifyRestVo);
        //支付宝支付回调后删除Redis
        if (Objects.equals("ALIPAY",responseNotifyRestVo.getPayChannel())){
            jedisCluster.del("ALIPAY_"+responseNotifyRestVo.getOutTradeNo());
        }
        // Uses the inspection config key bizSysSeqJC, so the signature is checked with that
        // config's apply key.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeqJC);
        if(Objects.isNull(serviceMerchantConfigEntity)){throw new InspectAppointException("业务配置信息为空，支付回调失败");}
        //3、签名验证
        Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
        boolean checkSign = SignUtil.checkSign(params,serviceMerchantConfigEntity.getApplyKey());
        if(!checkSign){
            throw new InspectAppointException("验签失败，支付回调信息可能被篡改");
        }
        String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
        //2、系统预约单验证
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(sysAppointmentId);
        // Only UN_PAY passes; the UN_CONFIRMED written just below makes a repeated notification
        // return here.
        if(!InspectAppointStatusEnums.UN_PAY.getValue().equals(inspectAppointOrderEntity.getAppointStatus())){
            log.error("检查预约支付回调 订单状态不匹配 return");
            return;
        }
        //更新预约支付状态
        inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.UN_CONFIRMED.getValue());
        // Status, pay time and remark are written before the bill, so the order leaves UN_PAY even
        // if a later step throws.
        inspectAppointOrderEntity.setPayTime(responseNotifyRestVo.getPayTime());
        inspectAppointOrderEntity.setRemark("支付回调成功，待调用his");
        inspectAppointOrderMapper.update(inspectAppointOrderEntity);
        //记录支付账单信息
        ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
        // Same bill layout as the registration pay bills; amounts come from the notification's
        // totalAmount and the trade status from errCode.
        servicePayBillEntity.setBillType(ServiceBillTypeEnum.PAY_BILL.getValue());
        servicePayBillEntity.setStatus(ServicePayBillStatusEnum.PAID.getValue());
        servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
        servicePayBillEntity.setOrganId(organCode);
        servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
        servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
        servicePayBillEntity.setTradeTime(responseNotifyRestVo.getPayTime());
        servicePayBillEntity.setTradeNo(responseNotifyRestVo.getTradeNo());
        servicePayBillEntity.setOutTradeNo(responseNotifyRestVo.getOutTradeNo());
        servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
        servicePayBillEntity.setOrderAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
        servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
        servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
        servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
        servicePayBillEntity.setGoodsInfo("检查检验预约");
        servicePayBillEntity.setRemark("检查检验预约支付回调成功，记录支付账单");
        servicePayBillMapper.insertSelective(servicePayBillEntity);

        //保存payOrder,更新以后要用
        InspectAppointPayorderEntity inspectAppointPayorderEntity = saveInspectAppointmentPayorder(responseNotifyRestVo, inspectAppointOrderEntity);

        //4、支付回调成功调用his确认预约接口
        GatewayRequest<ConfirmMedicalAppointReqVO> gatewayRequest = buildHisConfirmMedicalAppointReqVo(inspectAppointOrderEntity,responseNotifyRestVo);

        //5.保存要调用的业务
        BusinessResultEntity businessResultEntity=new BusinessResultEntity();
        // Business result row inserted before the HIS call and updated after it, as in the
        // same-day flow; the transaction id is the order's sysAppointmentId.
        businessResultEntity.setChannelCode(inspectAppointOrderEntity.getChannelCode());
        businessResultEntity.setBusinessType(new Byte(BusinessTypeEnums.INSPECT_APPOINTMENT.getValue().toString()));
        businessResultEntity.setHisRequest(JSON.toJSONString(gatewayRequest));
        businessResultEntity.setTransationId(inspectAppointOrderEntity.getSysAppointmentId());
        businessResultEntity.setPlatformResponse(JSON.toJSONString(responseNotifyRestVo));
        businessResultEntity.setHospitalCode(organCode);
        businessResultMapper.insertSelective(businessResultEntity);

        log.info("【检验检查支付后确认预约】请求his入参{}", JSON.toJSONString(gatewayRequest));
        // Blocking call to HIS; the code check below decides between confirmation and the delayed
        // refund message.
        GatewayResponse<ConfirmMedicalAppointResVO> gatewayResponse = medicalAppointApi.confirmMedicalAppoint(gatewayRequest);
        log.info("【检验检查支付后确认预约】请求his出参gatewayResponse{}", JSON.toJSONString(gatewayResponse));
        // A null response leaves errorCode and errorMsg unset and stores the JSON text null as the
        // HIS response.
        if(null != gatewayResponse){
            businessResultEntity.setErrorCode(gatewayResponse.getErrCode());
            businessResultEntity.setErrorMsg(gatewayResponse.getMsg());
        }
        businessResultEntity.setHisResponse(JSON.toJSONString(gatewayResponse));
        businessResultEntity.setStatus(new Byte("0"));
        businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);

        //5、确认预约成功，更新预约订单
        if(null != gatewayResponse && HIS_SUCCESS.equals(gatewayResponse.getCode())){
            //更新预约记录表
            inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.CONFIRMED.getValue());
            // HIS confirmed: the order moves to CONFIRMED and keeps the pay time from the
            // notification.
            inspectAppointOrderEntity.setPayTime(responseNotifyRestVo.getPayTime());
            inspectAppointOrderEntity.setRemark("支付成功，检验检查预约订单his确认预约成功");
            inspectAppointOrderMapper.update(inspectAppointOrderEntity);
            // The pay order saved as INSPECT_PAY_UNCONFIRMED becomes INSPECT_PAY_SUCCESS;
            // paymentSeq and channelCode both take the pay channel, and merchantSeq takes the
            // notification's mchCode.
            inspectAppointPayorderEntity.setPayStatus(INSPECT_PAY_SUCCESS);
            inspectAppointPayorderEntity.setMerchantSeq(responseNotifyRestVo.getMchCode());
            inspectAppointPayorderEntity.setPaymentSeq(responseNotifyRestVo.getPayChannel());
            inspectAppointPayorderEntity.setBankTradeNo(responseNotifyRestVo.getTradeNo());//交易号
            inspectAppointPayorderEntity.setChannelCode(responseNotifyRestVo.getPayChannel());
            inspectAppointPayorderMapper.update(inspectAppointPayorderEntity);
            //推送消息至推送平台
            taskExecutor.execute(()->{
                // 支付成功推送消息至推送平台
                flowTuneAppointmentPushService.inspectionCheckAppointmentPush(inspectAppointOrderEntity,inspectAppointOrderEntity.getSysAppointmentId());
                // 支付宝消息推送
                flowTuneAppointmentPushService.registeredAlipayAppointmentPush(null,inspectAppointOrderEntity,inspectAppointOrderEntity.getSysAppointmentId());
            });

        } else {
            // HIS did not confirm: the order stays UN_CONFIRMED and the pay order
            // INSPECT_PAY_UNCONFIRMED; the message is tagged businessType "4" and carries the
            // whole notification as JSON.
            Map<String,String> mqReqMap  = new HashMap<>();
            mqReqMap.put("businessType","4");
            mqReqMap.put("responseNotifyRestVo",JSON.toJSONString(responseNotifyRestVo));
                RabbitMqUtils.senderDelayedRefund(rabbitTemplate, JSON.toJSONString(mqReqMap));

        }
    }

    /**
     * 保存inspectAppointmentPayOrder
     * @param responseNotifyRestVo
     * @param  inspectAppointOrderEntity
     */
    private InspectAppointPayorderEntity saveInspectAppointmentPayorder(ResponseNotifyRestVo responseNotifyRestVo, InspectAppointOrderEntity inspectAppointOrderEntity){
        //判断是否已经保存过
        InspectAppointPayorderEntity inspectAppointPayorderEntity = inspectAppointPayorderMapper.selectBySysAppointIdAndType(responseNotifyRestVo.getOutTradeNo(), String.valueOf(InspectPayOrderTypeEnum.PAY_ORDER.getValue()));
        // The lookup matches outTradeNo with the PAY_ORDER type as a string, so REFUND_ORDER rows
        // for the same order never count as an existing pay order.
        if(null != inspectAppointPayorderEntity){
            return inspectAppointPayorderEntity;
        }
        // New pay orders start as INSPECT_PAY_UNCONFIRMED with dealMoney from the order amount;
        // the caller raises the status once HIS confirms.
        InspectAppointPayorderEntity payOrderEntity = new InspectAppointPayorderEntity();
        //支付成功记录支付渠道信息
        payOrderEntity.setDealSeq(responseNotifyRestVo.getDealTradeNo());
        payOrderEntity.setMerchantId(responseNotifyRestVo.getMchId());
        payOrderEntity.setBizSysSeq(responseNotifyRestVo.getServiceCode());
        payOrderEntity.setPaymentTime(responseNotifyRestVo.getPayTime());
        payOrderEntity.setPayBillNo(responseNotifyRestVo.getTradeNo());
        payOrderEntity.setPayStatus(INSPECT_PAY_UNCONFIRMED);
        payOrderEntity.setDealMoney(inspectAppointOrderEntity.getAmount());
        payOrderEntity.setSysAppointmentId(inspectAppointOrderEntity.getSysAppointmentId());
        payOrderEntity.setOrderType(InspectPayOrderTypeEnum.PAY_ORDER.getValue());
        payOrderEntity.setBizDealSeq(String.valueOf(snowflakeIdWorker.nextId()));
        payOrderEntity.setUserId(inspectAppointOrderEntity.getUserId());
        payOrderEntity.setChannelCode(inspectAppointOrderEntity.getChannelCode());
        payOrderEntity.setHospitalCode(inspectAppointOrderEntity.getHospitalCode());
        inspectAppointPayorderMapper.insert(payOrderEntity);
        return payOrderEntity;
    }

    /**
     * Builds the confirmMedicalAppoint request: queryDay is the appointment time via
     * dateToSimpleString, tradDate is the pay time via dateToFullString, money is
     * String.valueOf(amount), and channelName and channel both take the order's channel code.
     */
    private GatewayRequest<ConfirmMedicalAppointReqVO> buildHisConfirmMedicalAppointReqVo(InspectAppointOrderEntity inspectAppointOrderEntity,ResponseNotifyRestVo responseNotifyRestVo){
        GatewayRequest<ConfirmMedicalAppointReqVO> gatewayRequest = new GatewayRequest<>();
        ConfirmMedicalAppointReqVO confirmMedicalAppointReqVO = new ConfirmMedicalAppointReqVO();
        confirmMedicalAppointReqVO.setCardNo(inspectAppointOrderEntity.getCardNo());
        confirmMedicalAppointReqVO.setQueryDay(DateUtils.dateToSimpleString(inspectAppointOrderEntity.getAppointmentTime()));
        confirmMedicalAppointReqVO.setTimeInterval(inspectAppointOrderEntity.getTimeArrange());
        confirmMedicalAppointReqVO.setDeptCode(inspectAppointOrderEntity.getDeptCode());
        confirmMedicalAppointReqVO.setJcyyDictPid(inspectAppointOrderEntity.getItemId());
        confirmMedicalAppointReqVO.setTimeId(inspectAppointOrderEntity.getTimeArrangeId());
        confirmMedicalAppointReqVO.setFeeItems(inspectAppointOrderEntity.getItemCode());
        confirmMedicalAppointReqVO.setMoney(String.valueOf(inspectAppointOrderEntity.getAmount()));
        // flowNo is the order number the platform echoed back, which matches the order's
        // sysAppointmentId.
        confirmMedicalAppointReqVO.setFlowNo(responseNotifyRestVo.getOutTradeNo());
        confirmMedicalAppointReqVO.setTradDate(DateUtils.dateToFullString(responseNotifyRestVo.getPayTime()));
        confirmMedicalAppointReqVO.setSource(responseNotifyRestVo.getPayChannel());
        gatewayRequest.setBody(confirmMedicalAppointReqVO);
        //交易流水号
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setOrganCode(inspectAppointOrderEntity.getHospitalCode());
        gatewayRequest.setChannelName(inspectAppointOrderEntity.getChannelCode());
        gatewayRequest.setChannel(inspectAppointOrderEntity.getChannelCode());
        gatewayRequest.setKeyWord("confirmMedicalAppoint");
        return gatewayRequest;
    }

    /**
     * 自动退款，（检查检验预约业务）
     * @param inspectAppointOrderEntity
     * @param responseNotifyRestVo
     * @param serviceMerchantConfigEntity
     * @return
     */
    private BaseResponse<String> inspectAppointRefund(InspectAppointOrderEntity inspectAppointOrderEntity,ResponseNotifyRestVo responseNotifyRestVo,ServiceMerchantConfigEntity serviceMerchantConfigEntity) {
        // Builds a full refund of the inspection order amount, with the refund notify address for
        // inspection orders; the config argument is dereferenced, so it must not be null.
        RequestRefundOrderVoReq requestRefundOrderVoReq=new RequestRefundOrderVoReq();
        requestRefundOrderVoReq.setPayChannel(responseNotifyRestVo.getPayChannel());
        requestRefundOrderVoReq.setMchCode(mchCode);
        requestRefundOrderVoReq.setOutTradeNo(inspectAppointOrderEntity.getSysAppointmentId());
        requestRefundOrderVoReq.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
        requestRefundOrderVoReq.setTotalAmount(inspectAppointOrderEntity.getAmount());
        requestRefundOrderVoReq.setRefundAmount(inspectAppointOrderEntity.getAmount());

        requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
        requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        //回调地址
        requestRefundOrderVoReq.setRefundNotifyUrl(inspectRefundNotifyUrl);
        // The sign covers every field set above, so setSign must stay last and any new field must
        // be set before it.
        Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
        String sign = SignUtil.createSign(map,serviceMerchantConfigEntity.getApplyKey());
        requestRefundOrderVoReq.setSign(sign);
        log.info("检验检查预约自动退款请求参数为:{}",JSON.toJSONString(requestRefundOrderVoReq));
        return refund(requestRefundOrderVoReq);
    }

    /**
     * Inspection refund notification: after the signature check it marks the order REFUNDED, then
     * inserts a REFUND_ORDER pay order row and a refund bill.
     */
    @Override
    public void inspectAppointmentRefundCallBack(ResponseRefundNotifyRestVo responseRefundNotifyRestVo) throws InspectAppointException {
        // Logs the notification object through the placeholder, using its toString().
        log.info("检验预约退款回调返回入参：responseRefundNotifyRestVo-----------responseRefundNotifyRestVo:{}",responseRefundNotifyRestVo);
        // Uses the inspection config key, so the signature is checked with the inspection
        // merchant's apply key.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeqJC);
        if(null != serviceMerchantConfigEntity){
            //3、签名验证
            Map<String, String> params = SignUtil.getKeyAndValue(responseRefundNotifyRestVo);
            boolean checkSign = SignUtil.checkSign(params,serviceMerchantConfigEntity.getApplyKey());
            if(!checkSign){ throw new InspectAppointException("验签失败，支付回调信息可能被篡改"); }
            String sysAppointmentId = responseRefundNotifyRestVo.getOutTradeNo();

            //2、更新预约订单表
            InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(sysAppointmentId);
            // A verified refund notification marks the order REFUNDED and inserts a REFUND_ORDER
            // pay order row and a bill row. A repeated notification finds the order REFUNDED and
            // writes nothing more.
            if(InspectAppointStatusEnums.REFUNDED.getValue().equals(inspectAppointOrderEntity.getAppointStatus())){
                log.info("检验预约退款回调 订单已退款 return："+sysAppointmentId);
                return;
            }
            // refundAmount on the order takes the notification's refundMoney, so a partial refund
            // of 15 on a 20 order stores 15.
            inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.REFUNDED.getValue());
            inspectAppointOrderEntity.setRefundAmount(responseRefundNotifyRestVo.getRefundMoney());
            inspectAppointOrderEntity.setRefundTime(responseRefundNotifyRestVo.getRefundTime());
            inspectAppointOrderEntity.setRemark("退款成功");
            inspectAppointOrderMapper.update(inspectAppointOrderEntity);
            //3、记录退款账单
            InspectAppointPayorderEntity inspectAppointPayorderEntity = new InspectAppointPayorderEntity();
            // A new REFUND_ORDER row is inserted rather than the pay order being updated, so the
            // order keeps one PAY_ORDER row and gains one refund row per confirmed refund.
            inspectAppointPayorderEntity.setUserId(inspectAppointOrderEntity.getUserId());
            inspectAppointPayorderEntity.setChannelCode(responseRefundNotifyRestVo.getPayChannel());
            inspectAppointPayorderEntity.setHospitalCode(inspectAppointOrderEntity.getHospitalCode());
            inspectAppointPayorderEntity.setSysAppointmentId(sysAppointmentId);
            inspectAppointPayorderEntity.setOrderType(InspectPayOrderTypeEnum.REFUND_ORDER.getValue());
            inspectAppointPayorderEntity.setBizDealSeq(String.valueOf(snowflakeIdWorker.nextId()));
            // dealMoney keeps the order amount while refundMoney takes the notification's
            // refundMoney.
            inspectAppointPayorderEntity.setDealMoney(inspectAppointOrderEntity.getAmount());
            inspectAppointPayorderEntity.setBizSysSeq(responseRefundNotifyRestVo.getServiceCode());
            inspectAppointPayorderEntity.setRefundStatus(RefundStatusEnum.REFUND_AND_CONFIRMATION.getValue());
            inspectAppointPayorderEntity.setRefundTime(responseRefundNotifyRestVo.getRefundTime());
            inspectAppointPayorderEntity.setRefundType(RefundReason.DEFAULT_NO.getValue().intValue());
            inspectAppointPayorderEntity.setRefundMoney(responseRefundNotifyRestVo.getRefundMoney());
            inspectAppointPayorderEntity.setRefundBillNo(responseRefundNotifyRestVo.getRefundNo());
            // paymentSeq takes the merchant id on this row, whereas the confirmed pay order stores
            // the pay channel in paymentSeq.
            inspectAppointPayorderEntity.setPaymentSeq(responseRefundNotifyRestVo.getMchId());
            inspectAppointPayorderEntity.setRefundRemark("退款成功");
            inspectAppointPayorderEntity.setRemark("退款成功");
            log.info("自动退款更新inspectAppointPayorder入参：------------inspectAppointPayorderEntity:{}",inspectAppointPayorderEntity);
            inspectAppointPayorderMapper.insert(inspectAppointPayorderEntity);
            //记录支付账单信息
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            // Refund bill with the same layout as the registration refund bills: refundAmount from
            // refundMoney, dealAmount from totalAmount.
            servicePayBillEntity.setBillType(ServiceBillTypeEnum.REFUND_BILL.getValue());
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.REFUNDED.getValue());
            servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            servicePayBillEntity.setOrganId(organCode);
            servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(responseRefundNotifyRestVo.getPayChannel());
            servicePayBillEntity.setRefundTime(responseRefundNotifyRestVo.getRefundTime());
            servicePayBillEntity.setRefundNo(responseRefundNotifyRestVo.getRefundNo());
            servicePayBillEntity.setOutRefundNo(responseRefundNotifyRestVo.getOutTradeNo());
            servicePayBillEntity.setTradeStatus(responseRefundNotifyRestVo.getErrCode());
            servicePayBillEntity.setRefundAmount(responseRefundNotifyRestVo.getRefundMoney().doubleValue());
            servicePayBillEntity.setDealAmount(responseRefundNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setDealTradeNo(responseRefundNotifyRestVo.getDealTradeNo());
            servicePayBillMapper.insertSelective(servicePayBillEntity);
        } else {
            // Reached when no config row matches mchCode and bizSysSeqJC; nothing has been
            // written.
            throw new InspectAppointException("业务配置信息为空，支付回调失败");
        }
    }

    /**
     * 验证是否可退款
     * @param cardNo
     * @param orderNo
     * @param type
     * @return  true 无实时账单数据 false 有数据或查询失败
     */
    private boolean buildGetRealTimeHisBillReq(String cardNo, String orderNo, String type) {
        // Queries HIS for real-time bills on a card and order number under the MANAGER channel,
        // with organCode and a fresh snowflake transaction id.
        GatewayRequest<GetRealTimeHisBillReqVo> gatewayRequest=new GatewayRequest<>();
        GetRealTimeHisBillReqVo getRealTimeHisBillReqVo=new GetRealTimeHisBillReqVo();
        getRealTimeHisBillReqVo.setCardNo(cardNo);
        getRealTimeHisBillReqVo.setOrderid(orderNo);
        getRealTimeHisBillReqVo.setTransType(type);
        gatewayRequest.setBody(getRealTimeHisBillReqVo);
        gatewayRequest.setKeyWord("getRealTimeHisBillInfo");
        gatewayRequest.setOrganCode(organCode);
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setChannel(ChannelEnum.MANAGER.getValue());
        gatewayRequest.setChannelName(ChannelEnum.MANAGER.getDisplay());
        log.info("验证是否可退款 查询实时订单 请求his入参："+gatewayRequest);
        GatewayResponse<GetRealTimeHisBillInfoRes> gatewayResponse = hisBillApi.getRealTimeHisBillInfo(gatewayRequest);
        log.info("验证是否可退款 查询实时订单 请求his出参："+gatewayResponse);
        // A missing response, a code other than HIS_SUCCESS and missing data each return false,
        // the same answer as finding bills, so any failed query counts as not refundable.
        if(gatewayResponse==null){
            log.error("查询实时订单 getRealTimeHisBillInfo -> his请求无响应");
            return false;
        }
        if(!HIS_SUCCESS.equals(gatewayResponse.getCode())){
            log.error("查询实时订单 getRealTimeHisBillInfo -> his查询失败 err_code:{},mag:{}",gatewayResponse.getErrCode(),gatewayResponse.getMsg());
            return false;
        }
        if(null == gatewayResponse.getData()){
            log.error("查询实时订单 getRealTimeHisBillInfo -> his响应实体异常");
            return false;
        }
        GetRealTimeHisBillInfoRes getRealTimeHisBillInfoRes = gatewayResponse.getData();
        // CollectionUtils.isEmpty treats null and empty alike: a null or empty items list returns
        // true, and a list with two bills returns false.
        if(CollectionUtils.isEmpty(getRealTimeHisBillInfoRes.getItems())){
            return true;
        } else {
            return false;
        }
    }

}

/*
 * Handles requests from an external caller. Refunds are routed by transaction type, daily bill
 * totals and per-order detail are assembled, escort-certificate queries and operations are passed
 * on, and scan-code parameters are cached in Redis. Every public entry point except
 * queryRefundOrder first runs checkParams, which checks the appId, rejects requests stamped more
 * than thirty minutes in the past and compares a recomputed signature. Appointment and same-day
 * registration figures come from local appointment records through the mapper. Outpatient and
 * inpatient figures come from JSON POSTs to configured URLs, unwrapped from a BaseResponse
 * envelope.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.AppointmentTypeEnums;
import com.tormeria.appointment.enums.TransTypeEnum;
import com.tormeria.appointment.exception.OutreachException;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.InspectAppointOrderMapper;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.service.EscortCertService;
import com.tormeria.appointment.service.OutreachService;
import com.tormeria.appointment.service.RefundService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.HttpKit;
import com.tormeria.appointment.util.SignClinetUtil;
import com.tormeria.appointment.vo.ScanningParametersReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageResult;
import com.tormeria.appointment.vo.escortcert.AuditApplyReq;
import com.tormeria.appointment.vo.outreach.DailyBillDetailItemsResVO;
import com.tormeria.appointment.vo.outreach.DailyBillDetailReqVO;
import com.tormeria.appointment.vo.outreach.DailyBillDetailResVO;
import com.tormeria.appointment.vo.outreach.OutreachRequest;
import com.tormeria.appointment.vo.outreach.OutreachResponse;
import com.tormeria.appointment.vo.outreach.RefundReqVO;
import com.tormeria.appointment.vo.outreach.ResQueryOrderVo;
import com.tormeria.appointment.vo.outreach.TotalDailyBillDetailResVO;
import com.tormeria.appointment.vo.outreach.TotalDailyBillReqVO;
import com.tormeria.appointment.vo.outreach.TotalDailyBillResVO;
import com.tormeria.framework.response.BaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import redis.clients.jedis.JedisCluster;

@Service
public class OutreachServiceImpl implements OutreachService {

    private static final Logger log = LoggerFactory.getLogger(OutreachServiceImpl.class);



    /**
     * Performs the refunds for appointment and same-day registration orders, and for outpatient
     * orders that match a local inspection appointment.
     */
    @Autowired
    private RefundService refundService;
    @Autowired
    private EscortCertService certService;

    /**
     * Endpoint that queryRefundOrder posts its query map to.
     */
    @Value(value = "${payment.queryRefundResUrl}")
    private String queryRefundResUrl;

    /**
     * Expected caller appId. checkParams compares it with the request's appId, and buildSignParams
     * also signs this configured value.
     */
    @Value(value = "${appId}")
    private String appId;

    /**
     * Outpatient refund endpoint, used only when no local inspection appointment matches the order
     * number.
     */
    @Value(value = "${refund.outPatientRefundUrl}")
    private String outPatientRefundUrl;

    @Value(value = "${refund.inHospRefundUrl}")
    private String inHospRefundUrl;

    /**
     * Remote endpoints for outpatient and inpatient bill totals (this one and the next), called by
     * getTotalDailyBill.
     */
    @Value(value = "${bill.outPatientTotalBill}")
    private String outPatientTotalBillUrl;

    @Value(value = "${bill.inHospTotalBill}")
    private String inHospTotalBillUrl;

    /**
     * Remote endpoints for outpatient and inpatient bill detail lists (this one and the next),
     * called by getDailyDetailBill.
     */
    @Value(value = "${bill.outPatientDetailBill}")
    private String outPatientDetailBill;

    @Value(value = "${bill.inHospDetailBill}")
    private String inHospDetailBill;

    /**
     * Tolerance for request age in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    public static final long THIRTY_MINUTES = 1000 * 60 * 30L;
    /**
     * tradeType values written on detail items: PAY_BILL for a payment and REFUND_BILL (next line)
     * for a confirmed refund.
     */
    public static final String PAY_BILL = "0";
    public static final String REFUND_BILL = "1";
    /**
     * Time-to-live in seconds (60 * 5 = 300) passed to Redis expire for cached scan-code
     * parameters.
     */
    public static final int FIVE_MINUTES =  60 *5;
    /**
     * Key prefix; the full key is this prefix followed by the request body's userId.
     */
    public static final String REDIS_KEY = "ZJSMJFZFB-";
    @Autowired
    private JedisCluster jedisCluster;
    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;
    @Autowired
    private InspectAppointOrderMapper inspectAppointOrderMapper;
    /**
     * 退款接口
     */
    @Override
    public OutreachResponse<String> refundForHis(OutreachRequest<RefundReqVO> refundReq) throws OutreachException {

        // Runs before any dispatch, so a request with a bad appId, a stale timestamp or a wrong
        // signature throws OutreachException and no refund starts.
        checkParams(refundReq);

        // Appointment and same-day registration refunds both go to the same RefundService method,
        // and the body's trans type is forwarded unchanged.
        if (refundReq.getBody().getTransType().equals(TransTypeEnum.APPOINT_REGIST.getValue())) {
            return refundService.refundforHis(refundReq);
        } else if (refundReq.getBody().getTransType().equals(TransTypeEnum.DAILY_REGIST.getValue())) {
            return refundService.refundforHis(refundReq);
        } else if (refundReq.getBody().getTransType().equals(TransTypeEnum.INHOSPITAL.getValue())) {
            // Inpatient refunds skip any local lookup and are forwarded straight to the remote
            // endpoint.
            return inHospRefund(refundReq);
        } else if (refundReq.getBody().getTransType().equals(TransTypeEnum.OUTPATIENT.getValue())) {
            return  outPatientRefund(refundReq);
        }else {
            // An unrecognised trans type gets an error response instead of an exception.
            return OutreachResponse.error("交易类型错误");
        }
    }

    @Override
    public OutreachResponse<TotalDailyBillResVO> getTotalDailyBill(OutreachRequest<TotalDailyBillReqVO> req) throws OutreachException {

        checkParams(req);

        // Builds one summary entry per business line in a fixed order: appointment, same-day
        // registration, outpatient, inpatient.
        TotalDailyBillResVO totalDailyBillResVO = new TotalDailyBillResVO();
        List<TotalDailyBillDetailResVO> items = new ArrayList<>();
        // 预约挂号
        items.add(buildAppointTotalBill(req.getBody()));

        // 平台当日挂号
        items.add(buildRegistTotalBill(req.getBody()));

        // 门诊缴费
        TotalDailyBillDetailResVO outPatienttotalBill = buildOutPatientTotalBill(req.getBody());
        // The two local builders always return an entry, but a remote builder returns null when
        // the remote side reports failure, and that line is then left out. A remote exception is
        // rethrown as OutreachException and fails the whole call.
        if(null != outPatienttotalBill){
            items.add(outPatienttotalBill);
        }

        // 住院缴费
        TotalDailyBillDetailResVO inHospTotalBill = buildInHospTotalBill(req.getBody());
        if(null != inHospTotalBill){
            items.add(inHospTotalBill);
        }
        totalDailyBillResVO.setItems(items);

        return OutreachResponse.success(totalDailyBillResVO);
    }

    @Override
    public OutreachResponse<DailyBillDetailResVO> getDailyDetailBill(OutreachRequest<DailyBillDetailReqVO> req) throws OutreachException {
        checkParams(req);

        // Concatenates per-order items in the same business-line order as the totals. A null or
        // empty list from any source is skipped through CollectionUtils.isEmpty.
        DailyBillDetailResVO dailyBillDetailResVO = new DailyBillDetailResVO();
        List<DailyBillDetailItemsResVO> detailItems = new ArrayList<>();

        // 预约挂号
        List<DailyBillDetailItemsResVO> appointDetailBill = buildAppointDetailBill(req.getBody());
        if(!CollectionUtils.isEmpty(appointDetailBill)){
            detailItems.addAll(appointDetailBill);
        }

        // 平台当日挂号
        List<DailyBillDetailItemsResVO> registDetailBill = buildRegistDetailBill(req.getBody());
        if(!CollectionUtils.isEmpty(registDetailBill)){
            detailItems.addAll(registDetailBill);
        }

        // 门诊缴费
        List<DailyBillDetailItemsResVO> outPatientDetailBill = buildOutPatientDetailBill(req.getBody());
        if(!CollectionUtils.isEmpty(outPatientDetailBill)){
            detailItems.addAll(outPatientDetailBill);
        }

        // 住院缴费
        List<DailyBillDetailItemsResVO> inHospDetailBill = buildInHospDetailBill(req.getBody());
        if(!CollectionUtils.isEmpty(inHospDetailBill)){
            detailItems.addAll(inHospDetailBill);
        }

        dailyBillDetailResVO.setItems(detailItems);
        return OutreachResponse.success(dailyBillDetailResVO);
    }

    @Override
    public ResQueryOrderVo queryRefundOrder(Map<String, String> map) {
        // Performs no checkParams. Null comes back in three cases: an unsuccessful envelope, a
        // returnCode other than "SUCCESS", or any exception, which is logged and swallowed.
        try {

            String body = HttpKit.jsonPost(queryRefundResUrl, JSON.toJSONString(map));
            BaseResponse baseResponse = JSONObject.parseObject(body, BaseResponse.class);
            if(!baseResponse.isSuccess()){
                return null;
            }
            // The envelope's data is parsed without a target type, so it is serialised back to
            // JSON and parsed again to bind it to ResQueryOrderVo.
            ResQueryOrderVo resQueryOrderVo = JSONObject.parseObject(JSON.toJSONString(baseResponse.getData()), ResQueryOrderVo.class);

            if(null == resQueryOrderVo || !"SUCCESS".equals(resQueryOrderVo.getReturnCode()) ){
                return null;
            }

            return resQueryOrderVo;

        }catch (Exception e){
            log.error("queryRefundOrder->查询退款订单失败，失败信息为：{}",e.getMessage());
            return null;
        }
    }

    @Override
    public OutreachResponse<ApplyOrderPageResult> getEscortCert(OutreachRequest<ApplyOrderPageReqVo> req) throws OutreachException {
        checkParams(req);
        // After validation the body is handed to the certificate service and its result is wrapped
        // as a success.
        return OutreachResponse.success(certService.getApplyOrderPageList(req.getBody()));
    }

    @Override
    public OutreachResponse<EscortCertEntity> operateOrder(OutreachRequest<AuditApplyReq> req) throws OutreachException {
        checkParams(req);
        return OutreachResponse.success(certService.operateOrder(req.getBody()));
    }

    @Override
    public OutreachResponse<String> setScanCodeParameters(OutreachRequest<ScanningParametersReqVo> req) throws OutreachException {
        log.info("=======================接收扫码参数{}==================================================================", JSON.toJSONString(req));
        checkParams(req);
        // Stores the whole body as JSON under prefix + userId. Another call for the same userId
        // overwrites the value, and the following expire restarts the 300-second lifetime.
        String set = jedisCluster.set(REDIS_KEY + req.getBody().getUserId(), JSON.toJSONString(req.getBody()));
        jedisCluster.expire(REDIS_KEY + req.getBody().getUserId(), FIVE_MINUTES);
        log.info("=======================getScanCodeParameters Redis返回值{}==================================================================", set);
        // The reply of the Redis SET command is returned as the response data.
        return OutreachResponse.success(set);
    }

    /**
     * Takes the raw OutreachRequest type so that any request body can use it. Checks run in a
     * fixed order (appId, timestamp, signature), and the first failure throws OutreachException.
     */
    private void checkParams(OutreachRequest outreachRequest) throws OutreachException {

        // 校验appId

        if (!appId.equals(outreachRequest.getAppId())) {
            log.error("Refund.checkParams->校验 appId不匹配,请求的appId为:{}", outreachRequest.getAppId());
            throw new OutreachException("校验不通过，appId不匹配！");
        }

        // The current time is read once, so the age comparison and the log message use the same
        // instant.
        Date now = new Date();
        long systemTime = now.getTime();
        Long transDateAndTime = null;
        try {
            // Date and time are trimmed and joined with one space before DateUtils parses them.
            // Any exception, including a NullPointerException from a missing field, is reported as
            // a format error.
            transDateAndTime = DateUtils.stringToTimestamp(outreachRequest.getTransDate().trim() + " " + outreachRequest.getTransTime().trim()).getTime();
        } catch (Exception e) {
            log.error("Refund.checkParams->校验日期转化异常");
            throw new OutreachException("校验不通过，交易日期、交易时间格式不正确！");
        }
        // 30min 过期
        if (transDateAndTime + THIRTY_MINUTES < systemTime) {
            // Reached when the request time plus 1,800,000 ms is still before now. For example, a
            // request stamped 10:00:00 passes at exactly 10:30:00 and fails at 10:30:01, while a
            // timestamp in the future always passes this check.
            log.error("Refund.checkParams->校验交易时间过期,交易日期为:{},交易时间为:{},系统时间为:{}",
                    outreachRequest.getTransDate().trim(),
                    outreachRequest.getTransTime().trim(),
                    now);
            throw new OutreachException("校验不通过，交易时间过期！");
        }
        // 加签
        String sign = SignClinetUtil.sign(buildSignParams(outreachRequest));
        // The expected signature is computed by SignClinetUtil over the six fields from
        // buildSignParams.
        log.info("----------加密后参数:" + sign);

        // Exact, case-sensitive match. A missing sign on the request never equals the computed
        // string, so it fails here.
        if (!sign.equals(outreachRequest.getSign())) {
            log.error("Refund.checkParams->校验请求参数传输异常，请求参数为:{}", outreachRequest);
            throw new OutreachException("校验不通过，请求参数传输异常！");
        }

    }

    /**
     * Gathers the signed fields: five header values taken from the request, plus the configured
     * appId, which checkParams has already matched against the request. The body is not among
     * them. An initial capacity of 6 gives a table of 8 with a resize threshold of 6, so the six
     * puts cause no resize.
     */
    private Map<String, String> buildSignParams(OutreachRequest outreachRequest) {
        Map<String, String> parameters = new HashMap<>(6);
        parameters.put("transactionId", outreachRequest.getTransactionId());
        parameters.put("command", outreachRequest.getCommand());
        parameters.put("channel", outreachRequest.getChannel());
        parameters.put("transDate", outreachRequest.getTransDate());
        parameters.put("transTime", outreachRequest.getTransTime());
        parameters.put("appId", appId);
        return parameters;
    }

    private OutreachResponse<String> outPatientRefund(OutreachRequest<RefundReqVO> refundReq) throws OutreachException {
        RefundReqVO  reqVO  = refundReq.getBody();
        // The order number is first looked up as a local inspection appointment. A match means the
        // refund is handled in-process and the remote endpoint is never called.
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(reqVO.getOrderNo());
        if(null != inspectAppointOrderEntity) {
            return refundService.inspectAppointRefundForHis(refundReq);
        }
        try {
            // Otherwise the whole request, header fields and sign included, is serialised and
            // posted. The remote reply is returned as parsed, without any check of its own success
            // flag.
            String body = HttpKit.jsonPost(outPatientRefundUrl, JSON.toJSONString(refundReq));
            OutreachResponse<String> baseResponse = JSONObject.parseObject(body, OutreachResponse.class);
            return baseResponse;

        }catch (Exception e){
            // Transport or parse failures become an error response rather than an exception, so
            // refundForHis does not throw for remote problems.
            log.error("inHospRefund->调用门诊缴费退款接口失败，失败信息为：{}",e.getMessage());
            return OutreachResponse.error("调用门诊缴费退款接口失败");
        }
    }

    private OutreachResponse<String> inHospRefund(OutreachRequest<RefundReqVO> refundReq){
        try {

            // Sends the full request to the inpatient endpoint and returns the remote response as
            // parsed, with failures turned into an error response as in the outpatient path.
            String body = HttpKit.jsonPost(inHospRefundUrl, JSON.toJSONString(refundReq));
            OutreachResponse<String> baseResponse = JSONObject.parseObject(body, OutreachResponse.class);
            return baseResponse;

        }catch (Exception e){
            log.error("inHospRefund->调用住院退款接口失败，失败信息为：{}",e.getMessage());
            return OutreachResponse.error("调用住院退款接口失败");
        }
    }


    /**
     * Totals paid and refund-confirmed appointment records in the begin-to-end date range. The
     * status filter is the two status values joined with a comma, and the type filter is the
     * appointment type's value as a string.
     */
    private TotalDailyBillDetailResVO buildAppointTotalBill(TotalDailyBillReqVO reqVO){
        TotalDailyBillDetailResVO totalDailyBillDetailResVO = new TotalDailyBillDetailResVO();
        // 获取对账单明细，预约状态 7 为已支付，8 为退款已确认
        List<AppointmentRecordEntity> recordList =  appointmentRecordMapper.selectByCreateTimeAndAppointStatus(reqVO.getBgDate(), reqVO.getEdDate(), String.join(",", Arrays.asList(String.valueOf(AppointmentStatusEnum.PAY.getValue()), String.valueOf(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue()))),String.valueOf(AppointmentTypeEnums.APPOINTMENT.getValue()));


        // 挂号总金额
        BigDecimal totalMoney = BigDecimal.ZERO;
        // 退款总金额
        BigDecimal refundMoney = BigDecimal.ZERO;
        // 实收金额
        BigDecimal actualMoney = BigDecimal.ZERO;

        // Every fetched record adds its payAmount to the total, and then to the refund or the
        // actual sum depending on its status. Example: paid 50, paid 30 and refunded 20 give total
        // 100, refund 20 and actual 80. Because only these two statuses are fetched, total equals
        // refund plus actual.
        for(AppointmentRecordEntity recordEntity: recordList ){

            totalMoney = totalMoney.add(new BigDecimal(recordEntity.getPayAmount()));

            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue())){
                refundMoney = refundMoney.add(new BigDecimal(recordEntity.getPayAmount()));
            }

            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())){
                actualMoney = actualMoney.add(new BigDecimal(recordEntity.getPayAmount()));
            }

        }

        // Only the begin date is reported as the transaction date. With no records, all three
        // amounts are rendered as "0".
        totalDailyBillDetailResVO.setTransDate(reqVO.getBgDate());
        totalDailyBillDetailResVO.setTransType(TransTypeEnum.APPOINT_REGIST.getValue());
        totalDailyBillDetailResVO.setBusinessDesc(TransTypeEnum.APPOINT_REGIST.getDisplay());
        totalDailyBillDetailResVO.setTotalAmount(String.valueOf(totalMoney));
        totalDailyBillDetailResVO.setRefundMoney(String.valueOf(refundMoney));
        totalDailyBillDetailResVO.setActualMoney(String.valueOf(actualMoney));



        return totalDailyBillDetailResVO;
    }

    /**
     * Same aggregation as buildAppointTotalBill, but the query filters on the same-day appointment
     * type and the result is labelled as daily registration.
     */
    private TotalDailyBillDetailResVO buildRegistTotalBill(TotalDailyBillReqVO reqVO){
        TotalDailyBillDetailResVO totalDailyBillDetailResVO = new TotalDailyBillDetailResVO();
        // 获取对账单明细
        List<AppointmentRecordEntity> recordList =  appointmentRecordMapper.selectByCreateTimeAndAppointStatus(reqVO.getBgDate(), reqVO.getEdDate(), String.join(",", Arrays.asList(String.valueOf(AppointmentStatusEnum.PAY.getValue()), String.valueOf(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue()))),String.valueOf(AppointmentTypeEnums.DAY_APPOINTMENT.getValue()));


        // 挂号总金额
        BigDecimal totalMoney = BigDecimal.ZERO;
        // 退款总金额
        BigDecimal refundMoney = BigDecimal.ZERO;
        // 实收金额
        BigDecimal actualMoney = BigDecimal.ZERO;
        for(AppointmentRecordEntity recordEntity: recordList ){

            totalMoney = totalMoney.add(new BigDecimal(recordEntity.getPayAmount()));

            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue())){
                refundMoney = refundMoney.add(new BigDecimal(recordEntity.getPayAmount()));
            }

            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())){
                actualMoney = actualMoney.add(new BigDecimal(recordEntity.getPayAmount()));
            }

        }
        totalDailyBillDetailResVO.setTransDate(reqVO.getBgDate());
        totalDailyBillDetailResVO.setTransType(TransTypeEnum.DAILY_REGIST.getValue());
        totalDailyBillDetailResVO.setBusinessDesc(TransTypeEnum.DAILY_REGIST.getDisplay());
        totalDailyBillDetailResVO.setTotalAmount(String.valueOf(totalMoney));
        totalDailyBillDetailResVO.setRefundMoney(String.valueOf(refundMoney));
        totalDailyBillDetailResVO.setActualMoney(String.valueOf(actualMoney));



        return totalDailyBillDetailResVO;
    }

    /**
     * Posts the request VO as-is. Null means the remote side reported failure. Any exception, such
     * as a network or parse error or a null body, is logged and rethrown as OutreachException,
     * which aborts getTotalDailyBill.
     */
    private TotalDailyBillDetailResVO buildOutPatientTotalBill(TotalDailyBillReqVO reqVO) throws OutreachException {
        try {

            String body = HttpKit.jsonPost(outPatientTotalBillUrl, JSON.toJSONString(reqVO));
            BaseResponse baseResponse = JSONObject.parseObject(body, BaseResponse.class);
            if(!baseResponse.isSuccess()){
                return null;
            }
            // The untyped envelope data is round-tripped through JSON to bind it to
            // TotalDailyBillDetailResVO.
            TotalDailyBillDetailResVO totalDailyBillDetailResVO = JSONObject.parseObject(JSON.toJSONString(baseResponse.getData()), TotalDailyBillDetailResVO.class);
            return totalDailyBillDetailResVO;

        }catch (Exception e){
            log.error("inHospRefund->调用门诊缴费账单汇总失败，失败信息为：{}",e.getMessage());
            throw new OutreachException("调用门诊缴费账单汇总失败");
        }
    }

    /**
     * Inpatient counterpart of buildOutPatientTotalBill, with the same null-on-failure and
     * throw-on-exception behaviour.
     */
    private TotalDailyBillDetailResVO buildInHospTotalBill(TotalDailyBillReqVO reqVO) throws OutreachException {
        try {
            String body = HttpKit.jsonPost(inHospTotalBillUrl, JSON.toJSONString(reqVO));
            BaseResponse baseResponse = JSONObject.parseObject(body, BaseResponse.class);
            if(!baseResponse.isSuccess()){
                return null;
            }
            TotalDailyBillDetailResVO totalDailyBillDetailResVO = JSONObject.parseObject(JSON.toJSONString(baseResponse.getData()), TotalDailyBillDetailResVO.class);
            return totalDailyBillDetailResVO;

        }catch (Exception e){
            log.error("inHospRefund->调用住院账单汇总失败，失败信息为：{}",e.getMessage());
            throw new OutreachException("调用住院账单汇总失败");
        }
    }

    /**
     * The single transDate is passed as both the begin and the end of the range. One item is
     * produced per fetched record.
     */
    private List<DailyBillDetailItemsResVO> buildAppointDetailBill(DailyBillDetailReqVO dailyBillDetailReqVO){
        List<DailyBillDetailItemsResVO> detailItemsResVOList  = new ArrayList<>();
        List<AppointmentRecordEntity> recordList =  appointmentRecordMapper.selectByCreateTimeAndAppointStatus(dailyBillDetailReqVO.getTransDate(), dailyBillDetailReqVO.getTransDate(), String.join(",", Arrays.asList(String.valueOf(AppointmentStatusEnum.PAY.getValue()), String.valueOf(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue()))),String.valueOf(AppointmentTypeEnums.APPOINTMENT.getValue()));
        for(AppointmentRecordEntity recordEntity: recordList ){

            DailyBillDetailItemsResVO dailyBillDetailItemsResVO = new DailyBillDetailItemsResVO() ;
            // A paid record reports its payment transaction id and payment accounting date, with
            // tradeType PAY_BILL.
            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())){
                dailyBillDetailItemsResVO.setOrderNo(recordEntity.getSysAppointmentId());
                dailyBillDetailItemsResVO.setReceiptId(recordEntity.getReceptId());
                dailyBillDetailItemsResVO.setBankTranSerNo(recordEntity.getPayTransationId());
                dailyBillDetailItemsResVO.setAmount(recordEntity.getPayAmount());
                dailyBillDetailItemsResVO.setTradeType(PAY_BILL);
                dailyBillDetailItemsResVO.setTransDate(recordEntity.getPayAccdate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.APPOINT_REGIST.getValue());
            }

            // A refund-confirmed record reports the refund transaction id and refund accounting
            // date, with tradeType REFUND_BILL. The amount is still the original payAmount.
            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue())){
                dailyBillDetailItemsResVO.setOrderNo(recordEntity.getSysAppointmentId());
                dailyBillDetailItemsResVO.setReceiptId(recordEntity.getReceptId());
                dailyBillDetailItemsResVO.setBankTranSerNo(recordEntity.getReturnTransationId());
                dailyBillDetailItemsResVO.setAmount(recordEntity.getPayAmount());
                dailyBillDetailItemsResVO.setTradeType(REFUND_BILL);
                dailyBillDetailItemsResVO.setTransDate(recordEntity.getReturnAccdate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.APPOINT_REGIST.getValue());
            }
            detailItemsResVOList.add(dailyBillDetailItemsResVO);

        }
        return detailItemsResVOList;
    }

    /**
     * Same mapping as buildAppointDetailBill, but for same-day appointment records labelled as
     * daily registration.
     */
    private List<DailyBillDetailItemsResVO> buildRegistDetailBill(DailyBillDetailReqVO dailyBillDetailReqVO){
        List<DailyBillDetailItemsResVO> detailItemsResVOList  = new ArrayList<>();
        List<AppointmentRecordEntity> recordList =  appointmentRecordMapper.selectByCreateTimeAndAppointStatus(dailyBillDetailReqVO.getTransDate(), dailyBillDetailReqVO.getTransDate(), String.join(",", Arrays.asList(String.valueOf(AppointmentStatusEnum.PAY.getValue()), String.valueOf(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue()))),String.valueOf(AppointmentTypeEnums.DAY_APPOINTMENT.getValue()));
        for(AppointmentRecordEntity recordEntity: recordList ){

            DailyBillDetailItemsResVO dailyBillDetailItemsResVO = new DailyBillDetailItemsResVO() ;
            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())){
                dailyBillDetailItemsResVO.setOrderNo(recordEntity.getSysAppointmentId());
                dailyBillDetailItemsResVO.setReceiptId(recordEntity.getReceptId());
                dailyBillDetailItemsResVO.setBankTranSerNo(recordEntity.getPayTransationId());
                dailyBillDetailItemsResVO.setAmount(recordEntity.getPayAmount());
                dailyBillDetailItemsResVO.setTradeType(PAY_BILL);
                dailyBillDetailItemsResVO.setTransDate(recordEntity.getPayAccdate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.DAILY_REGIST.getValue());
            }

            if(recordEntity.getAppointStatus().equals(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue())){
                dailyBillDetailItemsResVO.setOrderNo(recordEntity.getSysAppointmentId());
                dailyBillDetailItemsResVO.setReceiptId(recordEntity.getReceptId());
                dailyBillDetailItemsResVO.setBankTranSerNo(recordEntity.getReturnTransationId());
                dailyBillDetailItemsResVO.setAmount(recordEntity.getPayAmount());
                dailyBillDetailItemsResVO.setTradeType(REFUND_BILL);
                dailyBillDetailItemsResVO.setTransDate(recordEntity.getReturnAccdate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.DAILY_REGIST.getValue());
            }
            detailItemsResVOList.add(dailyBillDetailItemsResVO);

        }
        return detailItemsResVOList;
    }

    /**
     * Returns the remote data list directly. Null means an unsuccessful envelope, and exceptions
     * become OutreachException, which fails getDailyDetailBill.
     */
    private List<DailyBillDetailItemsResVO> buildOutPatientDetailBill(DailyBillDetailReqVO reqVO) throws OutreachException {
        try {

            String body = HttpKit.jsonPost(outPatientDetailBill, JSON.toJSONString(reqVO));
            // BaseResponse is parsed as a raw class, so the list's element type is not bound by
            // the generic declaration here.
            BaseResponse<List<DailyBillDetailItemsResVO>> baseResponse = JSONObject.parseObject(body, BaseResponse.class);
            if(!baseResponse.isSuccess()){
                return null;
            }
            return baseResponse.getData();

        }catch (Exception e){
            log.error("inHospRefund->调用门诊账单明细失败，失败信息为：{}",e.getMessage());
            throw new OutreachException("调用门诊账单明细失败");
        }
    }

    /**
     * Inpatient counterpart of buildOutPatientDetailBill, with the same null-on-failure and
     * throw-on-exception behaviour.
     */
    private List<DailyBillDetailItemsResVO> buildInHospDetailBill(DailyBillDetailReqVO reqVO) throws OutreachException {
        try {
            String body = HttpKit.jsonPost(inHospDetailBill, JSON.toJSONString(reqVO));
            BaseResponse<List<DailyBillDetailItemsResVO>> baseResponse = JSONObject.parseObject(body, BaseResponse.class);
            if(!baseResponse.isSuccess()){
                return null;
            }
            return baseResponse.getData();

        }catch (Exception e){
            log.error("inHospRefund->调用住院账单明细失败，失败信息为：{}",e.getMessage());
            throw new OutreachException("调用住院账单明细失败");
        }
    }


}

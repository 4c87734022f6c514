/*
 * Handles refund requests for paid registration appointments and for inspection appointments. Each
 * entry point loads the appointment record and its pay order and checks that the status allows a
 * refund. It then builds a RequestRefundOrderVoReq signed with the merchant key and sends it
 * through refund(), which POSTs it as JSON to refundUrl. Records are updated only after the
 * gateway reports success, so a failed call leaves them untouched. appointmentRefund always
 * refunds the whole pay amount and checks the visit date first. refundforHis and
 * inspectAppointRefundForHis refund the amount given in the request, provided it does not exceed
 * the amount paid.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.InspectAppointStatusEnums;
import com.tormeria.appointment.enums.InspectPayOrderTypeEnum;
import com.tormeria.appointment.enums.RefundStatusEnum;
import com.tormeria.appointment.exception.AppointmentRefundException;
import com.tormeria.appointment.exception.OutreachException;
import com.tormeria.appointment.mapper.AppointmentPayorderMapper;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.BusinessResultMapper;
import com.tormeria.appointment.mapper.InspectAppointOrderMapper;
import com.tormeria.appointment.mapper.InspectAppointPayorderMapper;
import com.tormeria.appointment.mapper.ServiceMerchantConfigMapper;
import com.tormeria.appointment.model.AppointmentPayorderEntity;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.model.InspectAppointPayorderEntity;
import com.tormeria.appointment.model.ServiceMerchantConfigEntity;
import com.tormeria.appointment.service.RefundService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.HttpKit;
import com.tormeria.appointment.util.SignUtil;
import com.tormeria.appointment.vo.AppointmentRefundReq;
import com.tormeria.appointment.vo.RefundRequest;
import com.tormeria.appointment.vo.RefundResponse;
import com.tormeria.appointment.vo.RequestRefundOrderVoReq;
import com.tormeria.appointment.vo.outreach.OutreachRequest;
import com.tormeria.appointment.vo.outreach.OutreachResponse;
import com.tormeria.appointment.vo.outreach.RefundReqVO;
import com.tormeria.framework.response.BaseResponse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RefundServiceImpl implements RefundService {
    private static final Logger log = LoggerFactory.getLogger(RefundServiceImpl.class);

    /**
     * Refund channel code written by the two outreach entry points; appointmentRefund writes the
     * caller's refundChannelCode instead.
     */
    private static final int HIS = 1;

    public static final long THIRTY_MINUTES = 30L * 60L * 1000L;

    public static final String PAY_SUCCESS = "Y";

    public static final String PAY_FAIDED = "N";

    //退款地址
    @Value("${payment.refundUrl}")
    private String refundUrl;
    //商户号
    @Value("${payment.mchCode}")
    private String mchCode;
    //业务系统编号
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Business-system number used only to look up the merchant config for inspection refunds;
     * registration refunds use bizSysSeq.
     */
    @Value("${payment.bizSysSeqJC}")
    private String bizSysSeqJC;
    //退款结果通知
    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;
    //检验检查退款结果回调地址
    @Value("${payment.inspectRefundNotifyUrl}")
    private String inspectRefundNotifyUrl;

    /**
     * Pay-order table, keyed by sysAppointmentId; refund status updates for registrations go
     * through updateRefundStatusBySysAppointmentId.
     */
    @Autowired
    private AppointmentPayorderMapper appointmentPayOrderMapper;
    // 挂号记录
    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    @Autowired
    private BusinessResultMapper businessResultMapper;

    @Autowired
    private InspectAppointOrderMapper inspectAppointOrderMapper;

    @Autowired
    private  InspectAppointPayorderMapper  inspectAppointPayorderMapper;

    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;

    /**
     * The message constants below are the texts returned to or logged for callers; several are
     * shared by the registration and inspection paths.
     */
    private static final String REFUND_FAIL = "退款失败，退款请求body为空！";

    private static final String REFUND_ORDER_ERROR = "退款失败，查询订单信息为空！";

    private static final String NO_REFUND = "当前状态不能退款！";

    private static final String BASERESPONSE_NULL = "refundforHis->发起退款失败，返回参数baseResponse为空";

    private static final String NETWORK_EXCEPTION = "网络异常，发起退款失败！";

    private static final String ERROR_INFO = "refundforHis->发起退款失败，错误信息为：{}";

    private static final String REQ_ERROR_FAIL = "发起退款失败";

    private static final String HIS_REFUND_APPLY = "his方发起退款申请";

    private static final String REFUND_AMOUNT_NULL = "RefundServiceImpl.checkParams->退费金额为空";

    private static final String REFUND_AMOUNTS = "退款失败，退费金额为空！";

    private static final String REFUND_AMOUNTS_FAIL = "退款失败，退费金额大于缴费金额！";

    private static final String PAY_CHANNL_NULL = "RefundServiceImpl.checkParams->支付渠道为空";

    private static final String PAY_CHANNL = "退款失败，支付渠道为空！";

    private static final String PAY_CHANNL_MISMATCH = "业务配置信息为空，退款失败";

    /**
     * his挂号系统退款
     *
     * @param refundRequest  退款参数
     * @param refundChannelCode 退款入口
     */
    @Override
    public RefundResponse<String> appointmentRefund(RefundRequest<AppointmentRefundReq> refundRequest,
                                                    int refundChannelCode) throws AppointmentRefundException {

        // The body must be checked before the receptId lookup, since that lookup dereferences it.
        AppointmentRefundReq body = refundRequest.getBody();

        if (null == body) {
            log.error("RefundServiceImpl.checkParams->退款请求参数为空");
            throw new AppointmentRefundException(REFUND_FAIL);
        }

        // 获取挂号记录表信息
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectByReceptId(body.getReceptId());
        // An unknown receptId stops the flow here, before any pay-order lookup or gateway call.
        if (null == appointmentRecordEntity) {
            log.error("RefundServiceImpl.checkParams->查询订单信息失败，查询receptId为:{}", body.getReceptId());
            throw new AppointmentRefundException(REFUND_ORDER_ERROR);
        }
        // payorder缴费单信息表
        AppointmentPayorderEntity appointmentPayorderEntity = appointmentPayOrderMapper.getBySysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        // The null check makes a missing pay order fail with the same order-not-found message;
        // appointmentRefund then reloads the pay order itself with selectBySysAppointmentId.
        if (null == appointmentPayorderEntity) {
            log.error("RefundServiceImpl.checkParams->查询订单信息失败，查询receptId为:{}", body.getReceptId());
            throw new AppointmentRefundException(REFUND_ORDER_ERROR);
        }


        // 发起退款
        BaseResponse<String> baseResponse = appointmentRefund(body.getPayChannel(), appointmentPayorderEntity, appointmentRecordEntity, refundChannelCode);

        // Exceptions from appointmentRefund propagate to the caller; only a returned BaseResponse,
        // possibly null, is turned into a RefundResponse.
        return buildRefundResponse(refundRequest, baseResponse);
    }

    /**
     * 获取his挂号系统退款
     *
     * @param refundReqVO  退款参数
     * @return
     */
    @Override
    public OutreachResponse<String> refundforHis(OutreachRequest<RefundReqVO> refundReqVO) throws OutreachException {

        RefundReqVO body = refundReqVO.getBody();

        // A null body is rejected first, because getOrderNo is needed for the record lookup.
        if (null == body) {
            log.error("refundforHis->退款请求参数为空");
            throw new OutreachException(REFUND_FAIL);
        }
        // 根据挂号单号查询挂号记录表信息
        AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectBySysAppointId(body.getOrderNo());
        if (null == appointmentRecordEntity) {
            log.error("refundforHis->查询订单信息失败，查询订单号为:{}", body.getOrderNo());
            throw new OutreachException(REFUND_ORDER_ERROR);
        }

        log.info("查询到挂号记录：" + JSON.toJSONString(appointmentRecordEntity));
        // 判断是否可以退款状态为已支付
        if (!appointmentRecordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())) {
            throw new OutreachException(NO_REFUND);
        }
        // payorder缴费单信息表
        AppointmentPayorderEntity appointmentPayorderEntity = appointmentPayOrderMapper.selectBySysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        // The pay order is logged before the null check, so a missing pay order is still visible
        // in the log.
        log.info("查询到挂号支付订单记录：" + JSON.toJSONString(appointmentPayorderEntity));
        if (null == appointmentPayorderEntity) {
            log.error("refundforHis->查询账单信息失败，查询订单号为:{}", appointmentRecordEntity.getSysAppointmentId());
            throw new OutreachException("退款失败，查询账单信息为空！");
        }
        // 交易流水号校验
        if (StringUtils.isEmpty(appointmentPayorderEntity.getDealSeq())) {
            throw new OutreachException("DealSeq为空！退款失败");
        }
        // 检查请求参数
        checkRefundReqParams(body, appointmentPayorderEntity, appointmentRecordEntity);

        // 发起退款
        BaseResponse<String> baseResponse = refund(buildRefundReq(appointmentRecordEntity, appointmentPayorderEntity, body.getRefundFee()));
        log.info("===发起退款返回：===" + baseResponse);

        // refund() returns null when the HTTP call or JSON parse threw, so this is reported as a
        // network error and no record is changed.
        if (null == baseResponse) {
            log.error(BASERESPONSE_NULL);
            return OutreachResponse.error(NETWORK_EXCEPTION);
        }

        // A gateway rejection returns an error response instead of throwing, so the status updates
        // below are skipped.
        if (!baseResponse.isSuccess()) {
            log.error(ERROR_INFO, baseResponse.getMsg());
            return OutreachResponse.error(REQ_ERROR_FAIL);
        }

        // 变更挂号状态：his退款申请
        appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_REFUND_CONFIRM.getValue());
        appointmentRecordEntity.setCancleTime(new Date());
        appointmentRecordEntity.setRemark(HIS_REFUND_APPLY);
        appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);

        // 更新退款状态
        appointmentPayorderEntity.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
        // The enum value is narrowed from Integer to byte to fit the pay-order field type.
        appointmentPayorderEntity.setRefundStatus((byte) RefundStatusEnum.SUCCESSFUL_APPLICATION_AWAITS_CONFIRMATION.getValue().intValue());
        // his退款申请
        appointmentPayorderEntity.setRefundChannelCode((byte) HIS);
        appointmentPayorderEntity.setRefundRemrak(HIS_REFUND_APPLY);
        appointmentPayOrderMapper.updateRefundStatusBySysAppointmentId(appointmentPayorderEntity);

        //返回退费金额
        return OutreachResponse.success(body.getRefundFee());

    }

    //退款结果返回
    private RefundResponse<String> buildRefundResponse(RefundRequest<AppointmentRefundReq> refundRequest,
                                                       BaseResponse<String> baseResponse) {
        RefundResponse refundResponse = new RefundResponse();
        // Transaction id, date and time are copied from the request so the caller can match the
        // response to it.
        refundResponse.setTransactionId(refundRequest.getTransactionId());
        refundResponse.setTransDate(refundRequest.getTransDate());
        refundResponse.setTransTime(refundRequest.getTransTime());
        // Code "1" counts as success; a null response (network or parse failure) or any other code
        // yields issucess "0" with a null body.
        if (baseResponse != null && baseResponse.getCode().equals("1")) {
            refundResponse.setIssucess("1");
            refundResponse.setMessage("操作成功");
            // The success body is the registration fee from the request body, not the payAmount
            // actually sent as the refund amount.
            refundResponse.setBody(refundRequest.getBody().getRegFee());
        } else {
            //  退款失败
            refundResponse.setIssucess("0");
            refundResponse.setMessage("请求退款失败");
            refundResponse.setBody(null);
        }
        return refundResponse;
    }


    /**
     * 退款逻辑
     *
     * @param payChannel                挂号支付渠道
     * @param appointmentPayorderEntity 支付渠道流水信息
     * @param appointmentRecordEntity   挂号记录信息
     * @return
     */
    private BaseResponse<String> appointmentRefund(String payChannel, AppointmentPayorderEntity appointmentPayorderEntity
            , AppointmentRecordEntity appointmentRecordEntity, int refundChannelCode) throws AppointmentRefundException {

        // 校验挂号状态
        if (!AppointmentStatusEnum.PAY.getValue().equals(appointmentRecordEntity.getAppointStatus())) {
            throw new AppointmentRefundException(NO_REFUND);
        }

        //判断是否在退款时间内

        try {
            // 获取当前时间
            LocalDate currentTime = LocalDate.now();
            //　获取就诊时间
            String admDate = appointmentRecordEntity.getAdmDate();
            // LocalDate.toString gives ISO yyyy-MM-dd text; a false result from judgeDate means
            // the refund is refused as being past the time limit.
            boolean overdueRefundDate = DateUtils.judgeDate(String.valueOf(currentTime), admDate);
            if (!overdueRefundDate) {
                throw new AppointmentRefundException("您已经超过了退款时间限制，当前时间不能退款！");
            }
        } catch (AppointmentRefundException e) {
            throw e;
        } catch (Exception e) {
            throw new AppointmentRefundException("就诊日期类型错误，退款失败！");
        }

        String sysAppointmentId = appointmentRecordEntity.getSysAppointmentId();

        // 获取支付渠道流水
        AppointmentPayorderEntity payorderEntity = appointmentPayOrderMapper.selectBySysAppointmentId(sysAppointmentId);

        // A missing pay order or an empty dealSeq both end in the exception of the else branch,
        // before any gateway call.
        if (null != payorderEntity && null != payorderEntity.getDealSeq() && !"".equals(payorderEntity.getDealSeq())) {
            // 封装退款请求参数实体
            RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
            // 支付渠道
            requestRefundOrderVoReq.setPayChannel(payChannel);
            // 商户号
            requestRefundOrderVoReq.setMchCode(mchCode);
            // 挂号流水号
            requestRefundOrderVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
            // 获取支付流水号
            requestRefundOrderVoReq.setDealTradeNo(payorderEntity.getDealSeq());
            // 订单总金额
            requestRefundOrderVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
            //全额退款
            requestRefundOrderVoReq.setRefundAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
            /**
             * 配置信息获取
             */
            ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);

            // Without merchant config no request is sent and no status changes; the error response
            // goes back to buildRefundResponse.
            if (null == serviceMerchantConfigEntity) {
                return BaseResponse.error("退款失败");
            } else {
                // 生成随机码
                String nonceStr = SignUtil.getNonceStr();
                // Nonce, applyCode and notify URL are set before getKeyAndValue so they are part
                // of the signed map; the sign is set afterwards and is not part of its own input.
                requestRefundOrderVoReq.setNonceStr(nonceStr);
                //商户在收付平台的用户名
                requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
                //退款异步通知地址
                requestRefundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
                // 封装退款请求参数
                Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
                // The signature is computed over the request's key/value map with the merchant's
                // applyKey from the config row.
                String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());

                requestRefundOrderVoReq.setSign(sign);

            }


            //发起退款调用
            log.info("RefundServiceImpl.refund->start,发起退款请求参数requestRefundOrderVoReq为:{}", requestRefundOrderVoReq);
            // Returns null if posting or parsing threw; the checks below then pass that null or
            // failure straight back.
            BaseResponse<String> baseResponse = refund(requestRefundOrderVoReq);
            log.info("RefundServiceImpl.refund->请求退款返回信息：baseResponse:{}", baseResponse);
            if (baseResponse == null) {
                log.error("RefundServiceImpl.appointmentRefund->发起退款失败，返回参数baseResponse为空");
                return baseResponse;
            }

            // Any code other than "1" is a gateway rejection and leaves both records unchanged.
            if (!baseResponse.getCode().equals("1")) {
                log.error("RefundServiceImpl.appointmentRefund->发起退款失败，错误信息为：{}", baseResponse.getMsg());
                return baseResponse;
            }

            // 变更挂号状态：his退款申请
            appointmentRecordEntity.setAppointStatus(AppointmentStatusEnum.WAIT_REFUND_CONFIRM.getValue());
            appointmentRecordEntity.setCancleTime(new Date());
            appointmentRecordEntity.setRemark(HIS_REFUND_APPLY);
            // The record is updated before the pay order; both updates happen only on a code "1"
            // response.
            appointmentRecordMapper.updateByPrimaryKeySelective(appointmentRecordEntity);

            // 变更退款状态
            AppointmentPayorderEntity appointmentPayorder = new AppointmentPayorderEntity();
            appointmentPayorder.setSysAppointmentId(sysAppointmentId);
            appointmentPayorder.setRefundStatus((byte) RefundStatusEnum.SUCCESSFUL_APPLICATION_AWAITS_CONFIRMATION.getValue().intValue());
            // his退款申请
            appointmentPayorder.setRefundChannelCode((byte) refundChannelCode);
            appointmentPayorder.setRefundRemrak(HIS_REFUND_APPLY);
            appointmentPayOrderMapper.updateRefundStatusBySysAppointmentId(appointmentPayorder);

            return baseResponse;

        } else {
            // Reached both when no pay order was found and when its dealSeq is null or empty.
            throw new AppointmentRefundException("DealSeq为空！");
        }

    }

    /**
     * 退款
     */
    private BaseResponse<String> refund(RequestRefundOrderVoReq requestRefundOrderVoReq){

        BaseResponse<String> baseResponse = null;
        try {
            // Serializes the request with fastjson and POSTs it as JSON to the configured refund
            // URL; the response text is parsed into a raw BaseResponse.
            String body = HttpKit.jsonPost(refundUrl, JSON.toJSONString(requestRefundOrderVoReq));
            baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
        } catch (Exception e) {
            // Every exception is logged and swallowed, so callers must treat a null return as
            // failure of the call.
            log.error("RefundServiceImpl.refund->调用退款接口失败，失败信息为：{}",e.getMessage());
        }
        return baseResponse;
    }


    /**
     * 退款参数检查
     */
    private void checkRefundReqParams(RefundReqVO refundRequest, AppointmentPayorderEntity appointmentPayorderEntity, AppointmentRecordEntity appointmentRecordEntity) throws OutreachException {

        // 判断是否可以退款状态为已支付
        if (!appointmentRecordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())) {
            log.error(REFUND_AMOUNT_NULL);
            throw new OutreachException("退款失败，非可退款状态！");
        }

        //缴费金额
        BigDecimal dealMoney = appointmentPayorderEntity.getDealMoney();

        // isBlank rejects null, empty and whitespace-only fees before the numeric parse.
        if (StringUtils.isBlank(refundRequest.getRefundFee())) {
            log.error(REFUND_AMOUNT_NULL);
            throw new OutreachException(REFUND_AMOUNTS);
        }
        //退费金额
        BigDecimal refundFee = new BigDecimal(refundRequest.getRefundFee());
        /**
         * 退款金额检查
         */
        if (dealMoney.compareTo(refundFee) < 0) {
            log.error("RefundServiceImpl.checkParams->退费金额大于缴费金额,退费金额参数为：{}", refundFee.toString());
            throw new OutreachException(REFUND_AMOUNTS_FAIL);
        }

    }

    /**
     * Builds the registration refund request. The pay channel comes from the record's
     * payChannelCode, the total from payAmount and the refund amount from the caller's fee. It is
     * signed with the bizSysSeq merchant config.
     */
    private RequestRefundOrderVoReq buildRefundReq(AppointmentRecordEntity appointmentRecordEntity,
                                                   AppointmentPayorderEntity appointmentPayorderEntity, String refundFee) {

        // 封装退款请求参数实体
        RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
        // 支付渠道
        requestRefundOrderVoReq.setPayChannel(appointmentRecordEntity.getPayChannelCode());
        // 商户号
        requestRefundOrderVoReq.setMchCode(mchCode);
        // 挂号流水号
        requestRefundOrderVoReq.setOutTradeNo(appointmentRecordEntity.getSysAppointmentId());
        // 获取支付流水号
        requestRefundOrderVoReq.setDealTradeNo(appointmentPayorderEntity.getDealSeq());
        // 订单总金额
        requestRefundOrderVoReq.setTotalAmount(new BigDecimal(appointmentRecordEntity.getPayAmount()));
        //退费金额
        requestRefundOrderVoReq.setRefundAmount(new BigDecimal(refundFee));
        /**
         * 配置信息获取
         */
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);

        // When no config row exists, the request is returned without nonce, applyCode, notify URL
        // or sign, and refundforHis still posts it.
        if (null != serviceMerchantConfigEntity) {
            // 生成随机码
            String nonceStr = SignUtil.getNonceStr();
            requestRefundOrderVoReq.setNonceStr(nonceStr);
            //商户在收付平台的用户名
            requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            //退款异步通知地址
            requestRefundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
            // 封装退款请求参数
            Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            // The sign is added last so it is not included in the map it was computed from.
            requestRefundOrderVoReq.setSign(sign);
        }
        return requestRefundOrderVoReq;
    }

    /******************************************检验检查退款start************************************************************/

    /**
     * his检验检查预约退款
     *
     * @param refundReqVo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public OutreachResponse<String> inspectAppointRefundForHis(OutreachRequest<RefundReqVO> refundReqVo)
            throws OutreachException {

        // With rollbackFor Exception, a failure in either table update rolls back both; the HTTP
        // refund call already made is not undone by the rollback.
        RefundReqVO body = refundReqVo.getBody();

        if (null == body) {
            log.error("inspectAppointRefundForHis->退款请求参数为空");
            throw new OutreachException(REFUND_FAIL);
        }
        // 根据订单号查询检验检查预约记录
        InspectAppointOrderEntity  inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(body.getOrderNo());
        if (null == inspectAppointOrderEntity) {
            log.error("inspectAppointRefundForHis->查询订单信息失败，查询订单号为:{}", body.getOrderNo());
            throw new OutreachException(REFUND_ORDER_ERROR);
        }

        log.info("查询到检验检查预约记录：" + JSON.toJSONString(inspectAppointOrderEntity));
        // 判断是否为可退款状态
        if (!InspectAppointStatusEnums.CONFIRMED.getValue().equals(inspectAppointOrderEntity.getAppointStatus())) {
            throw new OutreachException(NO_REFUND);
        }
        // payorder缴费单信息表
        InspectAppointPayorderEntity inspectAppointPayorderEntity = inspectAppointPayorderMapper.selectBySysAppointIdAndType(body.getOrderNo(),String.valueOf(InspectPayOrderTypeEnum.PAY_ORDER.getValue()));
        log.info("查询到检验检查支付订单记录：" + JSON.toJSONString(inspectAppointPayorderEntity));
        if (null == inspectAppointPayorderEntity) {
            log.error("refundforHis->查询账单信息失败，查询订单号为:{}", inspectAppointOrderEntity.getSysAppointmentId());
            throw new OutreachException("退款失败，查询账单信息为空！");
        }
        // 交易流水号校验
        if (StringUtils.isEmpty(inspectAppointPayorderEntity.getDealSeq())) {
            throw new OutreachException("DealSeq为空！退款失败");
        }
        // 检查请求参数
        checkInspectRefundReqParams(body, inspectAppointPayorderEntity, inspectAppointOrderEntity);

        // 发起退款
        BaseResponse<String> baseResponse = refund(buildInspectRefundReq(inspectAppointOrderEntity, inspectAppointPayorderEntity, body.getRefundFee()));
        log.info("===发起退款返回：===" + baseResponse);

        // As in refundforHis, a null response means the HTTP call or parse failed; an error is
        // returned and nothing is written or rolled back.
        if (null == baseResponse) {
            log.error(BASERESPONSE_NULL);
            return OutreachResponse.error(NETWORK_EXCEPTION);
        }

        if (!baseResponse.isSuccess()) {
            log.error(ERROR_INFO, baseResponse.getMsg());
            return OutreachResponse.error(REQ_ERROR_FAIL);
        }

        // 变更预约状态：his退款申请
        inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.REFUND.getValue());
        inspectAppointOrderEntity.setCancelTime(new Date());
        inspectAppointOrderEntity.setRemark(HIS_REFUND_APPLY);
        // Both updates write the loaded entities back, and both run inside the method's
        // transaction.
        inspectAppointOrderMapper.update(inspectAppointOrderEntity);

        // 更新退款状态
        inspectAppointPayorderEntity.setRefundStatus(RefundStatusEnum.REFUNDS_AWAITING_CONFIRMATION.getValue());
        // his退款申请
        inspectAppointPayorderEntity.setRefundChannelCode(HIS);
        inspectAppointPayorderEntity.setRefundRemark(HIS_REFUND_APPLY);
        inspectAppointPayorderMapper.update(inspectAppointPayorderEntity);

        //返回退费金额
        return OutreachResponse.success(body.getRefundFee());

    }


    /**
     * 退款参数检查
     */
    private void checkInspectRefundReqParams(RefundReqVO refundRequest, InspectAppointPayorderEntity inspectAppointPayorderEntity, InspectAppointOrderEntity inspectAppointOrderEntity) throws OutreachException {

        // 判断是否为可退款状态
        if (!inspectAppointOrderEntity.getAppointStatus().equals(InspectAppointStatusEnums.CONFIRMED.getValue())) {
            // Same CONFIRMED rule as the caller, so the check still holds if this method is called
            // directly.
            log.error("RefundServiceImpl.checkParams->该状态下无法退款");
            throw new OutreachException("退款失败，非可退款状态！");
        }

        //缴费金额
        BigDecimal dealMoney = inspectAppointPayorderEntity.getDealMoney();

        // Blank fees are rejected before parsing; non-numeric fees still throw
        // NumberFormatException from the BigDecimal constructor.
        if (StringUtils.isBlank(refundRequest.getRefundFee())) {
            log.error(REFUND_AMOUNT_NULL);
            throw new OutreachException(REFUND_AMOUNTS);
        }
        //退费金额
        BigDecimal refundFee = new BigDecimal(refundRequest.getRefundFee());
        /**
         * 退款金额检查
         */
        if (dealMoney.compareTo(refundFee) < 0) {
            log.error("RefundServiceImpl.checkParams->退费金额大于缴费金额,退费金额参数为：{}", refundFee.toString());
            throw new OutreachException(REFUND_AMOUNTS_FAIL);
        }

    }

    /**
     * Builds the inspection refund request. The pay channel is taken from the pay order's
     * paymentSeq and the total from the order's amount; the refund amount is the caller's fee.
     */
    private RequestRefundOrderVoReq buildInspectRefundReq(InspectAppointOrderEntity inspectAppointOrderEntity,
                                                   InspectAppointPayorderEntity inspectAppointPayorderEntity, String refundFee) {

        // 封装退款请求参数实体
        RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
        // 支付渠道
        requestRefundOrderVoReq.setPayChannel(inspectAppointPayorderEntity.getPaymentSeq());
        // 商户号
        requestRefundOrderVoReq.setMchCode(mchCode);
        // 预约流水号
        requestRefundOrderVoReq.setOutTradeNo(inspectAppointOrderEntity.getSysAppointmentId());
        // 获取支付流水号
        requestRefundOrderVoReq.setDealTradeNo(inspectAppointPayorderEntity.getDealSeq());
        // 订单总金额
        requestRefundOrderVoReq.setTotalAmount(inspectAppointOrderEntity.getAmount());
        //退费金额
        requestRefundOrderVoReq.setRefundAmount(new BigDecimal(refundFee));
        /**
         * 配置信息获取
         */
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeqJC);

        // The config is looked up with bizSysSeqJC; when it is missing, the request is returned
        // unsigned and without nonce, applyCode or notify URL.
        if (null != serviceMerchantConfigEntity) {
            // 生成随机码
            String nonceStr = SignUtil.getNonceStr();
            requestRefundOrderVoReq.setNonceStr(nonceStr);
            //商户在收付平台的用户名
            requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            //退款异步通知地址
            requestRefundOrderVoReq.setRefundNotifyUrl(inspectRefundNotifyUrl);
            // 封装退款请求参数
            Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            // The sign is set only after the map is built, so it covers nonce, applyCode and the
            // inspection notify URL but not itself.
            requestRefundOrderVoReq.setSign(sign);
        }
        return requestRefundOrderVoReq;
    }

}

/*
 * Manages escort certificate applications and checks them against inpatient admission records
 * fetched from the HIS gateway. Every HIS lookup goes through buildGetInpAdmissionReq, which
 * assembles a gateway request with a fresh snowflake transaction id. It then passes through
 * getInpAdmission, which collapses the gateway's outcomes into null, an empty list, a one-item
 * placeholder list or the real items. An application is created as TO_AUDIT, and operateOrder
 * moves it to OK or REFUSE and can later move an OK one to FAIL. getEscortCert also sets OK
 * certificates to FAIL when HIS no longer finds the admission.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tormeria.appointment.constant.OrganCodeConstant;
import com.tormeria.appointment.enums.EscortCertStateEnum;
import com.tormeria.appointment.mapper.EscortCertMapper;
import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.service.EscortCertService;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.appointment.vo.escortcert.ApplyEscortCertReq;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageResult;
import com.tormeria.appointment.vo.escortcert.AuditApplyReq;
import com.tormeria.appointment.vo.escortcert.InHospInfoResVo;
import com.tormeria.his.api.HospitalizationApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionReq;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionRes;
import com.tormeria.his.pojo.vo.hospitalization.items.GetInpAdmissionResItems;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 陪护证
 **/

@Service
public class EscortCertServiceImpl implements EscortCertService {
    private static final Logger log = LoggerFactory.getLogger(EscortCertServiceImpl.class);
    @Autowired
    private OrganCodeConstant organCodeConstant;
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;
    @Autowired
    private HospitalizationApi hospitalizationApi;
    @Autowired
    private EscortCertMapper certMapper;

    /**
     * Reports the outcome as a number: 98 when HIS gives null or an empty list, and 99 when an OK
     * certificate already exists for this admission number. Otherwise it returns 100 with the
     * first HIS item attached.
     */
    @Override
    public InHospInfoResVo getInHospInfo(String inHospNo) {
        InHospInfoResVo inHospInfoResVo = new InHospInfoResVo();
        List<GetInpAdmissionResItems> resItems = getInpAdmission(buildGetInpAdmissionReq(inHospNo));
        // Gateway errors other than the no-patient message return a one-item list, so they pass
        // this check and go on to the certificate lookup.
        if (CollectionUtils.isEmpty(resItems)) {
            inHospInfoResVo.setMsgStatus(98);
            return inHospInfoResVo;
        }

        List<EscortCertEntity> entityList = certMapper.selectByInHospNo(inHospNo);
        // Only certificates in the OK state count here; TO_AUDIT, REFUSE or FAIL certificates for
        // the same admission do not produce 99.
        entityList = entityList.stream().filter(es -> es.getState().intValue() == EscortCertStateEnum.OK.getValue().intValue()).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(entityList)) {
            inHospInfoResVo.setMsgStatus(99);
            return inHospInfoResVo;
        }
        inHospInfoResVo.setMsgStatus(100);
        inHospInfoResVo.setInHospinfo(resItems.get(0));


        return inHospInfoResVo;
    }

    /**
     * Returns the user's certificates that are still OK, first re-checking each OK one against
     * HIS, at one HIS call per certificate. A certificate whose admission HIS reports as null or
     * empty is set to FAIL with the remark shown and saved. The in-memory change then drops it
     * from the filter below. A gateway error returns a placeholder list, so it leaves the
     * certificate unchanged.
     */
    @Override
    public List<EscortCertEntity> getEscortCert(String userId) {
        List<EscortCertEntity> entityList = certMapper.selectByUserId(userId);
        log.info("用户下所有的陪护证：" + JSON.toJSONString(entityList));
        if (CollectionUtils.isEmpty(entityList)) {
            return new ArrayList<>();
        }
        // 校验陪护证是否有效
        for (EscortCertEntity escortCertEntity : entityList) {
            if (EscortCertStateEnum.OK.getValue().equals((int)escortCertEntity.getState())) {
                List<GetInpAdmissionResItems> resItems = getInpAdmission(buildGetInpAdmissionReq(escortCertEntity.getInHospNo()));
                log.info("校验住院患者是否已出院his返回信息为 - >{}", JSON.toJSONString(resItems, SerializerFeature.WriteMapNullValue));
                if (CollectionUtils.isEmpty(resItems)) {
                    escortCertEntity.setState(EscortCertStateEnum.FAIL.getValue().byteValue());
                    escortCertEntity.setRemark("自动失效");
                    certMapper.updateByPrimaryKeySelective(escortCertEntity);
                }
            }
        }

        //有效的陪护证
        entityList = entityList.stream().filter(es -> es.getState().intValue() == EscortCertStateEnum.OK.getValue().intValue()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList;
    }

    @Override
    public List<EscortCertEntity> getApplyOrderList(String userId) {
        return certMapper.selectByUserId(userId);
    }

    @Override
    public EscortCertEntity getApplyOrderDetail(String orderId) {
        return certMapper.selectByOrderId(orderId);
    }

    /**
     * The order id is generated before the insert and is the key that getApplyOrderDetail and
     * operateOrder look up later. Matching properties are copied from the request first, then
     * orderId and state are set, so any values the request carried for them are overwritten.
     */
    @Override
    public String createEscortCert(ApplyEscortCertReq req) {
        String orderId = String.valueOf(snowflakeIdWorker.nextId());
        EscortCertEntity escortCertEntity = new EscortCertEntity();
        BeanUtils.copyProperties(req, escortCertEntity);
        escortCertEntity.setOrderId(orderId);
        escortCertEntity.setState(EscortCertStateEnum.TO_AUDIT.getValue().byteValue());
        certMapper.insertSelective(escortCertEntity);
        return orderId;
    }

    @Override
    public ApplyOrderPageResult getApplyOrderPageList(ApplyOrderPageReqVo reqVo) {

        ApplyOrderPageResult pageResult = new ApplyOrderPageResult();
        // PageHelper applies paging to the next query run on this thread, so startPage must stay
        // directly before selectPageByOrderRecordReqVo; the two count queries that follow are not
        // paged.
        PageHelper.startPage(reqVo.getPageNum(), reqVo.getPageSize());
        Page<EscortCertEntity> page = certMapper.selectPageByOrderRecordReqVo(reqVo);

        Long total = page.getTotal();
        List<EscortCertEntity> entityList = page.getResult();
        // An empty page returns with only the content set; totals, counts and paging fields keep
        // their defaults.
        if (CollectionUtils.isEmpty(entityList)) {
            pageResult.setContent(entityList);
            return pageResult;
        }

        // The effective and to-audit counts are taken over the whole filter in reqVo, not just the
        // current page.
        int effectCount = certMapper.selectEffectCountByOrderRecordReqVo(reqVo);
        int toAuditCount = certMapper.selectToAuditCountByOrderRecordReqVo(reqVo);
        pageResult.setTotalCount(total.intValue());
        pageResult.setEffectCount(effectCount);
        pageResult.setToAuditCount(toAuditCount);
        pageResult.setContent(entityList);

        // Pages are rounded up; e.g. 21 records with a page size of 10 give 2.1, hence 3 pages.
        double totalPages = (double) page.getTotal() / page.getPageSize();
        pageResult.setPageSize(page.getPageSize());
        pageResult.setTotal(total.intValue());
        pageResult.setPageNum(page.getPageNum());
        pageResult.setTotalPages((int) Math.ceil(totalPages));
        log.info("【管理端查询申请单列表】返回参数 pageResult: " + JSON.toJSONString(pageResult));
        return pageResult;
    }

    /**
     * Applies one audit action, allowed only from a matching state: "1" moves TO_AUDIT to OK, "2"
     * moves TO_AUDIT to REFUSE and stores the remark, and "3" moves OK to FAIL. An unknown order,
     * an unknown type or a state that does not match returns null and writes nothing; e.g. "3" on
     * a TO_AUDIT order returns null.
     */
    @Override
    public EscortCertEntity operateOrder(AuditApplyReq req) {
        EscortCertEntity escortCertEntity = certMapper.selectByOrderId(req.getOrderId());
        if (Objects.isNull(escortCertEntity)) {
            return null;
        }

        if ("1".equals(req.getAuditType()) && EscortCertStateEnum.TO_AUDIT.getValue().intValue() == escortCertEntity.getState().intValue()) {
            //通过
            escortCertEntity.setState(EscortCertStateEnum.OK.getValue().byteValue());
        } else if ("2".equals(req.getAuditType()) && EscortCertStateEnum.TO_AUDIT.getValue().intValue() == escortCertEntity.getState().intValue()) {
            //拒绝
            escortCertEntity.setState(EscortCertStateEnum.REFUSE.getValue().byteValue());
            escortCertEntity.setRemark(req.getRemark());
        } else if ("3".equals(req.getAuditType()) && EscortCertStateEnum.OK.getValue().intValue() == escortCertEntity.getState().intValue()) {
            //失效
            escortCertEntity.setState(EscortCertStateEnum.FAIL.getValue().byteValue());
        } else {
            return null;
        }
        // The audit time and operator are recorded only for a permitted transition, in the same
        // update as the new state.
        escortCertEntity.setAuditTime(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now()));
        escortCertEntity.setOperator(req.getOperator());
        certMapper.updateByPrimaryKeySelective(escortCertEntity);
        return escortCertEntity;
    }

    /**
     * 封装 his 住院就诊记录 request参数
     *
     * @param inHospNo
     * @return
     */
    private GatewayRequest<GetInpAdmissionReq> buildGetInpAdmissionReq(String inHospNo) {
        GatewayRequest<GetInpAdmissionReq> gatewayRequest = new GatewayRequest<>();
        GetInpAdmissionReq getInpAdmissionReq = new GetInpAdmissionReq();
        getInpAdmissionReq.setInHospNo(inHospNo);
        gatewayRequest.setBody(getInpAdmissionReq);
        // Every request carries the same fixed channel values and the organization code from
        // OrganCodeConstant; only the admission number and transaction id change per call.
        gatewayRequest.setChannelName("wx");
        gatewayRequest.setChannel("wx");
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("GetInpAdmissionItems");
        // Each call draws a new id from the snowflake worker.
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * 根据 gatewayRequest 参数获取his住院就诊记录信息。
     *
     * @param gatewayRequest
     * @return GetInpAdmissionResItems
     */
    private List<GetInpAdmissionResItems> getInpAdmission(GatewayRequest<GetInpAdmissionReq> gatewayRequest) {
        log.info("获取住院就诊记录：,请求his参数 gatewayRequest:{}", gatewayRequest);
        GatewayResponse<GetInpAdmissionRes> gatewayResponse = hospitalizationApi.getInpAdmission(
                gatewayRequest);
        if (null == gatewayResponse) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his请求无响应");
            return Arrays.asList(new GetInpAdmissionResItems());
        }
        // Only the code "1" counts as success; every other code goes through the message check
        // below.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(),
                    gatewayResponse.getMsg());
            // The no-patient case is recognised by exact message text, so different wording from
            // HIS falls through to the placeholder branch.
            if ("没有该患者信息".equals(gatewayResponse.getMsg())) {
                return null;
            }
            return Arrays.asList(new GetInpAdmissionResItems());
        }
        GetInpAdmissionRes getInpAdmissionRes = gatewayResponse.getData();
        if (null == getInpAdmissionRes) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his响应实体异常");
            return Arrays.asList(new GetInpAdmissionResItems());
        }
        if (CollectionUtils.isEmpty(getInpAdmissionRes.getItems())) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his无住院记录信息信息");
            //查到但是是空的
            return new ArrayList<>();
        }
        log.info("获取住院就诊记录：,返回his住院记录列表 Items:{}", JSON.toJSONString(getInpAdmissionRes.getItems(), SerializerFeature.WriteMapNullValue));
        return getInpAdmissionRes.getItems();
    }
}

/*
 * Sends subscription notices for three events: a booked examination, a submitted flow-survey
 * report, and an Alipay-channel registration or examination. Each public method fills an
 * insertion-ordered map from a label to a one-entry map keyed value, then hands it to push with a
 * page path and that event's template code. push first asks the user-centre client for the user's
 * WeChat binding and stops with a log line when no openid comes back. Otherwise it builds the
 * request with the configured client code and calls AppletPushUtils, whose response is only
 * logged.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.service.FlowTuneAppointmentPushService;
import com.tormeria.appointment.util.AppletPushUtils;
import com.tormeria.appointment.vo.FlowModulationCreateVo;
import com.tormeria.appointment.vo.PushSubscribeMessageReqVO;
import com.tormeria.common.pojo.login.UcWxAuthReqVo;
import com.tormeria.common.pojo.login.UcWxAuthRespVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.usercenter.client.NodeAccountClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 检验开单、流调报备、支付宝小程序挂号 - 推送订阅通知 (经 AppletPushUtils 推送至推送中心)
 */
@Service
public class FlowTuneAppointmentPushServiceImpl implements FlowTuneAppointmentPushService {

    private static final Logger log = LoggerFactory.getLogger(FlowTuneAppointmentPushServiceImpl.class);

    /**
     * Each event has a fixed template code, sent as templateCode in every request for that event.
     */
    public static final String INSPECT_TEMPLATE_CODE = "inspect_appoint_notify";

    public static final String FLOW_MODULATION_TEMPLATE_CODE = "flow_modulation_notify";

    public static final String ALIPAY_TEMPLATE_CODE = "alipay_registered_notify";

    /**
     * The only key in each inner map, so every data entry serialises as an object with a single
     * value field.
     */
    private static final String VALUE = "value";

    /**
     * Taken from wx.clientCode, which has no default, so the context fails to start without it. It
     * is sent in every push request.
     */
    @Value("${wx.clientCode}")
    private String clientCode;

    @Autowired
    private NodeAccountClient nodeAccountClient;

    @Autowired
    private AppletPushUtils appletPushUtils;

    @Override
    public void inspectionCheckAppointmentPush(InspectAppointOrderEntity inspectAppointOrderEntity, String origin) {
        // LinkedHashMap keeps the labels in the order they are put, so the serialised data lists
        // them in that order.
        Map<String, Map<String, Object>> data = new LinkedHashMap<>();
        putValue(data, "就诊人", inspectAppointOrderEntity.getPatientName());
        putValue(data, "检查项目", inspectAppointOrderEntity.getItemName());
        putValue(data, "预约时间", inspectAppointOrderEntity.getTimeArrange());
        putValue(data, "备注说明", "请您按时前往医院完成检查！");
        // origin is appended to the page query without encoding: an origin of 42 gives the path
        // ending in inspectDetail/index?id=42.
        push(inspectAppointOrderEntity.getUserId(), data, "/wisdomTreatment/pages/inspectDetail/index?id=" + origin, INSPECT_TEMPLATE_CODE);
    }

    @Override
    public void registeredAppointmentMessagePush(FlowModulationCreateVo vo) {
        Map<String, Map<String, Object>> data = new LinkedHashMap<>();
        putValue(data, "报备人", vo.getFmName());
        putValue(data, "业务模块", vo.getFmBmodule());
        putValue(data, "就诊科室", vo.getFmDeptName());
        putValue(data, "就诊项目", vo.getFmItemName());
        putValue(data, "备注说明", "流调报备已提交，请完成支付。");
        // Unlike the other two notices, this one links to the fixed home page and carries no order
        // id.
        push(vo.getFmUserId(), data, "/wisdomTreatment/pages/index/index", FLOW_MODULATION_TEMPLATE_CODE);
    }

    @Override
    public void registeredAlipayAppointmentPush(AppointmentRecordEntity appointmentRecordEntity,
                                                InspectAppointOrderEntity recordPoEntity,
                                                String numberOrigin) {
        Map<String, Map<String, Object>> data = new LinkedHashMap<>();
        String userId;
        // The registration record takes precedence. The examination order is read only when the
        // record is null, and in that case it must itself be non-null.
        if (null != appointmentRecordEntity) {
            userId = appointmentRecordEntity.getUserId();
            putValue(data, "就诊人", appointmentRecordEntity.getPatientName());
            putValue(data, "就诊科室", appointmentRecordEntity.getDeptName());
            // Joins date and time range with a space. String concatenation turns a null part into
            // the text null.
            putValue(data, "就诊时间", appointmentRecordEntity.getAdmDate() + " " + appointmentRecordEntity.getAdmTimeRange());
        } else {
            userId = recordPoEntity.getUserId();
            putValue(data, "就诊人", recordPoEntity.getPatientName());
            putValue(data, "检查项目", recordPoEntity.getItemName());
            putValue(data, "预约时间", recordPoEntity.getTimeArrange());
        }
        // numberOrigin becomes the id query value, appended as is, for either branch above.
        push(userId, data, "/wisdomTreatment/pages/registerDetail/index?id=" + numberOrigin, ALIPAY_TEMPLATE_CODE);
    }

    /**
     * Wraps the value in a new single-entry map. A second call with the same label replaces the
     * earlier item.
     */
    private void putValue(Map<String, Map<String, Object>> data, String key, Object value) {
        Map<String, Object> item = new HashMap<>();
        item.put(VALUE, value);
        data.put(key, item);
    }

    /**
     * 根据userId查询openid, 无openid时不推送
     */
    private void push(String userId, Map<String, Map<String, Object>> data, String page, String templateCode) {
        UcWxAuthReqVo wxAuthReqVo = new UcWxAuthReqVo();
        wxAuthReqVo.setUserId(userId);
        // Every lookup is sent with the fixed filters status 1 and user type 0, passed as short as
        // the request type requires.
        wxAuthReqVo.setStatus((short) 1);
        wxAuthReqVo.setUserType((short) 0);
        BaseResponse<UcWxAuthRespVo> response = nodeAccountClient.getWxAuthByCondition(wxAuthReqVo);
        // An unsuccessful response, null data or a missing openid all leave openId null, which the
        // next check treats as no binding.
        String openId = response.isSuccess() && null != response.getData() ? response.getData().getWxOpenid() : null;
        // isEmpty counts null and the empty string as missing. A string of spaces passes and is
        // used as the openid.
        if (StringUtils.isEmpty(openId)) {
            log.info("======未获取到openid，推送失败=====userId:{}", userId);
            return;
        }
        PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
        pushSubscribeMessageReqVO.setData(data);
        pushSubscribeMessageReqVO.setOpenId(openId);
        pushSubscribeMessageReqVO.setPage(page);
        pushSubscribeMessageReqVO.setTemplateCode(templateCode);
        pushSubscribeMessageReqVO.setClientCode(clientCode);
        // Logs the whole request as JSON, including the openid and every data value.
        log.info("====调用推送服务，请求参数：{}", JSON.toJSONString(pushSubscribeMessageReqVO));
        BaseResponse<String> resVo = appletPushUtils.pushSubscribeMessage(pushSubscribeMessageReqVO);
        // The response is only logged. Its success flag is not checked, and nothing is returned to
        // the caller.
        log.info("====调用推送服务，返回参数：{}", resVo);
    }
}

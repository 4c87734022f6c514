/*
 * Sends a patient notification after an appointment is booked or cancelled. It picks the route
 * from the record's channel code. The Android and iOS routes send an app push to the device token
 * of the user's last login. The mini-program route sends a subscribe message to the user's WeChat
 * openid. Both public methods test the channel against three ChannelEnum values, call a private
 * builder, log the request as JSON and send it through PushInfoManagerUtils. Builders fetch the
 * recipient address remotely first and return null when it is empty; the caller then logs
 * PUSH_FAIL and stops.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.tormeria.appointment.enums.ChannelEnum;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.service.AppointmentPushService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.PushInfoManagerUtils;
import com.tormeria.appointment.vo.PushSubscribeMessageReqVO;
import com.tormeria.appointment.vo.UmPushMsgAndroidReqVO;
import com.tormeria.appointment.vo.UmPushMsgIOSReqVo;
import com.tormeria.common.pojo.login.UcWxAuthReqVo;
import com.tormeria.common.pojo.login.UcWxAuthRespVo;
import com.tormeria.common.pojo.vo.UserLastLoginDeviceReqVo;
import com.tormeria.common.pojo.vo.UserLastLoginDeviceRespVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.usercenter.client.NodeAccountClient;
import com.tormeria.usercenter.client.UserClient;

import java.text.MessageFormat;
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
 * @description 消息推送
 */
@Service
public class AppointmentPushServiceImpl implements AppointmentPushService {

    private static final Logger log = LoggerFactory.getLogger(AppointmentPushServiceImpl.class);

    /**
     * Remark text placed under the 备注说明 field of the cancel subscribe-message data.
     */
    public static final String CANCEL_APPOINTMENT_MSG = "退号成功,金额将返回至您的支付账户";

    /**
     * Remark text placed under the 备注说明 field of the success subscribe-message data.
     */
    public static final String APPOINTMENT_SUCCESS_MSG = "请您按时前往医院完成挂号就诊！";

    /**
     * Template code set on cancel subscribe messages; success messages use the next constant
     * instead.
     */
    public static final String CANCEL_APPOINTMENT_TEMPLATE_CODE = "order_cancel_notify";

    public static final String APPOINTMENT_SUCCESS_TEMPLATE_CODE = "lyt_registered_notify";

    /**
     * Used as the title, subtitle and description of app pushes, and as the fixed service-item
     * value in cancel subscribe data.
     */
    public static final String APPOINTMENT = "预约挂号";

    /**
     * Sent both as the push request's busiCode and as the businessCode entry of every app push's
     * extra map.
     */
    public static final String BUSICODE = "hlwyygh";

    /**
     * Logged when a builder returns null because no openid or device token was found.
     */
    private static final String PUSH_FAIL="======构建模板信息为null，推送失败=====";

    /**
     * SLF4J fills the {} with the request that fastjson has serialized.
     */
    private static final String REQ_PARAMS="====调用推送服务，请求参数：{}";

    private static final String RES_PARAMS="====调用推送服务，返回参数：{}";

    /**
     * Key of the single-entry map that wraps each subscribe-message field value.
     */
    private  static  final  String VALUE="value";

    /**
     * Keys of the extra map attached to app pushes; all four app builders fill these same three
     * keys.
     */
    private  static  final  String BUSINESS_ID="businessId";
    private  static  final  String CONTENT="content";
    private  static  final  String BUSINESSCODE="businessCode";


    /**
     * Client code for mini-program subscribe messages, read from the wx.clientCode property; app
     * pushes use the two codes below instead.
     */
    @Value("${wx.clientCode}")
    private  String     clientCode;

    /**
     * Client codes for Android and iOS pushes respectively, injected from the push properties.
     */
    @Value("${push.androidClientCode}")
    private String androidClientCode;

    @Value("${push.iosClientCode}")
    private String iosClientCode;

    /**
     * Used to look up the WeChat openid that addresses mini-program messages.
     */
    @Autowired
    private NodeAccountClient nodeAccountClient;

    /**
     * Sends all three kinds of request; it is called only from the two public methods.
     */
    @Autowired
    private PushInfoManagerUtils pushInfoManagerUtils;

    /**
     * Used to look up the last login device, whose number becomes the app push device token.
     */
    @Autowired
    private UserClient userClient;



    /**
     * 预约挂号成功推送
     * @param appointmentRecordEntity
     */
    @Override
    public void appointmentSuccessMsgPush(AppointmentRecordEntity appointmentRecordEntity) {
        log.info("===========================进入了推送===================================");
        // The three channel checks are separate ifs, so a channel code matching none of the three
        // values builds and sends nothing, and the method just returns.
        if(ChannelEnum.USER_ANDROID.getValue().equals(appointmentRecordEntity.getChannelCode())){
            log.info("===========================Android推送===================================");
            UmPushMsgAndroidReqVO msgAndroidReqVO =buildAndroidAppointPushMsgTemplate(appointmentRecordEntity);
            // A null request means no device token was found; returning here ends the whole
            // method, not only this branch.
            if(null==msgAndroidReqVO){
                log.info(PUSH_FAIL);
                return;
            }
            log.info(REQ_PARAMS,JSON.toJSONString(msgAndroidReqVO));
            // The response is only logged; its success flag is not checked and nothing is retried.
            BaseResponse<String> resVo= pushInfoManagerUtils.pushAndroidMessage(msgAndroidReqVO);

            log.info(RES_PARAMS,resVo.toString());
        }

        if(ChannelEnum.USER_IOS.getValue().equals(appointmentRecordEntity.getChannelCode())){
            log.info("===========================IOS推送===================================");
            UmPushMsgIOSReqVo umPushMsgIOSReqVo =buildIOSAppointPushMsgTemplate(appointmentRecordEntity);
            if(null==umPushMsgIOSReqVo){
                log.info(PUSH_FAIL);
                return;
            }
            log.info(REQ_PARAMS,JSON.toJSONString(umPushMsgIOSReqVo));
            BaseResponse<String> resVo= pushInfoManagerUtils.pushIOSMessage(umPushMsgIOSReqVo);

            log.info(RES_PARAMS,resVo.toString());
        }
        // The mini-program path needs an openid instead of a device token; its builder fetches it
        // from the node account service.
        if(ChannelEnum.USER_APPLETS.getValue().equals(appointmentRecordEntity.getChannelCode())){
            log.info("===========================小程序推送===================================");
            PushSubscribeMessageReqVO pushSubscribeMessageReqVO = buildAppointmentPushTemplateMsgVO(appointmentRecordEntity);
            if(null==pushSubscribeMessageReqVO){
                log.info(PUSH_FAIL);
                return;
            }
            log.info(REQ_PARAMS, JSON.toJSONString(pushSubscribeMessageReqVO));
            BaseResponse<String> response = pushInfoManagerUtils.pushSubscribeMessage(pushSubscribeMessageReqVO);
            log.info(RES_PARAMS, response.toString());
        }

    }

    /**
     * 退号成功推送
     * @param appointmentRecordEntity
     */
    @Override
    public void appointmentCancelMsgPush(AppointmentRecordEntity appointmentRecordEntity) {
        log.info("===========================进入了推送===================================");
        // Same dispatch as the success push, but each channel uses a cancel builder whose text
        // reports the cancellation rather than the payment.
        if(ChannelEnum.USER_ANDROID.getValue().equals(appointmentRecordEntity.getChannelCode())){
            log.info("===========================app推送  android===================================");
            UmPushMsgAndroidReqVO msgAndroidReqVO =buildAndroidCancleAppointPushMsgTemplate(appointmentRecordEntity);
            if(null==msgAndroidReqVO){
                log.info(PUSH_FAIL);
                return;
            }
            log.info(REQ_PARAMS,JSON.toJSONString(msgAndroidReqVO));
            BaseResponse<String> resVo= pushInfoManagerUtils.pushAndroidMessage(msgAndroidReqVO);

            log.info(RES_PARAMS,resVo.toString());
        }

        if(ChannelEnum.USER_IOS.getValue().equals(appointmentRecordEntity.getChannelCode())){
            log.info("===========================app推送  IOS===================================");
            UmPushMsgIOSReqVo umPushMsgIOSReqVo =buildIOSAppointCanclePushMsgTemplate(appointmentRecordEntity);
            if(null==umPushMsgIOSReqVo){
                log.info(PUSH_FAIL);
                return;
            }
            log.info(REQ_PARAMS,JSON.toJSONString(umPushMsgIOSReqVo));
            BaseResponse<String> resVo= pushInfoManagerUtils.pushIOSMessage(umPushMsgIOSReqVo);

            log.info(RES_PARAMS,resVo.toString());
        }

        // Cancel subscribe messages carry refund fields instead of visit details; see
        // getCancelAppointmentPushTemplateData.
        if(ChannelEnum.USER_APPLETS.getValue().equals(appointmentRecordEntity.getChannelCode())){
            log.info("===========================推送  小程序===================================");
            PushSubscribeMessageReqVO pushSubscribeMessageReqVO = buildCancelPushTemplateMsgVO(appointmentRecordEntity);
            if(null==pushSubscribeMessageReqVO){
                log.info(PUSH_FAIL);
                return;
            }
            log.info(REQ_PARAMS, JSON.toJSONString(pushSubscribeMessageReqVO));
            BaseResponse<String> response = pushInfoManagerUtils.pushSubscribeMessage(pushSubscribeMessageReqVO);
            log.info(RES_PARAMS, response.toString());
        }
    }

    /**
     *  构建预约成功模板内容
     * @param appointmentRecordEntity
     * @return
     */
    private PushSubscribeMessageReqVO buildAppointmentPushTemplateMsgVO(AppointmentRecordEntity appointmentRecordEntity) {
        // The data map is built before the openid lookup, so a missing openid discards it without
        // sending anything.
        PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
        Map<String, Map<String, Object>> data = getAppointmentPushTemplateData(appointmentRecordEntity);
        String openId = getWxOpenid(appointmentRecordEntity.getUserId());
        log.info("***从用户中心获取的openid {}",openId);
        // StringUtils.isEmpty treats both null and an empty string as no openid.
        if (StringUtils.isEmpty(openId)) {
            return null;
        }
        pushSubscribeMessageReqVO.setData(data);
        pushSubscribeMessageReqVO.setOpenId(openId);
        // Tapping the message opens the registration detail page for this appointment; for
        // example, id A123 gives a page path ending in index?id=A123.
        pushSubscribeMessageReqVO.setPage("/wisdomTreatment/pages/registerDetail/index?id=" + appointmentRecordEntity.getSysAppointmentId());
        pushSubscribeMessageReqVO.setTemplateCode(APPOINTMENT_SUCCESS_TEMPLATE_CODE);
        pushSubscribeMessageReqVO.setClientCode(clientCode);
        return pushSubscribeMessageReqVO;
    }

    /**
     * 构建退号模板内容
     * @param appointmentRecordEntity
     * @return
     */
    private PushSubscribeMessageReqVO buildCancelPushTemplateMsgVO(AppointmentRecordEntity appointmentRecordEntity) {
        PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
        // Same steps as the success builder; only the data map and the template code differ, and
        // it links to the same detail page.
        Map<String, Map<String, Object>> data = getCancelAppointmentPushTemplateData(appointmentRecordEntity);
        String openId = getWxOpenid(appointmentRecordEntity.getUserId());
        log.info("***从用户中心获取的openid {}",openId);
        if (StringUtils.isEmpty(openId)) {
            return null;
        }
        pushSubscribeMessageReqVO.setData(data);
        pushSubscribeMessageReqVO.setOpenId(openId);
        pushSubscribeMessageReqVO.setPage("/wisdomTreatment/pages/registerDetail/index?id=" + appointmentRecordEntity.getSysAppointmentId());
        pushSubscribeMessageReqVO.setTemplateCode(CANCEL_APPOINTMENT_TEMPLATE_CODE);
        pushSubscribeMessageReqVO.setClientCode(clientCode);
        return pushSubscribeMessageReqVO;
    }

    /**
     * 构建挂号成功推送模版内容
     * @param appointmentRecordEntity
     * @return
     */
    private Map<String, Map<String, Object>> getAppointmentPushTemplateData(AppointmentRecordEntity appointmentRecordEntity) {
        // LinkedHashMap keeps the field labels in insertion order for serialization. Each label
        // maps to a one-entry map that holds its value under VALUE.
        Map<String, Map<String, Object>> pushTemplateDataMap = new LinkedHashMap<>();
        Map<String, Object> patientName = new HashMap<>();
        patientName.put(VALUE, appointmentRecordEntity.getPatientName());
        pushTemplateDataMap.put("就诊人", patientName);

        Map<String, Object> deptName = new HashMap<>();
        deptName.put(VALUE, appointmentRecordEntity.getDeptName());
        pushTemplateDataMap.put("就诊科室", deptName);

        Map<String, Object> docName = new HashMap<>();
        docName.put(VALUE, appointmentRecordEntity.getDocName());
        pushTemplateDataMap.put("预约医生", docName);

        Map<String, Object> admTime = new HashMap<>();
        // Joins the date and the start time. DateUtils parses and reformats the admission date,
        // then ":00" is appended to the first five characters of the time range. For example, a
        // range of 08:30-09:00 yields 08:30:00. The range must be non-null and at least five
        // characters long, or substring throws.
        admTime.put(VALUE, DateUtils.dateToYMDString(DateUtils.stringToSimpleDate(appointmentRecordEntity.getAdmDate())) + " " + appointmentRecordEntity.getAdmTimeRange().substring(0, 5) + ":00");
        pushTemplateDataMap.put("就诊时间", admTime);

        Map<String, Object> remark = new HashMap<>();
        remark.put(VALUE, APPOINTMENT_SUCCESS_MSG);
        pushTemplateDataMap.put("备注说明", remark);
        return pushTemplateDataMap;
    }

    /**
     * 构建退号推送模版内容
     * @param appointmentRecordEntity
     * @return
     */
    private Map<String, Map<String, Object>> getCancelAppointmentPushTemplateData(AppointmentRecordEntity appointmentRecordEntity) {
        Map<String, Map<String, Object>> pushTemplateDataMap = new LinkedHashMap<>();
        Map<String, Object> serviceItems = new HashMap<>();
        // The service item is always the fixed APPOINTMENT label, not a field of the record.
        serviceItems.put(VALUE, APPOINTMENT);
        pushTemplateDataMap.put("服务项目", serviceItems);

        Map<String, Object> refundMoney = new HashMap<>();
        // String concatenation shows the amount as given, so 25.00 becomes ￥25.00元; a null amount
        // would appear as the text null.
        refundMoney.put(VALUE, "￥" + appointmentRecordEntity.getPayAmount() + "元");
        pushTemplateDataMap.put("退款金额", refundMoney);

        Map<String, Object> refundTime = new HashMap<>();
        // The refund accounting time goes through the full-date DateUtils pair, unlike the
        // date-only pair used for the visit time.
        refundTime.put(VALUE, DateUtils.dateToYMDFullString(DateUtils.stringToFullDate(appointmentRecordEntity.getReturnAccdate())));
        pushTemplateDataMap.put("退款时间", refundTime);

        Map<String, Object> orderNo = new HashMap<>();
        // The receipt id is what the message shows as the order number.
        orderNo.put(VALUE, appointmentRecordEntity.getReceptId());
        pushTemplateDataMap.put("订单编号", orderNo);

        Map<String, Object> remark = new HashMap<>();
        remark.put(VALUE, CANCEL_APPOINTMENT_MSG);
        pushTemplateDataMap.put("备注说明", remark);
        return pushTemplateDataMap;
    }

    /**
     * 根据userId获取当前用户下面的wxOpenId
     * @param userId
     * @return
     */
    private String getWxOpenid(String userId) {
        // 请求节点账户服务，根据input条件，查询表信息
        UcWxAuthReqVo wxAuthReqVo =new UcWxAuthReqVo();
        wxAuthReqVo.setUserId(userId);
        // The lookup sends the user id together with the fixed status 1 and user type 0.
        wxAuthReqVo.setStatus((short)1);
        wxAuthReqVo.setUserType((short)0);
        BaseResponse<UcWxAuthRespVo> ucWxAuthRespVoResBaseResponse = nodeAccountClient.getWxAuthByCondition(wxAuthReqVo);

        log.info("调用节点用户服务："+ucWxAuthRespVoResBaseResponse.toString());
        // A failed call and a successful call with no data both yield null, which the callers
        // treat as having no recipient.
        if(ucWxAuthRespVoResBaseResponse.isSuccess()){
            UcWxAuthRespVo resVo =ucWxAuthRespVoResBaseResponse.getData();
            if(null!=resVo){
                return resVo.getWxOpenid();
            }else{
                return null;
            }
        }
        return null;
    }

    /**
     * 获取移动设备号
     * @return
     */
    private String getDeviceToken(String userId){
        // Same user type 0 that getWxOpenid sends.
        short userType = 0;
        UserLastLoginDeviceReqVo userLastLoginDeviceReqVo = new UserLastLoginDeviceReqVo();
        userLastLoginDeviceReqVo.setUserId(userId);
        userLastLoginDeviceReqVo.setUserType(userType);
        log.info("获取移动设备号入参userLastLoginDeviceReqVo:" + userLastLoginDeviceReqVo.toString());
        BaseResponse<UserLastLoginDeviceRespVo> userLastLoginDevice = userClient.getUserLastLoginDevice(userLastLoginDeviceReqVo);
        // Only the presence of data is checked, not the success flag. No data yields null, and an
        // empty or null device number is rejected later by the builders' isEmpty check.
        if(null==userLastLoginDevice.getData()){
            return null;
        }
        log.info("获取移动设备号返回值userLastLoginDevice" + userLastLoginDevice.getData().toString());
        String deviceToken = userLastLoginDevice.getData().getDeviceNumber();
        return deviceToken;
    }


    /**
     * 构建ios 消息模板预约成功的
     * @param appointmentRecordEntity
     * @return
     */
    private UmPushMsgIOSReqVo buildIOSAppointPushMsgTemplate(AppointmentRecordEntity appointmentRecordEntity) {
        // The device lookup comes first, so no request is built for a user without a token.
        String deviceToken=getDeviceToken(appointmentRecordEntity.getUserId());
        if(StringUtils.isEmpty(deviceToken)){
            return null;
        }
        UmPushMsgIOSReqVo umPushMsgIOSReqVo= new UmPushMsgIOSReqVo();
        umPushMsgIOSReqVo.setBusiCode(BUSICODE);
        umPushMsgIOSReqVo.setClientCode(iosClientCode);
        String name = appointmentRecordEntity.getPatientName();
        // The success text shows the date and the whole time range, joined by a space.
        String time = appointmentRecordEntity.getAdmDate() + " " + appointmentRecordEntity.getAdmTimeRange();
        String hospital = appointmentRecordEntity.getHospitalName();
        String departmentName = appointmentRecordEntity.getDeptName();
        String doctorName = appointmentRecordEntity.getDocName();
        umPushMsgIOSReqVo.setDeviceTokens(deviceToken);
        // MessageFormat fills {0} through {4} in argument order: patient, time, hospital,
        // department, doctor. Null arguments print as null.
        String msg = MessageFormat.format("{0}您好，您已成功支付{1} {2} {3} {4}医生看诊的挂号费用，点击详情可进入详情查看",
                name, time, hospital, departmentName, doctorName);
        umPushMsgIOSReqVo.setBody(msg);
        umPushMsgIOSReqVo.setTitle(APPOINTMENT);
        umPushMsgIOSReqVo.setSubTitle(APPOINTMENT);
        umPushMsgIOSReqVo.setDescription(APPOINTMENT);
        umPushMsgIOSReqVo.setUserId(appointmentRecordEntity.getUserId());
        // Initial capacity 3 fits exactly the three entries put below.
        Map<String, String> extra=new HashMap<String, String>(3);
        extra.put(BUSINESSCODE, BUSICODE);
        extra.put(BUSINESS_ID, appointmentRecordEntity.getSysAppointmentId());
        // CONTENT copies the body, so setBody must run before this line or the entry would be
        // null.
        extra.put(CONTENT, umPushMsgIOSReqVo.getBody());
        umPushMsgIOSReqVo.setExtra(extra);
        return umPushMsgIOSReqVo;
    }

    /**
     * 构建ios 消息模板 预约取消的
     * @param appointmentRecordEntity
     * @return
     */
    private UmPushMsgIOSReqVo buildIOSAppointCanclePushMsgTemplate(AppointmentRecordEntity appointmentRecordEntity) {
        // Returns null without a token, which makes the caller log PUSH_FAIL.
        String deviceToken=getDeviceToken(appointmentRecordEntity.getUserId());
        if(StringUtils.isEmpty(deviceToken)){
            return null;
        }
        UmPushMsgIOSReqVo umPushMsgIOSReqVo= new UmPushMsgIOSReqVo();
        umPushMsgIOSReqVo.setBusiCode(BUSICODE);
        umPushMsgIOSReqVo.setClientCode(iosClientCode);
        umPushMsgIOSReqVo.setDeviceTokens(deviceToken);
        // The cancel text uses the admission date only, without the time range.
        String time = appointmentRecordEntity.getAdmDate();
        String hospital = appointmentRecordEntity.getHospitalName();
        String departmentName = appointmentRecordEntity.getDeptName();
        String doctorName = appointmentRecordEntity.getDocName();
        // The placeholders take hospital, date, department and doctor in that order; this text has
        // no patient name.
        String msg = MessageFormat.format("您预约的{0} ,时间{1},{2}科室{3}医生的号，已经成功取消，谢谢您的支持。",
                hospital,time,departmentName,doctorName);
        umPushMsgIOSReqVo.setBody(msg);
        umPushMsgIOSReqVo.setTitle(APPOINTMENT);
        umPushMsgIOSReqVo.setSubTitle(APPOINTMENT);
        umPushMsgIOSReqVo.setDescription(APPOINTMENT);
        umPushMsgIOSReqVo.setUserId(appointmentRecordEntity.getUserId());
        Map<String, String> extra=new HashMap<String, String>(3);
        extra.put(BUSINESSCODE, BUSICODE);
        extra.put(BUSINESS_ID, appointmentRecordEntity.getSysAppointmentId());
        extra.put(CONTENT, umPushMsgIOSReqVo.getBody());
        umPushMsgIOSReqVo.setExtra(extra);
        return umPushMsgIOSReqVo;
    }


    /**
     * 构建android   消息模板 预约
     * @param appointmentRecordEntity
     * @return
     */
    private UmPushMsgAndroidReqVO buildAndroidAppointPushMsgTemplate(AppointmentRecordEntity appointmentRecordEntity) {
        // Mirrors the iOS success builder, except that it uses the Android client code, puts the
        // message in text rather than body, and sets no subtitle or description.
        String deviceToken=getDeviceToken(appointmentRecordEntity.getUserId());
        if(StringUtils.isEmpty(deviceToken)){
            return null;
        }
        UmPushMsgAndroidReqVO umPushMsgAndroidReqVO= new UmPushMsgAndroidReqVO();
        umPushMsgAndroidReqVO.setBusiCode(BUSICODE);
        umPushMsgAndroidReqVO.setClientCode(androidClientCode);
        String name = appointmentRecordEntity.getPatientName();
        String time = appointmentRecordEntity.getAdmDate() + " " + appointmentRecordEntity.getAdmTimeRange();
        String hospital = appointmentRecordEntity.getHospitalName();
        String departmentName = appointmentRecordEntity.getDeptName();
        String doctorName = appointmentRecordEntity.getDocName();
        umPushMsgAndroidReqVO.setDeviceTokens(deviceToken);
        String msg = MessageFormat.format("{0}您好，您已成功支付{1} {2} {3} {4}医生看诊的挂号费用，点击详情可进入详情查看",
                name, time, hospital, departmentName, doctorName);
        umPushMsgAndroidReqVO.setText(msg);
        umPushMsgAndroidReqVO.setTitle(APPOINTMENT);
        umPushMsgAndroidReqVO.setUserId(appointmentRecordEntity.getUserId());
        Map<String, String> extra=new HashMap<String, String>(3);
        extra.put(BUSINESSCODE, BUSICODE);
        extra.put(BUSINESS_ID, appointmentRecordEntity.getSysAppointmentId());
        // Reads back the text set above, so setText must stay before this line.
        extra.put(CONTENT, umPushMsgAndroidReqVO.getText());
        umPushMsgAndroidReqVO.setExtra(extra);
        return umPushMsgAndroidReqVO;
    }

    /**
     * 构建android   消息模板 预约取消的
     * @param appointmentRecordEntity
     * @return
     */
    private UmPushMsgAndroidReqVO buildAndroidCancleAppointPushMsgTemplate(AppointmentRecordEntity appointmentRecordEntity) {
        // Same as the iOS cancel builder, but with the Android client code and the text field.
        String deviceToken=getDeviceToken(appointmentRecordEntity.getUserId());
        if(StringUtils.isEmpty(deviceToken)){
            return null;
        }
        UmPushMsgAndroidReqVO umPushMsgAndroidReqVO= new UmPushMsgAndroidReqVO();
        umPushMsgAndroidReqVO.setBusiCode(BUSICODE);
        umPushMsgAndroidReqVO.setClientCode(androidClientCode);
        String time = appointmentRecordEntity.getAdmDate();
        String hospital = appointmentRecordEntity.getHospitalName();
        String departmentName = appointmentRecordEntity.getDeptName();
        String doctorName = appointmentRecordEntity.getDocName();
        umPushMsgAndroidReqVO.setDeviceTokens(deviceToken);
        String msg = MessageFormat.format("您预约的{0} ,时间{1},{2}科室{3}医生的号，已经成功取消，谢谢您的支持。",
                hospital,time,departmentName,doctorName);
        umPushMsgAndroidReqVO.setText(msg);
        umPushMsgAndroidReqVO.setTitle(APPOINTMENT);
        umPushMsgAndroidReqVO.setUserId(appointmentRecordEntity.getUserId());
        Map<String, String> extra=new HashMap<String, String>(3);
        extra.put(BUSINESSCODE, BUSICODE);
        extra.put(BUSINESS_ID, appointmentRecordEntity.getSysAppointmentId());
        // As in the other app builders, the extra content duplicates the visible message text.
        extra.put(CONTENT, umPushMsgAndroidReqVO.getText());
        umPushMsgAndroidReqVO.setExtra(extra);
        return umPushMsgAndroidReqVO;
    }
}

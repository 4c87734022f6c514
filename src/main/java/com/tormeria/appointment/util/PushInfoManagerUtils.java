/*
 * Sends notifications in two ways. One way publishes JSON to RabbitMQ: app pushes and Aliyun SMS
 * pushes go to a per-app topic exchange with a fixed routing key, and failures are only printed.
 * The other way posts JSON to the configured WeChat, Android and iOS push URLs and parses each
 * reply into a BaseResponse, returning null after any exception.
 */
package com.tormeria.appointment.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.constant.RabbitmqConstant;
import com.tormeria.appointment.vo.PushSubscribeMessageReqVO;
import com.tormeria.appointment.vo.UmPushMsgAndroidReqVO;
import com.tormeria.appointment.vo.UmPushMsgIOSReqVo;
import com.tormeria.appointment.vo.YouMengPushDataBo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.push.pojo.alisms.AliSmsSendAuthCodeReqVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PushInfoManagerUtils {

    private static final Logger log = LoggerFactory.getLogger(PushInfoManagerUtils.class);

    /**
     * Shared by both queue methods, which differ only in routing key and payload.
     */
    @Autowired
    RabbitTemplate rabbitTemplate;

    @Value("${push.wechatpushUrl}")
    private String wechatpushUrl;
    @Value("${push.androidPushurl}")
    private String androidPushurl;
    @Value("${push.iosPushurl}")
    private String iosPushurl;

    /**
     * Rabbit发送-友盟消息推送=UMENG_ROUTER_KEY_USERID
     */
    public void youmengPushDataByUserId(String  appCode,YouMengPushDataBo youMengPushDataBo){
        // The payload's toString runs before the try, so a null payload throws
        // NullPointerException to the caller. A null appCode fails inside the try and is only
        // printed.
        log.info("=====根据userId推送APP消息====内容是:"+youMengPushDataBo.toString());
        try {
                // The exchange is appCode in lower case, then "-", then TOPIC_EXCHANGE_NAME, as in
                // the SMS method below.
                log.info("PushInfoManagerUtils.youmengPushDataByUserId->参数TOPIC_EXCHANGE_NAME为:{}",RabbitmqConstant.TOPIC_EXCHANGE_NAME);
                log.info("PushInfoManagerUtils.youmengPushDataByUserId->参数UMENG_ROUTER_KEY_USERID为:{}",RabbitmqConstant.UMENG_ROUTER_KEY_USERID);
                ///APP消息推送
                rabbitTemplate.convertAndSend(appCode.toLowerCase()+"-"+RabbitmqConstant.TOPIC_EXCHANGE_NAME,
                        RabbitmqConstant.UMENG_ROUTER_KEY_USERID, JSONObject.toJSONString(youMengPushDataBo));
                // Logged once convertAndSend returns without throwing.
                log.info("===APP根据userId推送消息成功========");

        } catch (Exception e) {
            // Failures are printed to standard error only; the caller gets no signal that the
            // publish failed.
            e.printStackTrace();
        }
    }
    /**
     * Rabbit发送-阿里云消息推送=SMS_ALI_ROUTER_KEY_USERID
     */
    public void smsAliPushDataByUserId(String  appCode,AliSmsSendAuthCodeReqVO aliSmsSendAuthCodeReqVO){
        // As with the app push, a null payload throws here, outside the try, rather than being
        // swallowed.
        log.info("=====根据userId推送短信消息====内容是:"+aliSmsSendAuthCodeReqVO.toString());
        try {
            ///短信消息推送
            rabbitTemplate.convertAndSend(appCode.toLowerCase()+"-"+RabbitmqConstant.TOPIC_EXCHANGE_NAME,
                    RabbitmqConstant.SMS_ALI_ROUTER_KEY_USERID, JSONObject.toJSONString(aliSmsSendAuthCodeReqVO));
            log.info("===APP根据userId推送消息成功========");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 微信小程序订阅消息-发送接口
     */
    public BaseResponse<String> pushSubscribeMessage(PushSubscribeMessageReqVO pushSubscribeMessageReqVO){
        try {
            // Uses push.wechatpushUrl, a different property from the one AppletPushUtils posts to.
            String body = HttpKit.jsonPost(wechatpushUrl, JSON.toJSONString(pushSubscribeMessageReqVO));
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("小程序推送返回值baseResponse: " + baseResponse.toString());
            return baseResponse;
        } catch(Exception e) {
            // Any exception, whether from the post, parsing or toString, ends in the null return
            // below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 安卓-消息推送
     */
    public BaseResponse<String> pushAndroidMessage(UmPushMsgAndroidReqVO umPushMsgAndroidReqVO){
        try {
            // Same post-and-parse pattern as the WeChat method, against push.androidPushurl.
            String body = HttpKit.jsonPost(androidPushurl, JSON.toJSONString(umPushMsgAndroidReqVO));
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("安卓推送返回值baseResponse: " + baseResponse.toString());
            return baseResponse;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ios-消息推送
     */
    public BaseResponse<String> pushIOSMessage(UmPushMsgIOSReqVo umPushMsgIOSReqVo){
        try {
            // Same pattern again, against push.iosPushurl.
            String body = HttpKit.jsonPost(iosPushurl, JSON.toJSONString(umPushMsgIOSReqVo));
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("ios推送返回值baseResponse: " + baseResponse.toString());
            return baseResponse;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

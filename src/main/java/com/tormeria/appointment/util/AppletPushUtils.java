/*
 * Sends a mini-program subscribe message by posting it as JSON to push.integrateAppletPushUrl and
 * parsing the reply body into a BaseResponse. Any exception during the post, parsing or logging is
 * logged and printed, and the method then returns null.
 */
package com.tormeria.appointment.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.vo.PushSubscribeMessageReqVO;
import com.tormeria.framework.response.BaseResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AppletPushUtils {

    private static final Logger log = LoggerFactory.getLogger(AppletPushUtils.class);

    @Value("${push.integrateAppletPushUrl}")
    private String integrateAppletPushUrl;


    /**
     * 微信小程序订阅消息-发送接口
     */
    public BaseResponse<String> pushSubscribeMessage(PushSubscribeMessageReqVO pushSubscribeMessageReqVO){
        try {
            String body = HttpKit.jsonPost(integrateAppletPushUrl, JSON.toJSONString(pushSubscribeMessageReqVO));
            // The raw BaseResponse.class target means fastjson fills data with whatever the body
            // holds, without checking that it is a String.
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("小程序推送返回值baseResponse: " + baseResponse.toString());
            return baseResponse;
        } catch(Exception e) {
            log.error("小程序推送异常Exception{}: ", e.getMessage());
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers must handle a null result.
        return null;
    }
}

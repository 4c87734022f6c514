/*
 * Calls two HTTP endpoints as JSON posts: one sends an Aliyun SMS and one fetches SMS
 * configuration. pushSmsMessage returns the parsed BaseResponse, or null after logging any
 * exception. getSmsConfig reads the "clientCode" entry from the response data and parses that
 * string as JSON into a GetSmsClientCodeDTO. It wraps the checked exceptions from the post in
 * RuntimeException and lets unchecked ones propagate unwrapped.
 */
package com.tormeria.appointment.util;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.dto.GetSmsClientCodeDTO;
import com.tormeria.appointment.dto.SmsConfigurationParametersDTO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.push.pojo.alisms.AliSmsSendAuthCodeReqPhoneVO;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SmsPushUtils {

    private static final Logger log = LoggerFactory.getLogger(SmsPushUtils.class);

    @Value("${push.aliPushUrl}")
    private String aliPushUrl;

    @Value("${push.aliSmsConfigUrl}")
    private String aliSmsConfigUrl;

    /**
     * 阿里云短信推送
     */
    public BaseResponse<String> pushSmsMessage(AliSmsSendAuthCodeReqPhoneVO aliSmsSendAuthCodeReqPhoneVO){
        try {
            String body = HttpKit.jsonPost(aliPushUrl, JSON.toJSONString(aliSmsSendAuthCodeReqPhoneVO));
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body),
                    BaseResponse.class);
            log.info("阿里云短信推送返回值baseResponse: " + baseResponse.toString());
            return baseResponse;
        } catch(Exception e) {
            log.error("阿里云短信异常Exception{}: ", e.getMessage());
            e.printStackTrace();
        }
        // Null here means an exception was caught above.
        return null;
    }

    /**
     * 短信配置获取
     */
    public GetSmsClientCodeDTO getSmsConfig(SmsConfigurationParametersDTO smsConfigurationParametersDTO) {
        try {
            String body = HttpKit.jsonPost(aliSmsConfigUrl, JSON.toJSONString(smsConfigurationParametersDTO));
            // 短信配置信息返回解析
            BaseResponse<Map<String,String>> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("短信接口配置返回参数baseResponse{}",baseResponse);
            // 返回JSON数据转化
            return JSONUtil.toBean(baseResponse.getData().get("clientCode"),GetSmsClientCodeDTO.class);
        }  catch (IOException e) {
            log.info("短信配置请求异常IOException{}",e.getMessage());
            // Each checked failure is logged and rethrown wrapped, so callers see only unchecked
            // exceptions from this method.
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            log.info("短信配置请求异常ExecutionException{}",e.getMessage());
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            log.info("短信配置请求异常ExecutionException{}",e.getMessage());
            throw new RuntimeException(e);
        }
    }
}

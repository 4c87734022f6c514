/*
 * Wraps two WeChat HTTP calls in static methods. accessToken fetches a client-credential token,
 * stores it in the Redis cluster under one fixed key with an expiry, and returns it. wxPushMsg
 * posts a caller-built body to the template-send endpoint with such a token after a fixed wait.
 */
package com.tormeria.appointment.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

import redis.clients.jedis.JedisCluster;

public class WXPublicUtil {

    private static final Logger log = LoggerFactory.getLogger(WXPublicUtil.class);
    /**
     * The token's expiry in seconds: 6600 s is 110 minutes.
     */
    public static final int ACCESS_TOKEN_EXPIRE_SECONDS = 6600;
    /**
     * The Redis key that accessToken reads and writes; every caller shares this one key, whatever
     * appId is passed.
     */
    public  static final String GET_ACCESS_TOKEN = "WXLogin_access_tokens";

    /**
     * @param appId 公众号APPID
     * @param appSecret 公众号APPSecret
     */
    public static String accessToken(JedisCluster jedisCluster, String appId, String appSecret) {

        log.info("access token key: "+GET_ACCESS_TOKEN);

        String accessToken = jedisCluster.get(GET_ACCESS_TOKEN);

        log.info("access token cached: "+(accessToken != null));

                RestTemplate restTemplate = new RestTemplate();

        // The app secret travels in the query string, so the log line below prints only the part
        // of the URL before it.
        String access_tokenUrl = "https://api.weixin.qq.com/cgi-bin/token?appid="+ appId +"&secret="+appSecret+"&grant_type=client_credential";

        log.info("获取access_token的地址"+"https://api.weixin.qq.com/cgi-bin/token?appid="+ appId);

        String access_tokenGet = restTemplate.getForObject(access_tokenUrl, String.class);

        log.info("access_tokenGet received: " + (access_tokenGet != null));

        JSONObject access_tokenGetJson = JSON.parseObject(access_tokenGet);

            // The token comes from the access_token field of the parsed reply.
            accessToken = access_tokenGetJson.getString("access_token");

            //放redis
        jedisCluster.set(GET_ACCESS_TOKEN,accessToken);
        //设置过期时间
        jedisCluster.expire(GET_ACCESS_TOKEN,ACCESS_TOKEN_EXPIRE_SECONDS);

        return accessToken;
    }

    public static String wxPushMsg(String accessToken,String pushContent) {

        RestTemplate restTemplate = new RestTemplate();

        // The token goes in as a query parameter; pushContent is posted unchanged as the body, and
        // the raw reply string is returned.
        String templateUrl = "https://api.weixin.qq.com/cgi-bin/message/wxopen/template/send?access_token="+accessToken;

        try {
            // Blocks the calling thread for 60 seconds before every push. An interrupt skips the
            // rest of the wait, the thread keeps its interrupt flag, and the push still goes out.
            Thread.sleep(60000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        log.error("推送内容："+pushContent);


        String pushMessage = restTemplate.postForObject(templateUrl, pushContent, String.class);

        log.error("推送消息："+pushMessage);

        return pushMessage;
    }


}

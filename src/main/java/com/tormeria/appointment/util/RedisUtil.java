/*
 * Thin Spring wrapper over an injected JedisCluster that stores a string value with an expiry.
 */
package com.tormeria.appointment.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import redis.clients.jedis.JedisCluster;

/**
 * @description Redis 工具类
 */
@Component
public class RedisUtil {

    @Autowired
    private JedisCluster jedisCluster;

    /**
     * 写入缓存并设置过期时间（秒）
     */
    public void set(String key, String value, long seconds) {
        // SETEX writes the value and its time-to-live in seconds in one command, replacing any
        // existing value.
        jedisCluster.setex(key, seconds, value);
    }
}

/*
 * Signing helpers for the payment platform. getKeyAndValue flattens an object's non-null fields
 * into strings, createSign turns such a map plus a shared key into an upper-case MD5, and
 * checkSign recomputes that digest to compare with the map's own sign entry. The text forms chosen
 * in getKeyAndValue must match what the other side signed, since any difference in a date or
 * amount string changes the digest.
 */
package com.tormeria.appointment.util;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.DigestUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * @description 支付平台签名工具类
 */
public class SignUtil {

    private static final String SIGN = "sign";

    /**
     * 32 位随机字符串
     */
    public static String getNonceStr() {
        // Hutool draws the 32 characters from lower-case letters and digits.
        return RandomUtil.randomString(32);
    }

    /**
     * 对象当前非空字段转 Map（含父类字段；Date 按 GMT+8 的 yyyy-MM-dd HH:mm:ss，与回调 VO 的 @JsonFormat 一致，BigDecimal 按 toPlainString）
     */
    public static Map<String, String> getKeyAndValue(Object obj) {
        Map<String, String> map = new HashMap<>();
        // Walks from the runtime class up to, but not including, Object, so inherited fields are
        // included.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                // Static fields are skipped. A name already present came from a subclass field,
                // and that non-null value takes precedence over a superclass field with the same
                // name.
                if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(obj);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (value == null) {
                    continue;
                }
                if (value instanceof Date) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Fixed GMT+8 keeps the text independent of the JVM zone. A new formatter per
                    // value avoids sharing SimpleDateFormat between calls.
                    format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    map.put(field.getName(), format.format((Date) value));
                } else if (value instanceof BigDecimal) {
                    // toPlainString avoids exponent notation (1E+2 becomes 100) but keeps the
                    // scale, so 1.50 stays 1.50.
                    map.put(field.getName(), ((BigDecimal) value).toPlainString());
                } else {
                    // Other types are signed by their String.valueOf text, so nested objects
                    // contribute their toString output.
                    map.put(field.getName(), String.valueOf(value));
                }
            }
        }
        return map;
    }

    /**
     * 生成签名：去掉 sign 与空值，key 升序 k=v&amp;... 后拼 &amp;key=applyKey，MD5 大写
     */
    public static String createSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (SIGN.equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The key is always appended, even when no pair was added, which gives just &key=... for
        // an empty map.
        sb.append("&key=").append(key);
        return DigestUtil.md5Hex(sb.toString()).toUpperCase();
    }

    /**
     * 校验签名：重新计算后与 params 中的 sign 比较
     */
    public static boolean checkSign(Map<String, String> params, String key) {
        String sign = params.get(SIGN);
        // A missing sign fails the check. createSign skips the sign entry, so the map can be
        // passed in as received. The comparison is case-sensitive, so a lower-case incoming digest
        // does not match.
        return sign != null && sign.equals(createSign(params, key));
    }
}

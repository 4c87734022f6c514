/*
 * Builds the signature that requests from HIS are matched against. Unlike SignUtil.createSign, no
 * secret key is appended, so the digest depends only on the sorted parameters. For example, {b=2,
 * a=1, c=} signs the string a=1&b=2.
 */
package com.tormeria.appointment.util;

import cn.hutool.crypto.digest.DigestUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description 外联接口（HIS 调用本服务）签名工具类
 */
public class SignClinetUtil {

    /**
     * 签名：去掉 sign 与空值，key 升序 k=v&amp;... 拼接，MD5 大写
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return DigestUtil.md5Hex(sb.toString()).toUpperCase();
    }
}

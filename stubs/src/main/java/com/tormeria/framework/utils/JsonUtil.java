// Stand-in for the maker's framework library: only the members this service calls.
package com.tormeria.framework.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String convertObject(Object object) {
        return JSON.toJSONString(object);
    }
}

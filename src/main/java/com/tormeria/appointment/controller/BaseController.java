/*
 * Serves the appointment front end a set of display configuration strings in one GET response.
 * getMenu builds a new HashMap on each call, fills it with values taken straight from BaseConstant
 * under the key names the client reads, and wraps the map in a success response. No branch returns
 * an error.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.constant.BaseConstant;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *   基础api
 * </p>
 *
 */
@RestController
@Api(tags ="基础api")
@RequestMapping(value = "/api/v1/base/")
public class BaseController {
    private final static Logger log = LoggerFactory.getLogger(BaseController.class);

    @ApiOperation(value = "预约挂号前端动态按钮获取",notes = "预约挂号前端动态按钮获取")
    @GetMapping("getMenu")
    public BaseResponse<Map<String,String>> getMenu(@RequestParam("appCode") String appCode , @RequestParam("organCode") String organCode) {
        // A new map per request, so callers never share or alter one common instance between
        // calls.
        Map<String,String> menuMap = new HashMap<>();
        // 动态按钮
        menuMap.put("menuButton",BaseConstant.MENU_CONFIG);
        // 状态详细描述
        menuMap.put("docDesc",BaseConstant.DOC_CONFIG);
        // 状态描述
        menuMap.put("statusDesc",BaseConstant.STATUS_CONFIG);
        // 就诊及退号说明
        menuMap.put("admDesc",BaseConstant.ADM_DESC_CONFIG);
        // The keys from here down have no inline description; like the ones above, each value is
        // copied from a BaseConstant field with no processing.
        menuMap.put("hideEntry",BaseConstant.IHOS_HIDE_ENTRY);
        menuMap.put("listUrl",BaseConstant.IHOS_MENU_LIST);
        menuMap.put("queryInHosinfoTitles",BaseConstant.INHOS_INFO_TITLES);
        menuMap.put("queryTypeJumpUrl",BaseConstant.TYPE_JUMPURL);
        menuMap.put("closeBusiness",BaseConstant.CLOSE_BUSINESS);
        // The map holds exactly nine entries, one per put above.
        return BaseResponse.success(menuMap);
    }

}

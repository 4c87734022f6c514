package com.tormeria.appointment.controller;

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

    /**
     * Returns a fixed set of front-end display settings. appCode and organCode must be present for
     * the mapping to match, but the response is the same for every value of them.
     */
    @ApiOperation(value = "预约挂号前端动态按钮获取",notes = "预约挂号前端动态按钮获取")
    @GetMapping("getMenu")
    public BaseResponse<Map<String,String>> getMenu(@RequestParam("appCode") String appCode , @RequestParam("organCode") String organCode) {
        // Each value is JSON text rather than a structured object, so clients parse it themselves.
        // The numbers keying docDesc and statusDesc (2, 5, 6, 7, 8, 11) are also the values of the
        // middle term in each menuButton key. A status added to one of these should be added to
        // the others.
        Map<String,String> menuMap = new HashMap<>();
        // 动态按钮
        menuMap.put("menuButton","[[\"1 && 2 && 1\",[\"qxgh\", \"goPay\"]],[\"1 && 2 && 2\",[\"qxgh\", \"goPay\"]],[\"1 && 5 && 1\",[\"zcyy\"]],[\"1 && 5 && 2\",[\"zcyy\"]],[\"1 && 6 && 1\",[\"zcyy\"]],[\"1 && 6 && 2\",[\"zcyy\"]],[\"1 && 8 && 1\",[\"zcyy\"]],[\"1 && 8 && 2\",[\"zcyy\"]],[\"1 && 7 && 1\",[\"zcyy\"]],[\"1 && 7 && 2\",[\"th\",\"zcyy\"]],[\"1 && 11 && 1\",[\"zcyy\"]],[\"1 && 11 && 2\",[\"zcyy\"]],[\"2 && 2 && 1\",[\"goPay\"]],[\"2 && 2 && 2\",[\"goPay\"]],[\"2 && 5 && 1\",[\"zcyy\"]],[\"2 && 5 && 2\",[\"zcyy\"]],[\"2 && 6 && 1\",[\"zcyy\"]],[\"2 && 6 && 2\",[\"zcyy\"]],[\"2 && 8 && 1\",[\"zcyy\"]],[\"2 && 8 && 2\",[\"zcyy\"]],[\"2 && 7 && 1\",[\"zcyy\"]],[\"2 && 7 && 2\",[\"zcyy\"]],[\"2 && 11 && 1\",[\"zcyy\"]],[\"2 && 11 && 2\",[\"zcyy\"]]]");
        // 状态详细描述
        menuMap.put("docDesc","[[2,{\"stateName\":\"待支付\",\"color\":\"#FF9921\",\"bgColor\":\"#FFF3CB\",\"funName\":\"countdown\"}],[7,{\"stateName\":\"已挂号\",\"color\":\"#3576E0\",\"bgColor\":\"#D6EDFF\",\"tip\":\"请您按时前往医院就诊\"}],[5,{\"stateName\":\"已取消\",\"color\":\"#FF5F5F\",\"bgColor\":\"#FFEDED\",\"tip\":\"超时未支付，预约号源已取消\"}],[8,{\"stateName\":\"已退费\",\"color\":\"#FF5F5F\",\"bgColor\":\"#FFEDED\",\"tip\":\"挂号费用已原路退回，请关注查询\"}],[6,{\"stateName\":\"已退号\",\"color\":\"#FF5F5F\",\"bgColor\":\"#FFEDED\",\"tip\":\"已申请退号，请等待款项退回\"}],[11,{\"stateName\":\"待确认\",\"color\":\"#3576E0\",\"bgColor\":\"#D6EDFF\",\"tip\":\"请等待确认挂号结果，下拉可刷新挂号状态\"}]]");
        // 状态描述
        menuMap.put("statusDesc","[[2,{\"stateName\":\"待支付\",\"color\":\"#FF9921\"}],[7,{\"stateName\":\"已挂号\",\"color\":\"#3576E0\"}],[5,{\"stateName\":\"已取消\",\"color\":\"#999999\"}],[8,{\"stateName\":\"已退费\",\"color\":\"#999999\"}],[6,{\"stateName\":\"已退号\",\"color\":\"#999999\"}],[11,{\"stateName\":\"待确认\",\"color\":\"#3576E0\"}]]");
        // 就诊及退号说明
        menuMap.put("admDesc","[[1,[\"就诊说明：1、看诊当日，请您在预约时段之前到现场就诊；2、在预约时段30分钟内未来就诊者，视为过号，若需就诊，请到导诊台，由分诊护士安排重新取号；3、当日未来就诊者，视为爽约，爽约三次，将列入预约诊疗黑名单，12个月内无法预约挂号\",\"退号说明：1、预约看诊日，当日0:00之前，可以在“我的”-“我的挂号”中操作退号，挂号费用将原路返回您的付款账户；2、预约看诊日，当日0:00以后，请您到门诊人工窗口退费，不可线上退号。\"]],[2,[\"当日挂号确认后，仅可于门诊人工窗口进行取消\"]],[3,[\"*就诊说明：\",\"1、看诊当日，请您在预约时段之前到现场就诊；\",\"2、在预约时段30分钟内未来就诊者，视为过号，若需就诊，请到导诊台，由分诊护士安排重新取号；\",\"3、当日未来就诊者，视为爽约，爽约三次，将列入预约诊疗黑名单，12个月内无法预约挂号。\",\"4、当日挂号每日上午7:20-11:45，下午13:45-17:05之间可以进行线上挂号，其余时间无法挂号，给您带来不便敬请谅解。\",\"*退号说明：\",\"1、预约看诊日，当日0:00之前，可以在“我的”-“我的挂号”中操作退号，挂号费用将原路返回您的付款账户；\",\"2、预约看诊日，当日0:00以后，请您到门诊人工窗口退费，不可线上退号。\"]]]");
        // Kept as "[]" so that it still parses as a JSON array, just with no entries.
        menuMap.put("hideEntry","[]");
        menuMap.put("listUrl","[[\"tgjzkcz\",\"\"],[\"zyfyqd\",\"/wisdomTreatment/pages/queryInHosinfo/index?queryType=2\"], [\"cxyemx\",\"/pages/patient/pages/patientList/index?origin=5\"], [\"cxzyjl\",\"/pages/patient/pages/patientList/index?origin=5\"]] ");
        // Keys 1 to 3 here match the keys in queryTypeJumpUrl. The queryType=2 link in listUrl
        // points at entry 2 of both.
        menuMap.put("queryInHosinfoTitles","[[1,\"查询住院记录\"],[2,\"查询住院费用清单\"],[3,\"查询住院余额明细\"]]");
        menuMap.put("queryTypeJumpUrl","[[1,\"/wisdomTreatment/pages/hospticalRecordDetail/index\"],[2,\"/wisdomTreatment/pages/consumptionList/index\"],[3,\"/wisdomTreatment/pages/hospitalCheckBalance/index\"]]");
        menuMap.put("closeBusiness","[\"hospitalized/recharge\",\"hospitalCheckBalance/recharge\",\"hospticalRecordDetail/recharge\"]");
        return BaseResponse.success(menuMap);
    }

}

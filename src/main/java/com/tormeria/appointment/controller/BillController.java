/*
 * Exposes billing lookups over HTTP by passing requests to BillService. getBillByReceptId checks
 * its input first, calls the service, and turns a BillException into an error response carrying
 * the exception message. getBillByDateTime hands the date string to the service unchanged and
 * wraps whatever it returns.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.BillException;
import com.tormeria.appointment.service.BillService;
import com.tormeria.appointment.vo.BillRespVo;
import com.tormeria.appointment.vo.outreach.DailyBillResVO;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 账单接口
 **/
@RestController
@Api(tags = "账单api")
@RequestMapping(value = "/api/v1/zhjy/bill")
public class BillController {

    private static final Logger log = LoggerFactory.getLogger(BillController.class);

    @Autowired
    private BillService billService;

    /**
     * 根据receptId获取第三方支付流水号
     */
    @ApiOperation(value = "根据receptId获取第三方支付流水号", notes = "根据receptId获取第三方支付流水号")
    @GetMapping("getBillByReceptId")
    public BaseResponse<List<BillRespVo>> getBillByReceptId(@RequestParam("receptIdList") List<String> receptIdList) {
        // CollectionUtils.isEmpty is true for both a null and an empty list, so the service is
        // called only with at least one id.
        if (CollectionUtils.isEmpty(receptIdList)) {
            return BaseResponse.error("请求参数为空");
        }

        List<BillRespVo> billRespVoList = null;
        // Only BillException is caught and turned into an error response; any other exception from
        // the service leaves this method uncaught.
        try {
            billRespVoList = billService.getBillByReceptId(receptIdList);
        } catch (BillException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(billRespVoList);
        
    }

    /**
     * 获取每日账单
     */
    @ApiOperation(value = "智慧就医日账单", notes = "智慧就医日账单(挂号，缴费，检查检验)")
    @GetMapping("getBill")
    public BaseResponse<List<DailyBillResVO>> getBillByDateTime(@RequestParam("dateTime") String dateTime) {
        // No format check on dateTime happens here; parsing is left to the service, and nothing is
        // caught, so a service failure propagates.
        return BaseResponse.success(billService.getDailyBill(dateTime));
    }
}

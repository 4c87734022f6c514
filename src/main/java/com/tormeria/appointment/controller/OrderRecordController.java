/*
 * Serves order management under /api/v1/orderRecord: a paged order list, a check of whether an
 * order can be refunded, and an Excel export, all delegated to OrderService. The two GET endpoints
 * bind query parameters straight into request objects, which have no @RequestBody, and validate
 * them with @Valid. A field error returns its first default message, and any Exception from the
 * service becomes an error response carrying its message. The export instead writes the workbook
 * into the servlet response and lets exceptions from the service propagate.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.service.OrderService;
import com.tormeria.appointment.vo.CheckOrderReqVo;
import com.tormeria.appointment.vo.CheckOrderResVo;
import com.tormeria.appointment.vo.OrderRecordReqVo;
import com.tormeria.appointment.vo.OrderRecordResVo;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单控制类
 */
@RestController
@Api(tags = "订单api")
@RequestMapping(value = "/api/v1/orderRecord")
public class OrderRecordController {

    private static final Logger log = LoggerFactory.getLogger(OrderRecordController.class);
    /**
     * Spring injects this by field; it is the controller's only collaborator.
     */
    @Autowired
    private OrderService orderService;

    @ApiOperation(value = "分页获取管理端订单列表", notes = "分页获取管理端订单列表")
    @GetMapping(value = "/getOrderList")
    public BaseResponse<PageResult<OrderRecordResVo>> getOrderList(@Valid OrderRecordReqVo orderRecordReqVo, BindingResult bindingResult) {
        // hasFieldErrors ignores object-level errors, so only a constraint on an individual field
        // stops the request here. Query parameters are bound onto the OrderRecordReqVo fields by
        // name.
        if (bindingResult.hasFieldErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        PageResult<OrderRecordResVo> pageResult = null;
        try {
            pageResult = orderService.getOrderList(orderRecordReqVo);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(pageResult);
    }

    @ApiOperation(value = "检查订单是否可退款", notes = "检查订单是否可退款")
    @GetMapping(value = "/checkOrderWhetherRefund")
    public BaseResponse<CheckOrderResVo> checkOrderWhetherRefund(@Valid CheckOrderReqVo checkOrderReqVo, BindingResult bindingResult) {
        // The refund check follows the same pattern as the order list: the first field error
        // message is returned and the service is not called.
        if (bindingResult.hasFieldErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        CheckOrderResVo checkOrderResVo = null;
        try {
            checkOrderResVo = orderService.checkOrderWhetherRefund(checkOrderReqVo);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(checkOrderResVo);
    }

    @ApiOperation(value = "管理端导出挂号列表信息", notes = "管理端导出挂号列表信息")
    @PostMapping("reportExcel")
    public BaseResponse<String> reportRegisterExcel(@RequestBody OrderRecordReqVo orderRecordReqVo, BindingResult bindingResult, HttpServletResponse response) {
        if (bindingResult.hasFieldErrors()) {
            return BaseResponse.error(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // The servlet response goes to the service along with the filter; the service writes the
        // .xlsx into it, so no JSON body follows. Exceptions are not caught.
        orderService.reportRegisterExcel(orderRecordReqVo, response);
        return null;
    }
}

/*
 * Serves the inspection and examination appointment API under /api/v1/inspectAppoint and hands
 * each request to InspectAppointService, which is this controller's only state. Department and
 * item lookups, schedule dates and time points, booking confirmation (including a zero-amount
 * variant), payment, detail, cancellation and the user's own orders make up the patient side.
 * Paged listing, detail and Excel export serve the management side. Request bodies marked @Valid
 * are checked through BindingResult before the service runs. Most methods also convert an
 * InspectAppointException from the service into BaseResponse.error carrying that exception's
 * message.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.InspectAppointException;
import com.tormeria.appointment.service.InspectAppointService;
import com.tormeria.appointment.vo.GetInspectAppointOrderReqVo;
import com.tormeria.appointment.vo.GetInspectScheduleReqVo;
import com.tormeria.appointment.vo.GetInspectScheduleResVo;
import com.tormeria.appointment.vo.GetMedicalAppointReqVo;
import com.tormeria.appointment.vo.InspectAppointConfirmReqVo;
import com.tormeria.appointment.vo.InspectAppointOrderDetailVo;
import com.tormeria.appointment.vo.InspectAppointOrderVo;
import com.tormeria.appointment.vo.InspectAppointSuccessResVo;
import com.tormeria.appointment.vo.InspectAppointmentPayReqVo;
import com.tormeria.appointment.vo.InspectDeptVo;
import com.tormeria.appointment.vo.InspectItemVo;
import com.tormeria.appointment.vo.InspectOrderRecordPageDetailVo;
import com.tormeria.appointment.vo.InspectOrderRecordReqVo;
import com.tormeria.appointment.vo.InspectPageResult;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointDateItem;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointTimeItem;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 检验检查预约—controller
 */
@RestController
@Api(tags = "检验检查预约api")
@RequestMapping(value = "/api/v1/inspectAppoint")
public class InspectAppointController {

    private static final Logger log = LoggerFactory.getLogger(InspectAppointController.class);

    /**
     * Spring injects this by field. Every endpoint calls only this service, so the controller
     * keeps no per-request state of its own.
     */
    @Autowired
    private InspectAppointService inspectAppointService;

    /**
     * The required channelCode is checked by Spring before the method runs, so a request without
     * it never reaches the service. The list comes back unchanged inside a success response.
     */
    @ApiOperation(value = "获取检查预约科室及项目", notes = "获取检查预约科室及项目")
    @GetMapping("getInspectDeptList")
    BaseResponse<List<InspectDeptVo>> getInspectDeptList(@RequestParam(value = "channelCode", required = true) String channelCode) {

        // The variable starts as null so it is definitely assigned. The catch block returns early,
        // so the success path always carries whatever the service returned, which may itself be
        // null.
        List<InspectDeptVo> inspectDeptVoList = null;
        try {
            inspectDeptVoList = inspectAppointService.getInspectDeptList(channelCode);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(inspectDeptVoList);
    }

    /**
     * Both deptCode and itemId must be present as query parameters, and they are passed to the
     * service in that order to look up a single item.
     */
    @ApiOperation(value = "获取检查预约项目", notes = "获取检查预约项目")
    @GetMapping("getInspectItem")
    BaseResponse<InspectItemVo> getInspectItem(@RequestParam(value = "deptCode", required = true) String deptCode,
                                                      @RequestParam(value = "itemId", required = true) String itemId) {

        InspectItemVo inspectItemVo = null;
        try {
            inspectItemVo = inspectAppointService.getInspectItem(deptCode, itemId);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(inspectItemVo);
    }

    @ApiOperation(value = "获取检查预约日期时间点", notes = "获取检查预约日期时间点")
    @PostMapping(value = "/getInspectScheduleList")
    BaseResponse<GetInspectScheduleResVo> getInspectScheduleList(@Valid @RequestBody GetInspectScheduleReqVo getInspectScheduleReqVo, BindingResult bindingResult){
        // Because a BindingResult follows the @Valid body, validation failures do not throw. They
        // collect here, and the first field error's default message becomes the error text, so the
        // service is never called with a body that failed its constraints.
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        GetInspectScheduleResVo getInspectScheduleResVo = null;
        try {
            getInspectScheduleResVo = inspectAppointService.getInspectSchedule(getInspectScheduleReqVo);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(getInspectScheduleResVo);
    }

    /**
     * Shares its request type with the time-point endpoint below, but reads only deptCode and
     * itemCode from it, so any appointDate in the body has no effect here.
     */
    @ApiOperation(value = "获取检查预约日期", notes = "获取检查预约日期")
    @PostMapping(value = "/getInspectScheduleDate")
    BaseResponse<List<GetOpenAppointDateItem>> getInspectScheduleDate(@Valid @RequestBody GetMedicalAppointReqVo getMedicalAppointReqVo, BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        List<GetOpenAppointDateItem> getOpenAppointDateItems = null;
        try {
            getOpenAppointDateItems = inspectAppointService.getInspectScheduleDate(getMedicalAppointReqVo.getDeptCode(), getMedicalAppointReqVo.getItemCode());
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(getOpenAppointDateItems);
    }

    /**
     * Uses the same request type as the date endpoint and additionally passes appointDate, so the
     * caller picks a date first and then asks for that date's open times.
     */
    @ApiOperation(value = "获取检查预约时间点", notes = "获取检查预约时间点")
    @PostMapping(value = "/getInspectScheduleTime")
    BaseResponse<List<GetOpenAppointTimeItem>> getInspectScheduleTime(@Valid @RequestBody GetMedicalAppointReqVo getMedicalAppointReqVo, BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        List<GetOpenAppointTimeItem> getOpenAppointTimeItemList = null;
        try {
            getOpenAppointTimeItemList = inspectAppointService.getInspectScheduleTime(getMedicalAppointReqVo.getDeptCode(), getMedicalAppointReqVo.getItemCode(), getMedicalAppointReqVo.getAppointDate());
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(getOpenAppointTimeItemList);
    }

    /**
     * The whole validated confirmation body goes to the service, and the service result is wrapped
     * as a success response.
     */
    @ApiOperation(value = "确认预约", notes = "检查预约确认预约")
    @PostMapping(value = "/confirmAppointment")
    BaseResponse<InspectAppointSuccessResVo> confirmAppointment(@Valid @RequestBody InspectAppointConfirmReqVo inspectAppointConfirmReqVo, BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        InspectAppointSuccessResVo inspectAppointSuccessResVo = null;
        try {
            inspectAppointSuccessResVo = inspectAppointService.confirmAppointment(inspectAppointConfirmReqVo);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(inspectAppointSuccessResVo);
    }

    /**
     * Takes the same request type and performs the same checks as confirmAppointment, but calls a
     * separate service method. Any difference in handling a zero amount lies in the service.
     */
    @ApiOperation(value = "确认预约0元", notes = "检查预约确认预约0元")
    @PostMapping(value = "/freeInspectionAndInspectionAppointment")
    BaseResponse<InspectAppointSuccessResVo> freeInspectionAndInspectionAppointment(@Valid @RequestBody InspectAppointConfirmReqVo inspectAppointConfirmReqVo, BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        InspectAppointSuccessResVo inspectAppointSuccessResVo = null;
        try {
            inspectAppointSuccessResVo = inspectAppointService.freeInspectionAndInspectionAppointment(inspectAppointConfirmReqVo);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(inspectAppointSuccessResVo);
    }

   @ApiOperation(value = "查看预约详情", notes = "获取检查预约订单详情信息")
   @GetMapping("getAppointmentDetail")
   BaseResponse<InspectAppointOrderDetailVo>  getAppointmentDetail(@RequestParam(value = "sysAppointmentId", required = true) String sysAppointmentId){
       // required = true only ensures the parameter is present, so a value like "" or "   " would
       // still arrive. isBlank rejects both before the service is queried.
       if (StringUtils.isBlank(sysAppointmentId)) {
           return BaseResponse.error("sysAppointmentId不能为空");
       }
       InspectAppointOrderDetailVo inspectAppointOrderDetailVo = null;
       try {
           inspectAppointOrderDetailVo = inspectAppointService.getAppointmentDetail(sysAppointmentId);
       } catch (InspectAppointException e) {
           return BaseResponse.error(e.getMessage());
       }
       return BaseResponse.success(inspectAppointOrderDetailVo);
   }

   @ApiOperation(value = "我的预约", notes = "获取我的所有检查预约订单")
   @PostMapping("/getMyInspectAppointOrders")
   BaseResponse<List<InspectAppointOrderVo>> getMyInspectAppointOrderList(@Valid @RequestBody GetInspectAppointOrderReqVo getInspectAppointOrderReqVo, BindingResult bindingResult){
       if (bindingResult.hasErrors()) {
           return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
       }
       List<InspectAppointOrderVo> inspectAppointOrderVoList = null;
       try {
           inspectAppointOrderVoList = inspectAppointService.getMyInspectAppointOrderList(getInspectAppointOrderReqVo);
       } catch (Exception e) {
           return BaseResponse.error(e.getMessage());
       }
       return BaseResponse.success(inspectAppointOrderVoList);
   }

   /**
    * Unlike getAppointmentDetail, this does not check for a blank id, so an empty sysAppointmentId
    * goes straight to the service. The service's string result becomes the success payload.
    */
   @ApiOperation(value = "取消预约", notes = "取消检验检查预约订单")
   @GetMapping("cancelAppointment")
   BaseResponse<String>  cancelAppointment(@RequestParam(value = "sysAppointmentId", required = true) String sysAppointmentId){

       String result = null;
       try {
           result = inspectAppointService.cancelAppointment(sysAppointmentId);
       } catch (InspectAppointException e) {
           return BaseResponse.error(e.getMessage());
       }
       return BaseResponse.success(result);
   }

    @ApiOperation(value = "付款", notes = "检验检查预约支付")
    @PostMapping(value = "appointmentPay")
    public BaseResponse<String> appointmentPay(@Valid @RequestBody InspectAppointmentPayReqVo inspectAppointmentPayReqVo, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // The service builds the whole BaseResponse itself, and it is returned without wrapping.
        // What the payment call puts in the response body is therefore decided entirely by the
        // service.
        BaseResponse<String> response = null;
        try {
            response = inspectAppointService.appointmentPay(inspectAppointmentPayReqVo);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return response;
    }

    @ApiOperation(value = "管理端分页获取订单列表", notes = "管理端分页获取订单列表")
    @PostMapping(value = "getInspectOrderPage")
    public BaseResponse<InspectPageResult> manageGetInspectOrderPage(@Valid @RequestBody InspectOrderRecordReqVo inspectOrderRecordReqVo, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // There is no try/catch here, so any exception from the paging query escapes to Spring's
        // handling instead of becoming a BaseResponse error.
        InspectPageResult pageResult = inspectAppointService.getInspectOrderPage(inspectOrderRecordReqVo);
        return BaseResponse.success(pageResult);
    }

    /**
     * id is bound as a Long, so a non-numeric value fails conversion before the method runs and
     * the service is never reached.
     */
    @ApiOperation(value = "管理端获取订单详情信息", notes = "管理端获取订单详情信息")
    @GetMapping(value = "getInspectOrderPageDetail")
    public BaseResponse<InspectOrderRecordPageDetailVo> manageGetInspectOrderPageDetail(@RequestParam(value = "id", required = true) Long id) {
        InspectOrderRecordPageDetailVo inspectOrderRecordPageDetailVo = null;
        try {
            inspectOrderRecordPageDetailVo = inspectAppointService.getInspectOrderPageDetail(id);
        } catch (InspectAppointException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(inspectOrderRecordPageDetailVo);
    }
    @ApiOperation(value = "管理端导出检验检查预约列表信息", notes = "管理端导出检验检查预约列表信息")
    @PostMapping("reportExcel")
    public BaseResponse<String> reportExcel(@Valid @RequestBody InspectOrderRecordReqVo inspectOrderRecordReqVo, BindingResult bindingResult, HttpServletResponse response) {
        // On validation failure this returns the fixed text "ERROR" instead of the field message.
        // It is written as JSON because nothing has been written to the servlet response yet.
        if (bindingResult.hasErrors()) {
            return BaseResponse.error("ERROR");
        }
        // The servlet response is handed to the service along with the filter, and exceptions are
        // not caught. The workbook is the response body: no JSON is written after it.
        inspectAppointService.reportExcel(inspectOrderRecordReqVo, response);
        return null;
    }
}

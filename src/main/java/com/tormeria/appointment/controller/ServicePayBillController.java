/*
 * Accepts a JSON query object by POST and returns the matching bill entities from
 * ServicePayBillService. The body goes to the service as it arrives, with no validation here. An
 * exception thrown inside the service call is turned into an error response that carries its
 * message, whatever its type.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.dto.ServicePayBillQueryDTO;
import com.tormeria.appointment.model.ServicePayBillEntity;
import com.tormeria.appointment.service.ServicePayBillService;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "业务账单api")
@RequestMapping(value = "/api/v1/servicePayBill")
public class ServicePayBillController {
    private static final Logger log = LoggerFactory.getLogger(ServicePayBillController.class);
    @Autowired
    private ServicePayBillService servicePayBillService;

    @ApiOperation(value = "业务账单数据查询", notes = "动态查询业务账单接口")
    @PostMapping(value = "/queryBillList")
    public BaseResponse<List<ServicePayBillEntity>> queryBillList(@RequestBody ServicePayBillQueryDTO servicePayBillQueryDTO) {

        List<ServicePayBillEntity> list = null;
        try {
            // No @Valid is applied, so the service alone decides how null or missing filter fields
            // in the DTO are treated.
            list = servicePayBillService.QueryBillList(servicePayBillQueryDTO);
        } catch (Exception e) {
            // Every exception type is caught, not a specific one. Throwable.getMessage() may be
            // null, and then the error response carries no message text.
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(list);
    }



}

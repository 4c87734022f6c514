package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 业务账单查询条件（no property is read by any caller yet）
 */
@ApiModel(value = "业务账单查询条件")
@Data
public class ServicePayBillQueryDTO {
}

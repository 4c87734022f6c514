/*
 * Declares a single query that returns self-service payment bill entities matching the filter
 * fields carried by a query DTO.
 */
package com.tormeria.appointment.service;

import com.tormeria.appointment.dto.ServicePayBillQueryDTO;
import com.tormeria.appointment.model.ServicePayBillEntity;

import java.util.List;

/***
 * @Description:自助缴费账单数据
 */
public interface ServicePayBillService {

    List<ServicePayBillEntity> QueryBillList(ServicePayBillQueryDTO servicePayBillQueryDTO);
}

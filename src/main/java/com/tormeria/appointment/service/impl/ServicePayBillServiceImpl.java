/*
 * Spring service that loads self-service payment bill rows matching a query DTO by passing the DTO
 * unchanged to the mapper, which does all the filtering.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.dto.ServicePayBillQueryDTO;
import com.tormeria.appointment.mapper.ServicePayBillMapper;
import com.tormeria.appointment.model.ServicePayBillEntity;
import com.tormeria.appointment.service.ServicePayBillService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自助缴费账单数据
 */
@Service
public class ServicePayBillServiceImpl implements ServicePayBillService {

    @Autowired
    private ServicePayBillMapper servicePayBillMapper;

    @Override
    public List<ServicePayBillEntity> QueryBillList(ServicePayBillQueryDTO servicePayBillQueryDTO) {
        // The upper-case method name matches the interface method it overrides.
        return servicePayBillMapper.queryBillList(servicePayBillQueryDTO);
    }
}

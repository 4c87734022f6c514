/*
 * Looks up hospital title records for a category and hospital code by passing both values straight
 * to the mapper and returning its list.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.mapper.HospitalTitleMapper;
import com.tormeria.appointment.model.HospitalTitleEntity;
import com.tormeria.appointment.service.HospitalTitleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HospitalTitleServiceImpl implements HospitalTitleService {

    @Autowired
    private HospitalTitleMapper hospitalTitleMapper;


    /**
     * 根据类别和医院编码查询列表
     * @param category
     * @param hospitalCode
     * @return
     */
    @Override
    public List<HospitalTitleEntity> getHospitalTitleByCategoryAndHospitalCode(String category,String hospitalCode) {

        // Nothing is filtered, defaulted or null-checked here, so whatever the mapper returns,
        // empty or null, reaches the caller.
        return hospitalTitleMapper.getHospitalTitleByCategoryAndHospitalCode(category,hospitalCode);
    }

}

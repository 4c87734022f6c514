/*
 * MyBatis mapper for hospital config rows, with primary-key CRUD plus a lookup by hospital code.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.HospitalConfigEntity;

public interface HospitalConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(HospitalConfigEntity record);

    int insertSelective(HospitalConfigEntity record);

    HospitalConfigEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(HospitalConfigEntity record);

    int updateByPrimaryKey(HospitalConfigEntity record);

    HospitalConfigEntity selectByHospitalCode(String hospitalCode);
}

/*
 * MyBatis mapper for hospital records, with primary-key CRUD and a single-row lookup by hospital
 * code.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.HospitalRecordEntity;

public interface HospitalRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(HospitalRecordEntity record);

    int insertSelective(HospitalRecordEntity record);

    HospitalRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(HospitalRecordEntity record);

    int updateByPrimaryKey(HospitalRecordEntity record);

    HospitalRecordEntity selectOneByhospitalCode(String hospitalCode);
}

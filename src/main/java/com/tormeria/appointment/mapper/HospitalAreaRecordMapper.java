/*
 * MyBatis mapper for hospital area records that adds lookups by hospital code and by hospital id
 * to the primary-key CRUD methods.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.HospitalAreaRecordEntity;

import org.apache.ibatis.annotations.Param;

public interface HospitalAreaRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(HospitalAreaRecordEntity record);

    int insertSelective(HospitalAreaRecordEntity record);

    HospitalAreaRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(HospitalAreaRecordEntity record);

    int updateByPrimaryKey(HospitalAreaRecordEntity record);

    /**
     * Returns null when no row matches, and MyBatis throws if more than one row does.
     */
    HospitalAreaRecordEntity selectOneByhospitalCode(@Param("hospitalCode") String hospitalCode);

    HospitalAreaRecordEntity selectByHospitalId(@Param("hospitalId")String hospitalId);
}

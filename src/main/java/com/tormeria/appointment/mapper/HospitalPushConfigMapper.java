/*
 * MyBatis mapper for hospital push config rows: insert, update, select and delete by Long primary
 * key, with the writes returning affected row counts.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.HospitalPushConfigEntity;

public interface HospitalPushConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(HospitalPushConfigEntity record);

    int insertSelective(HospitalPushConfigEntity record);

    HospitalPushConfigEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(HospitalPushConfigEntity record);

    int updateByPrimaryKey(HospitalPushConfigEntity record);
}

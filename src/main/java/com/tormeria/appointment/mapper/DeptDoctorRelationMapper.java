/*
 * MyBatis mapper for department–doctor relation rows, with insert, update, select and delete by
 * Long primary key, returning row counts or the entity.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.DeptDoctorRelationEntity;

public interface DeptDoctorRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeptDoctorRelationEntity record);

    int insertSelective(DeptDoctorRelationEntity record);

    DeptDoctorRelationEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeptDoctorRelationEntity record);

    int updateByPrimaryKey(DeptDoctorRelationEntity record);
}

/*
 * MyBatis mapper for department–category relation rows; every method works on a single record or a
 * Long primary key, and the writes return affected row counts.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.DeptCategoryRelationEntity;

public interface DeptCategoryRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeptCategoryRelationEntity record);

    int insertSelective(DeptCategoryRelationEntity record);

    DeptCategoryRelationEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeptCategoryRelationEntity record);

    int updateByPrimaryKey(DeptCategoryRelationEntity record);
}

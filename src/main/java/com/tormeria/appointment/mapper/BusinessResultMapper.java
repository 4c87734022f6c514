/*
 * MyBatis mapper for business result rows: insert, update, select and delete by Long primary key,
 * with int results giving affected row counts.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.BusinessResultEntity;

public interface BusinessResultMapper {
    int deleteByPrimaryKey(Long id);

    int insert(BusinessResultEntity record);

    int insertSelective(BusinessResultEntity record);

    BusinessResultEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(BusinessResultEntity record);

    int updateByPrimaryKey(BusinessResultEntity record);
}

package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.SystemConfigEntity;

/**
 * Insert, update and delete return the affected row count; 0 means no match.
 */
public interface SystemConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SystemConfigEntity record);

    int insertSelective(SystemConfigEntity record);

    SystemConfigEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SystemConfigEntity record);

    int updateByPrimaryKey(SystemConfigEntity record);
}

/*
 * MyBatis mapper offering single-row insert, lookup, update and delete keyed by a Long id; the int
 * results are affected-row counts.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.AppointFailOrderEntity;

public interface AppointFailOrderMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AppointFailOrderEntity record);

    int insertSelective(AppointFailOrderEntity record);

    AppointFailOrderEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AppointFailOrderEntity record);
}

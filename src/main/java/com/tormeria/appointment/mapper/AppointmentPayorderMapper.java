/*
 * MyBatis mapper for appointment pay order rows, reached either by a Long primary key or by
 * sysAppointmentId. The int results of the write methods are affected row counts. The two updates
 * keyed by sysAppointmentId take different inputs: one takes a sync DTO and the other a pay order
 * entity.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.dto.SyncAppointPayOrderDTO;
import com.tormeria.appointment.model.AppointmentPayorderEntity;

import org.apache.ibatis.annotations.Param;

public interface AppointmentPayorderMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AppointmentPayorderEntity record);

    int insertSelective(AppointmentPayorderEntity record);

    AppointmentPayorderEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AppointmentPayorderEntity record);

    int updateByPrimaryKey(AppointmentPayorderEntity record);

    int updateBySysAppointmentId(SyncAppointPayOrderDTO model);

    int updateRefundStatusBySysAppointmentId(AppointmentPayorderEntity entity);

    AppointmentPayorderEntity selectBySysAppointmentId(@Param("sysAppointmentId") String sysAppointmentId);

    AppointmentPayorderEntity getBySysAppointmentId(@Param("sysAppointmentId") String sysAppointmentId);

}

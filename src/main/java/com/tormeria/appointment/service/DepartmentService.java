package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.vo.GetDeptListVoRes;

import java.util.List;

/**
 * 预约科室 - 服务类
 *
 */
public interface DepartmentService {

    /**
     * 获取预约科室
     * @param organCode
     * @return
     */
    List<GetDeptListVoRes> getDeptList(String organCode, String userId, String hospitalId) throws AppointmentException;

    /**
     * Overload of getDeptList without the hospitalId argument; it throws the same AppointmentException.
     */
    List<GetDeptListVoRes> getDeptList(String organCode, String userId) throws AppointmentException;

}

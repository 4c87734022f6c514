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
     * @param hospitalCode
     * @return
     */
    List<GetDeptListVoRes> getDeptList(String hospitalCode, String branchCode, String type) throws AppointmentException;

    /**
     * Overload of getDeptList without the type argument; it throws the same AppointmentException.
     */
    List<GetDeptListVoRes> getDeptList(String hospitalCode, String branchCode) throws AppointmentException;

}

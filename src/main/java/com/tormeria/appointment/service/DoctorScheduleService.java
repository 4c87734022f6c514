package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.DoctorScheduleException;
import com.tormeria.appointment.vo.DocScheduleVoRes;

import java.util.List;

/**
 * @description: 医生排班信息
 */
public interface DoctorScheduleService {

    /**
     * Returns schedules for one doctor within a hospital; failures raise
     * DoctorScheduleException.
     */
    List<DocScheduleVoRes> getDoctorScheduleVoRes(String organCode, String doctorId) throws DoctorScheduleException;
}

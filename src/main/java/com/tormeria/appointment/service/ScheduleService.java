package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.ScheduleException;
import com.tormeria.appointment.vo.GetDoctorScheduleVoReq;
import com.tormeria.appointment.vo.GetDoctorScheduleVoRes;
import com.tormeria.appointment.vo.GetDoctorScheduleWeekVoRes;
import com.tormeria.appointment.vo.GetScheduleVoReq;
import com.tormeria.appointment.vo.GetScheduleVoRes;

import java.util.List;

/**
 * 排班记录 - 服务类
 *
 */
public interface ScheduleService{

    /***
     * @description: 获取门诊排班明细
     * @param : [getScheduleVoReq]
     * @return: java.util.List<com.tormeria.appointment.vo.GetScheduleVoRes>
     */
    List<GetScheduleVoRes> getSchedule(GetScheduleVoReq getScheduleVoReq) throws ScheduleException;


    /***
     * @description: 根据deptCode，doctorCode获取当天门诊排班明细
     * @param : [req]
     * @return: com.tormeria.appointment.vo.GetDoctorScheduleVoRes
     */
    GetDoctorScheduleVoRes getDoctorSchedule(GetDoctorScheduleVoReq req) throws ScheduleException;


    /**
     * @description:根据科室code，医生code查询一周医生排班list
     * @param : [doctorScheduleReq]
     * @return: com.tormeria.appointment.vo.GetDoctorScheduleWeekVoRes
     */
    GetDoctorScheduleWeekVoRes getDoctorScheduleBySevenDays(GetDoctorScheduleVoReq doctorScheduleReq) throws ScheduleException;



}

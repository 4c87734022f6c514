package com.tormeria.appointment.service;

import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.vo.ScheduleDoctorVoReq;
import com.tormeria.appointment.vo.ScheduleDoctorVoRes;

import java.util.List;

/**
 * Doctor lookups pair a doctor code with a hospital code or a department code.
 */
public interface DoctorService {

    /*
     * @Param [doctorId, hospitalCode]
     * @return com.tormeria.appointment.model.DoctorRecordEntity
     */
    DoctorRecordEntity getDoctorRecordEntity(String doctorId, String hospitalCode);

    /*
     * @Param [doctorCodes, organId]
     * @return java.util.List<com.tormeria.appointment.model.DoctorRecordEntity>
     */
    List<DoctorRecordEntity> getDoctorIdList(String doctorCodes, String organId);

    /*
     * @Description : 按照医院编码和医生code获取医生记录
     * @Param [doctorCode, hosCode]
     * @return com.tormeria.appointment.model.DoctorRecordEntity
     */
    DoctorRecordEntity getDoctorRecordByDoctorCodeAndHosCode(String doctorCode, String hosCode);

    /*
     * @Description: 根据code更新doctor_id
     * @Param [doctorId, doctorCode, hosCode]
     * @return void
     */
    void updateDoctorIdByDoctorCode(String doctorId, String doctorCode, String hosCode);

    /**
     * Takes all doctor IDs as one string and returns the codes as Long values.
     */
    List<Long> getDoctorCodeListBydoctorIds(String doctorIds);

    /**
     * Returns the scheduled doctors matching the request.
     */
    List<ScheduleDoctorVoRes> getScheduleDoctor(ScheduleDoctorVoReq req);
}

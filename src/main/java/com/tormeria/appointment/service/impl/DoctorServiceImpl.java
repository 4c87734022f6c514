/*
 * Thin service over the doctor, hospital-area and schedule mappers. Most methods pass their
 * arguments straight to a DoctorRecordMapper query. The rest add a small rule on top:
 * updateDoctorIdByDoctorCode writes only after finding an existing record, and
 * getDoctorCodeListBydoctorIds turns the records' doctorId strings into numbers. getScheduleDoctor
 * maps a hospital id to a hospital code before listing the doctors scheduled in a department. No
 * state is kept between calls.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.dto.ScheduleDoctorDTO;
import com.tormeria.appointment.mapper.DoctorRecordMapper;
import com.tormeria.appointment.mapper.HospitalAreaRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.model.HospitalAreaRecordEntity;
import com.tormeria.appointment.service.DoctorService;
import com.tormeria.appointment.vo.ScheduleDoctorVoReq;
import com.tormeria.appointment.vo.ScheduleDoctorVoRes;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DoctorServiceImpl implements DoctorService {
    @Autowired
    private DoctorRecordMapper doctorRecordMapper;
    @Autowired
    private HospitalAreaRecordMapper hospitalAreaRecordMapper;
    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    /**
     * The schedule service calls this to resolve a doctor; whatever the mapper returns, including
     * null, goes back unchanged.
     */
    @Override
    public DoctorRecordEntity getDoctorRecordEntity(String doctorId, String hospitalCode) {
        return doctorRecordMapper.selectByDoctorIdAndHospitalCode(doctorId, hospitalCode);
    }

    @Override
    public List<DoctorRecordEntity> getDoctorIdList(String doctorCodes, String organId) {
        return doctorRecordMapper.getDoctorIdList(doctorCodes, organId);
    }

    @Override
    public DoctorRecordEntity getDoctorRecordByDoctorCodeAndHosCode(String doctorCode, String organCode) {
        return doctorRecordMapper.getDoctorRecordByDoctorCodeAndHosCode(doctorCode, organCode);
    }

    @Override
    public void updateDoctorIdByDoctorCode(String doctorId, String doctorCode, String hospitalCode) {
        // The lookup guards the update: when no record matches, the method does nothing and
        // reports nothing to the caller.
        DoctorRecordEntity doctorRecordEntity = doctorRecordMapper.selectOneByDocCodeAndHospitalCode(hospitalCode, doctorCode);
        if (doctorRecordEntity != null) {
            this.doctorRecordMapper.updateDoctorIdByDoctorCode(doctorId, doctorCode, hospitalCode);
        }
    }

    @Override
    public List<Long> getDoctorCodeListBydoctorIds(String doctorIds) {
        // doctorIds is passed to the query as a single string; the result keeps the order and size
        // of the returned records.
        List<DoctorRecordEntity> doctorCodeList = doctorRecordMapper.getDoctorCodeList(doctorIds);
        // 提取doctorId 属性值，为空时取0
        List<Long> doctorIdList = doctorCodeList.stream().map(doctorRecordEntity -> {
            // A blank or null doctorId maps to 0, so the output has one entry per record; e.g.
            // records with "12", "" and "7" give [12, 0, 7]. A non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            if (StringUtils.isNotBlank(doctorRecordEntity.getDoctorId())) {
                return Long.valueOf(doctorRecordEntity.getDoctorId());
            }
            return 0L;
        }).collect(Collectors.toList());

        return doctorIdList;
    }

    /**
     * Returns an empty list rather than null when the organ id matches no hospital area, and also
     * when no doctors are scheduled.
     */
    @Override
    public List<ScheduleDoctorVoRes> getScheduleDoctor(ScheduleDoctorVoReq scheduleDoctorVoReq) {
        //获取分院code
        HospitalAreaRecordEntity hospitalAreaRecordEntity =
                hospitalAreaRecordMapper.selectByHospitalId(scheduleDoctorVoReq.getOrganId());
        //没有找到分院
        if (null==hospitalAreaRecordEntity){
            return new ArrayList<>();
        }
        //根据分院code和科室code 查询医生
        List<ScheduleDoctorDTO> scheduleDoctorDTOS = scheduleRecordMapper.selectByHospitalCodeAndDeptCode(
                hospitalAreaRecordEntity.getHospitalCode(), scheduleDoctorVoReq.getDeptCode());

        List<ScheduleDoctorVoRes> scheduleDoctorVoResList = new ArrayList<>();

        for (ScheduleDoctorDTO scheduleDoctorDTO : scheduleDoctorDTOS) {
            // Rows without a doctorId are skipped because the response carries the id as a Long;
            // e.g. three rows where one has a blank id give two entries. Duplicate rows from the
            // query are kept as they are.
            if (StringUtils.isNotBlank(scheduleDoctorDTO.getDoctorId())) {
                ScheduleDoctorVoRes scheduleDoctorVoRes = new ScheduleDoctorVoRes();
                scheduleDoctorVoRes.setDoctorId(Long.valueOf(scheduleDoctorDTO.getDoctorId()));
                scheduleDoctorVoRes.setDoctorCode(scheduleDoctorDTO.getDoctorCode());
                scheduleDoctorVoRes.setDoctorName(scheduleDoctorDTO.getDoctorName());
                scheduleDoctorVoRes.setDeptCode(scheduleDoctorDTO.getDeptCode());
                scheduleDoctorVoRes.setDeptName(scheduleDoctorDTO.getDeptName());
                scheduleDoctorVoResList.add(scheduleDoctorVoRes);
            }
        }

        return scheduleDoctorVoResList;
    }
}

/*
 * MyBatis mapper for doctor rows: key-based CRUD, lookups pairing a doctor code or doctor id with
 * a hospital code, and a void update that writes a doctor id onto the row matched by code and
 * hospital.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.DoctorRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DoctorRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DoctorRecordEntity record);

    int insertSelective(DoctorRecordEntity record);

    DoctorRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DoctorRecordEntity record);

    int updateByPrimaryKey(DoctorRecordEntity record);
    /**
     * 查询单个医生
     */
    DoctorRecordEntity selectOneByDocCodeAndHospitalCode(@Param("hospitalCode") String hospitalCode,@Param("docCode") String docCode);

    DoctorRecordEntity selectByDoctorIdAndHospitalCode(@Param("doctorId") String doctorId,@Param("hospitalCode") String hospitalCode);

    /**
     * doctorCodes is one String, not a list, so several codes must already be joined in the form
     * the statement expects.
     */
    List<DoctorRecordEntity> getDoctorIdList(@Param("doctorCodes") String doctorCodes, @Param("hospitalCode") String hospitalCode);

    DoctorRecordEntity getDoctorRecordByDoctorCodeAndHosCode(@Param("doctorCode") String doctorCode, @Param("hospitalCode")String hospitalCode);

    void updateDoctorIdByDoctorCode(@Param("doctorId")String doctorId,@Param("doctorCode") String doctorCode,@Param("hospitalCode") String hospitalCode);

    List<DoctorRecordEntity> getDoctorCodeList(@Param("doctorIds") String doctorIds);
}

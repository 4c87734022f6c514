/*
 * MyBatis mapper for doctor schedule rows. Besides key-based CRUD it offers lookups by hospital
 * with HIS schedule id, by doctor and date, and by system schedule id. It also offers a paged
 * listing returned as a PageHelper Page, status updates keyed by hospital and HIS id, and a batch
 * write of a list. A row can be found three ways: by Long primary key, by HIS schedule id with
 * hospital code, or by system schedule id, so callers must use the key that matches what they
 * hold.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.dto.GetScheduleDTO;
import com.tormeria.appointment.dto.ScheduleDoctorDTO;
import com.tormeria.appointment.model.ScheduleRecordEntity;
import com.tormeria.appointment.vo.DayAppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.ManageDocSchedulePageVoReq;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ScheduleRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ScheduleRecordEntity record);

    int insertSelective(ScheduleRecordEntity record);

    ScheduleRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ScheduleRecordEntity record);

    int updateByPrimaryKey(ScheduleRecordEntity record);

    /**
     * 根据医院Code和医院排班计划Id查询详情
     *
     * @param organCode     医院Code
     * @param scheduleHisId 接口排班计划编号
     * @return 排班记录详情
     */
    ScheduleRecordEntity selectByScheduleIdAndHospitalCode(@Param("hospitalCode") String organCode, @Param("scheduleHisId") String scheduleHisId);

    /**
     * 更新排班可预约状态，总号源数，剩余号源
     * 根据此排班（对应医生his排班主表）的明细排班时段可预约状态（ableStatus）都为0，设置可预约状态为为0（都不可预约）
     *
     * @return 影响行数
     */
    int updateAbleStatus();

    /**
     * 根据医院的hospitalCode和hisId修改状态
     *
     * @param hospitalCode 医院编码
     * @param hisId        his排班计划Id
     * @return 影响条数
     */
    int updateByhospitalCodeAndscheduleHisId(@Param("hospitalCode") String hospitalCode,
                                             @Param("scheduleHisId") String hisId);
    /**
     * 根据医院排班计划Id修改状态
     *
     * @param scheduleHisId 接口排班计划编号
     * @return 影响条数
     */
    int updateByScheduleHisId( @Param("scheduleHisId") String scheduleHisId);

    /**
     * 根据请求参数查询排班详情列表
     */
    List<ScheduleRecordEntity> selectByDocCodeAndDate(@Param("organCode") String organCode, @Param("docCode") String docCode, @Param("scheduleDate") String scheduleDate);

    /**
     * 推荐排班医生
     *
     * @param doctorCode 医生code
     * @param deptCode   科室code
     * @param organCode  机构code
     * @return 排班记录详情
     */
    List<ScheduleRecordEntity> selectRecommendedDoctor (@Param("doctorCode") String doctorCode,@Param("deptCode") String deptCode,@Param("organCode") String organCode);

    /**
     * 查询排班信息
     *
     * @param docCode  医生code
     * @param organCode  机构code
     * @return 排班记录详情
     */
    List<ScheduleRecordEntity> selectByDocCode (@Param("organCode") String organCode,@Param("docCode") String docCode,@Param("orderByFlag") String orderByFlag);

    /**
     * 分页
     *
     * @param manageDocSchedulePageVoReq 分页所需对象
     * @return 排班记录
     */
    Page<ScheduleRecordEntity> selectPageByOrganCode(ManageDocSchedulePageVoReq manageDocSchedulePageVoReq);

    /**
     * 根据系统排班单号查询医生排班信息
     *
     * @param sysScheduleId 系统排班单号
     * @return 排班记录详情
     */
    ScheduleRecordEntity selectBySysScheduleId(@Param("sysScheduleId") String sysScheduleId);

    List<ScheduleRecordEntity> selectByGetScheduleDTO(GetScheduleDTO getScheduleDTO);

    /**
     * Returns void, so callers get no affected-row count and cannot tell whether any schedule row
     * changed.
     */
    void updateScheduleByDayAppointmentCreateOrderVoReq(DayAppointmentCreateOrderVoReq dayAppointmentCreateOrderVoReq);

    /**
     * Returns ScheduleDoctorDTO rather than the entity, so result columns must map onto that DTO's
     * properties.
     */
    List<ScheduleDoctorDTO> selectByHospitalCodeAndDeptCode(@Param("hospitalCode") String hospitalCode,@Param("deptCode") String deptCode);

    /**
     * The list binds under the name list, which the statement must iterate; the int result is the
     * affected-row count the driver reports.
     */
    int insertOrUpdatePlanList(@Param("list")List<ScheduleRecordEntity> scheduleRecordEntityList);
}

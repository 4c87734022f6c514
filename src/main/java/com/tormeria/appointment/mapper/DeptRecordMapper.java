/*
 * MyBatis mapper for department rows scoped by hospital code: key-based CRUD, single and list
 * lookups by hospital, a batch write of DTOs, and a query returning view objects instead of
 * entities.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.dto.GetDeptInfoDTO;
import com.tormeria.appointment.model.DeptRecordEntity;
import com.tormeria.appointment.vo.GetDeptListVoRes;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeptRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeptRecordEntity record);

    int insertSelective(DeptRecordEntity record);

    DeptRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeptRecordEntity record);

    int updateByPrimaryKey(DeptRecordEntity record);

    /**
     * The method name says LocCode, but the value binds under the name deptCode, so the statement
     * must refer to deptCode.
     */
    DeptRecordEntity selectOneByLocCodeAndHospitalCode(@Param("hospitalCode") String hospitalCode, @Param("deptCode") String deptCode);

   List<DeptRecordEntity> selectListByHospitalCode(@Param("hospitalCode") String hospitalCode);

    int insertOrUpdatePlanList(@Param("list") List<GetDeptInfoDTO> list);

    List<GetDeptListVoRes> getDeptList(@Param("hospitalCode") String hospitalCode);

}

/*
 * MyBatis mapper for hospital title rows, fetched singly by hospital code and schedule level code,
 * with or without category, or listed by category and hospital code.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.HospitalTitleEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HospitalTitleMapper {
    int deleteByPrimaryKey(Long id);

    int insert(HospitalTitleEntity record);

    int insertSelective(HospitalTitleEntity record);

    HospitalTitleEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(HospitalTitleEntity record);

    int updateByPrimaryKey(HospitalTitleEntity record);

    HospitalTitleEntity selectByScheduleLevelCode(@Param("hospitalCode") String hospitalCode,
                                          @Param("scheduleLevelCode") String scheduleLevelCode,
                                          @Param("category") String category);

    /**
     * This overload leaves out category; MyBatis names statements by method name, so both
     * overloads resolve to one mapped statement.
     */
    HospitalTitleEntity selectByScheduleLevelCode(@Param("hospitalCode") String hospitalCode,
                                                  @Param("scheduleLevelCode") String scheduleLevelCode);

    List<HospitalTitleEntity> getHospitalTitleByCategoryAndHospitalCode(
            @Param("category") String category, @Param("hospitalCode") String hospitalCode);
}

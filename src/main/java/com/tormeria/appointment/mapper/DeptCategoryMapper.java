/*
 * MyBatis mapper offering key-based CRUD by Long id, plus selectAllDept, a list query that takes
 * no filter parameter.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.DeptCategoryEntity;

import java.util.List;

public interface DeptCategoryMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeptCategoryEntity record);

    int insertSelective(DeptCategoryEntity record);

    DeptCategoryEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeptCategoryEntity record);

    int updateByPrimaryKey(DeptCategoryEntity record);

    List<DeptCategoryEntity> selectAllDept();
}

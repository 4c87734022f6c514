package com.tormeria.appointment.mapper;

import com.tormeria.appointment.dto.ServicePayBillQueryDTO;
import com.tormeria.appointment.model.ServicePayBillEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (ServicePayBill)表数据库访问层
 */
public interface ServicePayBillMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    ServicePayBillEntity queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<ServicePayBillEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * 通过实体作为筛选条件查询
     *
     * @param servicePayBill 实例对象
     * @return 对象列表
     */
    List<ServicePayBillEntity> queryAll(ServicePayBillEntity servicePayBill);

    /**
     * 新增数据
     *
     * @param servicePayBill 实例对象
     * @return 影响行数
     */
    int insert(ServicePayBillEntity servicePayBill);

    /**
     * 修改数据
     *
     * @param servicePayBill 实例对象
     * @return 影响行数
     */
    int update(ServicePayBillEntity servicePayBill);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * insertSelective.
     *
     * @param servicePayBill ServicePayBillEntity
     * @return int
     */
    int insertSelective(ServicePayBillEntity servicePayBill);

    /**
     * queryBillList.
     *
     * @param query ServicePayBillQueryDTO
     * @return
     */
    List<ServicePayBillEntity> queryBillList(ServicePayBillQueryDTO query);
}

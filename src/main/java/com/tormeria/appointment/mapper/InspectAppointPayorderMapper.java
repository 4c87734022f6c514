package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.InspectAppointPayorderEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 检查/检验预约子订单表(InspectAppointPayorder)表数据库访问层
 */
public interface InspectAppointPayorderMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    InspectAppointPayorderEntity queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<InspectAppointPayorderEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * 通过实体作为筛选条件查询
     *
     * @param inspectAppointPayorder 实例对象
     * @return 对象列表
     */
    List<InspectAppointPayorderEntity> queryAll(InspectAppointPayorderEntity inspectAppointPayorder);

    /**
     * 新增数据
     *
     * @param inspectAppointPayorder 实例对象
     * @return 影响行数
     */
    int insert(InspectAppointPayorderEntity inspectAppointPayorder);

    /**
     * 修改数据
     *
     * @param inspectAppointPayorder 实例对象
     * @return 影响行数
     */
    int update(InspectAppointPayorderEntity inspectAppointPayorder);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * 根据系统预约单号和订单类型，查找
     *
     * @param sysAppointmentId 系统预约单号
     * @param orderType        订单类型
     * @return InspectAppointPayorderEntity
     */
    InspectAppointPayorderEntity selectBySysAppointIdAndType(@Param("sysAppointmentId") String sysAppointmentId, @Param("orderType") String orderType);
}

package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.FlowModulationEntity;
import com.tormeria.appointment.vo.FlowModulationReqVo;
import com.github.pagehelper.Page;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * selectCountFres returns the count as a String, which callers must parse.
 */
@Mapper
public interface FlowModulationMapper {

    /**
     * 新增记录
     * @param record 新增对象
     * @return 影响条数
     */
    int insert(FlowModulationEntity record);

    /**
     * 根据主键查询数据
     * @param id 主键
     * @return 调节流量记录
     */
    FlowModulationEntity selectById(Long id);

    /**
     * 根据条件分页查询（模块名+登录账号+时间）
     * @param reqVo 查询所需对象
     * @return 调节流量记录
     */
    Page<FlowModulationEntity> selectPageByBmoduleAndTime(FlowModulationReqVo reqVo);

    /**
     * 查询调节流量管理导出excel应被统计行数
     *
     * @param result         流调结果
     * @param fmBmodule      所属模块
     * @param searchParam    查询条件
     * @param startDate      开始时间
     * @param endDate        结束时间
     */
    String  selectCountFres(@Param("result") String result,
                                     @Param("fmBmodule") String fmBmodule,
                                     @Param("searchParam") String searchParam,
                                     @Param("startDate") String startDate,
                                     @Param("endDate") String endDate);
}

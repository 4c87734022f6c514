package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.vo.GetInspectAppointOrderReqVo;
import com.tormeria.appointment.vo.InspectAppointOrderVo;
import com.tormeria.appointment.vo.InspectExcelOrderRecordPageVo;
import com.tormeria.appointment.vo.InspectOrderRecordPageVo;
import com.tormeria.appointment.vo.InspectOrderRecordReqVo;
import com.tormeria.appointment.vo.outreach.DailyBillResVO;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 检查/检验预约订单表(InspectAppointOrder)表数据库访问层
 */
public interface InspectAppointOrderMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    InspectAppointOrderEntity queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<InspectAppointOrderEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * 通过实体作为筛选条件查询
     *
     * @param inspectAppointOrder 实例对象
     * @return 对象列表
     */
    List<InspectAppointOrderEntity> queryAll(InspectAppointOrderEntity inspectAppointOrder);

    /**
     * 新增数据
     *
     * @param inspectAppointOrder 实例对象
     * @return 影响行数
     */
    int insert(InspectAppointOrderEntity inspectAppointOrder);

    /**
     * 修改数据
     *
     * @param inspectAppointOrder 实例对象
     * @return 影响行数
     */
    int update(InspectAppointOrderEntity inspectAppointOrder);

    /**
     * 根据系统单号查询预约记录
     *
     * @param sysAppointmentId 系统预约单号
     * @return InspectAppointOrderEntity
     */
    InspectAppointOrderEntity selectBySysAppointmentId(@Param("sysAppointmentId") String sysAppointmentId);

    /**
     * 我的检查检验预约列表
     * @param getInspectAppointOrderReqVo
     * @return
     */
    List<InspectAppointOrderVo> getMyInspectAppointOrderList(GetInspectAppointOrderReqVo getInspectAppointOrderReqVo);

    /**
     *根据条件分页查询检验检查预约
     * @param inspectOrderRecordReqVo 分页所需对象
     * @return 预约记录
     */
    Page<InspectOrderRecordPageVo> selectPageByInspectOrderRecordReq(InspectOrderRecordReqVo inspectOrderRecordReqVo);

    List<DailyBillResVO> selectByCreateTime(String operTime);

    /**
     * 导出excel
     */
    List<InspectExcelOrderRecordPageVo> selectInspectOrderRecordReq(InspectOrderRecordReqVo inspectOrderRecordReqVo);

    /**
     * 获取预约成功数据
     * @return
     */
    public int getAppointSuccessCount(@Param("hospitalCode") String hospitalCode);

    /**
     * 获取取消数据
     * @return
     */
    public int getCancelCount(@Param("hospitalCode") String hospitalCode);

    /**
     * 获取退号数据
     * @return
     */
    public int getRefundCount(@Param("hospitalCode") String hospitalCode);

    /**
     * 预约数据查询
     * @return
     */
    public int getAppointCount(@Param("hospitalCode") String hospitalCode);
}

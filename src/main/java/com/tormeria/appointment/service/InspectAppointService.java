package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.InspectAppointException;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.vo.GetInspectAppointOrderReqVo;
import com.tormeria.appointment.vo.GetInspectScheduleReqVo;
import com.tormeria.appointment.vo.GetInspectScheduleResVo;
import com.tormeria.appointment.vo.InspectAppointConfirmReqVo;
import com.tormeria.appointment.vo.InspectAppointOrderDetailVo;
import com.tormeria.appointment.vo.InspectAppointOrderVo;
import com.tormeria.appointment.vo.InspectAppointSuccessResVo;
import com.tormeria.appointment.vo.InspectAppointmentPayReqVo;
import com.tormeria.appointment.vo.InspectDeptVo;
import com.tormeria.appointment.vo.InspectItemVo;
import com.tormeria.appointment.vo.InspectOrderRecordPageDetailVo;
import com.tormeria.appointment.vo.InspectOrderRecordReqVo;
import com.tormeria.appointment.vo.InspectPageResult;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointDateItem;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointTimeItem;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * 医技检查 - 服务类
 *
 */
public interface InspectAppointService {


    /**
     * 获取检查开单
     *
     */
    InspectAppointOrderEntity getRecordBySysAppointmentId(String sysAppointmentId);

    /**
     * @Description: 更新支付状态
     * @Param: [inspectAppointOrderEntity]
     * @return: void
     */
    void updateByPrimaryKey(InspectAppointOrderEntity inspectAppointOrderEntity);

    /**
     * @Description: 检查科室列表
     * @Param: [channelCode]
     * @return: java.util.List<com.tormeria.appointment.vo.InspectDeptVo>
     */
    List<InspectDeptVo> getInspectDeptList(String channelCode) throws InspectAppointException;

    /**
     * @Description: 检查项目
     * @Param: [deptCode, itemId]
     * @return: com.tormeria.appointment.vo.InspectItemVo
     */
    InspectItemVo getInspectItem(String deptCode, String itemId) throws InspectAppointException;

    /**
     * @Description: 检查医生排班
     * @Param: [reqVo]
     * @return: com.tormeria.appointment.vo.GetInspectScheduleResVo
     */
    GetInspectScheduleResVo getInspectSchedule(GetInspectScheduleReqVo reqVo) throws InspectAppointException;

    /**
     * @Description: 检查医生排班日期
     * @Param: [deptCode, itemCode]
     * @return: java.util.List<com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointDateItem>
     */
    List<GetOpenAppointDateItem> getInspectScheduleDate(String deptCode,String itemCode) throws InspectAppointException;

    /**
     * @Description: 检查医生午别
     * @Param: [deptCode, itemCode, date]
     * @return: java.util.List<com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointTimeItem>
     */
    List<GetOpenAppointTimeItem> getInspectScheduleTime(String deptCode,String itemCode,String date) throws InspectAppointException;


    /**
     * @Description: 确认检查预约
     * @Param: [confirmappointmentReq]
     * @return: com.tormeria.appointment.vo.InspectAppointSuccessResVo
     */
    InspectAppointSuccessResVo confirmAppointment(InspectAppointConfirmReqVo confirmappointmentReq) throws InspectAppointException;

    /**
     * @Description: 免费检查检验
     * @Param: [confirmappointmentReq]
     * @return: com.tormeria.appointment.vo.InspectAppointSuccessResVo
     */
    InspectAppointSuccessResVo freeInspectionAndInspectionAppointment(InspectAppointConfirmReqVo confirmappointmentReq) throws InspectAppointException;

    /**
     * @Description: 检查我的预约详情
     * @Param: [sysAppointmentId]
     * @return: com.tormeria.appointment.vo.InspectAppointOrderDetailVo
     */
    InspectAppointOrderDetailVo getAppointmentDetail(String sysAppointmentId) throws InspectAppointException;


    /**
     * @Description: 获取我的预约列表
     * @Param: [getInspectAppointOrderReqVo]
     * @return: java.util.List<com.tormeria.appointment.vo.InspectAppointOrderVo>
     */
    List<InspectAppointOrderVo> getMyInspectAppointOrderList(GetInspectAppointOrderReqVo getInspectAppointOrderReqVo);


    /**
     * @description 取消预约
     * @param sysAppointmentId 预约订单号
     * @returns java.lang.String
     */
    String cancelAppointment(String sysAppointmentId) throws InspectAppointException;


    /**
     * @description: 预约支付
     * @returns: com.tormeria.framework.response.BaseResponse<java.lang.String>
     */
    BaseResponse<String> appointmentPay(final InspectAppointmentPayReqVo inspectappointmentPayReqVo) throws InspectAppointException;

    /**
     * 分页获取预约订单（检验检查）
     * @param getInspectOrderRecordReqVo
     */
    InspectPageResult getInspectOrderPage(InspectOrderRecordReqVo getInspectOrderRecordReqVo);

    /**
     * 分页获取预约订单详情（检验检查）
     * @param inspectApointOrderId
     */
    InspectOrderRecordPageDetailVo getInspectOrderPageDetail(Long inspectApointOrderId) throws InspectAppointException;


    /**
     * 导出功能 (检验检查)
     *
     */
    String reportExcel(InspectOrderRecordReqVo inspectOrderRecordReqVo, HttpServletResponse response);


    /**
     * 延期退款回调
     *
     */
    void delayedRefund(ResponseNotifyRestVo body);
}

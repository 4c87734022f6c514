package com.tormeria.appointment.service;

import com.tormeria.appointment.dto.RegisterationQueryParamsDTO;
import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.exception.ScheduleException;
import com.tormeria.appointment.model.AppointmentPayorderEntity;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.vo.AppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.AppointmentRecordDetailVo;
import com.tormeria.appointment.vo.AppointmentRecordVo;
import com.tormeria.appointment.vo.CancelAppointmentVoReq;
import com.tormeria.appointment.vo.ConfirmAppointmentVo;
import com.tormeria.appointment.vo.DayAppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.DayAppointmentPayVoReq;
import com.tormeria.appointment.vo.GetConfirmPayInfoVoRes;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.appointment.vo.UpdateDelayAppointmentRecordVoReq;
import com.tormeria.appointment.vo.WithdrawNumberVoReq;
import com.tormeria.framework.response.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * 预约记录 - 服务类
 */
public interface AppointmentService{
    /**
     * @Description: 创建预约订单
     * @Param: [confirmAppointmentVo] 预约相关信息
     * @return: java.lang.String 订单号
     */
    String confirmAppointment(ConfirmAppointmentVo confirmAppointmentVo)throws ScheduleException;

    /**
     * @Description: 当日挂号创建订单
     * @Param: [dayAppointmentCreateOrderVoReq]
     * @return: java.lang.String
     */
    String dayAppointmentCreateOrder(DayAppointmentCreateOrderVoReq dayAppointmentCreateOrderVoReq) throws AppointmentException;


    /**
     * @Description: 查询预约表
     * @Param: [confirmAppointmentId] 预约确认ID
     * @return: com.tormeria.appointment.vo.ConfirmAppointmentVo 预约表记录
     */
    ConfirmAppointmentVo getConfirmAppointment(String confirmAppointmentId);

    /**
     * @Description 获取支付前的状态
     * @Param [sysAppointmentId]
     * @return com.tormeria.appointment.vo.GetConfirmPayInfoVoRes
     **/
    GetConfirmPayInfoVoRes getConfirmPayInfo(String sysAppointmentId);


    /**
    * @Description: 查询是否有预约记录
    * @Param: [queryMap, appCode, channelCode]
    * @return: java.util.List<com.tormeria.appointment.vo.AppointmentRecordVo>
    **/
    List<AppointmentRecordVo> selectByUserIdAndStatus(Map<String, Object> queryMap, String appCode, String channelCode) throws Exception;

    /**
     * @Description: 分页查询预约记录
     * @Param: [queryParams]
     * @return: java.util.List<com.tormeria.appointment.vo.AppointmentRecordVo>
     */
    List<AppointmentRecordVo> getMyRegistrationList(RegisterationQueryParamsDTO queryParams) throws Exception;

    /**
     * @Description: 创建预约订单
     * @Param: [appointmentCreateOrderVoReq]
     * @return: java.lang.String
     */
    String appointmentCreateOrder(AppointmentCreateOrderVoReq appointmentCreateOrderVoReq) throws AppointmentException;

    /**
     * 根据预约ID获取预约记录对象
     * @param appointmentId
     * @return
     */
    AppointmentRecordEntity getAppointmentRecordBySysAppointmentId(String appointmentId);

    /**
     * 自动取消未支付订单
     * @param updateDelayAppointmentRecordVoReq
     */
    void autoCancelDelayAppointment(UpdateDelayAppointmentRecordVoReq updateDelayAppointmentRecordVoReq);

    /***
     * @description:支付订单
     * @return com.tormeria.framework.response.BaseResponse<java.lang.String>
     */
    BaseResponse<String> dayAppointmentPay(DayAppointmentPayVoReq dayAppointmentPayVoReq);

    /**
     * 挂号预约支付
     * @param appointmentPayVoReq
     * @return
     */
    BaseResponse<String> appointmentPay(DayAppointmentPayVoReq appointmentPayVoReq);

    /**
     * 获取我的预约详情
     * @param sysAppointmentId
     * @return
     * @throws AppointmentException
     */
    AppointmentRecordDetailVo getMyRegistrationDetail(String sysAppointmentId) throws AppointmentException;

    /**
     * @description: 取消预约
     * @returns: void
     */
    void cancelAppointment(CancelAppointmentVoReq cancelAppointmentReq) throws AppointmentException;



    /**
     * @description: 调HIS支付接口
     * @returns: java.lang.String
     */
    String payAppointmentPayToHis(AppointmentRecordEntity appointmentRecordEntity, ResponseNotifyRestVo body,
                                  AppointmentPayorderEntity appointmentPayorderEntity) throws AppointmentException;

    /**
     * @description: 预约叫号
     * @returns: com.tormeria.framework.response.BaseResponse<java.lang.String>
     */
    BaseResponse<String> withdrawNumber(WithdrawNumberVoReq withdrawNumberVoReq) throws AppointmentException;


    /**
     * 发起退款
     * @param sysAppointmentId
     * @return
     */
    BaseResponse<String>  appointmentRefund(String sysAppointmentId);

    /**
     * 发起延迟退款
     * @param businessType 业务类型
     * @param responseNotifyRestVo 支付通知信息
     */
    void appointDelayedRefund(String businessType, ResponseNotifyRestVo responseNotifyRestVo);
}

package com.tormeria.appointment.mapper;

import com.tormeria.appointment.dto.DoDayAppointmentDTO;
import com.tormeria.appointment.dto.RegisterationQueryParamsDTO;
import com.tormeria.appointment.dto.SyncAppointRecordDTO;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.vo.OrderRecordReqVo;
import com.tormeria.appointment.vo.PayPlatformCallBackVoRes;
import com.tormeria.appointment.vo.UpdateDelayAppointmentRecordVoReq;
import com.tormeria.appointment.vo.UpdatePayAppointmentRecordVoReq;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppointmentRecordMapper {
	/**
	 * Takes no arguments. A null result means no row matched; a database failure throws instead.
	 */
	AppointmentRecordEntity checkHealth();
	
    int deleteByPrimaryKey(Long id);

    int insert(AppointmentRecordEntity record);

    int insertSelective(AppointmentRecordEntity record);

    /**
     * Returns null when no row has the id.
     */
    AppointmentRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AppointmentRecordEntity record);

    int updateByPrimaryKey(AppointmentRecordEntity record);

    /**
     * 根据预约单号查预约记录
     * @param appointmentId 预约单号
     * @return AppointmentRecordEntity
     */
    AppointmentRecordEntity selectByAppointId(@Param("appointmentId") String appointmentId);

    /**
     * 根据appointmentId修改状态
     * @param syncAppointRecordDTO 修改状态对象
     * @return 影响条数
     */
    int updateByAppointId(SyncAppointRecordDTO syncAppointRecordDTO);

    /**
     * 根据申请单号查询预约记录
     *
     * @param admId 申请单号
     * @return AppointmentRecordEntity
     */
    AppointmentRecordEntity selectByAdmId(@Param("admId") String admId);

    /**
     * 查询患者当天重复预约（同一科室）
     *
     * @param patientId   患者ID
     * @param deptCode    科室code
     * @param currentDate 当前日期
     * @return 同一科室下有效预约数量
     */
    Integer selectPatientCurrentDateSameDeptValidAppointmentCount(@Param("hospitalCode")String hospitalCode,@Param("patientId") String patientId, @Param("deptCode") String deptCode, @Param("currentDate") String currentDate);

    /**
     * 查询患者当天重复预约（不同科室）
     *
     * @param patientId   患者ID
     * @param currentDate 当前日期
     * @return 有效预约数量
     */
    Integer selectPatientCurrentDateValidAppointCount(@Param("hospitalCode") String hospitalCode, @Param("patientId") String patientId, @Param("currentDate") String currentDate);

    /**
     * 查询当前医生出诊中的预约记录
     *
     * @param docCode 医生code
     * @return 预约记录数量
     */
    Integer selectDoctorAppointmentCount(@Param("docCode") String docCode,@Param("hospitalCode")String hospitalCode);

    /**
     * 根据系统预约单号查询预约记录
     *
     * @param sysAppointmentId 系统预约单号
     * @return AppointmentRecordEntity
     */
    AppointmentRecordEntity selectBySysAppointId(@Param("sysAppointmentId") String sysAppointmentId);

    /**
     * 查询分诊记录
     * @param receptId 分诊单号
     * @return AppointmentRecordEntity
     */
    AppointmentRecordEntity selectByReceptId(@Param("receptId") String receptId);

    /**
     * 根据多个receptId查询AppointmentRecordEntity
     * @param receptIds
     * @return
     */
    List<AppointmentRecordEntity> selectByReceptIds(List<String> receptIds);

    /**
     * 根据用户id和订单状态查询订单列表
     * @param map
     * @return
     */
    List<AppointmentRecordEntity> selectByUserIdAndStatus(Map<String,Object> map);
    
    /**
     * 查询我的挂号订单
     * @param registerationQueryParamsDTO
     * @return
     */
    List<AppointmentRecordEntity> getMyRegistrationList (RegisterationQueryParamsDTO registerationQueryParamsDTO);

    /**
     * 自动取消未支付的预约
     */
    void autoCancelDelayAppointment(UpdateDelayAppointmentRecordVoReq updateDelayAppointmentRecordVoReq);

    /**
     * 更新预约记录支付结果
     */
    void updatePayAppointmentRecord(UpdatePayAppointmentRecordVoReq record);

    /**
     * 更新日间手术预约记录
     */
    void updateDoDayAppointmentRecord(DoDayAppointmentDTO doDayAppointmentDTO);

    /**
     * 根据用户id，当前时间， 医院查询
     * @param userId 用户id
     * @return 挂号记录列表
     */
    List<AppointmentRecordEntity> selectByUserIdAndOrganCode(@Param("userId") String userId, @Param("organCode") String organCode);

    /**
     * 根据支行id和交易日期查询
     * @param posId 支行id
     * @param tranDate 交易日期
     * @return 挂号记录
     */
    List<PayPlatformCallBackVoRes> selectByPayPosIdAndDate(@Param("posId") String posId, @Param("tranDate") String tranDate);

    /**
     * 根据条件分页查询预约记录
     * @param reqVo 分页所需对象
     * @return 预约记录
     */
    Page<AppointmentRecordEntity> selectPageByOrderRecordReqVo(OrderRecordReqVo reqVo);

    /**
     * 导出excel
     */
    List<AppointmentRecordEntity> selectOrderRecordReqVo(OrderRecordReqVo orderRecordReqVo);

    /**
     * 根据创建时间，预约状态查询预约记录信息
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param status 挂号状态
     * @param transType 交易类型
     * @return 挂号记录列表
     */
    List<AppointmentRecordEntity> selectByCreateTimeAndAppointStatus(@Param("startDate") String startDate,@Param("endDate") String endDate,@Param("status") String status ,@Param("transType") String transType);

    /**
     * 根据创建时间查询挂号记录
     * @param dateTime 查询日期
     * @return 挂号记录列表
     */
    List<AppointmentRecordEntity> selectByCreateTime(@Param("dateTime") String dateTime);

}

package com.tormeria.appointment.mapper;

import com.tormeria.appointment.dto.ScheduleDetailDTO;
import com.tormeria.appointment.dto.UpdateScheduleDetailDTO;
import com.tormeria.appointment.model.ScheduleDetailRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Most updates here return affected-row counts, but updateByScheduleHisIdAndStartTime returns
 * void, so its callers cannot see whether any row changed. The two updates keyed by hisScheduleId
 * place organCode differently: third in updateByScheduleHisIdAndTime, second in
 * updateByScheduleHisIdAndStartTime. All arguments are Strings, so a swapped call compiles.
 * updateAbleStatus takes no arguments and acts on whatever rows its statement selects.
 */
@Mapper
public interface ScheduleDetailRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ScheduleDetailRecordEntity record);

    int insertSelective(ScheduleDetailRecordEntity record);

    ScheduleDetailRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ScheduleDetailRecordEntity record);

    int updateByPrimaryKey(ScheduleDetailRecordEntity record);

    /**
     * 同步医院医生排班明细表（根据hisScheduleId和开始时间修改号源数）
     *
     * @param hisScheduleId 接口排班计划编号 医生排班计划Id
     * @param startTime     开始时间
     * @param organCode     医院Code
     * @return 影响条数
     */
    int updateByScheduleHisIdAndTime(@Param("hisScheduleId") String hisScheduleId, @Param("startTime") String startTime, @Param("organCode") String organCode);

    /**
     * 根据请求条件查询出诊详情
     *
     * @param params 请求条件对象
     * @return 查询结果
     */
    ScheduleDetailRecordEntity selectByScheduleDetail(ScheduleDetailDTO params);

    /**
     * 更新出诊时间段可用状态
     * 医院排班中的可预约开始时间小于当前时间的可预约状态置为0“不可预约”状态
     *
     * @return 影响行数
     */
    int updateAbleStatus();

    /**
     * 根据接口排班Id选择出诊时间详情列表
     *
     * @param hisScheduleId 接口排班计划编号 医生排班计划Id
     * @return List
     */
    List<ScheduleDetailRecordEntity> selectByHisScheduleId(@Param("hisScheduleId") String hisScheduleId, @Param("organCode") String organCode);

    /**
     * 根据hisScheduleId和开始时间删除医生排班详情
     *
     * @param hisScheduleId 接口排班计划编号 医生排班计划Id
     * @param organCode     医院Code
     * @param startTime     开始时间
     */
    void updateByScheduleHisIdAndStartTime(@Param("hisScheduleId") String hisScheduleId, @Param("organCode") String organCode, @Param("startTime") String startTime);

    /**
     * 根据医生排班信息设置可预约状态，剩余号源
     * 根据enable（医生his排班主表的可预约状态 1是 0否）设置明细表排班可预约状态为0
     * <p>
     * 根据医生his排班发放的号源总数/最大预约数求出每个排班详情的号源总数（剩余号源数//最大预约数 + 是否存在余数（1：0）=号源总数，设置为码源总数,剩余号源数在发放号源数的时候其实就求出来放到明细表了
     *
     * @param updateScheduleDetailDTO 更新排班记录参数
     * @return 影响行数
     */
    int updateByGetScheduleResItems(UpdateScheduleDetailDTO updateScheduleDetailDTO);

}

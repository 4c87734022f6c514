/*
 * Builds a doctor's schedule for the seven days starting today at one organization.
 * getDoctorScheduleVoRes resolves the doctor record through DoctorService, then calls
 * getDayDocScheduleVoRes once per date. That method reads the day's schedule records and turns
 * each one into a time frame via getTimeFrameItemVo, which reads the schedule's detail rows. Days
 * with no schedule records are dropped, so the result holds between zero and seven entries. No
 * state is kept besides the injected mappers and service.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.exception.DoctorScheduleException;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.model.ScheduleDetailRecordEntity;
import com.tormeria.appointment.model.ScheduleRecordEntity;
import com.tormeria.appointment.service.DoctorScheduleService;
import com.tormeria.appointment.service.DoctorService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.vo.DocScheduleVoRes;
import com.tormeria.appointment.vo.TimeFrameItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类描述：医生排版服务
 **/

@Service
public class DoctorScheduleServiceImpl implements DoctorScheduleService {
    private static final Logger log = LoggerFactory.getLogger(DoctorScheduleServiceImpl.class);
    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;
    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;
    @Autowired
    private DoctorService doctorService;

    /**
     * Returns null when no doctor record matches doctorId and organCode, but an empty list when
     * the doctor exists and has nothing scheduled in the window, so callers must tell the two
     * apart. Schedules are then looked up by the record's docCode, not by doctorId.
     */
    @Override
    public List<DocScheduleVoRes> getDoctorScheduleVoRes(String organCode, String doctorId) throws DoctorScheduleException {
        //查询医院该医生code
        DoctorRecordEntity doctorRecordEntity = doctorService.getDoctorRecordEntity(doctorId, organCode);
        if (null == doctorRecordEntity || StringUtils.isEmpty(doctorRecordEntity.toString())) {
            log.info("没有找到该医院该医生id 的医生编号: doctorId:{},organCode:{}", doctorId, organCode);
            return null;
        }
        // Window length: the loop queries today plus the next six dates, one query per date.
        Integer allowDays = 7;
        String scheduleDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        List<DocScheduleVoRes> getDoctorScheduleVoResList = new ArrayList<>();
        // Each iteration moves scheduleDate on with DateUtils.getNextDayToString whether or not
        // the day had records. For example, if only the third and fifth dates have records, the
        // list has two entries in date order.
        for (int i = 0; i < allowDays; i++) {
            DocScheduleVoRes doctorScheduleVoRes = getDayDocScheduleVoRes(organCode, doctorRecordEntity.getDocCode(), scheduleDate);

            if (null == doctorScheduleVoRes) {
                scheduleDate = DateUtils.getNextDayToString(scheduleDate);
            } else {
                scheduleDate = DateUtils.getNextDayToString(scheduleDate);
                getDoctorScheduleVoResList.add(doctorScheduleVoRes);
            }
        }

        return getDoctorScheduleVoResList;
    }

    /**
     * 根据排期时间段 查询时间段入参
     *
     * @param organCode
     * @param scheduleRecordEntity
     * @return
     */
    private TimeFrameItemVo getTimeFrameItemVo(String organCode, ScheduleRecordEntity scheduleRecordEntity) throws DoctorScheduleException {
        // Builds one time frame from a schedule's detail rows. It returns null when there are no
        // detail rows, and the caller leaves that null out of its list.
        TimeFrameItemVo timeFrameItemVo = new TimeFrameItemVo();
        // Detail rows are fetched by the schedule's HIS id within the same organization.
        List<ScheduleDetailRecordEntity> detailRecordEntityList = scheduleDetailRecordMapper.selectByHisScheduleId(scheduleRecordEntity.getScheduleHisId(), organCode);
        if (null != detailRecordEntityList && !detailRecordEntityList.isEmpty()) {
            // The span joins the first row's start with the last row's end, so it depends on the
            // order in which the mapper returns rows; e.g. rows 08:00-09:00 and 10:30-11:30 give
            // "08:00-11:30".
            String startTime = detailRecordEntityList.get(0).getStartTime();
            String endTime = detailRecordEntityList.get(detailRecordEntityList.size() - 1).getEndTime();
            String timeQuantum = startTime + "-" + endTime;
            timeFrameItemVo.setTimeQuantum(timeQuantum);
            // The shown fee is registration plus diagnosis fee; e.g. 5.00 and 10.00 give "15.00".
            // Both fees must be non-null for BigDecimal.add to succeed.
            BigDecimal totalFee = scheduleRecordEntity.getRegFee().add(scheduleRecordEntity.getDiagFee());
            timeFrameItemVo.setRegFee(totalFee.toString());
            timeFrameItemVo.setRegAvailable(scheduleRecordEntity.getAvailableCount());
            timeFrameItemVo.setAdmTimeRange(scheduleRecordEntity.getScheduleRange().toString());
            //添加排版分类名称
            timeFrameItemVo.setScheduleLevelName(scheduleRecordEntity.getScheduleLevel());
            return timeFrameItemVo;
        }
        return null;
    }

    /**
     * 封装医生排班list
     *
     * @param organCode
     * @param docCode
     * @param scheduleDate
     * @return
     */
    private DocScheduleVoRes getDayDocScheduleVoRes(String organCode, String docCode, String scheduleDate) throws DoctorScheduleException {
        DocScheduleVoRes doctorScheduleVoRes = new DocScheduleVoRes();
        List<TimeFrameItemVo> listTimeFrame = new ArrayList<>();
        TimeFrameItemVo timeFrameItemVo = null;
        int tatolnum = 0;
        // Records are looked up for the doctor on that exact date string; null and empty results
        // both mean no schedule, and the method returns null.
        List<ScheduleRecordEntity> recordEntityList = scheduleRecordMapper.selectByDocCodeAndDate(organCode, docCode, scheduleDate);
        if (null != recordEntityList && !recordEntityList.isEmpty()) {
            for (ScheduleRecordEntity scheduleRecordEntity : recordEntityList) {
                timeFrameItemVo = getTimeFrameItemVo(organCode, scheduleRecordEntity);
                if (null != timeFrameItemVo) {
                    listTimeFrame.add(timeFrameItemVo);
                }
                // The total counts every record for the day, including records whose time frame
                // was skipped for lacking detail rows; e.g. records with totals 20 and 15 give 35
                // even if one of them has no detail rows.
                tatolnum += scheduleRecordEntity.getTotalCount();
            }
            doctorScheduleVoRes.setTimeFrameItemVos(listTimeFrame);
            //添加星期
            doctorScheduleVoRes.setScheduleDate(scheduleDate + " " + DateUtils.getWeekZhou(scheduleDate));
            doctorScheduleVoRes.setTotalCount(tatolnum);
            // Department, status, type and hospital name come from the first record only; values
            // on later records for the same day are not consulted.
            doctorScheduleVoRes.setDeptName(recordEntityList.get(0).getDeptName());
            doctorScheduleVoRes.setStatus(recordEntityList.get(0).getStatus().toString());
            doctorScheduleVoRes.setScheduleType(recordEntityList.get(0).getScheduleType().toString());
            doctorScheduleVoRes.setOrganName(recordEntityList.get(0).getHospitalName());
            return doctorScheduleVoRes;
        }

        return null;
    }
}

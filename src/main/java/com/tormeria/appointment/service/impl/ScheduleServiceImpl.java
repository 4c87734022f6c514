/*
 * Serves appointment schedule queries by calling the HIS schedule gateway and reshaping its items
 * into view objects for a department listing, a single doctor's page and a doctor's dated schedule
 * view. Each public method builds a GatewayRequest, sends it through getDocSchedule, drops today's
 * sessions whose half-day has passed, groups what remains by doctor code or by date, and converts
 * each item with buildScheduleBaseInfoVo. Doctor codes are resolved to numeric doctor ids through
 * DoctorService, and those ids fetch portrait, speciality and gender from the remote doctor
 * client, while appointment counts come from the appointment mapper. Further private helpers build
 * the same HIS item shape from the local schedule and slot tables.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.doctoruser.api.pojo.base.dto.DoctorBaseInfoDTO;
import com.tormeria.appointment.constant.OrganCodeConstant;
import com.tormeria.appointment.dto.GetScheduleDTO;
import com.tormeria.appointment.enums.AdmTimeRangeEnum;
import com.tormeria.appointment.exception.ScheduleException;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.model.ScheduleDetailRecordEntity;
import com.tormeria.appointment.model.ScheduleRecordEntity;
import com.tormeria.appointment.service.DoctorService;
import com.tormeria.appointment.service.ScheduleService;
import com.tormeria.appointment.service.client.DoctorInfoClient;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.appointment.vo.DayDoctorScheduleVo;
import com.tormeria.appointment.vo.GetDoctorScheduleVoReq;
import com.tormeria.appointment.vo.GetDoctorScheduleVoRes;
import com.tormeria.appointment.vo.GetDoctorScheduleWeekVoRes;
import com.tormeria.appointment.vo.GetScheduleVoReq;
import com.tormeria.appointment.vo.GetScheduleVoRes;
import com.tormeria.appointment.vo.RecommendedDoctorInfoVo;
import com.tormeria.appointment.vo.ScheduleBaseInfoVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.api.ScheduleApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.schedule.GetScheduleReqVO;
import com.tormeria.his.pojo.vo.schedule.GetScheduleResVO;
import com.tormeria.his.pojo.vo.schedule.items.GetScheduleResItems;
import com.tormeria.his.pojo.vo.schedule.items.TimeArrangeItems;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 排班业务
 */
@Service
public class ScheduleServiceImpl implements ScheduleService {

    private static final Logger log = LoggerFactory.getLogger(ScheduleServiceImpl.class);

    /**
     * HIS gateway client; getDocSchedule picks its getSchedule or getDocSchedule endpoint by query
     * type.
     */
    @Autowired
    private ScheduleApi scheduleApi;

    /**
     * Source of the transaction id stamped on each gateway request.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    /**
     * Remote doctor service client, used for single and batch base-info lookups by numeric doctor
     * id.
     */
    @Autowired
    private DoctorInfoClient doctorClient;

    /**
     * Counts appointments per doctor code and organ code for the listing views.
     */
    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    /**
     * Local schedule table, which supplies recommended doctors and the records read by the
     * local-table helpers.
     */
    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    /**
     * Local slot table, read per HIS schedule id when rebuilding time arrangements.
     */
    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;

    /**
     * Resolves HIS doctor codes to local DoctorRecordEntity rows that hold the remote doctorId.
     */
    @Autowired
    private DoctorService doctorService;

    /**
     * Provides the organ code placed on every gateway envelope, independent of the organ code in
     * the incoming request.
     */
    @Autowired
    private OrganCodeConstant organCodeConstant;


    /**
     * @功能描述 （查询指定科室排班 信息）
     * @参数  GetScheduleVoReq
     */
    @Override
    public List<GetScheduleVoRes> getSchedule(GetScheduleVoReq getScheduleVoReq) throws ScheduleException {
        // Department query: the request carries a date range and a department code but no doctor
        // code, and queryType "1" routes it to the HIS getSchedule endpoint.
        GatewayRequest<GetScheduleReqVO> gatewayRequest = buildGetScheduleGatewayReq(getScheduleVoReq);
        // 查询排班信息
        List<GetScheduleResItems> scheduleResItemsList = getDocSchedule(gatewayRequest,"1");
        // 如果为空的话 则直接返回
        if (CollectionUtils.isEmpty(scheduleResItemsList)) {
            // getDocSchedule returns null on any gateway failure or empty result, and
            // CollectionUtils.isEmpty covers both cases, so this method answers with an empty list
            // instead of throwing, unlike the two doctor queries.
            return new ArrayList<>();
        }

        // 将his返回的scheduleResItemsList数据处理，收集其中的doctorCode(医生号),后续批量查询该医院医生基础信息时使用
        List<String> doctorCodeList = scheduleResItemsList.stream()
                .map(GetScheduleResItems::getDocCode).collect(Collectors.toList());
        log.info("收集到的医生code:{}", doctorCodeList);
        // 通过医生号得到医生表中医生数据
        List<DoctorRecordEntity> doctorRecordEntityList = doctorService
                .getDoctorIdList(String.join(",", doctorCodeList), getScheduleVoReq.getOrganCode());

        // 获取docCode与docId的Map
        List<Long> doctorIdList = doctorRecordEntityList.stream()
                .map(doctorRecordEntity ->{
                    // A blank doctorId becomes 0L so every record still yields one id; the list
                    // can therefore hold repeated zeros, and these are sent along to the doctor
                    // client.
                    if (StringUtils.isNotBlank(doctorRecordEntity.getDoctorId())) {
                        return Long.valueOf(doctorRecordEntity.getDoctorId());
                    }
                    return 0L;
                })
                .collect(Collectors.toList());
        // When two records share a docCode, the merge keeps the first non-blank id: ("", "88")
        // gives "88" and ("77", "88") gives "77". Blank ids are stored as empty strings through
        // defaultString, not as null.
        Map<String,String> doctorMap = doctorRecordEntityList.stream()
                .collect(Collectors.toMap(DoctorRecordEntity::getDocCode, doctorRecordEntity -> StringUtils.defaultString(doctorRecordEntity.getDoctorId()),
                        (doctorId, otherDoctorId) -> StringUtils.isNotBlank(doctorId) ? doctorId : otherDoctorId));

        //查询医生基础信息(调用医牛微服务获取)
        List<DoctorBaseInfoDTO> doctorBaseInfoDTOList = getDoctorInfoList(getScheduleVoReq.getOrganId(), doctorIdList);

        // 针对医生信息，此处需要根据doctorId去获取针对的信息
        Map<String, DoctorBaseInfoDTO> doctorBaseInfoDTOMap = doctorBaseInfoDTOList.stream()
                .collect(Collectors.toMap(doctorBaseInfo -> {
                    // Keys are the remote id rendered as a string so they line up with the string
                    // ids in doctorMap. Collectors.toMap with no merge function throws
                    // IllegalStateException if two DTOs carry the same id.
                    return doctorBaseInfo.getXId().toString();
                }, doctorBaseInfoDTO -> {
                    return doctorBaseInfoDTO;
                }));

        // Items for dates other than today pass untouched. The date string is round-tripped
        // through DateUtils before it is compared with LocalDate.now().toString(), so only a
        // result in ISO year-month-day form can match today.
        List<GetScheduleResItems> getScheduleResItemsList = scheduleResItemsList.stream()
                .filter(getScheduleResItems -> {
                    // 根据时间过滤排班数据，上午只展示12点前的，下午只展示5点前的
                    if (DateUtils.dateToSimpleString(DateUtils.stringToSimpleDate(getScheduleResItems.getAdmDate())).equals(LocalDate.now().toString())) {
                        // Worked case at 13:xx: hours is 13, so today's morning items are dropped
                        // while today's afternoon items stay until the hour reaches 17.
                        Integer hours = LocalDateTime.now().getHour();
                        // Time ranges are compared as the string form of the enum values. The
                        // afternoon cutoff exempts items whose scheduleLevelName is exactly "急诊号",
                        // so those stay listed after 17. getScheduleLevelName() is dereferenced
                        // for every today item that passes the morning test.
                        if (hours>=12 && getScheduleResItems.getAdmTimeRange().equals(String.valueOf(AdmTimeRangeEnum.MORNING.getValue()))) {
                            return false;
                        } else if(!getScheduleResItems.getScheduleLevelName().equals("急诊号") &&
                                hours>=17 && getScheduleResItems.getAdmTimeRange().equals(String.valueOf(AdmTimeRangeEnum.AFTERNOON.getValue()))) {
                            return false;
                        }
                    }
                    return true;
                })
                .collect(Collectors.toList());



        // 按doctor号来分组
        Map<String, List<GetScheduleResItems>> getScheduleResItemMap = getScheduleResItemsList.stream()
                .collect(Collectors.groupingBy(GetScheduleResItems::getDocCode));

        // groupingBy builds a HashMap, so doctors come out in the hash order of their codes, not
        // in HIS order. A doctor whose items were all filtered out above has no key and is absent
        // from the result.
        List<GetScheduleVoRes> getScheduleVoResList = new ArrayList<>();
        // 创建VO层对象
        getScheduleResItemMap.keySet().forEach(docCode -> {
            // The first item of each doctor's group supplies the header fields (name, area,
            // department name, title), on the assumption that they agree across that doctor's
            // items.
            GetScheduleResItems getScheduleResItems = getScheduleResItemMap.get(docCode).get(0);
            GetScheduleVoRes getScheduleVoRes = buildGetScheduleVoResVo(getScheduleResItems, getScheduleVoReq);
            // 设置对应的doctor字段
            String docId = doctorMap.get(docCode);
            // docId is null when no doctor record matched this code; looking null up in the
            // HashMap built by toMap gives null, so the enrichment below is skipped and those
            // fields stay unset.
            DoctorBaseInfoDTO doctorBaseInfoDTO = doctorBaseInfoDTOMap.get(docId);
            if (Objects.nonNull(doctorBaseInfoDTO)) {
                getScheduleVoRes.setDoctorHeadPortrait(doctorBaseInfoDTO.getPortrait()); // 获取头像
                getScheduleVoRes.setDoctorSpeciality(doctorBaseInfoDTO.getProfession()); // 获取擅长
                getScheduleVoRes.setDoctorGender(String.valueOf(doctorBaseInfoDTO.getGender()));
                // The score is a fixed 5 whenever base info exists; nothing here computes it.
                getScheduleVoRes.setDoctorScore(new Double(5)); // 获取分数
            }

            // 设置医生预约数量
            Integer appointmentCount = appointmentRecordMapper.selectDoctorAppointmentCount(getScheduleVoRes.getDocCode(), getScheduleVoReq.getOrganCode());
            // One mapper query per doctor, keyed by the doctor code and the request's organCode.
            getScheduleVoRes.setAppointmentCount(appointmentCount);

            // Every item in the group, including the one used for the header, becomes a
            // ScheduleBaseInfoVo. The sort below orders them by the admTimeRange string, so
            // morning and afternoon codes follow their string order.
            List<ScheduleBaseInfoVo> scheduleBaseInfoVoList = getScheduleResItemMap.get(docCode).stream()
                    .map(scheduleResItem -> {
                        return buildScheduleBaseInfoVo(scheduleResItem);
                    })
                    .collect(Collectors.toList());
            // 数据根据上下午的排序
            scheduleBaseInfoVoList.sort(Comparator.comparing(ScheduleBaseInfoVo::getAdmTimeRange));

            getScheduleVoRes.setScheduleBaseInfoVoList(scheduleBaseInfoVoList);
            getScheduleVoResList.add(getScheduleVoRes);
        });

        return getScheduleVoResList;
    }

    /**
     * Copies header fields from one HIS item. locCode alone comes from the request's deptCode,
     * while locName comes from the item.
     */
    private GetScheduleVoRes buildGetScheduleVoResVo(GetScheduleResItems scheduleResItem,
                                                     GetScheduleVoReq getScheduleVoReq) {
        GetScheduleVoRes getScheduleVoRes = new GetScheduleVoRes();
        getScheduleVoRes.setDocCode(scheduleResItem.getDocCode());
        getScheduleVoRes.setDocName(scheduleResItem.getDocName());
        getScheduleVoRes.setHospitalArea(scheduleResItem.getHospitalArea());
        getScheduleVoRes.setHospitalAreaCode(scheduleResItem.getHospitalAreaCode());
        getScheduleVoRes.setLocCode(getScheduleVoReq.getDeptCode());
        getScheduleVoRes.setLocName(scheduleResItem.getLocName());
        getScheduleVoRes.setRegTitleCode(scheduleResItem.getRegTitleCode());
        getScheduleVoRes.setRegTitleName(scheduleResItem.getRegTitleName());
        return getScheduleVoRes;
    }

    /**
     * @功能描述 (查询医生排班信息)
     * @params GetDoctorScheduleVoReq
     */
    @Override
    public GetDoctorScheduleVoRes getDoctorSchedule(GetDoctorScheduleVoReq getDoctorScheduleVoReq) throws ScheduleException {
        // queryType "2" sends this doctor-specific request, which carries docCode in its body, to
        // the HIS getDocSchedule endpoint.
        GatewayRequest<GetScheduleReqVO> gatewayRequest = buildGetDoctorScheduleGatewayReq(getDoctorScheduleVoReq);
        // 调用his查询医生排班
        List<GetScheduleResItems> scheduleResItemsList = getDocSchedule(gatewayRequest,"2");

        //查询排班数据为空，则返回无排班信息
        if (CollectionUtils.isEmpty(scheduleResItemsList)) {
            // Unlike getSchedule, a null or empty gateway result counts as an error here and
            // reaches the caller as a ScheduleException.
            log.error("暂无排班信息");
            throw new ScheduleException("暂无排班信息");
        }

        //查询到的日期格式处理
        scheduleResItemsList = scheduleResItemsList.stream().map(
                getScheduleResItems -> {
                    // Normalizes admDate in place on the HIS item objects; the today filter and
                    // the date grouping below compare against and key on this rewritten string.
                    getScheduleResItems.setAdmDate(DateUtils.dateToSimpleString(DateUtils.stringToSimpleDate(getScheduleResItems.getAdmDate())));
                    return getScheduleResItems;
                }
        ).collect(Collectors.toList());



        // 创建VO层对象处理返回
        GetDoctorScheduleVoRes getDoctorScheduleVoRes = new GetDoctorScheduleVoRes();
        // Header fields come from the first item before the today filter, so they are filled even
        // when filtering later leaves no day entries.
        GetScheduleResItems getScheduleResItem = scheduleResItemsList.get(0);
        getDoctorScheduleVoRes.setDocCode(getScheduleResItem.getDocCode());
        getDoctorScheduleVoRes.setDocName(getScheduleResItem.getDocName());
        getDoctorScheduleVoRes.setRegTitleCode(getScheduleResItem.getRegTitleCode());
        getDoctorScheduleVoRes.setRegTitleName(getScheduleResItem.getRegTitleName());
        getDoctorScheduleVoRes.setDeptCode(getDoctorScheduleVoReq.getDeptCode());
        getDoctorScheduleVoRes.setDeptName(getScheduleResItem.getLocName());
        getDoctorScheduleVoRes.setHospitalName(getScheduleResItem.getHospitalArea());

        // 一天的时间，进行分组
        List<GetScheduleResItems> getScheduleResItemsList = scheduleResItemsList.stream()
                .filter(getScheduleResItems -> {
                    // 根据时间过滤排班数据，上午只展示12点前的，下午只展示5点前的
                    if (getScheduleResItems.getAdmDate().equals(LocalDate.now().toString())) {
                        // Same half-day cutoff as the department query but with no emergency
                        // exemption: from hour 12, today's morning items are dropped, and from
                        // hour 17, today's afternoon items are dropped.
                        Integer hours = LocalDateTime.now().getHour();
                        if (hours>=12 && getScheduleResItems.getAdmTimeRange().equals(String.valueOf(AdmTimeRangeEnum.MORNING.getValue()))) {
                            return false;
                        } else if(hours>=17 && getScheduleResItems.getAdmTimeRange().equals(String.valueOf(AdmTimeRangeEnum.AFTERNOON.getValue()))) {
                            return false;
                        }
                    }
                    return true;
                })
                .collect(Collectors.toList());


        // Grouping by the normalized admDate gives one bucket per calendar day; days with no
        // surviving items do not appear.
        Map<String, List<GetScheduleResItems>> getScheduleResItemsMap = getScheduleResItemsList
                .stream().collect(Collectors.groupingBy(GetScheduleResItems::getAdmDate));
        // 存放 dayDoctorScheduleVo对象
        List<DayDoctorScheduleVo> dayDoctorScheduleVoList = new ArrayList<>();
        // 算出当前所查参数住于医生的所有有效天的时间
        List<String> admDateList = getScheduleResItemsMap.keySet().stream().collect(Collectors.toList());
        // Dates sort as strings, which matches calendar order for zero-padded year-month-day text.
        admDateList.sort(Comparator.comparing(admDate -> admDate));
        admDateList.forEach(amdDate -> {
            // Each DayDoctorScheduleVo holds only its slot list; the date itself travels in each
            // ScheduleBaseInfoVo's admDate.
            DayDoctorScheduleVo dayDoctorScheduleVo = new DayDoctorScheduleVo();
            List<GetScheduleResItems> getScheduleResItems = getScheduleResItemsMap.get(amdDate);
            List<ScheduleBaseInfoVo> scheduleBaseInfoVoList = getScheduleResItems.stream()
                    .map(getScheduleRes -> {
                        return buildScheduleBaseInfoVo(getScheduleRes);
                    })
                    .collect(Collectors.toList());
            // 数据根据上下午的排序
            scheduleBaseInfoVoList.sort(Comparator.comparing(ScheduleBaseInfoVo::getAdmTimeRange));

            dayDoctorScheduleVo.setScheduleBaseInfoVoList(scheduleBaseInfoVoList);
            dayDoctorScheduleVoList.add(dayDoctorScheduleVo);
        });
        getDoctorScheduleVoRes.setDayDoctorScheduleVoList(dayDoctorScheduleVoList);

        //查询医生记录及基础信息(调用医生微服务获取)
        DoctorRecordEntity doctorRecordEntity = doctorService.getDoctorRecordByDoctorCodeAndHosCode(getDoctorScheduleVoReq.getDoctorCode(), getDoctorScheduleVoReq.getOrganCode());
        // docId stays 0L when no local doctor record exists or its doctorId is blank. That 0 is
        // returned to the caller as doctorId and is still sent to the remote lookup.
        Long docId = 0L;
        if(Objects.nonNull(doctorRecordEntity)){
            if (StringUtils.isNotBlank(doctorRecordEntity.getDoctorId())){
                docId = Long.valueOf(doctorRecordEntity.getDoctorId());
            }
        }

        getDoctorScheduleVoRes.setDoctorId(docId);
        BaseResponse<DoctorBaseInfoDTO> doctorBaseInfoRes = doctorClient.getDoctorInfo(docId,getDoctorScheduleVoReq.getOrganId());
        // A failed remote call is only logged; execution continues and reads whatever getData
        // returns.
        if (!doctorBaseInfoRes.isSuccess()) {
            log.error("查询医生基础信息 getDoctorInfo -> 查询医生基础信息 err_code:{},mag:{}"
                    , doctorBaseInfoRes.getErrCode(), doctorBaseInfoRes.getMsg());
        }
        DoctorBaseInfoDTO doctorBaseInfoDTO = doctorBaseInfoRes.getData();

        // Enrichment happens only when data is present. The score is set to a fixed 5 and the
        // comment list to null.
        if (doctorBaseInfoDTO !=null){
            getDoctorScheduleVoRes.setDoctorHeadPortrait(doctorBaseInfoDTO.getPortrait());
            getDoctorScheduleVoRes.setDoctorSpeciality(doctorBaseInfoDTO.getProfession());
            getDoctorScheduleVoRes.setDoctorIntroduce(doctorBaseInfoDTO.getIntroduction());
            getDoctorScheduleVoRes.setDoctorScore(5d);
            getDoctorScheduleVoRes.setCommentOfDoctorRes(null);
        }

        // 设置医生预约数量
        Integer appointmentCount = appointmentRecordMapper.selectDoctorAppointmentCount(getDoctorScheduleVoReq.getDoctorCode(), getDoctorScheduleVoReq.getOrganCode());
        // This count uses the request's own doctor code and organCode.
        getDoctorScheduleVoRes.setAppointmentCount(appointmentCount);

        // 获取推荐医生的数据
        List<ScheduleRecordEntity> scheduleRecordEntityList
                = scheduleRecordMapper.selectRecommendedDoctor(getDoctorScheduleVoReq.getDoctorCode(),
                getDoctorScheduleVoReq.getDeptCode(), getDoctorScheduleVoReq.getOrganCode());

        // 判断从数据库查询的推荐医生数据是否为空
        if (!CollectionUtils.isEmpty(scheduleRecordEntityList)) {
            // 收集推荐医生的doctorCode(医生号),后续批量查询该医院医生基础信息时使用
            List<String> doctorCodeList = scheduleRecordEntityList.stream()
                    .map(ScheduleRecordEntity::getDocCode).collect(Collectors.toList());
            // 通过医生号得到医生表中医生数据
            List<DoctorRecordEntity> doctorRecordEntityList = doctorService
                    .getDoctorIdList(String.join(",", doctorCodeList), getDoctorScheduleVoReq.getOrganCode());

            // 获取docCode与docId的List
            List<Long> doctorIdList = doctorRecordEntityList.stream()
                    .map(doctorRecord -> {
                        // Recommended doctors come from selectRecommendedDoctor using the
                        // requested doctor, department and organ codes, and the recommendation
                        // list stays unset when that query is empty. Codes resolve to ids as in
                        // getSchedule, with an added null guard, so a null record or a blank id
                        // becomes 0L.
                        if (null != doctorRecord) {
                            if (StringUtils.isNotBlank(doctorRecord.getDoctorId())) {
                                return Long.valueOf(doctorRecord.getDoctorId());
                            }
                        }
                        return 0L;
                    })
                    .collect(Collectors.toList());

            // 获取docCode与docId的Map
            Map<String, String> doctorMap = doctorRecordEntityList.stream()
                    .collect(Collectors.toMap(DoctorRecordEntity::getDocCode, doctorRecord -> StringUtils.defaultString(doctorRecord.getDoctorId()),
                            (doctorId, otherDoctorId) -> StringUtils.isNotBlank(doctorId) ? doctorId : otherDoctorId));
            //查询医生基础信息(调用医生微服务获取)
            List<DoctorBaseInfoDTO> doctorBaseInfoDTOList = getDoctorInfoList(getDoctorScheduleVoReq.getOrganId(), doctorIdList);

            // 针对推荐医生信息
            Map<String, DoctorBaseInfoDTO> doctorBaseInfoDTOMap = doctorBaseInfoDTOList.stream()
                    .collect(Collectors.toMap(doctorBaseInfo -> {
                        // Remote info for recommended doctors is keyed by the string form of XId;
                        // a repeated id makes toMap throw IllegalStateException.
                        return doctorBaseInfo.getXId().toString();
                    }, doctorBaseInfo -> {
                        return doctorBaseInfo;
                    }));

            if (!CollectionUtils.isEmpty(scheduleRecordEntityList)) {
                List<RecommendedDoctorInfoVo> recommendedDoctorInfoVoList = scheduleRecordEntityList
                        .stream().map(scheduleRecordEntity -> {
                            // One RecommendedDoctorInfoVo is built per ScheduleRecordEntity row,
                            // in the mapper's row order; rows for the same doctor are not merged.
                            RecommendedDoctorInfoVo recommendedDoctorInfoVo = new RecommendedDoctorInfoVo();
                            recommendedDoctorInfoVo.setDeptCode(scheduleRecordEntity.getDeptCode());
                            recommendedDoctorInfoVo.setDeptName(scheduleRecordEntity.getDeptName());
                            recommendedDoctorInfoVo.setDoctorCode(scheduleRecordEntity.getDocCode());
                            recommendedDoctorInfoVo.setDoctorName(scheduleRecordEntity.getDocName());
                            recommendedDoctorInfoVo.setRegTitleName(scheduleRecordEntity.getRegTitelName());

                            // 设置对应的doctor字段
                            String doctorId = doctorMap.get(scheduleRecordEntity.getDocCode());
                            // A missing code or id yields null here, which skips the portrait,
                            // speciality, gender and fixed score.
                            DoctorBaseInfoDTO doctorBaseInfo = doctorBaseInfoDTOMap.get(doctorId);
                            if (Objects.nonNull(doctorBaseInfo)) {
                                recommendedDoctorInfoVo.setDoctorHeadPortrait(doctorBaseInfo.getPortrait()); // 获取头像
                                recommendedDoctorInfoVo.setDoctorSpeciality(doctorBaseInfo.getProfession()); // 获取擅长
                                recommendedDoctorInfoVo.setDoctorGender(String.valueOf(doctorBaseInfo.getGender()));
                                recommendedDoctorInfoVo.setDoctorScore(new Double(5)); // 获取分数
                            }

                            // 设置医生预约数量
                            Integer count = appointmentRecordMapper
                                    .selectDoctorAppointmentCount(scheduleRecordEntity.getDocCode(), scheduleRecordEntity.getHospitalCode());
                            // This count is keyed by the recommended row's own hospitalCode, not
                            // by the request's organCode.
                            recommendedDoctorInfoVo.setAppointmentCount(count);
                            return recommendedDoctorInfoVo;
                        })
                        .collect(Collectors.toList());

                getDoctorScheduleVoRes.setRecommendedDoctorInfoVoList(recommendedDoctorInfoVoList);
            }

        }


        return getDoctorScheduleVoRes;
    }

    /**
     * @功能描述 获取此时间起七天内排版信息
     */
    @Override
    public GetDoctorScheduleWeekVoRes getDoctorScheduleBySevenDays(GetDoctorScheduleVoReq getDoctorScheduleVoReq) throws ScheduleException {
        // Same gateway call and empty-result exception as getDoctorSchedule. The date window is
        // the request's startDate and endDate; nothing in this method counts days.
        GatewayRequest<GetScheduleReqVO> gatewayRequest = buildGetDoctorScheduleGatewayReq(getDoctorScheduleVoReq);
        // 调用his查询医生排班
        List<GetScheduleResItems> scheduleResItemsList = getDocSchedule(gatewayRequest,"2");

        //查询排班数据为空，则返回无排班信息
        if (CollectionUtils.isEmpty(scheduleResItemsList)) {
            log.error("暂无排班信息");
            throw new ScheduleException("暂无排班信息");
        }

        //查询到的日期格式处理
        scheduleResItemsList = scheduleResItemsList.stream().map(
                getScheduleResItems -> {
                    getScheduleResItems.setAdmDate(DateUtils.dateToSimpleString(DateUtils.stringToSimpleDate(getScheduleResItems.getAdmDate())));
                    if (!CollectionUtils.isEmpty(getScheduleResItems.getTimeArrangeItems())) {
                        // When an item carries time slots, regAvailable is overwritten with the
                        // slot count, so three TimeArrangeItems give 3 whatever figure HIS sent.
                        // Items without slots keep the HIS value.
                        getScheduleResItems.setRegAvailable(getScheduleResItems.getTimeArrangeItems().size());
                    }
                    return getScheduleResItems;
                }
        ).collect(Collectors.toList());

        // 创建VO层对象处理返回
        GetDoctorScheduleWeekVoRes getDoctorScheduleWeekVoRes = new GetDoctorScheduleWeekVoRes();
        // Header fields come from the first item before filtering, as in getDoctorSchedule.
        GetScheduleResItems getScheduleResItem = scheduleResItemsList.get(0);

        getDoctorScheduleWeekVoRes.setDocCode(getScheduleResItem.getDocCode());
        getDoctorScheduleWeekVoRes.setDocName(getScheduleResItem.getDocName());
        getDoctorScheduleWeekVoRes.setRegTitleCode(getScheduleResItem.getRegTitleCode());
        getDoctorScheduleWeekVoRes.setRegTitleName(getScheduleResItem.getRegTitleName());
        getDoctorScheduleWeekVoRes.setDeptCode(getDoctorScheduleVoReq.getDeptCode());
        getDoctorScheduleWeekVoRes.setDeptName(getScheduleResItem.getLocName());
        getDoctorScheduleWeekVoRes.setHospitalName(getScheduleResItem.getHospitalArea());

        // 一天的时间，进行分组
        List<GetScheduleResItems> getScheduleResItemsList = scheduleResItemsList.stream()
                .filter(getScheduleResItems -> {
                    // 根据时间过滤排班数据，上午只展示12点前的，下午只展示5点前的
                    if (getScheduleResItems.getAdmDate().equals(LocalDate.now().toString())) {
                        // Same cutoff as getDoctorSchedule: no emergency exemption, with morning
                        // ending at hour 12 and afternoon at hour 17 for today's items only.
                        Integer hours = LocalDateTime.now().getHour();
                        if (hours>=12 && getScheduleResItems.getAdmTimeRange().equals(String.valueOf(AdmTimeRangeEnum.MORNING.getValue()))) {
                            return false;
                        } else if(hours>=17 && getScheduleResItems.getAdmTimeRange().equals(String.valueOf(AdmTimeRangeEnum.AFTERNOON.getValue()))) {
                            return false;
                        }
                    }
                    return true;
                })
                .collect(Collectors.toList());


        Map<String, List<GetScheduleResItems>> getScheduleResItemsMap = getScheduleResItemsList
                .stream().collect(Collectors.groupingBy(GetScheduleResItems::getAdmDate));
        // 存放 dayDoctorScheduleVo对象
        List<DayDoctorScheduleVo> dayDoctorScheduleVoList = new ArrayList<>();
        // 算出当前所查参数住于医生的所有有效天的时间
        List<String> admDateList = getScheduleResItemsMap.keySet().stream().collect(Collectors.toList());
        // Sorts the day keys as strings, which for zero-padded year-month-day text puts days in
        // calendar order.
        admDateList.sort(Comparator.comparing(admDate -> admDate));
        admDateList.forEach(amdDate -> {
            DayDoctorScheduleVo dayDoctorScheduleVo = new DayDoctorScheduleVo();
            List<GetScheduleResItems> getScheduleResItems = getScheduleResItemsMap.get(amdDate);
            List<ScheduleBaseInfoVo> scheduleBaseInfoVoList = getScheduleResItems.stream()
                    .map(getScheduleRes -> {
                        return buildScheduleBaseInfoVo(getScheduleRes);
                    })
                    .collect(Collectors.toList());
            // 数据根据上下午的排序
            scheduleBaseInfoVoList.sort(Comparator.comparing(ScheduleBaseInfoVo::getAdmTimeRange));

            dayDoctorScheduleVo.setScheduleBaseInfoVoList(scheduleBaseInfoVoList);
            dayDoctorScheduleVoList.add(dayDoctorScheduleVo);
        });
        getDoctorScheduleWeekVoRes.setDayDoctorScheduleVoList(dayDoctorScheduleVoList);
        //查询医生记录获取doctorId
        DoctorRecordEntity doctorRecordEntity = doctorService.getDoctorRecordByDoctorCodeAndHosCode(getDoctorScheduleVoReq.getDoctorCode(), getDoctorScheduleVoReq.getOrganCode());
        // Only doctorId is resolved here. This view fetches no remote base info, no appointment
        // count and no recommended doctors.
        Long docId = 0L;
        if(Objects.nonNull(doctorRecordEntity)){
            if (StringUtils.isNotBlank(doctorRecordEntity.getDoctorId())){
                docId = Long.valueOf(doctorRecordEntity.getDoctorId());
            }
        }

        getDoctorScheduleWeekVoRes.setDoctorId(docId);



        return getDoctorScheduleWeekVoRes;
    }

    /**
     * Converts one HIS item into a per-session view row; both listing paths and the doctor views
     * build their slot lists through it.
     */
    private ScheduleBaseInfoVo buildScheduleBaseInfoVo(GetScheduleResItems scheduleResItem) {
        ScheduleBaseInfoVo scheduleBaseInfoVo = new ScheduleBaseInfoVo();
        scheduleBaseInfoVo.setAdmDate(DateUtils.dateToSimpleString(DateUtils.stringToSimpleDate(scheduleResItem.getAdmDate())));
        scheduleBaseInfoVo.setAdmTimeRange(scheduleResItem.getAdmTimeRange());
        scheduleBaseInfoVo.setAppStartNo(scheduleResItem.getAppStartNo());
        scheduleBaseInfoVo.setIsTimeArrange(scheduleResItem.getIsTimeArrange());
        scheduleBaseInfoVo.setLocTypeCode(scheduleResItem.getLocTypeCode());
        scheduleBaseInfoVo.setLocTypeName(scheduleResItem.getLocTypeName());
        scheduleBaseInfoVo.setRegAvailable(scheduleResItem.getRegAvailable());
        scheduleBaseInfoVo.setRegFee(scheduleResItem.getRegFee());
        scheduleBaseInfoVo.setDiagFee(scheduleResItem.getDiagFee());
        // regFee and diagFee must both be numeric strings: new BigDecimal throws
        // NumberFormatException on other text and NullPointerException on null. The sum keeps the
        // larger scale, so "5.00" plus "10" gives "15.00".
        BigDecimal totalFee = new BigDecimal(scheduleResItem.getRegFee()).add(new BigDecimal(scheduleResItem.getDiagFee()));
        scheduleBaseInfoVo.setTotalFee(totalFee.toString());
        scheduleBaseInfoVo.setRegTotal(scheduleResItem.getRegTotal());
        scheduleBaseInfoVo.setReplaceScheduleId(scheduleResItem.getReplaceScheduleId());
        scheduleBaseInfoVo.setScheduleId(scheduleResItem.getScheduleId());
        scheduleBaseInfoVo.setScheduleLevelCode(scheduleResItem.getScheduleLevelCode());
        scheduleBaseInfoVo.setScheduleLevelName(scheduleResItem.getScheduleLevelName());
        scheduleBaseInfoVo.setScheduleStatus(scheduleResItem.getScheduleStatus());
        scheduleBaseInfoVo.setScheduleType(scheduleResItem.getScheduleType());

        String isAppend = scheduleResItem.getIsAppend();

        // A null or empty isAppend is reported as "0", so the view never carries an empty flag.
        if (StringUtils.isEmpty(isAppend)) {
            isAppend = "0";
        }
        scheduleBaseInfoVo.setIsAppend(isAppend);

        // 时间安排数据处理
        List<TimeArrangeItems> timeArrangeItemsList = scheduleResItem.getTimeArrangeItems();
        // A null or empty slot list becomes a new empty list, so the view's timeArrangeItems is
        // never null.
        if (CollectionUtils.isEmpty(timeArrangeItemsList)) {
            timeArrangeItemsList = new ArrayList<>();
        }
        scheduleBaseInfoVo.setTimeArrangeItems(timeArrangeItemsList);
        return scheduleBaseInfoVo;
    }

    /**
     * Returns an empty list without calling the client when no ids were collected.
     */
    private List<DoctorBaseInfoDTO> getDoctorInfoList(String organId, List<Long> doctorIdList) throws ScheduleException {
        if (CollectionUtils.isEmpty(doctorIdList)) {
            return new ArrayList<>();
        }
        log.info("查询医生信息请求参数：" + doctorIdList);
        BaseResponse<List<DoctorBaseInfoDTO>> getDoctorInfoListRes
                = doctorClient.getDoctorInfoList(doctorIdList,organId);
        // Failure is logged but not thrown; the data, possibly null, is still read below.
        if (!getDoctorInfoListRes.isSuccess()) {
            log.error("查询医生基础信息 getDoctorInfoList -> 查询医生基础信息 err_code:{},msg:{}"
                    , getDoctorInfoListRes.getErrCode(), getDoctorInfoListRes.getMsg());
        }
        log.info("查询医生信息返回参数："+getDoctorInfoListRes.toString());
        List<DoctorBaseInfoDTO> doctorBaseInfoDTOList = getDoctorInfoListRes.getData();
        // Null data maps to an empty list so callers can stream the result directly.
        if (doctorBaseInfoDTOList == null) {
            return new ArrayList<>();
        }
        return doctorBaseInfoDTOList;
    }

    /**
     * @功能描述 (构建查询排班的 入参)
     */
    private GatewayRequest<GetScheduleReqVO> buildGetScheduleGatewayReq(GetScheduleVoReq getScheduleVoReq){
        // Builds the department-level HIS request; the body has dates and department code but no
        // doctor code.
        GatewayRequest<GetScheduleReqVO> gatewayRequest = new GatewayRequest<>();
        GetScheduleReqVO getScheduleReqVO = new GetScheduleReqVO();
        getScheduleReqVO.setBgDate(getScheduleVoReq.getStartDate());
        getScheduleReqVO.setEdDate(getScheduleVoReq.getEndDate());
        getScheduleReqVO.setLocCode(getScheduleVoReq.getDeptCode());
        gatewayRequest.setBody(getScheduleReqVO);
        // The request's channelName fills both channelName and channel on the gateway envelope.
        gatewayRequest.setChannelName(getScheduleVoReq.getChannelName());
        gatewayRequest.setChannel(getScheduleVoReq.getChannelName());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        // keyWord names the gateway operation: "getSchedule" here, "getDocSchedule" in the doctor
        // variant.
        gatewayRequest.setKeyWord("getSchedule");
        // Each call draws a fresh snowflake id as the transaction id, so no two requests share
        // one.
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Doctor-level variant of the builder: the same envelope, plus the doctor code in the body and
     * the "getDocSchedule" keyword.
     */
    private GatewayRequest<GetScheduleReqVO> buildGetDoctorScheduleGatewayReq(GetDoctorScheduleVoReq getDoctorScheduleVoReq){
        GatewayRequest<GetScheduleReqVO> gatewayRequest = new GatewayRequest<>();
        GetScheduleReqVO getScheduleReqVO = new GetScheduleReqVO();
        getScheduleReqVO.setBgDate(getDoctorScheduleVoReq.getStartDate());
        getScheduleReqVO.setEdDate(getDoctorScheduleVoReq.getEndDate());
        getScheduleReqVO.setLocCode(getDoctorScheduleVoReq.getDeptCode());
        getScheduleReqVO.setDocCode(getDoctorScheduleVoReq.getDoctorCode());
        gatewayRequest.setBody(getScheduleReqVO);
        gatewayRequest.setChannelName(getDoctorScheduleVoReq.getChannelName());
        gatewayRequest.setChannel(getDoctorScheduleVoReq.getChannelName());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("getDocSchedule");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Rebuilds a HIS-shaped item from a local ScheduleRecordEntity and its already-built slots.
     * scheduleType, scheduleRange, regFee, status, isPrecise and diagFee are dereferenced, so each
     * must be non-null.
     */
    private GetScheduleResItems buildGetScheduleResItems(ScheduleRecordEntity scheduleRecordEntity,
                                                         List<TimeArrangeItems>  timeArrangeItemsList) {
        GetScheduleResItems scheduleResItems = new GetScheduleResItems();
        scheduleResItems.setScheduleId(scheduleRecordEntity.getScheduleHisId()); // 排班的his id
        scheduleResItems.setScheduleType(scheduleRecordEntity.getScheduleType().intValue()); // 排班类型
        scheduleResItems.setAdmDate(DateUtils.dateToString(scheduleRecordEntity.getScheduleDate(), "yyyy-MM-dd")); // 排班日期
        scheduleResItems.setAdmTimeRange(scheduleRecordEntity.getScheduleRange().toString()); // 上午下午
        scheduleResItems.setHospitalArea(scheduleRecordEntity.getHospitalAreaName()); // 院区名称
        scheduleResItems.setHospitalAreaCode(scheduleRecordEntity.getHospitalArea()); // 院区code
        scheduleResItems.setDocCode(scheduleRecordEntity.getDocCode()); // 医生code
        scheduleResItems.setDocName(scheduleRecordEntity.getDocName()); // 医生name
        scheduleResItems.setLocCode(scheduleRecordEntity.getDeptCode()); // 科室code
        scheduleResItems.setLocName(scheduleRecordEntity.getDeptName()); // 科室name
        scheduleResItems.setRegFee(scheduleRecordEntity.getRegFee().toString()); // 挂号费
        scheduleResItems.setRegTitleCode(scheduleRecordEntity.getRegTitelCode()); // 职称code
        scheduleResItems.setRegTitleName(scheduleRecordEntity.getRegTitelName()); // 职称name
        scheduleResItems.setScheduleLevelCode(scheduleRecordEntity.getScheduleLevelCode());
        scheduleResItems.setScheduleLevelName(scheduleRecordEntity.getScheduleLevel());
        scheduleResItems.setLocTypeCode(scheduleRecordEntity.getDeptCategoryCode());
        scheduleResItems.setLocTypeName(scheduleRecordEntity.getDeptCategoryName());
        scheduleResItems.setAdmLocation(scheduleRecordEntity.getAdmLocation()); // 就诊地址
        scheduleResItems.setRegAvailable(scheduleRecordEntity.getAvailableCount()); // 可预约数
        scheduleResItems.setRegTotal(scheduleRecordEntity.getTotalCount()); // 该班总计数
        scheduleResItems.setAppStartNo(String.valueOf(scheduleRecordEntity.getStartNo())); // 可预约号 开始
        scheduleResItems.setScheduleStatus(scheduleRecordEntity.getStatus().toString());
        scheduleResItems.setReplaceScheduleId(scheduleRecordEntity.getReplaceScheduleHisId());
        scheduleResItems.setIsTimeArrange(scheduleRecordEntity.getIsPrecise().intValue());
        scheduleResItems.setDiagFee(scheduleRecordEntity.getDiagFee().toString());
        scheduleResItems.setTimeArrangeItems(timeArrangeItemsList);
        return scheduleResItems;
    }

    /**
     * @功能描述 （处理排班详细）
     */
    private List<TimeArrangeItems> buildTimeArrangeItems(List<ScheduleDetailRecordEntity> scheduleDetailRecordList) {
        // Maps detail rows one-to-one into TimeArrangeItems, keeping their order and copying slot
        // numbers, times, the HIS slot id and booked numbers.
        List<TimeArrangeItems> timeArrangeItemList = scheduleDetailRecordList.stream().map(scheduleDetailRecordEntity -> {
            TimeArrangeItems timeArrangeItem = new TimeArrangeItems();
            timeArrangeItem.setStartNo(scheduleDetailRecordEntity.getStartNo());
            timeArrangeItem.setEndNo(scheduleDetailRecordEntity.getEndNo());
            timeArrangeItem.setStartTime(scheduleDetailRecordEntity.getStartTime());
            timeArrangeItem.setEndTime(scheduleDetailRecordEntity.getEndTime());
            timeArrangeItem.setTimeArrangeId(scheduleDetailRecordEntity.getHisTimeArrangeId());
            timeArrangeItem.setBookedNos(scheduleDetailRecordEntity.getBookedNos());
            return timeArrangeItem;
        }).collect(Collectors.toList());

        return timeArrangeItemList;
    }

    /**
     * @功能描述 （从数据库查询排班记录）
     */
    private List<ScheduleRecordEntity> getScheduleByScheduleDTO(GetScheduleDTO getScheduleDTO) {
        return scheduleRecordMapper.selectByGetScheduleDTO(getScheduleDTO);
    }

    private List<ScheduleDetailRecordEntity> getScheduleDetailRecord
            (String hisScheduleId, String organCode) {
        // Slot rows are looked up by the HIS schedule id together with the organ code.
        return scheduleDetailRecordMapper.selectByHisScheduleId(hisScheduleId, organCode);
    }

    /**
     * @功能描述 获取排班数据
     */
    private List<GetScheduleResItems> getScheduleResItemsList(GetScheduleDTO getScheduleDTO) {
        // Local-table path that produces the same GetScheduleResItems shape the gateway returns.
        List<ScheduleRecordEntity> recordEntityList
                = getScheduleByScheduleDTO(getScheduleDTO);

        // 过滤挂号费为0的数据
        List<ScheduleRecordEntity> filterRecordEntityList = recordEntityList.stream().filter(scheduleRecordEntity -> {
            // Uses compareTo rather than equals, so 0, 0.0 and 0.00 are all dropped while 0.50
            // stays; a null regFee would throw here.
            return scheduleRecordEntity.getRegFee().compareTo(BigDecimal.ZERO) != 0;
        }).collect(Collectors.toList());

        List<GetScheduleResItems> scheduleResItemsList = filterRecordEntityList.stream().map(scheduleRecordEntity -> {
            GetScheduleResItems getScheduleResItems = new GetScheduleResItems();
            // One detail query per surviving schedule row, using that row's hospitalCode as the
            // organ code.
            List<ScheduleDetailRecordEntity> scheduleDetailRecordList
                    = getScheduleDetailRecord(scheduleRecordEntity.getScheduleHisId(), scheduleRecordEntity.getHospitalCode());
            List<TimeArrangeItems> timeArrangeItemList = buildTimeArrangeItems(scheduleDetailRecordList);
            getScheduleResItems = buildGetScheduleResItems(scheduleRecordEntity, timeArrangeItemList);
            return getScheduleResItems;
        }).collect(Collectors.toList());

        // The whole result list is serialized to the log with fastjson on every call.
        log.info("获取排班信息 ：{}", JSON.toJSONString(scheduleResItemsList));
        return scheduleResItemsList;
    }

    /**
     * @功能描述 (查询医生排班)
     * @param queryType 查询类型1）挂号排班查询 2）医生排班查询
     */
    private List<GetScheduleResItems> getDocSchedule(GatewayRequest<GetScheduleReqVO> gatewayRequest,String queryType){
        GatewayResponse<GetScheduleResVO> gatewayResponse = null;
        log.info("查询医生排班入参" + JSON.toJSONString(gatewayRequest));
        // queryType "1" goes to getSchedule and "2" goes to getDocSchedule; any other value logs
        // and returns null without calling the gateway.
        if ("1".equals(queryType)) {
            gatewayResponse = scheduleApi.getSchedule(gatewayRequest);
        } else if("2".equals(queryType)){
            gatewayResponse = scheduleApi.getDocSchedule(gatewayRequest);
        } else {
            log.error("------------查询排班传入错误的查询类型-------------");
            return null;
        }

        log.info("查询医生排班出参" + JSON.toJSONString(gatewayResponse));

        //接口请求失败，返回通知
        if (Objects.isNull(gatewayResponse)) {
            log.error("挂号排班查询 getSchedule -> his请求无响应");
            return null;
        }
        // Only a response code of exactly "1" counts as success; any other code logs errCode and
        // msg and returns null.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("挂号排班查询 getSchedule -> his查询失败 err_code:{},mag:{}"
                    , gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            return null;
        }

        //查询到的排班数据
        GetScheduleResVO getScheduleResVO = gatewayResponse.getData();
        // Null data and an empty item list below also return null, so every kind of failure
        // reaches the caller as the same null.
        if (getScheduleResVO == null) {
            log.error("挂号排班查询 getSchedule -> his响应实体异常"
                    + gatewayResponse.getMsg()
            );
            return null;
        }

        List<GetScheduleResItems> getScheduleResItemsList = getScheduleResVO.getItems();
        if (CollectionUtils.isEmpty(getScheduleResItemsList)) {
            log.error("挂号排班查询 getSchedule -> his响应实体异常"
                    + gatewayResponse.getMsg()
            );
            return null;
        }
        return getScheduleResItemsList;
    }
}

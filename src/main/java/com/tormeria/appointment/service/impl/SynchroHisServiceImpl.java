/*
 * Copies hospital schedules from HIS, reached through ScheduleApi gateway requests, into local
 * department, doctor, title, schedule and schedule-detail tables for a seven-day window starting
 * today. syncDocSchedule is the full pass. It first invalidates stored schedules and asks syncDept
 * for the department schedule items. It then queries each department's doctor schedules day by
 * day, writes all schedule records in batches of 1000, and leaves detail rows to tasks that run on
 * the executor after commit. syncMissDocSchedule handles one given department and writes
 * department, doctor, schedule, title and detail rows one at a time in order. Both run in the
 * class-level transaction, which rolls back on SyncHisScheduleException; the two HIS query helpers
 * turn every failure into an empty list, and the builders map HIS items onto new entities with
 * fresh snowflake ids.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.dto.ScheduleDetailDTO;
import com.tormeria.appointment.exception.SyncHisScheduleException;
import com.tormeria.appointment.mapper.DeptRecordMapper;
import com.tormeria.appointment.mapper.DoctorRecordMapper;
import com.tormeria.appointment.mapper.HospitalAreaRecordMapper;
import com.tormeria.appointment.mapper.HospitalTitleMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.model.DeptRecordEntity;
import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.model.HospitalAreaRecordEntity;
import com.tormeria.appointment.model.HospitalTitleEntity;
import com.tormeria.appointment.model.ScheduleDetailRecordEntity;
import com.tormeria.appointment.model.ScheduleRecordEntity;
import com.tormeria.appointment.service.SynchroHisService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.framework.utils.JsonUtil;
import com.tormeria.his.api.ScheduleApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.schedule.GetDeptScheduleReqVO;
import com.tormeria.his.pojo.vo.schedule.GetDeptScheduleResVO;
import com.tormeria.his.pojo.vo.schedule.GetScheduleReqVO;
import com.tormeria.his.pojo.vo.schedule.GetScheduleResVO;
import com.tormeria.his.pojo.vo.schedule.items.GetDeptScheduleResItems;
import com.tormeria.his.pojo.vo.schedule.items.GetScheduleResItems;
import com.tormeria.his.pojo.vo.schedule.items.TimeArrangeItems;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;

/**
 * @Description: SynchroHisService实现
 */
@Service
@Transactional(rollbackFor = SyncHisScheduleException.class)
public class SynchroHisServiceImpl implements SynchroHisService {


    private static final Logger log = LoggerFactory.getLogger(SynchroHisServiceImpl.class);

    private static Logger logger = LoggerFactory.getLogger(SynchroHisServiceImpl.class);

    /**
     * Gateway client for HIS; both query helpers send their requests through it and treat a null
     * response or a code other than "1" as no data.
     */
    @Autowired
    private ScheduleApi scheduleApi;

    @Autowired
    private HospitalAreaRecordMapper hospitalAreaRecordMapper;
    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    @Autowired
    private DoctorRecordMapper doctorRecordMapper;

    @Autowired
    private DeptRecordMapper deptRecordMapper;

    @Autowired
    private HospitalTitleMapper hospitalTitleMapper;

    /**
     * Source of every generated id in this class: gateway transaction ids, sysScheduleId, autoId
     * and sysTimeArrangeId.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;

    /**
     * Runs the detail-insert tasks that syncDocSchedule registers to start only after its
     * transaction commits.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * Throws before any write when the hospital is not configured. The HIS call count grows as 7
     * days times the number of departments: 20 departments mean 140 getSchedule calls, each logged
     * in full.
     */
    @Override
    public void syncDocSchedule(String hospitalCode)  throws SyncHisScheduleException {

        HospitalAreaRecordEntity hospitalRecord=hospitalAreaRecordMapper.selectOneByhospitalCode(hospitalCode);
                 // A hospital record whose toString is empty counts as unconfigured, just like a
                 // missing one.
                 if (null == hospitalRecord || StringUtils.isEmpty(hospitalRecord.toString())) {
                    log.error("----------------医院未配置，医院编码 hospitalCode:{}" + hospitalCode);
                    throw new SyncHisScheduleException("医院信息未配置，请先配置该医院信息 hospitalCode=" + hospitalCode);
                }
            // Seven days means today and the six days after it, the same span syncDept asks HIS
            // for (start plus 6 days).
            Integer allowDays=7;
            String admDate= DateUtils.getCurrentDate("yyyy-MM-dd");
            // 将原有的排班状态修改为无效
            scheduleRecordMapper.updateAbleStatus();
           // Every HIS failure (no response, code other than "1", no data, no items) arrives here
           // as an empty list; the sync then fails and rolls back the status change above.
           List<GetDeptScheduleResItems> getDeptScheduleResItemsList= syncDept(hospitalCode);
           if (CollectionUtils.isEmpty(getDeptScheduleResItemsList)) {
               throw new SyncHisScheduleException("未查询到his科室排班，hospitalCode=" + hospitalCode);
           }
            // Collects both new records and refreshed existing ones; nothing reaches the schedule
            // table until the batch loop after all days are done.
            List<ScheduleRecordEntity> list=new ArrayList<>();
            // The outer loop walks the days and the inner loop the departments, so each department
            // is queried once per day, with admDate advanced at the end of each pass.
            for(int i=0 ;i<allowDays;i++){
                for(GetDeptScheduleResItems getDeptScheduleResItems :getDeptScheduleResItemsList){
                    List<GetScheduleResItems> getScheduleResItemsList=getSchedule(admDate,getDeptScheduleResItems.getDeptCode(),hospitalCode);
                    if(CollectionUtils.isEmpty(getScheduleResItemsList)){
                        log.error("未查询到该科室医生排班,就诊日期{},科室Code{},科室名称{}",admDate,getDeptScheduleResItems.getDeptCode(),getDeptScheduleResItems.getDeptName());
                    } else {
                        for (GetScheduleResItems getScheduleResItems : getScheduleResItemsList) {
                            // Matches a stored record by hospital code and HIS schedule id, in
                            // that argument order.
                            ScheduleRecordEntity scheduleRecord = scheduleRecordMapper.selectByScheduleIdAndHospitalCode(hospitalCode, getScheduleResItems.getScheduleId());
                            if (Objects.isNull(scheduleRecord)) {
                                //HIS排班记录映射
                                ScheduleRecordEntity newScheduleRecord = buildNewScheduleRecored(getScheduleResItems,
                                        getDeptScheduleResItems.getDeptCode(), getDeptScheduleResItems.getDeptName(), hospitalRecord);
                                // The new record already holds the sysScheduleId generated in the
                                // builder, and the async details below refer to it once the
                                // record is written.
                                list.add(newScheduleRecord);
                                // This task runs on the executor thread, outside this method's
                                // transaction, and starts only after that transaction commits, so
                                // a rolled-back sync leaves no details behind.
                                Runnable insertDetails = () -> {
                                    // Only details missing locally are inserted, matched by HIS
                                    // schedule id, time-arrange id and hospital code; existing
                                    // detail rows are left as they are in this path.
                                    if (!CollectionUtils.isEmpty(getScheduleResItems.getTimeArrangeItems())) {
                                        // 异步插入本地尚不存在的排班细节
                                        for (TimeArrangeItems timeArrangeItem : getScheduleResItems.getTimeArrangeItems()) {
                                            ScheduleDetailDTO detailDTO = new ScheduleDetailDTO();
                                            detailDTO.setHisScheduleId(getScheduleResItems.getScheduleId());
                                            detailDTO.setHisTimeArrangeId(timeArrangeItem.getTimeArrangeId());
                                            detailDTO.setHospitalCode(hospitalCode);
                                            ScheduleDetailRecordEntity scheduleDetailRecord = scheduleDetailRecordMapper.selectByScheduleDetail(detailDTO);
                                            if (Objects.isNull(scheduleDetailRecord)) {
                                                ScheduleDetailRecordEntity newScheduleDetailRecord = buidScheduleDetailRecord(timeArrangeItem,
                                                        getScheduleResItems, hospitalRecord, newScheduleRecord);
                                                newScheduleDetailRecord.setSysTimeArrangeId(String.valueOf(snowflakeIdWorker.nextId()));
                                                scheduleDetailRecordMapper.insert(newScheduleDetailRecord);
                                            }
                                        }
                                    }

                                };
                                // registerSynchronization needs active transaction
                                // synchronization, which the class-level @Transactional supplies
                                // when the method is called through the Spring proxy; one
                                // synchronization is registered for each new schedule record.
                                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                                    @Override
                                    public void afterCommit() {
                                        taskExecutor.execute(insertDetails);
                                    }
                                });
                            } else {
                                // For a known schedule only updateStatus and the two counts are
                                // refreshed, and all other stored fields keep their values. Value
                                // 1 is also what the builder gives new records, so every record
                                // HIS returns leaves this sync with 1, while records HIS no longer
                                // lists are not written here.
                                scheduleRecord.setUpdateStatus(( byte) 1);
                                scheduleRecord.setAvailableCount(getScheduleResItems.getRegAvailable());
                                scheduleRecord.setTotalCount(getScheduleResItems.getRegTotal());
                                list.add(scheduleRecord);

                            }
                        }
                    }
                }
                // 日期+1
                admDate = DateUtils.getNextDayToString(admDate);
            }
            //分批次进行批量插入或者插入  新增的HIS排班记录(不包含二级对象新增数据)以及更新修改本地排班记录
            List<List<ScheduleRecordEntity>> partitionList =Lists.partition(list, 1000);
            // Lists.partition yields consecutive sublists of at most 1000: 2500 records become
            // calls of 1000, 1000 and 500, and an empty list makes no call. New and existing
            // records share each batch, so the mapper receives both kinds in one call.
            for(List<ScheduleRecordEntity> recordEntityList :partitionList){
                scheduleRecordMapper.insertOrUpdatePlanList(recordEntityList);
            }

        }

    /**
     *  查询HIS科室排班记录，获取科室列表，无需分页
     */
    @Override
    public List<GetDeptScheduleResItems> syncDept(String hospitalCode) {
        //  默认查询7天的科室排班
        Date startDate = DateUtils.getCurrentDate();
        // Adding 6 days gives a seven-day inclusive range that ends six days after today.
        Date endDate = DateUtils.addDays(startDate, 6);
        List<GetDeptScheduleResItems> deptScheduleResItems = getHisDeptSchedule(DateUtils.dateToSimpleString(startDate),
                DateUtils.dateToSimpleString(endDate), hospitalCode);
        // Any HIS failure and a genuinely empty result both come back as an empty list, so callers
        // cannot tell them apart.
        return deptScheduleResItems;
    }

    /**
     * Synchronous counterpart of syncDocSchedule for one department. Every row is read and written
     * in order inside the caller's transaction, details included, and no stored schedule is
     * invalidated first. Each upsert copies ids from the stored row onto a freshly built entity
     * and writes it with updateByPrimaryKey.
     */
    @Override
    public void  syncMissDocSchedule( String hospitalCode ,String  deptCode,String deptName) throws SyncHisScheduleException {

        HospitalAreaRecordEntity hospitalRecord=  hospitalAreaRecordMapper.selectOneByhospitalCode(hospitalCode);
        if (null == hospitalRecord || StringUtils.isEmpty(hospitalRecord.toString())) {
            log.error("----------------医院未配置，医院编码 hospitalCode:{}" + hospitalCode);
            throw new SyncHisScheduleException("医院信息未配置，请先配置该医院信息 hospitalCode=" + hospitalCode);
        }
        // Same seven-day window as syncDocSchedule, walked with the same admDate string advanced
        // once per pass.
        Integer allowDays=7;
        String admDate= DateUtils.getCurrentDate("yyyy-MM-dd");
         for(int i=0;i<allowDays;i++){
             //更新插入新的科室信息
             DeptRecordEntity  deptRecord = deptRecordMapper.selectOneByLocCodeAndHospitalCode(hospitalCode,deptCode);
             // The department is looked up by hospital code and department code and is upserted on
             // every pass of the day loop; createtime is set only on the insert path.
             DeptRecordEntity  newDeptRecord  =buildNewDeptRecord(deptCode,deptName, hospitalCode);
             if(null== deptRecord){
                 newDeptRecord.setCreatetime(new Date());
                 logger.info("未查询到该二级科室，新增科室信息："+newDeptRecord.toString());
                 // 插入该科室记录
                 deptRecordMapper.insert( newDeptRecord);
             }else{
                 // 执行更新操作
                 newDeptRecord.setId(deptRecord.getId());
                 logger.info("查询到二级科室，更新科室信息："+newDeptRecord.toString());
                 deptRecordMapper.updateByPrimaryKey( newDeptRecord);
             }
         //查询His排班表
            List<GetScheduleResItems> getScheduleResItemsList=getSchedule(admDate,deptCode,hospitalCode);
            // An empty list from getSchedule only logs, so that day skips the doctor, schedule,
            // title and detail writes but still uses up one of the seven passes.
            if(CollectionUtils.isEmpty(getScheduleResItemsList)){
                log.error("未查询到该科室医生排班,就诊日期{},科室Code{},科室名称{}", admDate,deptCode,deptName);
            } else {
                for(GetScheduleResItems getScheduleResItems :getScheduleResItemsList ){
                    // 更新插入新的医生信息
                    DoctorRecordEntity doctorRecord=doctorRecordMapper.selectOneByDocCodeAndHospitalCode(hospitalCode,getScheduleResItems.getDocCode());
                    // A new doctor is stored with an empty doctorId; an existing one keeps its
                    // stored id and doctorId, while name and title come from HIS.
                    DoctorRecordEntity newDoctorRecord =buildDoctorRecord(getScheduleResItems,hospitalCode);
                    if(null==doctorRecord){
                        newDoctorRecord.setDoctorId("");
                        logger.info("未查询到该排班医生，新增该医生信息："+newDoctorRecord.toString());
                        // 插入该医生记录
                        doctorRecordMapper.insert(newDoctorRecord);
                    }else {
                        // 执行更新操作
                        newDoctorRecord.setId(doctorRecord.getId());
                        newDoctorRecord.setDoctorId(doctorRecord.getDoctorId());
                        logger.info("查询到该医生，更新医生信息："+newDoctorRecord.toString());
                        doctorRecordMapper.updateByPrimaryKey(newDoctorRecord);
                    }
                    // 更新排班记录表
                    ScheduleRecordEntity scheduleRecord=scheduleRecordMapper.selectByScheduleIdAndHospitalCode(hospitalCode,getScheduleResItems.getScheduleId());
                    // On the update path the stored id, sysScheduleId and autoId replace the
                    // builder's ones, so detail rows that point to the stored sysScheduleId stay
                    // linked.
                    ScheduleRecordEntity newScheduleRecord =buildNewScheduleRecored(getScheduleResItems,deptCode,deptName,hospitalRecord);
                    if(null==scheduleRecord){
                        // 新增操作
                        newScheduleRecord.setSysScheduleId(String.valueOf(snowflakeIdWorker.nextId()));
                        newScheduleRecord.setAutoId(snowflakeIdWorker.nextId());
                        scheduleRecordMapper.insert(newScheduleRecord);
                    }else {
                        // 更新操作
                        newScheduleRecord.setId(scheduleRecord.getId());
                        newScheduleRecord.setSysScheduleId(scheduleRecord.getSysScheduleId());
                        newScheduleRecord.setAutoId(scheduleRecord.getAutoId());
                        scheduleRecordMapper.updateByPrimaryKey(newScheduleRecord);
                    }

                    // Titles are kept per category, 1 for the doctor title and 0 for the
                    // number-source title, and are looked up by hospital code and schedule level
                    // code; each is inserted only when missing and is never updated here.
                    HospitalTitleEntity hospitalTitleOne=hospitalTitleMapper.selectByScheduleLevelCode(hospitalCode,
                                getScheduleResItems.getScheduleLevelCode(),String.valueOf(1));
                    HospitalTitleEntity newhospitalTitleOne=buildHospitalTitle(getScheduleResItems,hospitalCode);
                    if(null==  hospitalTitleOne ||StringUtils.isEmpty( hospitalTitleOne.toString())) {
                        // 插入医生职称记录
                        newhospitalTitleOne.setCategory((byte)1);
                        log.info("未查询到医生职称，新增职称信息："+newhospitalTitleOne.toString());
                        hospitalTitleMapper.insert(newhospitalTitleOne);
                    }

                    HospitalTitleEntity hospitalTitleZero=hospitalTitleMapper.selectByScheduleLevelCode(hospitalCode,
                                getScheduleResItems.getScheduleLevelCode(),String.valueOf(0));
                    HospitalTitleEntity newhospitalTitleZero=buildHospitalTitle(getScheduleResItems,hospitalCode);
                    if(null== hospitalTitleZero) {
                        // 插入号源职称记录
                        newhospitalTitleZero.setCategory((byte)0);
                        log.info("未查询到号源职称，新增职称信息："+newhospitalTitleZero.toString());
                        hospitalTitleMapper.insert(newhospitalTitleZero);
                    }
                    //逐条插入或更新His排班细节
                    if(!CollectionUtils.isEmpty(getScheduleResItems.getTimeArrangeItems())){
                        // Details are upserted by HIS schedule id, time-arrange id and hospital
                        // code; an update keeps only the stored row id, and createtime is set only
                        // on insert.
                        for(TimeArrangeItems  timeArrangeItem:getScheduleResItems.getTimeArrangeItems()){
                            ScheduleDetailDTO  detailDTO=new  ScheduleDetailDTO( );
                            detailDTO.setHisScheduleId(getScheduleResItems.getScheduleId());
                            detailDTO.setHisTimeArrangeId(timeArrangeItem.getTimeArrangeId());
                            detailDTO.setHospitalCode(hospitalCode);
                            ScheduleDetailRecordEntity  scheduleDetailRecord= scheduleDetailRecordMapper.selectByScheduleDetail(detailDTO);
                            // The detail takes its sysScheduleId from newScheduleRecord, which on
                            // the update path is the stored one.
                            ScheduleDetailRecordEntity  newScheduleDetailRecord =buidScheduleDetailRecord(timeArrangeItem
                                    ,getScheduleResItems,hospitalRecord,newScheduleRecord);
                            if(null!= scheduleDetailRecord &&!StringUtils.isEmpty( scheduleDetailRecord.toString())){
                                // 执行更新操作
                                newScheduleDetailRecord.setId(scheduleDetailRecord.getId());
                                scheduleDetailRecordMapper.updateByPrimaryKey(newScheduleDetailRecord);
                            }else {
                                // 执行插入操作
                                newScheduleDetailRecord.setCreatetime(new Date());
                               newScheduleDetailRecord.setSysTimeArrangeId(String.valueOf(snowflakeIdWorker.nextId()));
                                scheduleDetailRecordMapper.insert(newScheduleDetailRecord);
                            }
                        }
                    }

                }
            }
                    // Advances admDate by one day after each pass, so pass i queries today plus i
                    // days.
                    admDate = DateUtils.getNextDayToString(admDate);
               }
         }

    private  void  batchInsertScheduleDetail(List<TimeArrangeItems> scheduleDetailList){

    }


    /**
     * 获取获取HIS科室排班信息
     */
    private  List<GetDeptScheduleResItems>  getHisDeptSchedule(String startDate, String endDate, String hospitalCode) {
        // Builds one gateway request covering the whole date range. The keyword "getHisSchedule"
        // is the same one getSchedule sends, and each call takes a new snowflake id as its
        // transaction id.
        GatewayRequest<GetDeptScheduleReqVO> request=new GatewayRequest<>();
        GetDeptScheduleReqVO  deptScheduleReqVO=new GetDeptScheduleReqVO( );
        deptScheduleReqVO.setBgDate(startDate);
        deptScheduleReqVO.setEdDate(endDate);
        request.setBody(deptScheduleReqVO);
        request.setOrganCode(hospitalCode);
        request.setKeyWord("getHisSchedule");
        request.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        GatewayResponse<GetDeptScheduleResVO> gatewayResponse = scheduleApi.getDeptSchedule(request);
        if (gatewayResponse == null) {
            log.error("挂号科室排班查询 getSchedule -> his请求无响应");
           return new ArrayList<>();
        }

        // Only code "1" counts as success. A null response, an error code, missing data and empty
        // items each log and return a new empty list instead of throwing.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("挂号科室排班查询 getSchedule -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(),gatewayResponse.getMsg());
            return new ArrayList<>();
        }
        if (gatewayResponse.getData() == null) {
            log.error("挂号科室排班查询 getSchedule -> his响应实体异常");
           return new ArrayList<>();
        }
        List<GetDeptScheduleResItems>  getDeptScheduleResItemsList=gatewayResponse.getData().getItems();
        if(CollectionUtils.isEmpty(getDeptScheduleResItemsList)){
            log.error("挂号科室排班查询 getSchedule -> his无排班信息");
            return new ArrayList<>();
        }
        return   getDeptScheduleResItemsList;
    }

    /**
     * 获取His医生排班信息
     */
    private  List<GetScheduleResItems>  getSchedule(String admDate, String deptCode, String hospitalCode)throws SyncHisScheduleException {
        GatewayRequest<GetScheduleReqVO> request=new GatewayRequest<>();
        GetScheduleReqVO scheduleReqVO=new GetScheduleReqVO();
        // Begin and end are both admDate, so each call fetches a single day for a single
        // department.
        scheduleReqVO.setBgDate(admDate);
        scheduleReqVO.setEdDate(admDate);
        scheduleReqVO.setLocCode(deptCode);
        request.setOrganCode(hospitalCode);
        request.setKeyWord("getHisSchedule");
        request.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        request.setBody(scheduleReqVO);
       // The request and the full response are logged as JSON on every call, which in
       // syncDocSchedule means once per department per day.
       log.info("查询his医生排班请求参数:" + JsonUtil.convertObject(request));
       GatewayResponse<GetScheduleResVO> gatewayResponse = scheduleApi.getSchedule(request);
       log.info("查询his医生排班返回参数:" + JsonUtil.convertObject(gatewayResponse));
        if (gatewayResponse == null) {
            log.error("挂号医生排班查询 getSchedule -> his请求无响应");
            return new ArrayList<>();
        }

        // Same four failure checks as getHisDeptSchedule, each ending in a new empty list.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("挂号医生排班查询 getSchedule -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(),gatewayResponse.getMsg());
            return new ArrayList<>();
        }

        if (gatewayResponse.getData() == null) {
            log.error("挂号医生排班查询 getSchedule -> his响应实体异常");
            return new ArrayList<>();
        }

         List<GetScheduleResItems>  getScheduleResItemsList=gatewayResponse.getData().getItems();
        if(CollectionUtils.isEmpty( getScheduleResItemsList)){
            log.error("挂号医生排班查询 getSchedule -> his无排班信息");
            return new ArrayList<>();
        }
      return   getScheduleResItemsList;
    }


    /**
     * 构建新的排班记录
     * @param schedule
     */
    private ScheduleRecordEntity  buildNewScheduleRecored(GetScheduleResItems schedule, String deptCode, String deptname, HospitalAreaRecordEntity hospitalRecord) {
        // Copies HIS fields onto a new entity; each call draws two new snowflake ids, one for
        // sysScheduleId and one for autoId.
        ScheduleRecordEntity scheduleRecord=new ScheduleRecordEntity();
        scheduleRecord.setAdmLocation(schedule.getAdmLocation());
        scheduleRecord.setAvailableCount(schedule.getRegAvailable());
        scheduleRecord.setDeptCategoryCode(schedule.getLocTypeCode());
        scheduleRecord.setDeptCategoryName(schedule.getLocTypeName());
        scheduleRecord.setDeptCode(deptCode);
        scheduleRecord.setDeptName(deptname);
        scheduleRecord.setDocCode(schedule.getDocCode());
        scheduleRecord.setDocName( schedule.getDocName());
        scheduleRecord.setHospitalArea(schedule.getHospitalAreaCode());
        scheduleRecord.setHospitalAreaName(schedule.getHospitalArea());
        scheduleRecord.setHospitalCode(hospitalRecord.getHospitalCode());
        // The hospital name is taken from the hospital record's area name.
        scheduleRecord.setHospitalName(hospitalRecord.getHospitalAreaName());
        scheduleRecord.setIsPrecise(schedule.getIsTimeArrange().byteValue());
        scheduleRecord.setRegFee(new BigDecimal(schedule.getRegFee()));
        scheduleRecord.setReplaceScheduleHisId(schedule.getReplaceScheduleId());
        scheduleRecord.setScheduleDate(DateUtils.stringToSimpleDate(schedule.getAdmDate()));
        scheduleRecord.setScheduleHisId(schedule.getScheduleId());
        scheduleRecord.setScheduleLevel( schedule.getScheduleLevelName());
        scheduleRecord.setScheduleLevelCode(schedule.getScheduleLevelCode());
        // Level order and service fee are fixed at 1 and 0.0 instead of being read from HIS.
        scheduleRecord.setScheduleLevelOrder(1);
        scheduleRecord.setScheduleRange(Byte.valueOf(schedule.getAdmTimeRange()));
        scheduleRecord.setScheduleType(schedule.getScheduleType().byteValue());
        scheduleRecord.setServiceFee(new BigDecimal("0.0"));
        // appStartNo must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException, an unchecked exception that Spring's default rules roll back.
        scheduleRecord.setStartNo(Integer.parseInt(schedule.getAppStartNo()));
        scheduleRecord.setStatus(Byte.valueOf(schedule.getScheduleStatus()));
        scheduleRecord.setTotalCount(schedule.getRegTotal());
        scheduleRecord.setRegTitelCode(schedule.getRegTitleCode());
        scheduleRecord.setRegTitelName(schedule.getRegTitleName());
        scheduleRecord.setUpdatetime(new Date());
        // updateStatus is 1, the same value syncDocSchedule sets on the existing records it
        // refreshes.
        scheduleRecord.setUpdateStatus((byte) 1);
        scheduleRecord.setSysScheduleId(String.valueOf(snowflakeIdWorker.nextId()));
        scheduleRecord.setAutoId(snowflakeIdWorker.nextId());
        scheduleRecord.setDiagFee(new  BigDecimal(schedule.getDiagFee()));
        scheduleRecord.setIsAppend(schedule.getIsAppend());
       return scheduleRecord;
    }


    /**
     *构建医生信息记录
     */
    private  DoctorRecordEntity buildDoctorRecord(GetScheduleResItems schedule,String hospitalCode){
         // Status is 1 for every doctor built here; id and doctorId are left for the caller, which
         // either copies them from the stored row or sets an empty doctorId.
         DoctorRecordEntity  doctorRecord=new DoctorRecordEntity();
         doctorRecord.setDocCode(schedule.getDocCode());
         doctorRecord.setDocName(schedule.getDocName());
         doctorRecord.setHospitalCode(hospitalCode);
         doctorRecord.setRegTitelCode(schedule.getRegTitleCode());
         doctorRecord.setRegTitelName(schedule.getRegTitleName());
         doctorRecord.setStatus( (byte)1);
       return doctorRecord;
    }


    /**
     *构建二级科室记录
     */
    private  DeptRecordEntity  buildNewDeptRecord(String deptCode,String deptName,String hospitalCode){
        // Address and introduction are empty strings, and type and status are 1; the caller sets
        // id or createtime depending on whether the department already exists.
        DeptRecordEntity  deptRecord=new DeptRecordEntity();
        deptRecord.setAddress("");
        deptRecord.setDeptCode(deptCode);
        deptRecord.setDeptName(deptName);
        deptRecord.setDeptType((byte)1);
        deptRecord.setHospitalCode(hospitalCode);
        deptRecord.setIntroduction("");
        deptRecord.setStatus((byte)1);
        return deptRecord;
    }

    /**
     * 构建排班细节记录
     */
  private  ScheduleDetailRecordEntity  buidScheduleDetailRecord(TimeArrangeItems timeArrangeItem
          ,GetScheduleResItems schedule,HospitalAreaRecordEntity hospitalRecord, ScheduleRecordEntity scheduleRecord){
      ScheduleDetailRecordEntity scheduleDetailRecord=new ScheduleDetailRecordEntity();
      // When startNo equals endNo the slot holds a single number, so available and total are 1;
      // otherwise the schedule-wide counts are used. For example, startNo 5 and endNo 5 give 1 and
      // 1, while startNo 1 and endNo 10 under a schedule with regAvailable 8 and regTotal 20 give
      // 8 and 20.
      scheduleDetailRecord.setAvaliable( timeArrangeItem.getStartNo().equals( timeArrangeItem.getEndNo())
              ?1:schedule.getRegAvailable().intValue());
      scheduleDetailRecord.setBookedNos(timeArrangeItem.getBookedNos());
      scheduleDetailRecord.setEndNo(timeArrangeItem.getEndNo());
      scheduleDetailRecord.setEndTime(timeArrangeItem.getEndTime());
      scheduleDetailRecord.setHisScheduleId(schedule.getScheduleId());
      scheduleDetailRecord.setHisTimeArrangeId(timeArrangeItem.getTimeArrangeId());
      scheduleDetailRecord.setHospitalCode(hospitalRecord.getHospitalCode());
      scheduleDetailRecord.setStartTime(timeArrangeItem.getStartTime());
      scheduleDetailRecord.setStartNo(timeArrangeItem.getStartNo());
      // Links the detail to its local schedule through the parent record's sysScheduleId.
      scheduleDetailRecord.setSysScheduleId(scheduleRecord.getSysScheduleId());
      scheduleDetailRecord.setTotal(timeArrangeItem.getStartNo().equals( timeArrangeItem.getEndNo())
                ?1:schedule.getRegTotal().intValue());
      scheduleDetailRecord.setUpdatetime(new Date());
      scheduleDetailRecord.setUpdateStatus((byte) 1);
      scheduleDetailRecord.setSysTimeArrangeId(String.valueOf(snowflakeIdWorker.nextId()));
      return scheduleDetailRecord;
  }
    /**
     *  医院职称信息
     */
private  HospitalTitleEntity  buildHospitalTitle(GetScheduleResItems schedule,String hospitalCode){
    // The title code is the schedule level code, while the name is the registration title name;
    // serial number and status are fixed at 1, and the caller sets the category.
    HospitalTitleEntity  hospitalTitle=new HospitalTitleEntity();
    hospitalTitle.setHospitalCode(hospitalCode);
    hospitalTitle.setHospitalAreaCode(schedule.getHospitalAreaCode());
    hospitalTitle.setName(schedule.getRegTitleName());
    hospitalTitle.setCode(schedule.getScheduleLevelCode());
    hospitalTitle.setStatus((byte)1);
    hospitalTitle.setSerialNumber(1);
    return hospitalTitle;

}

}

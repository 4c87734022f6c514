/*
 * Builds doctor-schedule views for management screens from hospital, doctor and schedule records
 * read through mappers. One path returns a single doctor's header details (name, title,
 * department, hospital area) plus that doctor's schedule rows. The other returns a paged slice of
 * schedule rows for a request. Both paths turn entities into view objects through the shared
 * private converter, which copies each record field by field and formats the date, range, fee and
 * status as strings.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.exception.DoctorScheduleException;
import com.tormeria.appointment.mapper.DoctorRecordMapper;
import com.tormeria.appointment.mapper.HospitalAreaRecordMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.model.HospitalAreaRecordEntity;
import com.tormeria.appointment.model.ScheduleRecordEntity;
import com.tormeria.appointment.service.ManageDocScheduleService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.vo.ManageDocSchedulePageVoReq;
import com.tormeria.appointment.vo.ManageDocScheduleVo;
import com.tormeria.appointment.vo.ManageDocScheduleVoRes;
import com.tormeria.framework.page.PageResult;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ManageDocScheduleServiceImpl implements ManageDocScheduleService {

    private static final Logger log = LoggerFactory.getLogger(ManageDocScheduleServiceImpl.class);

    /**
     * Page size used when the paging request leaves its page size null.
     */
    public static final int PAGESIZE = 20;

    @Autowired
    private DoctorRecordMapper doctorRecordMapper;

    @Autowired
    private HospitalAreaRecordMapper hospitalAreaRecordMapper;

    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;


    /**
     * Returns null rather than an empty result when the hospital, the doctor or every schedule
     * record is missing, so callers must treat null as nothing found; each of these cases is
     * logged with the codes used.
     */
    @Override
    public ManageDocScheduleVoRes getManageDocSchedule(String organCode, String docCode,String orderByFlag) throws DoctorScheduleException {
        ManageDocScheduleVoRes  manageDocScheduleVoRes = new ManageDocScheduleVoRes();
        HospitalAreaRecordEntity hospitalAreaRecordEntity = hospitalAreaRecordMapper.selectOneByhospitalCode(organCode);
        if(null == hospitalAreaRecordEntity){
            log.info("未查询到该医院信息：医院编码为{}",organCode);
            return null;
        }

        // Only reached once the hospital exists; the doctor lookup is scoped to the same hospital
        // code.
        DoctorRecordEntity doctorRecordEntity = doctorRecordMapper.selectOneByDocCodeAndHospitalCode(organCode,docCode);
        if(null == doctorRecordEntity){
            log.info("未查询到该医院该医生信息：医院编码为{},医生编码{}",organCode,docCode);
            return null;
        }


        //查询该医院该医生的历史排班记录
        List<ScheduleRecordEntity> scheduleRecordEntityList = scheduleRecordMapper.selectByDocCode(organCode,docCode,orderByFlag);
        // An empty list is treated like a missing one, which guarantees that the get(0) below and
        // the converter never see an empty list.
        if(null == scheduleRecordEntityList || scheduleRecordEntityList.isEmpty()){
            log.info("未查询到该医院该医生排班信息：医院编码为{},医生编码{}",organCode,docCode);
            return null;
        }
        manageDocScheduleVoRes.setDocName(doctorRecordEntity.getDocName());
        manageDocScheduleVoRes.setRegTitelName(doctorRecordEntity.getRegTitelName());
        // The department comes from the first schedule record only, so which department is shown
        // depends on the ordering that orderByFlag asks the mapper for.
        manageDocScheduleVoRes.setDeptName(scheduleRecordEntityList.get(0).getDeptName());
        manageDocScheduleVoRes.setOrganName(hospitalAreaRecordEntity.getHospitalAreaName());
        //信息列表
        manageDocScheduleVoRes.setManageDocScheduleVoList(getManageDocScheduleVoList(scheduleRecordEntityList));


        return manageDocScheduleVoRes;

    }





    /**
     * Applies PageHelper paging to the schedule query and copies the page metadata into the
     * result; an empty page returns a PageResult with no content or counts set.
     */
    @Override
    public PageResult<ManageDocScheduleVo> getPageManageDocScheduleVo(ManageDocSchedulePageVoReq manageDocSchedulePageVoReq) throws DoctorScheduleException {
        PageResult pageResult = new PageResult();
        //区别是否为默认分页
        Integer pageSize = PAGESIZE;
        // Any non-null page size from the request replaces the default of 20.
        if(null != manageDocSchedulePageVoReq.getPageSize() && !(manageDocSchedulePageVoReq.getPageSize().equals(""))){
            pageSize = manageDocSchedulePageVoReq.getPageSize();
        }
        //开启分页
        PageHelper.startPage(manageDocSchedulePageVoReq.getPageNum(), pageSize);
        //根据医院的编码的号源查询

        Page<ScheduleRecordEntity>  page =  scheduleRecordMapper.selectPageByOrganCode(manageDocSchedulePageVoReq);
        // PageHelper.startPage binds paging to the next query run on this thread, so the mapper
        // call must follow it directly with no other query in between; the returned Page carries
        // both the rows and the total count.
        List<ScheduleRecordEntity> scheduleRecordEntityList = page.getResult();



        //分页字段
        if(CollectionUtils.isEmpty(scheduleRecordEntityList)){
            return pageResult;
        }

        List<ManageDocScheduleVo> manageDocScheduleVoList = getManageDocScheduleVoList(scheduleRecordEntityList);
        pageResult.setContent(manageDocScheduleVoList);
        Long total = page.getTotal();
        // Integer division would drop a partial last page, so the total is divided as a double and
        // rounded up: 45 rows at page size 20 gives 2.25, so 3 pages.
        double  totalPages = (double) page.getTotal() / page.getPageSize();
        pageResult.setPageSize(page.getPageSize());
        pageResult.setTotal(total.intValue());
        pageResult.setPageNum(page.getPageNum());
        pageResult.setTotalPages((int) Math.ceil(totalPages));




        return pageResult;
    }




    /**
     * 获取返回类信息列表
     * @param  scheduleRecordEntityList  排班信息列表
     * @return
     */
    private List<ManageDocScheduleVo> getManageDocScheduleVoList(List<ScheduleRecordEntity> scheduleRecordEntityList) throws DoctorScheduleException {
        // Returns null, not an empty list, for null or empty input; otherwise it returns one view
        // per record in the input order.
        List<ManageDocScheduleVo> manageDocScheduleVoList = new ArrayList<>();
        if(null == scheduleRecordEntityList || scheduleRecordEntityList.isEmpty()){
            return null;
        }
        // Schedule type, range, fee and status are unboxed or converted with toString, so a record
        // with any of these null raises NullPointerException and aborts the whole conversion.
        for(ScheduleRecordEntity scheduleRecordEntity : scheduleRecordEntityList){
            ManageDocScheduleVo manageDocScheduleVo = new ManageDocScheduleVo();
            //排班ID
            manageDocScheduleVo.setScheduleId(scheduleRecordEntity.getScheduleHisId());
            //医生姓名
            manageDocScheduleVo.setDocName(scheduleRecordEntity.getDocName());
            //医生编号
            manageDocScheduleVo.setDocCode(scheduleRecordEntity.getDocCode());
            //医生职称名称
            manageDocScheduleVo.setRegTitleName(scheduleRecordEntity.getRegTitelName());
            //排班类型
            manageDocScheduleVo.setScheduleType(scheduleRecordEntity.getScheduleType().intValue());
            //医院分区名称
            manageDocScheduleVo.setHospitalAreaName(scheduleRecordEntity.getHospitalAreaName());
            //科室名称
            manageDocScheduleVo.setLocName(scheduleRecordEntity.getDeptName());
            //科室编码
            manageDocScheduleVo.setLocCode(scheduleRecordEntity.getDeptCode());
            //普通或专家号
            manageDocScheduleVo.setScheduleLevelName(scheduleRecordEntity.getScheduleLevel());
            //排班日期（格式化）
            manageDocScheduleVo.setAdmDate(DateUtils.dateToSimpleString(scheduleRecordEntity.getScheduleDate()));
            //上下午
            manageDocScheduleVo.setAdmTimeRange(scheduleRecordEntity.getScheduleRange().toString());
            //挂号费
            manageDocScheduleVo.setRegFee(scheduleRecordEntity.getRegFee().toString());
            //号源总数
            manageDocScheduleVo.setRegTotal(scheduleRecordEntity.getTotalCount());
            //剩余号源
            manageDocScheduleVo.setRegRemainder(scheduleRecordEntity.getAvailableCount());
            //排班状态
            manageDocScheduleVo.setScheduleStatus(scheduleRecordEntity.getStatus().toString());
            //排班医生替换ID
            manageDocScheduleVo.setReplaceScheduleId(scheduleRecordEntity.getReplaceScheduleHisId());
            manageDocScheduleVoList.add(manageDocScheduleVo);
        }

        return manageDocScheduleVoList;
    }

}

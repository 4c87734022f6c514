/*
 * Assembles department lists for a user at one organisation, grouping hospital departments under
 * first-level department names. Each department carries a visiting flag: 1 when the user has an
 * appointment record with that department code, 0 otherwise. The three-argument getDeptList takes
 * the organisation's department tree and its hot departments from the remote department service
 * through DepartmentClient, and merges them with the user's appointment history. The two-argument
 * overload reads departments from DeptRecordMapper instead. Both overloads derive the visited
 * codes the same way, from appointment records deduplicated by department name, and
 * getHospitalDeptVo applies the flag to remote department entities.
 */
package com.tormeria.appointment.service.impl;

import com.doctoruser.api.pojo.base.dto.OrganIdReq;
import com.doctoruser.api.pojo.base.entity.DepartmentEntity;
import com.doctoruser.api.pojo.base.vo.doctor.OrganDeptInfoVO;
import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.DeptRecordMapper;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.service.DepartmentService;
import com.tormeria.appointment.service.client.DepartmentClient;
import com.tormeria.appointment.vo.GetDeptListVoRes;
import com.tormeria.appointment.vo.HospitalDeptVo;
import com.tormeria.framework.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class DepartmentServiceImpl implements DepartmentService {

	private static final Logger log = LoggerFactory.getLogger(DepartmentServiceImpl.class);

	/**
	 * First-level name of the group that holds visited and hot departments.
	 */
	public static final String POP_DEPT = "推荐科室";

	/**
	 * Values of the visiting flag: 1 for a department found in the user's appointment records, 0
	 * otherwise.
	 */
	public static final int ALREADY_VISITING = 1;

	public static final int NOT_VISITING = 0;

    //不需要展示出来的科室
    public static final String[] NOT_INCLUDED_DEPT = {"待划分", "新的科室", "ceshi科室", "推荐科室"};

	@Autowired
	private DepartmentClient departmentCilent;

	@Autowired
	private AppointmentRecordMapper appointmentRecordMapper;

	@Autowired
	private DeptRecordMapper deptRecordMapper;

    /**
     * 获取用户门诊就诊记录中（线上，线下）的科室
     * @param organCode 机构code
     * @param hospitalId
	 * @param userId
     * @return
     */
	@Override
	public List<GetDeptListVoRes> getDeptList(String organCode, String userId, String hospitalId) throws AppointmentException {
		// Both remote lookups run before any records are read and throw AppointmentException on an
		// unsuccessful response; hospitalId must be a numeric string because getPopOrganDept
		// parses it as a long.
		List<GetDeptListVoRes> getDeptListVoResList = new ArrayList<>();
		//查询医院科室
		List<OrganDeptInfoVO> organDeptInfoVOList = getOrganDeptList(hospitalId,organCode);
		//推荐科室
		List<DepartmentEntity> departmentEntityList = getPopOrganDept(hospitalId);
		// The first group of the result collects visited and hot departments under the POP_DEPT
		// name.
		GetDeptListVoRes deptListVoRes = new GetDeptListVoRes();
		deptListVoRes.setFirstDepName(POP_DEPT);
		List<AppointmentRecordEntity> appointmentRecordEntityList = appointmentRecordMapper.selectByUserIdAndOrganCode(userId, organCode);
		// Collecting into a TreeSet keyed by department name keeps only the first record for each
		// name and sorts the records by name, so three visits to one department yield one entry.
		appointmentRecordEntityList = appointmentRecordEntityList.stream()
				.collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AppointmentRecordEntity::getDeptName))), ArrayList::new));
        //访问记录中的科室编码列表
        List<String> visitingDeptCodeList = appointmentRecordEntityList.stream().map(AppointmentRecordEntity::getDeptCode).collect(Collectors.toList());
        //以访问记录中的科室为准，化为科室对象
		List<HospitalDeptVo> hospitalDeptVoList = appointmentRecordEntityList.stream().map(appointmentRecordEntity -> {
			// Visited departments take their code and name from the appointment record and are
			// always flagged as visiting.
			HospitalDeptVo hospitalDeptVo = new HospitalDeptVo();
			hospitalDeptVo.setHospitalDepCode(appointmentRecordEntity.getDeptCode());
			hospitalDeptVo.setHospitalDepName(appointmentRecordEntity.getDeptName());
			hospitalDeptVo.setVisiting(ALREADY_VISITING);
			return hospitalDeptVo;
        }).collect(Collectors.toList());
        //设置科室对象的visiting，如果科室在访问记录列表中，visiting为1
        if (!CollectionUtils.isEmpty(departmentEntityList)) {
            // Visited entries are added before hot ones, so when the TreeSet keyed by code meets a
            // duplicate it keeps the visited entry; e.g. visited code 101 and hot codes 101 and
            // 205 yield 101 (from the record) and 205, sorted by code.
            hospitalDeptVoList.addAll(getHospitalDeptVo(visitingDeptCodeList, departmentEntityList));
            hospitalDeptVoList = hospitalDeptVoList.stream()
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() ->
                            new TreeSet<>(Comparator.comparing(HospitalDeptVo::getHospitalDepCode))), ArrayList::new));
            deptListVoRes.setHospitalDepVoResList(hospitalDeptVoList);
        } else {
            // Without hot departments the visited list is used as it is, keeping its order by
            // name.
            deptListVoRes.setHospitalDepVoResList(hospitalDeptVoList);
        }
        getDeptListVoResList.add(deptListVoRes);
        // Each first-level department of the remote tree becomes its own group, with its
        // sub-departments flagged against the same visited codes.
        if (!CollectionUtils.isEmpty(organDeptInfoVOList)) {
            //设置科室对象的visiting，如果科室在访问记录列表中，visiting为1
            organDeptInfoVOList.forEach(organDeptInfoVO -> {
                GetDeptListVoRes getDeptListVoRes = new GetDeptListVoRes();
                getDeptListVoRes.setFirstDepName(organDeptInfoVO.getFirstStandDeptName());
                getDeptListVoRes.setFirstDepId(organDeptInfoVO.getFirstStandDeptId());
                getDeptListVoRes.setHospitalDepVoResList(getHospitalDeptVo(visitingDeptCodeList, organDeptInfoVO.getDepartmentEntities()));
                getDeptListVoResList.add(getDeptListVoRes);
            });
        }

        if (CollectionUtils.isEmpty(getDeptListVoResList)) {
            return new ArrayList<>();
        }
        //删除不包含的默认科室
        List<GetDeptListVoRes> deptListVoResList = getDeptListVoResList.stream().filter(getDeptListVoRes -> {
            // Groups whose first-level name appears in NOT_INCLUDED_DEPT are removed by exact
            // string match.
            return !Arrays.asList(NOT_INCLUDED_DEPT).contains(getDeptListVoRes.getFirstDepName());
        }).collect(Collectors.toList());
        //删除科室为空的科室
        deptListVoResList = deptListVoResList.stream().filter(getDeptListVoRes -> {
            // Groups left with a null or empty department list are dropped last, after the name
            // filter.
            return !CollectionUtils.isEmpty(getDeptListVoRes.getHospitalDepVoResList());
        }).collect(Collectors.toList());
        return deptListVoResList;
    }

    /**
     * 获取所有线上开通科室
     *
     * @param organCode 机构code
     * @param userId 用户id
     * @return
     * @throws AppointmentException
     */
    @Override
    public List<GetDeptListVoRes> getDeptList(String organCode, String userId) throws AppointmentException {
	    //根据organCode查询打开挂号科室
        List<GetDeptListVoRes> deptList = deptRecordMapper.getDeptList(organCode);
        // No departments for the organisation means an empty result, without reading the user's
        // appointments.
        if (CollectionUtils.isEmpty(deptList)) {
            return new ArrayList<>();
        }
        List<AppointmentRecordEntity> appointmentRecordEntityList = appointmentRecordMapper.selectByUserIdAndOrganCode(userId, organCode);
        // Visited codes are derived exactly as in the three-argument overload, from one record per
        // department name.
        appointmentRecordEntityList = appointmentRecordEntityList.stream()
                .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AppointmentRecordEntity::getDeptName))), ArrayList::new));
        List<String> visitingDeptCodeList = appointmentRecordEntityList.stream().map(AppointmentRecordEntity::getDeptCode).collect(Collectors.toList());
        //设置科室对象的visiting，如果科室在访问记录列表中，visiting为1
        deptList.stream().map(getDeptListVoRes -> {
            // Flags are set on the existing department objects, and the method returns deptList
            // itself rather than the list the outer stream collects.
            List<HospitalDeptVo> hospitalDeptVoList = getDeptListVoRes.getHospitalDepVoResList().stream().map(hospitalDeptVo -> {
                // A department counts as visited only if its code is among the visited codes; an
                // empty visited list marks every department 0.
                if (!CollectionUtils.isEmpty(visitingDeptCodeList) && visitingDeptCodeList.contains(hospitalDeptVo.getHospitalDepCode())) {
                    hospitalDeptVo.setVisiting(ALREADY_VISITING);
                } else {
                    hospitalDeptVo.setVisiting(NOT_VISITING);
                }
                return hospitalDeptVo;
            }).collect(Collectors.toList());
            getDeptListVoRes.setHospitalDepVoResList(hospitalDeptVoList);
            return getDeptListVoRes;
        }).collect(Collectors.toList());
        return deptList;
    }

    /**
     * @param visitingDeptCodeList 访问记录中的医院科室列表
     * @param departmentEntityList 挂号科室
     * @return
     */
    private List<HospitalDeptVo> getHospitalDeptVo(List<String> visitingDeptCodeList,
                                                   List<DepartmentEntity> departmentEntityList) {
        List<HospitalDeptVo> hospitalDeptVoList = new ArrayList<>();
        // A null or empty entity list yields a new empty list.
        if (CollectionUtils.isEmpty(departmentEntityList)) {
            return hospitalDeptVoList;
        }
        // Produces one entry per entity, in input order and without deduplication, taking code and
        // name from the entity and the flag from the visited codes.
        return departmentEntityList.stream().map(departmentEntity -> {
            HospitalDeptVo hospitalDepVo = new HospitalDeptVo();
            String deptCode = departmentEntity.getDeptCode();
            hospitalDepVo.setHospitalDepCode(deptCode);
            hospitalDepVo.setHospitalDepName(departmentEntity.getDeptName());
            if (!CollectionUtils.isEmpty(visitingDeptCodeList) && visitingDeptCodeList.contains(deptCode)) {
                //访问记录中有此科室，visiting设置为1
                hospitalDepVo.setVisiting(ALREADY_VISITING);
            } else {
                hospitalDepVo.setVisiting(NOT_VISITING);
            }
            hospitalDeptVoList.add(hospitalDepVo);
            return hospitalDepVo;
        }).collect(Collectors.toList());
    }

    /**
     * 查询推荐科室
     * @param organId
     * @return
     * @throws AppointmentException
     */
    private List<DepartmentEntity> getPopOrganDept(String organId) throws AppointmentException {
        // organId is parsed with Long.valueOf, so a non-numeric id throws NumberFormatException
        // before any remote call.
        BaseResponse<List<DepartmentEntity>> departmentEntityRes = departmentCilent.getHotDepartmentList(Long.valueOf(organId));
        // An unsuccessful response is logged and rethrown as AppointmentException carrying the
        // service's message; a successful one may still hold null data, which getDeptList treats
        // as no hot departments.
        if (!departmentEntityRes.isSuccess()) {
            log.error("查询医院热门科室失败： " + departmentEntityRes.getMsg());
            throw new AppointmentException(departmentEntityRes.getMsg());
        }
        List<DepartmentEntity> departmentEntityList =  departmentEntityRes.getData();
        return departmentEntityList;
    }

    /**
     * 获取医院科室
     * @param organId
     * @param organCode
     * @return
     * @throws AppointmentException
     */
    private List<OrganDeptInfoVO> getOrganDeptList(String organId,String organCode) throws AppointmentException {
        OrganIdReq organIdReq = new OrganIdReq();
        organIdReq.setOrganId(organId);
        organIdReq.setOrganCode(organCode);
        // The department type is always sent as 0, together with the organisation id and code.
        organIdReq.setDeptType(0);
        BaseResponse<List<OrganDeptInfoVO>>  organDeptListRes = departmentCilent.listOrganDept(organIdReq);
        // Failure handling matches getPopOrganDept: log, then throw AppointmentException with the
        // remote message.
        if (!organDeptListRes.isSuccess()) {
            log.error("查询医院科室失败： " + organDeptListRes.getMsg());
            throw new AppointmentException(organDeptListRes.getMsg());
        }
        List<OrganDeptInfoVO> organDeptInfoVOList = organDeptListRes.getData();
        return organDeptInfoVOList;
    }
}

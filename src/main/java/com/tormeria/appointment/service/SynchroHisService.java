package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.SyncHisScheduleException;
import com.tormeria.his.pojo.vo.schedule.items.GetDeptScheduleResItems;

import java.util.List;

/**
 * 同步his数据接口
 */
public interface SynchroHisService {

    /**
     * 排班数据同步
     */
    void  syncDocSchedule(String hospitalCode) throws SyncHisScheduleException;

    /**
     * 科室数据同步
     */
    List<GetDeptScheduleResItems> syncDept(String hospitalCode);

    /**
     * 错漏排班同步
     * @param hospitalCode
     * @throws SyncHisScheduleException
     */
    void syncMissDocSchedule(String hospitalCode,String deptCode,String deptName) throws SyncHisScheduleException;
}

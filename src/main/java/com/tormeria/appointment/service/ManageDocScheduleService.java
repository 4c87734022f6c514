package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.DoctorScheduleException;
import com.tormeria.appointment.vo.ManageDocSchedulePageVoReq;
import com.tormeria.appointment.vo.ManageDocScheduleVo;
import com.tormeria.appointment.vo.ManageDocScheduleVoRes;
import com.tormeria.framework.page.PageResult;

/**
 * @description: 管理获取排班信息
 */
public interface ManageDocScheduleService {


    /**
     * 获取排班信息 手动获取his排班信息
     * @param organCode
     * @param docCode
     * @param orderByFlag
     * @return
     */
    ManageDocScheduleVoRes getManageDocSchedule(String organCode, String docCode, String orderByFlag) throws DoctorScheduleException;

    /**
     * 获取排班信息 his排班信息
     * @param pageVo
     * @return
     */
    PageResult<ManageDocScheduleVo> getPageManageDocScheduleVo(ManageDocSchedulePageVoReq pageVo) throws DoctorScheduleException;
}

package com.tormeria.appointment.service;

import com.tormeria.appointment.model.HospitalTitleEntity;

import java.util.List;

/**
 * @description: 医院职称查询服务类
 */
public interface HospitalTitleService {

    /**
     * @Description 根据医院编码以及职称分类查询职称
     * @param category 职称分类code
     * @param hosCode 医院编码
     * @return java.util.List
     */
    List<HospitalTitleEntity>getHospitalTitleByCategoryAndHospitalCode(String category, String hosCode);

}

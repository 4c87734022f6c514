/*
 * Declares one read that returns every stored sampling-point configuration entity as a list.
 */
package com.tormeria.appointment.service;

import com.tormeria.appointment.model.NucleicAcidConfigEntity;

import java.util.List;

public interface NucleicAcidConfigService {

    /**
     * 查询所有采样点信息
     * @return
     */
    List<NucleicAcidConfigEntity> selectAll();

}

/*
 * Spring service that returns every sampling-point configuration row by passing the call straight
 * to the injected mapper, with no filtering, caching or conversion in between.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.mapper.NucleicAcidConfigMapper;
import com.tormeria.appointment.model.NucleicAcidConfigEntity;
import com.tormeria.appointment.service.NucleicAcidConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 采样点配置
 */
@Service
public class NucleicAcidConfigServiceImpl implements NucleicAcidConfigService {

    @Autowired
    private NucleicAcidConfigMapper nucleicAcidConfigMapper;

    @Override
    public List<NucleicAcidConfigEntity> selectAll() {
        // The mapper's list is handed back unchanged.
        return nucleicAcidConfigMapper.selectAll();
    }
}

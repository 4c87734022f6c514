/*
 * Read-only MyBatis mapper with a list query and a single-row lookup whose primitive long id
 * cannot be null.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.NucleicAcidConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NucleicAcidConfigMapper {
	List<NucleicAcidConfigEntity> selectAll();
	
	NucleicAcidConfigEntity selectOne(long id);
}

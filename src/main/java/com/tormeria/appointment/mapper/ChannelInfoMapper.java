/*
 * MyBatis CRUD mapper for channel info rows keyed by a Long primary key; the write methods return
 * affected row counts.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.ChannelInfoEntity;

public interface ChannelInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ChannelInfoEntity record);

    int insertSelective(ChannelInfoEntity record);

    ChannelInfoEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ChannelInfoEntity record);

    int updateByPrimaryKey(ChannelInfoEntity record);
}

/*
 * MyBatis mapper for channel rule config rows, offering full and selective insert and update, plus
 * select and delete by Long id.
 */
package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.ChannelRuleConfigEntity;

public interface ChannelRuleConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ChannelRuleConfigEntity record);

    int insertSelective(ChannelRuleConfigEntity record);

    ChannelRuleConfigEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ChannelRuleConfigEntity record);

    int updateByPrimaryKey(ChannelRuleConfigEntity record);
}

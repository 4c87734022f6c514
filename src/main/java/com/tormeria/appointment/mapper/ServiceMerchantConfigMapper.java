package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.ServiceMerchantConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (ServiceMerchantConfig)表数据库访问层
 */
public interface ServiceMerchantConfigMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    ServiceMerchantConfigEntity queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<ServiceMerchantConfigEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * 通过实体作为筛选条件查询
     *
     * @param serviceMerchantConfig 实例对象
     * @return 对象列表
     */
    List<ServiceMerchantConfigEntity> queryAll(ServiceMerchantConfigEntity serviceMerchantConfig);

    /**
     * 新增数据
     *
     * @param serviceMerchantConfig 实例对象
     * @return 影响行数
     */
    int insert(ServiceMerchantConfigEntity serviceMerchantConfig);

    /**
     * 修改数据
     *
     * @param serviceMerchantConfig 实例对象
     * @return 影响行数
     */
    int update(ServiceMerchantConfigEntity serviceMerchantConfig);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);


    /**
     * Both keys are Strings bound as merchantSeq and bizSysSeq, with merchant first. Returns null
     * when no row matches, and MyBatis throws if more than one does, so the pair must identify at
     * most one config.
     */
    ServiceMerchantConfigEntity selectByMerSeqAndSysSeq(@Param("merchantSeq") String merchantSeq, @Param("bizSysSeq") String bizSysSeq);

}

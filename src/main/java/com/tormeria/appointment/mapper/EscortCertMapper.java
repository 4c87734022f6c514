package com.tormeria.appointment.mapper;

import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * selectPageByOrderRecordReqVo returns a PageHelper Page, so a page must be started on the same
 * thread first. The two count methods take the same request object but return a plain int.
 * selectByOrderId returns null when nothing matches, and MyBatis throws if several rows do.
 */
@Mapper
public interface EscortCertMapper {

    /**
     * 新增数据
     *
     * @param record 实体类
     * @return 影响条数
     */
    int insertSelective(EscortCertEntity record);

    /**
     * 根据主键修改数据
     *
     * @param record 实体类
     * @return 影响条数
     */
    int updateByPrimaryKeySelective(EscortCertEntity record);

    /**
     * 根据订单id查询
     *
     * @param orderId 订单id
     * @return 陪护证申请
     */
    EscortCertEntity selectByOrderId(@Param("orderId")String orderId);

    /**
     * 根据条件分页查询
     *
     * @param reqVo 查询所需对象
     * @return 陪护证申请
     */
    Page<EscortCertEntity> selectPageByOrderRecordReqVo(ApplyOrderPageReqVo reqVo);

    /**
     * 查询生效中的陪护证记录数
     *
     * @param reqVo 查询所需对象
     * @return 记录数
     */
    int selectEffectCountByOrderRecordReqVo(ApplyOrderPageReqVo reqVo);

    /**
     * 查询待审核的陪护证记录数
     *
     * @param reqVo 查询所需对象
     * @return 记录数
     */
    int selectToAuditCountByOrderRecordReqVo(ApplyOrderPageReqVo reqVo);

    /**
     * 根据用户id查询
     * @param userId userid
     * @return
     */
    List<EscortCertEntity> selectByUserId(@Param("userId") String userId);

    /**
     * 根据住院号查询
     * @param inHospNo
     * @return
     */
    List<EscortCertEntity> selectByInHospNo(@Param("inHospNo") String inHospNo);
}

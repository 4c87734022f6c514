package com.tormeria.appointment.service;

import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.vo.escortcert.ApplyEscortCertReq;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageResult;
import com.tormeria.appointment.vo.escortcert.AuditApplyReq;
import com.tormeria.appointment.vo.escortcert.InHospInfoResVo;

import java.util.List;

/**
 * @description:陪护证
 */
public interface EscortCertService {

    /**
     * getInHospInfo
     * @param inHospNo inHospNo
     * @return InHospInfoResVo
     */
    InHospInfoResVo getInHospInfo(String inHospNo);



    /**
     * 根据相关信息查询陪护证
     * @param userId userId
     * @return List
     */
    List<EscortCertEntity> getEscortCert(String userId);

    /**
     * 根据 用户ID 查询 陪护证 申请记录 列表
     * @param userId userId
     * @return List
     */
    List<EscortCertEntity> getApplyOrderList(String userId);

    /**
     * 根据 申请Id 查询 陪护证 详情
     * @param applyId applyId
     * @return entity
     */
    EscortCertEntity getApplyOrderDetail(String applyId);



    /**
     * 保存 陪护证 信息
     * @param reqVo reqVo
     * @return code
     */
    String createEscortCert(ApplyEscortCertReq reqVo);


    /**
     * 分页查询陪护证审核列表
     * @param reqVo reqVo
     * @return pageResult
     */
    ApplyOrderPageResult getApplyOrderPageList(ApplyOrderPageReqVo reqVo);


    /**
     * 操作订单审核
     * @param auditApplyReq req
     * @return entity
     */
    EscortCertEntity operateOrder(AuditApplyReq auditApplyReq);

}

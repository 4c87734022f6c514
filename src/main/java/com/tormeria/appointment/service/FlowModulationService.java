package com.tormeria.appointment.service;

import com.tormeria.appointment.vo.FlowModulationCreateVo;
import com.tormeria.appointment.vo.FlowModulationReqVo;
import com.tormeria.appointment.vo.FlowModulationResVo;

/***
 *@description:流调报备
 */
public interface FlowModulationService {

    /***
     * @description:创建订单
     * @returns: java.lang.String
     */
    String careteFlowModulation(FlowModulationCreateVo flowModulationCreateVo);

    /***
     * @description:查出用户流调详情列表
     * @returns: com.tormeria.appointment.vo.FlowModulationResVo
     */
    FlowModulationResVo getFlowPageToneList(FlowModulationReqVo flowModulationReqVo);

    /***
     * @description:获取用户信息
     * @returns: com.tormeria.appointment.vo.FlowModulationCreateVo
     */
    FlowModulationCreateVo getUserDetails(Long id);

    /***
     * @description:生成word文档
     * @returns: java.lang.String
     */
    String flowModulationCreateWord(Long id);
}

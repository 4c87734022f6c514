/*
 * Fetches a patient's waiting-queue entries from the HIS gateway by card number and enriches each
 * one with the matching local appointment record. getAwaitingQueue builds the request through
 * buildGatewayRequest, calls WaitingQueueApi, and returns an empty list when there is no response,
 * the code is not "1", the data is null, or there are no items. Otherwise
 * getFetchPatientAwaitingQueueRes maps each HIS item, looks up its local record by admission id,
 * and drops any item that has no record. An item's waiting status is replaced by the local WAITING
 * value only when the HIS status equals AWAITING and DateUtils.judgeTime returns true for the slot
 * end.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.constant.OrganCodeConstant;
import com.tormeria.appointment.enums.WaitingStatusEnum;
import com.tormeria.appointment.exception.WaitingQueueException;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.service.IWaitingQueueService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.appointment.vo.FetchPatientAwaitingQueueRes;
import com.tormeria.his.api.WaitingQueueApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.wait.GetWaitingQueueReqVO;
import com.tormeria.his.pojo.vo.wait.GetWaitingQueueResVO;
import com.tormeria.his.pojo.vo.wait.items.GetWaitingQueueResItems;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class WaitingQueueServiceImpl implements IWaitingQueueService {
    private static final Logger log = LoggerFactory.getLogger(WaitingQueueServiceImpl.class);
    /**
     * HIS waiting-status value that lets an item switch to WaitingStatusEnum.WAITING in the
     * mapping step; any other status is passed through as received.
     */
    public static final String AWAITING = "3";

    @Autowired
    private WaitingQueueApi waitingQueueApi;

    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    @Autowired
    private OrganCodeConstant organCodeConstant;

    @Override
    public List<FetchPatientAwaitingQueueRes> getAwaitingQueue(String cardNo, String organCode,
            String channelName) throws WaitingQueueException {
        // 构建HIS子网关请求参数
        GatewayRequest gatewayRequest = buildGatewayRequest(cardNo,organCode,channelName);

        // 发起HIS请求
        GatewayResponse<GetWaitingQueueResVO> gatewayResponse = waitingQueueApi.getWaitingQueue(gatewayRequest);

        // HIS 返回校验处理: 如果返回异常，返回空列表
        if (gatewayResponse == null) {
            log.error("候诊查询 getAwaitingQueue -> his请求无响应");
            return new ArrayList<>();
        }
        // Comparing the literal first also covers a null code, which falls into this failure
        // branch instead of throwing.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("候诊查询 getAwaitingQueue -> his查询失败 err_code:{},mag:{}",gatewayResponse.getErrCode(),gatewayResponse.getMsg());
            return new ArrayList<>();
        }
        if (gatewayResponse.getData()==null) {
            log.error("候诊查询 getAwaitingQueue -> his响应实体异常");
            return new ArrayList<>();
        }
        GetWaitingQueueResVO hisData = gatewayResponse.getData();
        // A null or empty item list also yields an empty list, so the mapper's own empty check is
        // only a second guard.
        if (hisData.getItems() == null || hisData.getItems().isEmpty()) {
            log.error("候诊查询 getAwaitingQueue -> his无候诊信息");
            return new ArrayList<>();
        }
        //响应参数转换
        List<FetchPatientAwaitingQueueRes> patientAwaitingQueueResList = getFetchPatientAwaitingQueueRes(gatewayResponse);
        return patientAwaitingQueueResList;
    }

    /**
     * HIS响应结果处理，返回候诊列表
     * @param gatewayResponse
     * @return
     */
    private List<FetchPatientAwaitingQueueRes> getFetchPatientAwaitingQueueRes(GatewayResponse<GetWaitingQueueResVO> gatewayResponse) {
        GetWaitingQueueResVO getWaitingQueueResVO = gatewayResponse.getData();
        List<GetWaitingQueueResItems> getWaitingQueueResItemsList = getWaitingQueueResVO.getItems();

        //响应参数转换
        List<FetchPatientAwaitingQueueRes> patientAwaitingQueueResList = new ArrayList<>();
        if (CollectionUtils.isEmpty(getWaitingQueueResItemsList)){
            return patientAwaitingQueueResList;
        }
        // One selectByAdmId query runs per HIS item, and the output keeps the order in which HIS
        // returned the items.
        getWaitingQueueResItemsList.stream().forEach(waitingQueueResItem -> {
            FetchPatientAwaitingQueueRes fetchPatientAwaitingQueueRes = new FetchPatientAwaitingQueueRes();
            fetchPatientAwaitingQueueRes.setAdmId(waitingQueueResItem.getAdmId());
            fetchPatientAwaitingQueueRes.setWaitingNum(waitingQueueResItem.getWaitingNum());
            //本地预约记录，无记录则跳过
            AppointmentRecordEntity appointmentRecordEntity = appointmentRecordMapper.selectByAdmId(waitingQueueResItem.getAdmId());
            // An item with no local record is skipped entirely, so the result can hold fewer
            // entries than HIS returned.
            if(appointmentRecordEntity != null) {
                fetchPatientAwaitingQueueRes.setAdmDate(appointmentRecordEntity.getAdmDate());
                fetchPatientAwaitingQueueRes.setAdmRange(appointmentRecordEntity.getAdmRange());
                fetchPatientAwaitingQueueRes.setAppointmentNo(appointmentRecordEntity.getAppointmentNo());
                fetchPatientAwaitingQueueRes.setDeptName(appointmentRecordEntity.getDeptName());
                fetchPatientAwaitingQueueRes.setPatientName(appointmentRecordEntity.getPatientName());
                fetchPatientAwaitingQueueRes.setDocName(appointmentRecordEntity.getDocName());
                fetchPatientAwaitingQueueRes.setRegTitleName(appointmentRecordEntity.getRegTitleName());
                fetchPatientAwaitingQueueRes.setAdmTimeRange(appointmentRecordEntity.getAdmTimeRange());
                fetchPatientAwaitingQueueRes.setSysAppointmentId(appointmentRecordEntity.getSysAppointmentId());
               // Keeps everything from index 6 on and appends seconds: a range like "08:00-08:30"
               // gives "08:30" and then "08:30:00". A null range throws NullPointerException, and
               // one shorter than 6 characters throws StringIndexOutOfBoundsException; neither is
               // caught here.
               String slotEndTime = appointmentRecordEntity.getAdmTimeRange().substring(6) + ":00";
               boolean notPastSlotEnd =  DateUtils.judgeTime(DateUtils.getCurrentTime(),slotEndTime);
               // Both conditions must hold for the override; if judgeTime returns false, the HIS
               // status (for example "3") is kept as is.
               if (AWAITING.equals(waitingQueueResItem.getWaitingStatus()) && notPastSlotEnd){
                   fetchPatientAwaitingQueueRes.setWaitingStatus(WaitingStatusEnum.WAITING.getValue());
               }else{
                   fetchPatientAwaitingQueueRes.setWaitingStatus(waitingQueueResItem.getWaitingStatus());
               }
               patientAwaitingQueueResList.add(fetchPatientAwaitingQueueRes);
            }
       });

        return patientAwaitingQueueResList;
    }

    /**
     * 构建HIS子网关请求参数
     * @param cardNo
     * @param organCode
     * @param channelName
     * @return
     */
    private GatewayRequest buildGatewayRequest(String cardNo, String organCode, String channelName) {
        GatewayRequest gatewayRequest = new GatewayRequest();
        GetWaitingQueueReqVO getWaitingQueueReqVO = new GetWaitingQueueReqVO();
        getWaitingQueueReqVO.setCardNo(cardNo);
        gatewayRequest.setBody(getWaitingQueueReqVO);
        // Channel and channel name both receive the same channelName value.
        gatewayRequest.setChannel(channelName);
        gatewayRequest.setChannelName(channelName);
        gatewayRequest.setKeyWord("getAwaitingQueue");
        // The organ code sent to HIS comes from the injected OrganCodeConstant.
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        // Each call draws a new snowflake id as the transaction id for this gateway request.
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }
}

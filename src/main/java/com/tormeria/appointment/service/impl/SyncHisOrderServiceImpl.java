/*
 * Brings local appointment records and their payment orders in line with the registration records
 * that the his gateway reports for one hospital code and card number. syncHisOrder first checks
 * that the hospital is configured, then fetches his records through getHisOrder. groupOrder groups
 * them by appointment id, and each group updates the matching local record and, when one exists,
 * its pay order. The status written depends only on how many his records share an appointment id.
 * All updates of one call run inside a single transaction.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.dto.SyncAppointPayOrderDTO;
import com.tormeria.appointment.dto.SyncAppointRecordDTO;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.mapper.AppointmentPayorderMapper;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.HospitalRecordMapper;
import com.tormeria.appointment.model.AppointmentPayorderEntity;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.HospitalRecordEntity;
import com.tormeria.appointment.service.SyncHisOrderService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.framework.utils.JsonUtil;
import com.tormeria.his.api.AppointApi;
import com.tormeria.his.pojo.vo.appoint.AppointRecordItem;
import com.tormeria.his.pojo.vo.appoint.GetAppointRecordReq;
import com.tormeria.his.pojo.vo.appoint.GetAppointRecordRes;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SyncHisOrderServiceImpl implements SyncHisOrderService {

    private static Logger logger = LoggerFactory.getLogger(SyncHisOrderServiceImpl.class);

    /**
     * Used only to give each gateway request its own transaction id.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    @Autowired
    private AppointApi appointApi;

    @Autowired
    private HospitalRecordMapper hospitalRecordMapper;

    @Autowired
    private AppointmentRecordMapper recordMapper;

    @Autowired
    private AppointmentPayorderMapper payorderMapper;

    @Override
    @Transactional
    public void syncHisOrder(String hospitalCode,String cardNo) {

        //校验对应医院是否配置
        HospitalRecordEntity hospitalRecord = hospitalRecordMapper.selectOneByhospitalCode(hospitalCode);
        // An unknown hospital code ends the sync quietly with an info log and no exception, so the
        // caller cannot tell it apart from a normal run.
        if(null == hospitalRecord){
            logger.info("----------------医院未配置，请先手动配置医院编码"+hospitalCode);
            return;
        }

        List<AppointRecordItem> items = getHisOrder(hospitalCode,cardNo);
        // Null means the gateway did not answer with code "1" or sent no data, so nothing is
        // changed. An empty list goes on and updates nothing.
        if(null == items){
            return;
        }

        // his上挂号订单分组，
        // 1:一笔订单一条his上的挂号记录，表示只有已支付状态，
        // 2:一笔订单两条his上的挂号记录，标识其中一条是已支付，另外一条是退款状态。
        Map<String, List<AppointRecordItem>> itemsMap = groupOrder(items);

        // 根据分组结果更新记录表和订单表的状态。

        for (Map.Entry<String, List<AppointRecordItem>> entry : itemsMap.entrySet()) {
            String appointmentId = entry.getKey().toString();
            List<AppointRecordItem> list = entry.getValue();
            // 记录表中查询到该挂号记录
            AppointmentRecordEntity recordEntity = recordMapper.selectByAppointId(appointmentId);
            // Appointment ids with no local record are skipped, so his records never create local
            // rows here; only existing rows are updated.
            if(null == recordEntity || StringUtils.isEmpty(recordEntity.toString())){
                continue;
            }
            // 订单表中该笔订单
            AppointmentPayorderEntity payorderEntity = payorderMapper.selectBySysAppointmentId(recordEntity.getSysAppointmentId());

            // The record DTO is keyed by the his appointment id, while the order DTO is keyed by
            // the local sysAppointmentId. Each DTO gets its own fresh update time.
            SyncAppointRecordDTO appointRecordDTO = new SyncAppointRecordDTO();
            appointRecordDTO.setAppointmentId(appointmentId);
            appointRecordDTO.setUpdatetime(new Date());
            SyncAppointPayOrderDTO payOrderDTO = new SyncAppointPayOrderDTO();
            payOrderDTO.setSysAppointmentId(recordEntity.getSysAppointmentId());
            payOrderDTO.setUpdatetime(new Date());

            // Example: his returns A, A and B. Group A has size 2 and is marked refunded, group B
            // has size 1 and is marked paid. A group of three or more records matches neither
            // branch and is left unchanged.
            if (2 == list.size()){
                // 存在两条his挂号记录，判断该笔挂号记录为his的已退款状态。
                appointRecordDTO.setAppointStatus(AppointmentStatusEnum.ALREADY_REFUND_CONFIRM.getValue().byteValue());
                appointRecordDTO.setRemark("his挂号订单为已退款状态");
                logger.info("查询到该挂号记录，更新该his挂号记录状态："+appointRecordDTO.toString());
                recordMapper.updateByAppointId(appointRecordDTO);
                if(null != payorderEntity){
                    payOrderDTO.setOrderStatus((byte) 7);
                    payOrderDTO.setRemark("his挂号订单为已退款状态");
                    logger.info("查询到该笔订单，更新更改his已退款状态："+appointRecordDTO.toString());
                    payorderMapper.updateBySysAppointmentId(payOrderDTO);
                }

            }else if (1 == list.size()){
                // 只存在一条his挂号记录，判断该笔挂号记录为his的已支付状态。
                appointRecordDTO.setAppointStatus(AppointmentStatusEnum.PAY.getValue().byteValue());
                appointRecordDTO.setRemark("his挂号订单为已支付状态");
                logger.info("查询到挂号记录，his挂号订单为已支付状态，更新状态："+appointRecordDTO.toString());
                recordMapper.updateByAppointId(appointRecordDTO);
                if(null != payorderEntity){
                    payOrderDTO.setOrderStatus((byte) 6);
                    payOrderDTO.setRemark("his挂号订单为已支付状态");
                    logger.info("查询到订单状态，his挂号订单为已支付状态，更新状态："+appointRecordDTO.toString());
                    payorderMapper.updateBySysAppointmentId(payOrderDTO);
                }
            }
        }


    }

    /**
     * his挂号记录分组
     * @param itemList
     * @return
     */
    private Map<String,List<AppointRecordItem>> groupOrder(List<AppointRecordItem> itemList){
        // Items keep their arrival order within each group. HashMap gives no order across groups,
        // so the order in which appointments are processed is unspecified.
        Map<String,List<AppointRecordItem>> resultMap = new HashMap<>();
        for(AppointRecordItem appointRecordItem:itemList){
            if(resultMap.containsKey(appointRecordItem.getAppointId())){
                resultMap.get(appointRecordItem.getAppointId()).add(appointRecordItem);
            }else{
                List<AppointRecordItem> tmpList = new ArrayList<>();
                tmpList.add(appointRecordItem);
                resultMap.put(appointRecordItem.getAppointId(),tmpList);
            }
        }
        return resultMap;
    }

    /**
     * 查询his下挂号记录
     * @param hospitalCode
     * @param cardNo
     * @return
     */
    private List<AppointRecordItem>  getHisOrder(String hospitalCode, String cardNo){

        // Builds a gateway request for this hospital and card and returns the item list only on
        // success.
        GatewayRequest<GetAppointRecordReq> request = new GatewayRequest<>();
        GetAppointRecordReq appointRecordReq = new GetAppointRecordReq();

        // Only a start date is set, today's date formatted as yyyy-MM-dd, and no end date is sent.
        // So the records returned depend on how the gateway reads the start date.
        String start = DateUtils.getCurrentDate("yyyy-MM-dd");
        appointRecordReq.setStartDate(start);
        appointRecordReq.setCardNo(cardNo);
        // The status filter value "1" is passed to the gateway as given.
        appointRecordReq.setStatus("1");
        request.setChannel("互联网APP");
        request.setChannelName("大众端");
        request.setOrganCode(hospitalCode);
        //请求流水号 用于关联请求和返回结果
        //建议通过雪花算法生成来保证唯一性
        request.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        request.setBody(appointRecordReq);

        logger.info("查询挂号记录请求参数:" + JsonUtil.convertObject(request));
        GatewayResponse<GetAppointRecordRes> response = appointApi.getAppointRecord(request);
        logger.info("查询挂号记录返回参数:" + JsonUtil.convertObject(response));
        // Only response code "1" counts as success. Any other code, or null data, makes this
        // method return null, which stops syncHisOrder before any update.
        if ("1".equals(response.getCode())) {
            GetAppointRecordRes data = response.getData();
            if(null != data){
                return data.getItems();
            }
        }
        return null;
    }


}

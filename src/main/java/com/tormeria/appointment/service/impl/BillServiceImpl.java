/*
 * Builds billing data for appointments in two ways: it maps receipt ids to third-party payment
 * serial numbers, and it assembles a daily bill list. The daily list merges converted appointment
 * records, inspection orders that are already bill rows, and an outpatient bill summary fetched
 * over HTTP. getDailyBill calls these sources in a fixed order, so appointment rows come first,
 * then inspection rows, then outpatient rows. Failures differ by source: an empty receipt lookup
 * throws BillException, while an HTTP failure only yields no outpatient rows.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.BusinessTypeEnum;
import com.tormeria.appointment.exception.BillException;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.InspectAppointOrderMapper;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.service.BillService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.HttpKit;
import com.tormeria.appointment.vo.BillRespVo;
import com.tormeria.appointment.vo.outreach.DailyBillResVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class BillServiceImpl implements BillService {

    private static final Logger log = LoggerFactory.getLogger(BillServiceImpl.class);

    /**
     * Outpatient bill summary endpoint, read from the bill.outPatientBill property and called by
     * buildOutPatientBill on every daily bill request.
     */
    @Value("${bill.outPatientBill}")
    private String outPatientBillUrl;

    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    @Autowired
    private InspectAppointOrderMapper inspectAppointOrderMapper;

    @Override
    public List<BillRespVo> getBillByReceptId(List<String> receptIdList) throws BillException {

        List<AppointmentRecordEntity> appointmentRecordEntities = appointmentRecordMapper.selectByReceptIds(receptIdList);
        // An empty or null result aborts with BillException rather than returning an empty list,
        // so callers must handle the exception for unknown receipt ids.
        if (CollectionUtils.isEmpty(appointmentRecordEntities)) {
            log.error("根据receptIdList查询第三方支付流水号为空，查询参数为:[{}]", JSON.toJSONString(receptIdList));
            throw new BillException("查询结果为空");
        }
        List<BillRespVo> billRespVoList = new ArrayList<>();
        for (AppointmentRecordEntity appointmentRecordEntity : appointmentRecordEntities) {
            // Records without a payment transaction id are skipped silently, so the result can be
            // shorter than the input, or even empty, without an exception; e.g. three matching
            // records, one lacking a transaction id, give two entries.
            if (null != appointmentRecordEntity && !StringUtils.isEmpty(appointmentRecordEntity.getPayTransationId())) {
                BillRespVo billRespVo = new BillRespVo();
                billRespVo.setReceiptId(appointmentRecordEntity.getReceptId());
                billRespVo.setPayBillNo(appointmentRecordEntity.getPayTransationId());
                // Every entry is tagged with the appointment business type, whatever the record
                // holds.
                billRespVo.setBusinessType(BusinessTypeEnum.APPOINT.getValue());
                billRespVoList.add(billRespVo);
            }
        }
        log.info("根据receptIdList查询第三方支付流水号返回结果为:{}", JSON.toJSONString(billRespVoList));
        return billRespVoList;
    }

    @Override
    public List<DailyBillResVO> getDailyBill(String dateTime) {
        List<DailyBillResVO> list = new ArrayList<>();
        // The same dateTime string goes unchanged to both mappers and to the outpatient HTTP call.
        List<AppointmentRecordEntity> appointmentRecordEntityList = appointmentRecordMapper.selectByCreateTime(dateTime);
        System.out.println(JSON.toJSONString(appointmentRecordEntityList));
        if(!CollectionUtils.isEmpty(appointmentRecordEntityList)){
            list.addAll(assemblyAppointToDailyBill(appointmentRecordEntityList));
        }
        // Inspection orders are selected directly as DailyBillResVO rows and appended without
        // conversion.
        List<DailyBillResVO> dailyBillResVOList = inspectAppointOrderMapper.selectByCreateTime(dateTime);
        if(!CollectionUtils.isEmpty(dailyBillResVOList)){
            list.addAll(dailyBillResVOList);
        }
        //门诊账单汇总
        List<DailyBillResVO> outPatientBill = buildOutPatientBill(dateTime);
        // isEmpty also covers the null that buildOutPatientBill returns on failure, so a failed
        // outpatient call leaves the other rows intact.
        if(!CollectionUtils.isEmpty(outPatientBill)){
            list.addAll(outPatientBill);
        }
        return list;
    }

    /**
     * 将预约记录转换成账单对象
     * @param list
     * @return
     */
    private List<DailyBillResVO> assemblyAppointToDailyBill(List<AppointmentRecordEntity> list) {
        // The output can be longer than the input: each record adds one row, and each record whose
        // status is not PAY adds a second.
        List<DailyBillResVO> dailyBillResVOList = new ArrayList<>();
        for (AppointmentRecordEntity appointmentRecordEntity : list) {
            DailyBillResVO dailyBillResVO = new DailyBillResVO();
            /**
             * 将预约记录封装成账单对象
             */
            dailyBillResVO.setOrganCode("80001");
            dailyBillResVO.setOrganName("示例机构");
            dailyBillResVO.setBusinessCode("1");
            dailyBillResVO.setMerchantCode(appointmentRecordEntity.getPayPostId());
            dailyBillResVO.setMerchantOrderId(appointmentRecordEntity.getSysAppointmentId());
            dailyBillResVO.setChannelFlowNo(appointmentRecordEntity.getPayTransationId());
            // The transaction date is parsed by DateUtils from the payment accounting date string.
            dailyBillResVO.setTransactionDate(DateUtils.stringToFullDate(appointmentRecordEntity.getPayAccdate()));
            dailyBillResVO.setTransactionAmount(appointmentRecordEntity.getPayAmount());
            dailyBillResVO.setParentBusinessName("智慧就医");
            log.info("原始数据状态{}",appointmentRecordEntity.getAppointStatus());
            // Status PAY maps to transaction type 0; every other status maps to 2.
            dailyBillResVO.setTransactionType(appointmentRecordEntity.getAppointStatus().equals(AppointmentStatusEnum.PAY.getValue())?0:2);
            dailyBillResVO.setPatientName(appointmentRecordEntity.getPatientName());
            dailyBillResVO.setOrderCreateTime(appointmentRecordEntity.getCreatetime());
            dailyBillResVO.setPayChannel(appointmentRecordEntity.getPayChannel());
            dailyBillResVO.setMedicalRecord(appointmentRecordEntity.getPatientCardNo());
            dailyBillResVOList.add(dailyBillResVO);
            log.info("当前账单支付状态{}",dailyBillResVO.getTransactionType());
            // A type 2 row gets a paired type 0 copy dated by the order creation time, so both the
            // payment and its reversal appear; e.g. records with statuses [PAY, other, other]
            // produce rows [0, 2, 0, 2, 0], five in total.
            if(dailyBillResVO.getTransactionType()==2){
                DailyBillResVO payDailyBillResVO = new DailyBillResVO();
                // copyProperties copies all matching properties first, and the two setters below
                // then replace only the type and the date.
                BeanUtils.copyProperties(dailyBillResVO,payDailyBillResVO);
                payDailyBillResVO.setTransactionType(0);
                payDailyBillResVO.setTransactionDate(appointmentRecordEntity.getCreatetime());
                log.info("退款订单新增支付订单对象{}",payDailyBillResVO);
                dailyBillResVOList.add(payDailyBillResVO);

            }
        }
        return dailyBillResVOList;
    }

    /**
     * 调用门诊账单汇总接口
     * @return
     */
    private List<DailyBillResVO> buildOutPatientBill(String dateTime) {
        // dateTime is the only parameter sent, under that key.
        Map map = new HashMap<>();
        map.put("dateTime",dateTime);
        try {
            String body = HttpKit.get(outPatientBillUrl,map);
            // The response body is parsed as a JSON array of DailyBillResVO objects.
            List<DailyBillResVO> dailyBillResVOList  = JSON.parseArray(body, DailyBillResVO.class);
            return dailyBillResVOList;
        } catch (Exception e) {
            // Any exception from the request or the parsing is logged and swallowed, and the
            // method falls through to return null.
            log.error("inHospRefund->调用住院账单汇总失败，失败信息为：{}",e.getMessage());
        }
        return null;
    }
}

/*
 * Runs the inspection-appointment service. It wraps the HIS gateway queries for departments,
 * items, open dates and time slots, and turns the replies into view objects. confirmAppointment
 * checks the slot and the price with HIS, inserts an UN_PAY order and publishes a delayed RabbitMQ
 * message; appointmentPay then signs a request to the payment service using the merchant config
 * row. The free path inserts a CONFIRMED zero-amount order and confirms it with HIS inside one
 * transaction. delayedRefund takes a payment notification, refunds only a paid UN_CONFIRMED order
 * for which HIS reports no bill, records a fail-order row and mails the configured recipients
 * asynchronously.
 */
package com.tormeria.appointment.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.constant.OrganCodeConstant;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.CancelTypeEnum;
import com.tormeria.appointment.enums.ChannelEnum;
import com.tormeria.appointment.enums.InspectAppointStatusEnums;
import com.tormeria.appointment.enums.InspectPayOrderTypeEnum;
import com.tormeria.appointment.exception.InspectAppointException;
import com.tormeria.appointment.mapper.AppointFailOrderMapper;
import com.tormeria.appointment.mapper.InspectAppointOrderMapper;
import com.tormeria.appointment.mapper.InspectAppointPayorderMapper;
import com.tormeria.appointment.mapper.NucleicAcidConfigMapper;
import com.tormeria.appointment.mapper.ServiceMerchantConfigMapper;
import com.tormeria.appointment.model.AppointFailOrderEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.model.InspectAppointPayorderEntity;
import com.tormeria.appointment.model.MailBeanEntity;
import com.tormeria.appointment.model.NucleicAcidConfigEntity;
import com.tormeria.appointment.model.ServiceMerchantConfigEntity;
import com.tormeria.appointment.service.InspectAppointService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.ExcelUtils;
import com.tormeria.appointment.util.HttpKit;
import com.tormeria.appointment.util.MailUtil;
import com.tormeria.appointment.util.RabbitMqUtils;
import com.tormeria.appointment.util.RedisUtil;
import com.tormeria.appointment.util.SignUtil;
import com.tormeria.appointment.util.SnowflakeIdWorker;
import com.tormeria.appointment.vo.AppointmentPayVoReq;
import com.tormeria.appointment.vo.GetInspectAppointOrderReqVo;
import com.tormeria.appointment.vo.GetInspectScheduleDayItemVo;
import com.tormeria.appointment.vo.GetInspectScheduleReqVo;
import com.tormeria.appointment.vo.GetInspectScheduleResVo;
import com.tormeria.appointment.vo.GetInspectScheduleTimeItemVo;
import com.tormeria.appointment.vo.InspectAppointConfirmReqVo;
import com.tormeria.appointment.vo.InspectAppointOrderDetailVo;
import com.tormeria.appointment.vo.InspectAppointOrderVo;
import com.tormeria.appointment.vo.InspectAppointSuccessResVo;
import com.tormeria.appointment.vo.InspectAppointmentPayReqVo;
import com.tormeria.appointment.vo.InspectDeptVo;
import com.tormeria.appointment.vo.InspectExcelOrderRecordPageVo;
import com.tormeria.appointment.vo.InspectItemVo;
import com.tormeria.appointment.vo.InspectOrderRecordPageDetailVo;
import com.tormeria.appointment.vo.InspectOrderRecordPageVo;
import com.tormeria.appointment.vo.InspectOrderRecordReqVo;
import com.tormeria.appointment.vo.InspectPageResult;
import com.tormeria.appointment.vo.RabbitMqDelayedOrderVo;
import com.tormeria.appointment.vo.RequestRefundOrderVoReq;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.card.client.ICardServiceFeginClient;
import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.api.HisBillApi;
import com.tormeria.his.api.MedicalAppointApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.medicalAppoint.ConfirmMedicalAppointReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.ConfirmMedicalAppointResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetMedicalAppointDeptReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetMedicalAppointDeptResVo;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointDateReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointDateResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointTimeReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointTimeResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetMedicalAppointDeptItem;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointDateItem;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointItem;
import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointTimeItem;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import redis.clients.jedis.JedisCluster;

/**
 * @description： 检查预约服务实现类
 */
@Service
public class InspectAppointServiceImpl implements InspectAppointService {

    private static final Logger log = LoggerFactory.getLogger(InspectAppointServiceImpl.class);

    /**
     * Callback URL put into refund requests, but only when the merchant config row is found in
     * inspectAppointRefund.
     */
    @Value("${payment.inspectRefundNotifyUrl}")
    private String inspectRefundNotifyUrl;

    /**
     * Paired with mchCode to select the ServiceMerchantConfigEntity. That row supplies the
     * applyCode and signing key for both payment and refund requests.
     */
    @Value("${payment.bizSysSeqJC}")
    private String bizSysSeqJC;

    /**
     * Spring splits a comma-separated property value into this array. The whole array is the
     * recipient list of every mail sent from delayedRefund.
     */
    @Value("${notificationMailbox}")
    private String[] notificationMailbox;

    /**
     * Sent only as the operator code of the department query in getInspectDeptList.
     */
    private static final String OPER_CODE = "BYH";

    /**
     * Fixed hospital name placed on the item detail returned by getInspectItem. Other views take
     * names from HIS or the stored order.
     */
    private static final String HOSPITAL_NAME = "样例诊疗中心";

    @Autowired
    private OrganCodeConstant organCodeConstant;

    /**
     * Supplies a fresh transactionId for every gateway request and the sysAppointmentId of every
     * new order. The order id doubles as the payment outTradeNo and the HIS flowNo.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    @Autowired
    private MedicalAppointApi medicalAppointApi;

    @Autowired
    private InspectAppointOrderMapper inspectAppointOrderMapper;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private ICardServiceFeginClient cardServiceFeginClient;

    /**
     * Endpoint posted to by payCreateOrder with the signed AppointmentPayVoReq as JSON.
     */
    @Value("${payment.payUrl}")
    private String payUrl;

    /**
     * Endpoint posted to by refund with the signed RequestRefundOrderVoReq as JSON.
     */
    @Value("${payment.refundUrl}")
    private String refundUrl;

    @Value("${payment.mchCode}")
    private String mchCode;

    /**
     * Service code sent with each payment request so the payment side can attribute it to this
     * business.
     */
    @Value("${payment.inspectAppointmentServiceCode}")
    private String inspectAppointmentServiceCode;

    @Value("${payment.inspectPayNotifyUrl}")
    private String inspectPayNotifyUrl;

    /**
     * Runs mail sending off the calling thread, so mail latency or failure does not hold up
     * delayedRefund once its database writes are done.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * Reads the cached "ALIPAY_"+sysAppointmentId payment response in appointmentPay. The same key
     * is written through redisUtil in payCreateOrder.
     */
    @Autowired
    private JedisCluster jedisCluster;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Only config row 2 is read, to take the money sent to HIS for free appointments.
     */
    @Autowired
    private NucleicAcidConfigMapper nucleicAcidConfigMapper;

    @Autowired
    private MailUtil mailUtil;

    /**
     * Message prefix; the callers append the sysAppointmentId that was not found.
     */
    private static final String ORDER_NOT_NULL = "未找到该订单 sysAppointmentId = ";

    /**
     * Value of the noon field when the appointment time-of-day falls before NOON; AFTERNOON (2) is
     * used otherwise.
     */
    private static final Integer MORNING = 1;

    private static final Integer AFTERNOON = 2;

    /**
     * Minutes added to an UN_PAY order's createtime to give the expiredTime shown to the client.
     * An order created at 10:00:00 expires at 10:30:00, returned as epoch milliseconds.
     */
    private static final Integer EXPIRED_TIME = 30;

    /**
     * 获取his医技预约科室（keyword）
     */
    private static final String GET_DEPT_KEYWORD = "getMedicalAppointDept";

    /**
     * 获取his医技项目（keyword）
     */
    private static final String GET_ITEM_KEYWORD = "getMedicalAppointItem";

    /**
     * 获取his医技预约日期（keyword）
     */
    private static final String GET_DATE_KEYWORD = "getMedicalAppointDate";

    /**
     * 获取his医技预约时间点（keyword）
     */
    private static final String GET_TIME_KEYWORD = "getMedicalAppointTime";

    private static final String SATURDAY = "周六";

    private static final String SUNDAY = "周日";

    /**
     * Channel used for item, date and time queries and for card lookups, whatever channel the
     * caller came from. Only getInspectDeptList and its item lookups use the caller's channelCode.
     */
    private static final String CHANNEL_CODE = "lyt";

    /**
     * Boundary that judgeTime compares the appointment time-of-day against to pick MORNING or
     * AFTERNOON.
     */
    private static final String NOON = "12:00:00";

    /**
     * Product description placed on every payment request.
     */
    private static final String PAY_PRODUCT_INFO = "检验检查预约";

    @Autowired
    private HisBillApi hisBillApi;

    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;

    @Autowired
    private InspectAppointPayorderMapper inspectAppointPayorderMapper;


    /**
     * Receives one row per delayedRefund outcome: state 1 when a refund was attempted, state 0
     * when the order was left for manual handling.
     */
    @Autowired
    private AppointFailOrderMapper appointFailOrderMapper;

    @Override
    public InspectAppointOrderEntity getRecordBySysAppointmentId(String sysAppointmentId) {
        return inspectAppointOrderMapper.selectBySysAppointmentId(sysAppointmentId);
    }

    @Override
    public void updateByPrimaryKey(InspectAppointOrderEntity inspectAppointOrderEntity) {
        inspectAppointOrderMapper.update(inspectAppointOrderEntity);
    }

    /**
     * 获取检查科室列表
     * @param channelCode 渠道编码
     */
    @Override
    public List<InspectDeptVo> getInspectDeptList(String channelCode) throws InspectAppointException {
        // Builds the gateway envelope: body, fresh transaction id, organ code from config, the
        // caller's channel as both channel and channel name, and the keyword that selects the HIS
        // operation.
        GatewayRequest<GetMedicalAppointDeptReqVO> gatewayRequest = new GatewayRequest<>();
        GetMedicalAppointDeptReqVO getMedicalAppointDeptReqVO = new GetMedicalAppointDeptReqVO();
        getMedicalAppointDeptReqVO.setOperCode(OPER_CODE);
        gatewayRequest.setBody(getMedicalAppointDeptReqVO);
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setChannel(channelCode);
        gatewayRequest.setChannelName(channelCode);
        gatewayRequest.setKeyWord(GET_DEPT_KEYWORD);
        log.info("【获取HIS医技预约科室】请求his入参：" + gatewayRequest);
        GatewayResponse<GetMedicalAppointDeptResVo> gatewayResponse = medicalAppointApi.getMedicalAppointDept(gatewayRequest);
        log.info("【获取HIS医技预约科室】请求his出参：" + gatewayResponse);
        // Unlike the private item, date and time helpers, which return null, this method throws on
        // a missing response, a code other than "1", missing data or an empty item list. The
        // caller therefore never receives an empty department list.
        if (null == gatewayResponse) {
            log.error("获取HIS医技预约科室 getMedicalAppointDept -> his请求无响应");
            throw new InspectAppointException("获取HIS医技预约科室失败");
        }

        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取HIS医技预约科室 getMedicalAppointDept -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new InspectAppointException("获取HIS医技预约科室失败");
        }
        if (null == gatewayResponse.getData()) {
            log.error("获取HIS医技预约科室 getMedicalAppointDept -> his响应实体异常");
            throw new InspectAppointException("获取HIS医技预约科室数据为空");
        }
        GetMedicalAppointDeptResVo getMedicalAppointDeptResVo = gatewayResponse.getData();
        List<GetMedicalAppointDeptItem> getMedicalAppointDeptItemList = getMedicalAppointDeptResVo.getItems();

        if(CollectionUtils.isEmpty(getMedicalAppointDeptItemList)){
            log.error("获取HIS医技预约科室 getMedicalAppointDept -> his返回无数据");
            throw new InspectAppointException("获取HIS医技预约科室数据为空");
        }

        // Makes one extra HIS item query per department, so N departments cost N+1 gateway calls
        // on each request.
        List<InspectDeptVo> inspectDeptVoList = new ArrayList<>();
        //遍历科室，获取每个科室的检查项目
        for(GetMedicalAppointDeptItem getMedicalAppointDeptItem: getMedicalAppointDeptItemList){
            InspectDeptVo inspectDeptVo = new InspectDeptVo();
            List<InspectItemVo> inspectItemVoList = new ArrayList<>();

            // Copies the same-named readable properties of the HIS department item onto the VO
            // before the item list is attached.
            BeanUtils.copyProperties(getMedicalAppointDeptItem,inspectDeptVo);
            //获取当前科室检查项目
            List<GetOpenAppointItem> getOpenAppointItemList = getHisAppointItem(channelCode,getMedicalAppointDeptItem.getDeptCode());
            if(!CollectionUtils.isEmpty(getOpenAppointItemList)){
                for(GetOpenAppointItem getOpenAppointItem: getOpenAppointItemList){
                    InspectItemVo inspectItemVo = new InspectItemVo();
                    inspectItemVo.setItemId(getOpenAppointItem.getJcyyDictPid());
                    inspectItemVo.setItemCode(getOpenAppointItem.getItemCode());
                    //特定项目名称简化显示
                    if(getOpenAppointItem.getItemName().equals("血常规（指尖血）")){
                        inspectItemVo.setItemName("血常规");
                    }else{
                        inspectItemVo.setItemName(getOpenAppointItem.getItemName());
                    }
                    inspectItemVo.setItemMeaning(getOpenAppointItem.getMeaning());
                    inspectItemVo.setItemNote(getOpenAppointItem.getNote());
                    inspectItemVo.setItemMoney(getOpenAppointItem.getMoney());
                    inspectItemVo.setDeptCode(getOpenAppointItem.getDeptCode());
                    inspectItemVo.setDeptName(getOpenAppointItem.getDeptName());
                    inspectItemVoList.add(inspectItemVo);
                }
                //设置当前科室的检查项目
                inspectDeptVo.setInspectItemVoList(inspectItemVoList);
            }
            inspectDeptVoList.add(inspectDeptVo);
        }
        return inspectDeptVoList;
    }

    /**
     * 获取检查项目详情
     */
    @Override
    public InspectItemVo getInspectItem(String deptCode, String itemId) throws InspectAppointException {
        // Always queries with the fixed CHANNEL_CODE and returns null rather than throwing when
        // HIS gives nothing, so callers must handle a null item.
        List<GetOpenAppointItem> getOpenAppointItemList = getHisAppointItem(CHANNEL_CODE,deptCode);
        if(CollectionUtils.isEmpty(getOpenAppointItemList)){
            return null;
        }
        //将指定编码的检查项目过滤出来（his返回的当前科室所有检查项目，我们只取当前选中的检查项目）
        getOpenAppointItemList = getOpenAppointItemList.stream()
                .filter(getOpenAppointItem -> getOpenAppointItem.getJcyyDictPid().equals(itemId))
                .collect(Collectors.toList());
        if(CollectionUtils.isEmpty(getOpenAppointItemList)){
            log.error("获取HIS医技预约项目 getMedicalAppointItem -> his返回:{}",getOpenAppointItemList);
            return null;
        }
        InspectItemVo inspectItemVo = new InspectItemVo();
        inspectItemVo.setHospitalId(organCodeConstant.getOrganCode());
        inspectItemVo.setHospitalName(HOSPITAL_NAME);
        // If HIS lists the same JcyyDictPid more than once, the first entry wins for every field
        // below.
        inspectItemVo.setItemId(getOpenAppointItemList.get(0).getJcyyDictPid());
        inspectItemVo.setDeptCode(getOpenAppointItemList.get(0).getDeptCode());
        inspectItemVo.setDeptName(getOpenAppointItemList.get(0).getDeptName());
        inspectItemVo.setItemCode(getOpenAppointItemList.get(0).getItemCode());
        //特定项目名称简化显示
        if(getOpenAppointItemList.get(0).getItemName().equals("血常规（指尖血）")){
            inspectItemVo.setItemName("血常规");
        }else{
            inspectItemVo.setItemName(getOpenAppointItemList.get(0).getItemName());
        }
        inspectItemVo.setItemMeaning(getOpenAppointItemList.get(0).getMeaning());
        inspectItemVo.setItemNote(getOpenAppointItemList.get(0).getNote());
        inspectItemVo.setItemMoney(getOpenAppointItemList.get(0).getMoney());
        return inspectItemVo;
    }

    //获取his医技预约项目信息
    private List<GetOpenAppointItem> getHisAppointItem(String channelCode,String deptCode){
        // Same envelope as the department query, filtered by deptCode. Every failure path returns
        // null instead of throwing, and callers test the result with CollectionUtils.isEmpty,
        // which treats null and an empty list alike.
        GatewayRequest<GetOpenAppointReqVO> gatewayRequest = new GatewayRequest<>();
        GetOpenAppointReqVO getOpenAppointReqVO = new GetOpenAppointReqVO();
        getOpenAppointReqVO.setDeptCode(deptCode);
        gatewayRequest.setKeyWord(GET_ITEM_KEYWORD);
        gatewayRequest.setChannelName(channelCode);
        gatewayRequest.setChannel(channelCode);
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setBody(getOpenAppointReqVO);
        log.info("【获取HIS医技预约项目】请求his入参：" + gatewayRequest);
        GatewayResponse<GetOpenAppointResVO> gatewayResponse = medicalAppointApi.getMedicalAppointItem(gatewayRequest);
        log.info("【获取HIS医技预约项目】请求his出参：" + gatewayResponse);
        if (null == gatewayResponse) {
            log.error("获取HIS医技预约项目 getMedicalAppointItem -> his请求无响应");
            return null;
        }

        if (!"1".equals( gatewayResponse.getCode())) {
            log.error("获取HIS医技预约项目 getMedicalAppointItem -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            return null;
        }

        if (null == gatewayResponse.getData()) {
            log.error("获取HIS医技预约项目 getMedicalAppointItem -> his响应实体异常");
            return null;
        }

        GetOpenAppointResVO getOpenAppointResVO = gatewayResponse.getData();
        List<GetOpenAppointItem> getOpenAppointItemList = getOpenAppointResVO.getItems();

        if(CollectionUtils.isEmpty(getOpenAppointItemList)){
            log.error("获取HIS医技预约科室 getMedicalAppointDept -> his返回无数据");
            return null;
        }
        return getOpenAppointItemList;
    }

    /**
     * 获取检查项目可预约日期时间点
     */
    @Override
    public GetInspectScheduleResVo getInspectSchedule(GetInspectScheduleReqVo getInspectScheduleReqVo) throws InspectAppointException {
        // The response starts as a copy of the request's same-named properties, so the department
        // and item identifiers the client sent come back unchanged.
        GetInspectScheduleResVo getInspectScheduleResVo = new GetInspectScheduleResVo();
        List<GetInspectScheduleDayItemVo> getInspectScheduleDayItemVos = new ArrayList<>();
        BeanUtils.copyProperties(getInspectScheduleReqVo,getInspectScheduleResVo);
        //从his获取可预约日期
        List<GetOpenAppointDateItem> getOpenAppointDateItems = getHisOpenAppointDateItems(getInspectScheduleReqVo.getDeptCode(),getInspectScheduleReqVo.getItemCode());
        if(CollectionUtils.isEmpty(getOpenAppointDateItems)){
            throw new InspectAppointException("his获取检查日期失败");
        }
        GetOpenAppointTimeReqVO getOpenAppointTimeReqVO = new GetOpenAppointTimeReqVO();
        getOpenAppointTimeReqVO.setDeptCode(getInspectScheduleReqVo.getDeptCode());
        getOpenAppointTimeReqVO.setItemCode(getInspectScheduleReqVo.getItemCode());

        //遍历可预约日期，组成返回时间点数组
        for(GetOpenAppointDateItem getOpenAppointDateItem:getOpenAppointDateItems){
            GetInspectScheduleDayItemVo getInspectScheduleDayItemVo = new GetInspectScheduleDayItemVo();
            BeanUtils.copyProperties(getOpenAppointDateItem,getInspectScheduleDayItemVo);

            List<GetInspectScheduleTimeItemVo> getInspectScheduleTimeItemVoList = new ArrayList<>();
            //调用his接口获取当前日期具体预约时间点
            getOpenAppointTimeReqVO.setQueryDay(getOpenAppointDateItem.getDay());
            List<GetOpenAppointTimeItem> getOpenAppointTimeItems = getHisOpenAppointTimeItems(getInspectScheduleReqVo.getDeptCode(),getInspectScheduleReqVo.getItemCode(),getOpenAppointDateItem.getDay());
            // A day with no slots, or whose time query failed, is still added to the result, just
            // without its time list.
            if(!CollectionUtils.isEmpty(getOpenAppointTimeItems)){
                for(GetOpenAppointTimeItem getOpenAppointTimeItem:getOpenAppointTimeItems){
                    GetInspectScheduleTimeItemVo getInspectScheduleTimeItemVo = new GetInspectScheduleTimeItemVo();
                    getInspectScheduleTimeItemVo.setTimeArrangeId(getOpenAppointTimeItem.getTimeId());
                    //只取时间段开头的时分
                    String timeInterval = getOpenAppointTimeItem.getTimeInterval();
                    // Keeps the hour and minute from the start of the interval: "08:00:00" becomes
                    // "08:00". An interval shorter than five characters would throw
                    // StringIndexOutOfBoundsException.
                    getInspectScheduleTimeItemVo.setTime(timeInterval.substring(0,5));
                    getInspectScheduleTimeItemVoList.add(getInspectScheduleTimeItemVo);
                }
                getInspectScheduleDayItemVo.setGetInspectScheduleItemVoList(getInspectScheduleTimeItemVoList);
            }
            getInspectScheduleDayItemVos.add(getInspectScheduleDayItemVo);
        }
        getInspectScheduleResVo.setGetInspectScheduleDayItemVoList(getInspectScheduleDayItemVos);
        return getInspectScheduleResVo;
    }

    @Override
    public List<GetOpenAppointDateItem> getInspectScheduleDate(String deptCode, String itemCode) throws InspectAppointException {
        // Returns the helper's result directly, so HIS failure or no dates reaches the caller as
        // null, not as an empty list.
        List<GetOpenAppointDateItem> getOpenAppointDateItems = getHisOpenAppointDateItems(deptCode,itemCode);
        return getOpenAppointDateItems;
    }

    @Override
    public List<GetOpenAppointTimeItem> getInspectScheduleTime(String deptCode, String itemCode,String date) throws InspectAppointException {
        DateUtils.getWeekZhou(date);
        List<GetOpenAppointTimeItem> list = getHisOpenAppointTimeItems(deptCode, itemCode, date);
        // Here a HIS failure or an empty slot list becomes an empty list, unlike
        // getInspectScheduleDate.
        if(CollectionUtils.isEmpty(list)){
            return new ArrayList<>();
        }

        //以下项目保留完整时间段，其余只保留时分
        List<String> itemCodeList = Arrays.asList("F00000074714,1,5011", "F00000074342,1,5011");
        if(!itemCodeList.contains(itemCode)){
            // Rewrites the HIS items in place; "08:00:00" becomes "08:00". The today filter below
            // still works, because it also reads only the first five characters.
            list.stream().forEach(getOpenAppointTimeItem -> getOpenAppointTimeItem
                    .setTimeInterval(getOpenAppointTimeItem.getTimeInterval().substring(0, 5)));
        }

        //当天再过滤已经过去的时间
        if (LocalDate.parse(date).isEqual(LocalDate.now())) {
            list = list.stream()
                    .filter(item -> LocalTime.parse(item.getTimeInterval().substring(0, 5)).isAfter(LocalTime.now()))
                    .collect(Collectors.toList());
        }

        return list;
    }

    //获取his预约日期
    private List<GetOpenAppointDateItem> getHisOpenAppointDateItems(String deptCode, String itemCode){
        // Date query for one department and item, always on the fixed channel. Failure, missing
        // data and an empty list all return null.
        GatewayRequest<GetOpenAppointDateReqVO> gatewayRequest = new GatewayRequest<>();
        GetOpenAppointDateReqVO getOpenAppointDateReqVO = new GetOpenAppointDateReqVO();
        getOpenAppointDateReqVO.setDeptCode(deptCode);
        getOpenAppointDateReqVO.setItemCode(itemCode);
        gatewayRequest.setBody(getOpenAppointDateReqVO);
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setChannel(CHANNEL_CODE);
        gatewayRequest.setChannelName(CHANNEL_CODE);
        gatewayRequest.setKeyWord(GET_DATE_KEYWORD);
        log.info("【获取HIS医技预约日期】请求his入参：" + gatewayRequest);
        GatewayResponse<GetOpenAppointDateResVO> gatewayResponse = medicalAppointApi.getMedicalAppointDate(gatewayRequest);
        log.info("【获取HIS医技预约日期】请求his出参：" + gatewayResponse);
        if (null == gatewayResponse) {
            log.error("获取HIS医技预约日期 getMedicalAppointDate -> his请求无响应");
            return null;
        }
        if (!"1".equals( gatewayResponse.getCode())) {
            log.error("获取HIS医技预约日期 getMedicalAppointDate -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            return null;
        }
        if (null == gatewayResponse.getData()) {
            log.error("获取HIS医技预约日期 getMedicalAppointDate -> his响应实体异常");
            return null;
        }
        GetOpenAppointDateResVO getOpenAppointDateResVO = gatewayResponse.getData();
        List<GetOpenAppointDateItem> getOpenAppointDateItemList = getOpenAppointDateResVO.getItems();
        if(CollectionUtils.isEmpty(getOpenAppointDateItemList)){
            log.error("获取HIS医技预约日期 getMedicalAppointDate -> his返回无数据");
            return null;
        }
        return getOpenAppointDateItemList;
    }

    //获取HIS预约可预约时间点
    private List<GetOpenAppointTimeItem> getHisOpenAppointTimeItems(String deptCode, String itemCode, String date){
        // Slot query for one department, item and day, always on the fixed channel. Like the other
        // helpers it returns null on any failure, which confirmAppointment and the schedule
        // methods check with CollectionUtils.isEmpty.
        GatewayRequest<GetOpenAppointTimeReqVO> gatewayRequest = new GatewayRequest<>();
        GetOpenAppointTimeReqVO getOpenAppointTimeReqVO = new GetOpenAppointTimeReqVO();
        getOpenAppointTimeReqVO.setDeptCode(deptCode);
        getOpenAppointTimeReqVO.setItemCode(itemCode);
        getOpenAppointTimeReqVO.setQueryDay(date);
        gatewayRequest.setBody(getOpenAppointTimeReqVO);
        gatewayRequest.setKeyWord(GET_TIME_KEYWORD);
        gatewayRequest.setChannelName(CHANNEL_CODE);
        gatewayRequest.setChannel(CHANNEL_CODE);
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        log.info("【获取HIS医技预约时间点】请求his入参："+ gatewayRequest);
        GatewayResponse<GetOpenAppointTimeResVO> gatewayResponse = medicalAppointApi.getMedicalAppointTime(gatewayRequest);
        log.info("【获取HIS医技预约时间点】请求his出参："+ gatewayResponse);
        if (null == gatewayResponse) {
            log.error("获取HIS医技预约时间点 getMedicalAppointTime -> his请求无响应");
            return null;
        }
        if (!"1".equals( gatewayResponse.getCode())) {
            log.error("获取HIS医技预约时间点 getMedicalAppointTime -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            return null;
        }
        if (null == gatewayResponse.getData()) {
            log.error("获取HIS医技预约时间点 getMedicalAppointTime -> his响应实体异常");
            return null;
        }
        GetOpenAppointTimeResVO getOpenAppointTimeResVO = gatewayResponse.getData();
        List<GetOpenAppointTimeItem> getOpenAppointTimeItemList = getOpenAppointTimeResVO.getItems();
        if(CollectionUtils.isEmpty(getOpenAppointTimeItemList)){
            log.error("获取HIS医技预约时间点 getMedicalAppointTime -> his返回无数据");
            return null;
        }
        return getOpenAppointTimeItemList;
    }

    /**
     * 确认预约，创建未支付预约单
     * @param inspectAppointConfirmReqVo 检查预约确认入参实体
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public InspectAppointSuccessResVo confirmAppointment(InspectAppointConfirmReqVo inspectAppointConfirmReqVo) throws InspectAppointException {
        // Runs in one transaction rolled back on any Exception, so if a later step throws,
        // including the RabbitMQ send, the inserted order is undone.
        log.info("【检查预约确认预约】请求入参："+ JSON.toJSONString(inspectAppointConfirmReqVo));
        // Both the card id and the card number are required; the stored order and later HIS and
        // card lookups depend on them.
        if(StringUtils.isEmpty(inspectAppointConfirmReqVo.getCardId()) || StringUtils.isEmpty(inspectAppointConfirmReqVo.getCardNo())){
            throw new InspectAppointException("请重新选择就诊卡！");
        }
        GetOpenAppointTimeReqVO getOpenAppointTimeReqVO = new GetOpenAppointTimeReqVO();
        getOpenAppointTimeReqVO.setQueryDay(inspectAppointConfirmReqVo.getAppointDate());
        getOpenAppointTimeReqVO.setItemCode(inspectAppointConfirmReqVo.getItemCode());
        getOpenAppointTimeReqVO.setDeptCode(inspectAppointConfirmReqVo.getDeptCode());
        //调用his接口，查询当前时间点是否存在预约
        List<GetOpenAppointTimeItem> getOpenAppointTimeItemList = getHisOpenAppointTimeItems(inspectAppointConfirmReqVo.getDeptCode(),inspectAppointConfirmReqVo.getItemCode(),inspectAppointConfirmReqVo.getAppointDate());
        if(CollectionUtils.isEmpty(getOpenAppointTimeItemList)){
            log.error("【检查预约确认预约】查询检查时间点是不存在!");
            throw new InspectAppointException("该日期检查预约时间点不存在！");
        }
        //查询请求中的时间点是否在当前时间点中
        getOpenAppointTimeItemList = getOpenAppointTimeItemList.stream().filter(getOpenAppointTimeItem -> getOpenAppointTimeItem.getTimeId().equals(inspectAppointConfirmReqVo.getTimeArrangeId())).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(getOpenAppointTimeItemList)){
            log.error("【检查预约确认预约】查询检查时间点是不存在!");
            throw new InspectAppointException("该日期检查预约时间点不存在！");
        }
        // Takes the first eight characters, HH:mm:ss: an interval starting "08:00:00" yields
        // "08:00:00". It is stored as timeArrange and joined with the date to form
        // appointmentTime.
        String time = getOpenAppointTimeItemList.get(0).getTimeInterval().substring(0,8);

        //从his获取检查项目价格
        List<GetOpenAppointItem> getOpenAppointItemList = getHisAppointItem(CHANNEL_CODE, inspectAppointConfirmReqVo.getDeptCode());
        if (CollectionUtils.isEmpty(getOpenAppointItemList)) {
            log.error("【检查预约确认预约】查询检查项目不存在!");
            throw new InspectAppointException("检查项目不存在！");
        }
        // Matched by itemCode, unlike getInspectItem, which matches by JcyyDictPid; the first
        // match is used.
        GetOpenAppointItem appointItem = getOpenAppointItemList.stream()
                .filter(item -> Objects.equals(item.getItemCode(), inspectAppointConfirmReqVo.getItemCode()))
                .findFirst()
                .orElse(null);
        // hutool Convert returns null when the money is missing or cannot be converted, so an
        // unpriced item is rejected like a missing one.
        BigDecimal itemAmount = null == appointItem ? null : Convert.toBigDecimal(appointItem.getMoney());
        if (null == itemAmount) {
            log.error("【检查预约确认预约】查询检查项目不存在!");
            throw new InspectAppointException("检查项目不存在！");
        }

        //创建检查预约记录
        InspectAppointOrderEntity inspectAppointOrderEntity = new InspectAppointOrderEntity();
        // Copies the request's same-named properties first; the explicit setters below then
        // overwrite the hospital code, amount, status, time and id.
        BeanUtils.copyProperties(inspectAppointConfirmReqVo,inspectAppointOrderEntity);
        inspectAppointOrderEntity.setHospitalCode(inspectAppointConfirmReqVo.getHospitalId());
        inspectAppointOrderEntity.setAmount(itemAmount);
        inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.UN_PAY.getValue());
        inspectAppointOrderEntity.setTimeArrange(time);
        // Forms "yyyy-MM-dd HH:mm:ss" from the request date and the HIS time, e.g. the date plus "
        // 08:00:00", which stringToFullDate turns into appointmentTime.
        String appointTime = inspectAppointConfirmReqVo.getAppointDate() + " " + time;
        Date appointmentDate = DateUtils.stringToFullDate(appointTime);
        inspectAppointOrderEntity.setAppointmentTime(appointmentDate);
        inspectAppointOrderEntity.setSysAppointmentId(String.valueOf(snowflakeIdWorker.nextId()));
        log.info("【检查预约确认预约】创建检查预约订单inspectAppointOrderEntity : " + JSON.toJSONString(inspectAppointOrderEntity));
        // The order row is written before the delayed message is sent, so the consumer can find it
        // by sysAppointmentId.
        inspectAppointOrderMapper.insert(inspectAppointOrderEntity);

        //发送延时取消通知
        RabbitMqDelayedOrderVo rabbitMqDelayedOrderVo = new RabbitMqDelayedOrderVo();
        rabbitMqDelayedOrderVo.setSysAppointmentId(inspectAppointOrderEntity.getSysAppointmentId());
        rabbitMqDelayedOrderVo.setChannelCode(inspectAppointOrderEntity.getChannelCode());
        rabbitMqDelayedOrderVo.setHospitalCode(inspectAppointOrderEntity.getHospitalCode());
        RabbitMqUtils.senderInspectAppointDelayedOrder(rabbitTemplate, JSON.toJSONString(rabbitMqDelayedOrderVo));


        InspectAppointSuccessResVo inspectAppointSuccessResVo = new InspectAppointSuccessResVo();
        inspectAppointSuccessResVo.setSysAppointmentId(inspectAppointOrderEntity.getSysAppointmentId());
        // The appointment time returned to the client is reformatted from the parsed Date, not
        // echoed from the request.
        inspectAppointSuccessResVo.setAppointTime(DateUtils.dateToYMDFullString(appointmentDate));
        inspectAppointSuccessResVo.setItemName(inspectAppointOrderEntity.getItemName());
        inspectAppointSuccessResVo.setPatientName(inspectAppointOrderEntity.getPatientName());
        log.info("【检查预约确认预约】创建预约成功返回实体inspectAppointSuccessResVo ： " + JSON.toJSONString(inspectAppointSuccessResVo));
        return inspectAppointSuccessResVo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public InspectAppointSuccessResVo freeInspectionAndInspectionAppointment(InspectAppointConfirmReqVo inspectAppointConfirmReqVo) throws InspectAppointException {
        // Zero-amount path: the order is stored as CONFIRMED at once and HIS is told to confirm
        // it, with no payment step or delayed message.
        log.info("【检查预约确认预约】请求入参："+ JSON.toJSONString(inspectAppointConfirmReqVo));
        if (StringUtils.isEmpty(inspectAppointConfirmReqVo.getCardId()) || StringUtils.isEmpty(inspectAppointConfirmReqVo.getCardNo())) {
            throw new InspectAppointException("请重新选择就诊卡！");
        }
        // The insert happens inside this helper; an insert count of 0 comes back as a blank
        // entity.
        InspectAppointOrderEntity inspectAppointOrderEntity = freeInspectionAndInspectionAppointmentConstructOrder(inspectAppointConfirmReqVo);
        // A blank entity has no userId, which marks a failed insert; an entity whose copied userId
        // is null is rejected the same way.
        if (inspectAppointOrderEntity.getUserId() == null) {
            throw new InspectAppointException("检查检验订单构建失败");
        }
        // The success result is built before the HIS call, but it is returned only when HIS
        // succeeds. On failure the exception rolls the insert back.
        InspectAppointSuccessResVo inspectAppointSuccessResVo = freeInspectionAndInspectionAppointmentCreateSuccessResult(inspectAppointOrderEntity);
        //请求HIS确认预约
        GatewayRequest<ConfirmMedicalAppointReqVO> gatewayRequest = buildHisConfirmMedicalAppointReqVo(inspectAppointOrderEntity,inspectAppointOrderEntity.getSysAppointmentId());
        log.info("【检验检查支付后确认预约】请求his入参："+ gatewayRequest);
        GatewayResponse<ConfirmMedicalAppointResVO> gatewayResponse = medicalAppointApi.confirmMedicalAppoint(gatewayRequest);
        log.info("【检验检查支付后确认预约】请求his出参：" + gatewayResponse);

        // A null or unsuccessful HIS response throws, and rollbackFor = Exception.class then
        // removes the CONFIRMED order inserted above.
        if (null == gatewayResponse || !gatewayResponse.isSuccess()) {
            log.info("检查检验0元预约his接口请求失败");
            throw new InspectAppointException("检查检验0元预约his接口请求失败");
        }
        return inspectAppointSuccessResVo;
    }

    /**
     * Builds the HIS confirm request for free appointments. Because the free order's
     * appointmentTime is the creation time, queryDay is the booking day, and the organ code and
     * channel come from the order rather than from config.
     */
    private GatewayRequest<ConfirmMedicalAppointReqVO>  buildHisConfirmMedicalAppointReqVo(InspectAppointOrderEntity inspectAppointOrderEntity,String flowNo) throws InspectAppointException {
        GatewayRequest<ConfirmMedicalAppointReqVO> gatewayRequest = new GatewayRequest<>();
        ConfirmMedicalAppointReqVO confirmMedicalAppointReqVO = new ConfirmMedicalAppointReqVO();
        confirmMedicalAppointReqVO.setCardNo(inspectAppointOrderEntity.getCardNo());
        confirmMedicalAppointReqVO.setQueryDay(DateUtils.dateToSimpleString(inspectAppointOrderEntity.getAppointmentTime()));
        confirmMedicalAppointReqVO.setTimeInterval(inspectAppointOrderEntity.getTimeArrange());
        confirmMedicalAppointReqVO.setDeptCode(inspectAppointOrderEntity.getDeptCode());
        confirmMedicalAppointReqVO.setJcyyDictPid(inspectAppointOrderEntity.getItemId());
        // Fixed time id, the same value the free order stores as timeArrangeId, used in place of a
        // slot obtained from HIS.
        confirmMedicalAppointReqVO.setTimeId("MFHS001");
        confirmMedicalAppointReqVO.setFeeItems(inspectAppointOrderEntity.getItemCode());
        // The amount reported to HIS comes from config row 2, not from the order's zero amount; a
        // missing row aborts the booking through the exception.
        NucleicAcidConfigEntity nucleicAcidConfigEntity = nucleicAcidConfigMapper.selectOne(2L);
        if (Objects.isNull(nucleicAcidConfigEntity)) {
            log.info("==========buildHisConfirmMedicalAppointReqVo 查询配置表 混检内容为空 nucleicAcidConfigMapper.selectOne(2);================");
            throw new InspectAppointException("检查检验0元预约配置为空");
        }
        confirmMedicalAppointReqVO.setMoney(Convert.toStr(nucleicAcidConfigEntity.getMoney()));
        confirmMedicalAppointReqVO.setFlowNo(flowNo);
        // hutool DateUtil.now() gives the current time as "yyyy-MM-dd HH:mm:ss".
        confirmMedicalAppointReqVO.setTradDate(DateUtil.now());
        confirmMedicalAppointReqVO.setSource("WECHAT");
        confirmMedicalAppointReqVO.setStaffCode("JKLY");
        gatewayRequest.setBody(confirmMedicalAppointReqVO);
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setOrganCode(inspectAppointOrderEntity.getHospitalCode());
        gatewayRequest.setChannelName(inspectAppointOrderEntity.getChannelCode());
        gatewayRequest.setChannel(inspectAppointOrderEntity.getChannelCode());
        gatewayRequest.setKeyWord("confirmMedicalAppoint");
        log.info("================================0元检验检查his接口构造参数gatewayRequest{}=====================================",gatewayRequest);
        return gatewayRequest;
    }

    /**
     * Builds and inserts the zero-amount order, with status CONFIRMED and fixed time id, the
     * request's time as timeArrange and its address as remark.
     */
    private InspectAppointOrderEntity freeInspectionAndInspectionAppointmentConstructOrder(InspectAppointConfirmReqVo inspectAppointConfirmReqVo) {
        //创建检查预约记录
        InspectAppointOrderEntity inspectAppointOrderEntity = new InspectAppointOrderEntity();
        BeanUtils.copyProperties(inspectAppointConfirmReqVo, inspectAppointOrderEntity);
        inspectAppointOrderEntity.setTimeArrangeId("MFHS001");
        inspectAppointOrderEntity.setHospitalCode(inspectAppointConfirmReqVo.getHospitalId());
        inspectAppointOrderEntity.setAmount(BigDecimal.ZERO);
        inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.CONFIRMED.getValue());
        inspectAppointOrderEntity.setTimeArrange(inspectAppointConfirmReqVo.getTime());
        inspectAppointOrderEntity.setRemark(inspectAppointConfirmReqVo.getAddress());
        // Formatting the current time and parsing it back drops milliseconds, so appointmentTime
        // is whole seconds.
        inspectAppointOrderEntity.setAppointmentTime(DateUtil.parse(DateUtil.now()));
        inspectAppointOrderEntity.setSysAppointmentId(String.valueOf(snowflakeIdWorker.nextId()));
        log.info("【检查预约确认预约】创建检查预约订单inspectAppointOrderEntity : " + JSON.toJSONString(inspectAppointOrderEntity));
        int insert = inspectAppointOrderMapper.insert(inspectAppointOrderEntity);
        // Signals a failed insert with an empty entity whose userId is null; the caller tests that
        // field instead of an exception.
        if (insert == 0) {
            return new InspectAppointOrderEntity();
        }
        return inspectAppointOrderEntity;
    }

    private InspectAppointSuccessResVo freeInspectionAndInspectionAppointmentCreateSuccessResult(InspectAppointOrderEntity inspectAppointOrderEntity) {
        InspectAppointSuccessResVo inspectAppointSuccessResVo = new InspectAppointSuccessResVo();
        inspectAppointSuccessResVo.setSysAppointmentId(inspectAppointOrderEntity.getSysAppointmentId());
        // Returns the current time as the appointment time, matching the appointmentTime stored on
        // the free order.
        inspectAppointSuccessResVo.setAppointTime(DateUtil.now());
        inspectAppointSuccessResVo.setItemName(inspectAppointOrderEntity.getItemName());
        inspectAppointSuccessResVo.setPatientName(inspectAppointOrderEntity.getPatientName());
        log.info("【检查预约确认预约】创建预约成功返回实体inspectAppointSuccessResVo ： " + JSON.toJSONString(inspectAppointSuccessResVo));
        return inspectAppointSuccessResVo;
    }


    /**
     * 查看预约详情
     */
    @Override
    public InspectAppointOrderDetailVo getAppointmentDetail(String sysAppointmentId) throws InspectAppointException {
        // Builds the client detail view: stored order, formatted dates, weekday, morning or
        // afternoon flag, card-derived sex and age, and an expiry timestamp for unpaid orders.
        log.info("【查看预约详情信息】请求参数sysAppointmentId -> " + sysAppointmentId);
        //查询订单信息
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(sysAppointmentId);
        if(null == inspectAppointOrderEntity){
            log.error("【查看预约详情信息】查询结果为空，查询请求参数sysAppointmentId -> " + sysAppointmentId);
            throw new InspectAppointException("查询订单结果为空");
        }

        log.info("【查看预约详情信息】查询订单实体信息：inspectAppointOrderEntity -> " + JSON.toJSONString(inspectAppointOrderEntity));
        //返回给前端数据封装
        InspectAppointOrderDetailVo inspectAppointOrderDetailVo = new InspectAppointOrderDetailVo();
        BeanUtils.copyProperties(inspectAppointOrderEntity,inspectAppointOrderDetailVo);
        inspectAppointOrderDetailVo.setCreatetime(DateUtils.dateToFullString(inspectAppointOrderEntity.getCreatetime()));
        // Spring's StringUtils.isEmpty(Object) is true for null or "", so for a Date this only
        // skips formatting when payTime is null.
        if(!org.springframework.util.StringUtils.isEmpty(inspectAppointOrderEntity.getPayTime())){
            inspectAppointOrderDetailVo.setPayTime(DateUtils.dateToFullString(inspectAppointOrderEntity.getPayTime()));
        }
        // The weekday label is derived from the date part of appointmentTime.
        inspectAppointOrderDetailVo.setWeek(DateUtils.getWeekZhou(DateUtils.dateToSimpleString(inspectAppointOrderEntity.getAppointmentTime())));

        //判断预约时间是否在12点之前
        if(DateUtils.judgeTime(DateUtils.dateToString(inspectAppointOrderEntity.getAppointmentTime(), "HH:mm:ss"), NOON)){
            inspectAppointOrderDetailVo.setNoon(MORNING);
        }else{
            inspectAppointOrderDetailVo.setNoon(AFTERNOON);
        }

        //调用通用就诊卡服务查询
        CardDetailsInfoReqVO cardDetailsInfoReqVO = new CardDetailsInfoReqVO();
        cardDetailsInfoReqVO.setCardId(inspectAppointOrderEntity.getCardId());
        cardDetailsInfoReqVO.setChannelCode(CHANNEL_CODE);
        // A failed card lookup is only logged: the detail is still returned, with sex and age left
        // unset.
        BaseResponse<CardDetailsInfoRespVO> resp = cardServiceFeginClient.getCardDetail(cardDetailsInfoReqVO);
        if (null == resp) {
            log.error("卡类型名称查询 getMyRegistrationDetail -> cardService请求无响应");
        }
        CardDetailsInfoRespVO cardDetailsInfoRespVO = null == resp ? null : resp.getData();
        // Sex and age are filled only when the card service returned data with a non-null card
        // type name; age is computed from the birth string.
        if(cardDetailsInfoRespVO != null && cardDetailsInfoRespVO.getCardTypeName() != null){
            inspectAppointOrderDetailVo.setSex(cardDetailsInfoRespVO.getGender());
            int age = DateUtils.getAge(DateUtils.stringToSimpleDate(cardDetailsInfoRespVO.getBirth()));
            inspectAppointOrderDetailVo.setAge(age);
        }
        inspectAppointOrderDetailVo.setAppointmentDate(DateUtils.dateToYMDString(inspectAppointOrderEntity.getAppointmentTime()));
        // timeArrange "08:00:00" is shown as "08:00". A stored timeArrange shorter than five
        // characters, or null, throws here.
        inspectAppointOrderDetailVo.setAppointTime(inspectAppointOrderEntity.getTimeArrange().substring(0,5));
        // The statuses are compared as int values because comparing two Integer objects with ==
        // compares references for values outside the small-integer cache.
        if(inspectAppointOrderEntity.getAppointStatus().intValue() == InspectAppointStatusEnums.UN_PAY.getValue().intValue()){
            //计算订单过期时间戳
            long expiredTime = DateUtils.dateAddMinutes(inspectAppointOrderEntity.getCreatetime(),EXPIRED_TIME).getTime();
            inspectAppointOrderDetailVo.setExpiredTime(expiredTime);
        }
        return inspectAppointOrderDetailVo;
    }

    @Override
    public List<InspectAppointOrderVo> getMyInspectAppointOrderList(GetInspectAppointOrderReqVo getInspectAppointOrderReqVo) {
        // Returns the mapper's list unchanged, except that each UN_PAY entry gets createtime plus
        // EXPIRED_TIME minutes as expiredTime in epoch milliseconds.
        log.info("【我的预约订单列表】请求入参getInspectAppointOrderReqVo -> " + JSON.toJSONString(getInspectAppointOrderReqVo));

        //调用mapper查询订单列表
        List<InspectAppointOrderVo> inspectAppointOrderVoList = inspectAppointOrderMapper.getMyInspectAppointOrderList(getInspectAppointOrderReqVo);

        //封装待支付订单过期时间戳
        if(!CollectionUtils.isEmpty(inspectAppointOrderVoList)){
            for(InspectAppointOrderVo inspectAppointOrderVo: inspectAppointOrderVoList){
                if(inspectAppointOrderVo.getAppointStatus().intValue() == InspectAppointStatusEnums.UN_PAY.getValue().intValue()){
                    //计算订单过期时间戳
                    long expiredTime = DateUtils.dateAddMinutes(inspectAppointOrderVo.getCreatetime(),EXPIRED_TIME).getTime();
                    inspectAppointOrderVo.setExpiredTime(expiredTime);
                }
            }
        }
        log.info("【我的预约订单列表】查询订单结果inspectAppointOrderVoList -> " + JSON.toJSONString(inspectAppointOrderVoList));
        return inspectAppointOrderVoList;
    }

    @Override
    public String cancelAppointment(String sysAppointmentId) throws InspectAppointException {
        // Cancels only in the database: no HIS call and no refund happens here.
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(sysAppointmentId);
        if (null == inspectAppointOrderEntity) {
            log.error(ORDER_NOT_NULL + sysAppointmentId);
            throw new InspectAppointException(ORDER_NOT_NULL + sysAppointmentId);
        }

        // Orders in UN_CONFIRMED or CONFIRMED are rejected; any other status, including UN_PAY, is
        // moved to CANCELED.
        if (inspectAppointOrderEntity.getAppointStatus().intValue() != InspectAppointStatusEnums.UN_CONFIRMED.getValue().intValue()
                &&
                inspectAppointOrderEntity.getAppointStatus().intValue() != InspectAppointStatusEnums.CONFIRMED.getValue().intValue()) {

            inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.CANCELED.getValue());
            inspectAppointOrderEntity.setCancelTime(new Date());
            // Marked as a channel cancellation from the order's own channel, with fixed
            // user-facing reason and remark texts.
            inspectAppointOrderEntity.setCancelType(CancelTypeEnum.CHANNEL_CANCEL.getValue());
            inspectAppointOrderEntity.setCancelReason("您已取消本次预约");
            inspectAppointOrderEntity.setRemark("用户主动取消");
            inspectAppointOrderEntity.setCancelChannelCode(inspectAppointOrderEntity.getChannelCode());
            log.info("【检验检查取消预约】inspectAppointOrderEntity -> " + JSON.toJSONString(inspectAppointOrderEntity));
            inspectAppointOrderMapper.update(inspectAppointOrderEntity);
            return sysAppointmentId;

        } else {
            throw new InspectAppointException("当前状态下订单无法取消");
        }
    }

    @Override
    public BaseResponse<String> appointmentPay(InspectAppointmentPayReqVo inspectAppointmentPayReqVo) throws InspectAppointException {
        // For the "ALIPAY" channel a payment response cached by a previous successful call is
        // returned as is. The order is not read and nothing is signed again, so repeated clicks
        // reuse the first response while the cache entry lives.
        if (Objects.equals("ALIPAY", inspectAppointmentPayReqVo.getPayChannel())) {
            String payStr =jedisCluster.get("ALIPAY_" + inspectAppointmentPayReqVo.getSysAppointmentId());
            if (Objects.nonNull(payStr)) {
                BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(payStr), BaseResponse.class);
                return baseResponse;
            }
        }
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(inspectAppointmentPayReqVo.getSysAppointmentId());
        if (null == inspectAppointOrderEntity) {
            log.error(ORDER_NOT_NULL + inspectAppointmentPayReqVo.getSysAppointmentId());
            throw new InspectAppointException(ORDER_NOT_NULL + inspectAppointmentPayReqVo.getSysAppointmentId());
        }

        // Only CANCELED orders are blocked; every other status, including already confirmed ones,
        // goes on to create a payment order.
        if(inspectAppointOrderEntity.getAppointStatus().intValue() == InspectAppointStatusEnums.CANCELED.getValue().intValue()){
            throw new InspectAppointException("当前状态下订单无法支付");
        }

        //查询业务配置
        ServiceMerchantConfigEntity  serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeqJC);
        if (null == serviceMerchantConfigEntity) {
            return BaseResponse.error("业务配置信息为空，支付失败");
        }

        AppointmentPayVoReq appointmentPayVoReq = new AppointmentPayVoReq();
        // Actual and total amounts are both the stored HIS price. The outTradeNo is the
        // sysAppointmentId, which a later payment notification carries back as outTradeNo to
        // delayedRefund.
        appointmentPayVoReq.setActuallyAmount(inspectAppointOrderEntity.getAmount());
        appointmentPayVoReq.setMchCode(mchCode);
        appointmentPayVoReq.setOutTradeNo(inspectAppointmentPayReqVo.getSysAppointmentId());
        appointmentPayVoReq.setPayChannel(inspectAppointmentPayReqVo.getPayChannel());
        appointmentPayVoReq.setPayType(inspectAppointmentPayReqVo.getPayType());
        appointmentPayVoReq.setProductInfo(PAY_PRODUCT_INFO);
        appointmentPayVoReq.setServiceCode(inspectAppointmentServiceCode);
        appointmentPayVoReq.setTotalAmount(inspectAppointOrderEntity.getAmount());
        appointmentPayVoReq.setUserSign(inspectAppointmentPayReqVo.getOpenId());
        // The nonce and every field must be set before getKeyAndValue reads the request; the sign
        // covers only what is present at that moment, so it is set last.
        appointmentPayVoReq.setNonceStr(SignUtil.getNonceStr());
        appointmentPayVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        appointmentPayVoReq.setPayNotifyUrl(inspectPayNotifyUrl);
        Map<String, String> map = SignUtil.getKeyAndValue(appointmentPayVoReq);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
        appointmentPayVoReq.setSign(sign);
        BaseResponse<String> baseResponse = payCreateOrder(appointmentPayVoReq);
        return baseResponse;
    }


    /**
     * Posts the signed request and parses the reply into a BaseResponse. Any exception from the
     * HTTP call or the parsing becomes a generic error response instead of propagating.
     */
    private BaseResponse<String> payCreateOrder(AppointmentPayVoReq appointmentPayVoReq) {
        try {
            String body = HttpKit.jsonPost(payUrl,JSON.toJSONString(appointmentPayVoReq));
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            // Only successful "ALIPAY" replies are cached, under the same "ALIPAY_"+outTradeNo key
            // that appointmentPay reads, with 2100L as RedisUtil's expiry argument.
            if(Objects.equals("ALIPAY", appointmentPayVoReq.getPayChannel()) && baseResponse.isSuccess()) {
                redisUtil.set("ALIPAY_" + appointmentPayVoReq.getOutTradeNo(), body, 2100L);
            }
            log.info("baseResponse: " + baseResponse);
            return baseResponse;
        }catch (Exception e){
            log.error("发起支付失败"+ e.getMessage());
            return BaseResponse.error("支付失败，请稍后重试！");
        }
    }

    @Override
    public InspectPageResult getInspectOrderPage(InspectOrderRecordReqVo inspectOrderRecordReqVo) {
        log.info("【管理端查询订单列表】请求入参 inspectOrderRecordReqVo: " + JSON.toJSONString(inspectOrderRecordReqVo));
        InspectPageResult pageResult = new InspectPageResult();
        // PageHelper.startPage pages only the next MyBatis query on this thread, so it must stay
        // immediately before selectPageByInspectOrderRecordReq; the count queries after it run
        // unpaged.
        PageHelper.startPage(inspectOrderRecordReqVo.getPageNum(), inspectOrderRecordReqVo.getPageSize());
        Page<InspectOrderRecordPageVo> page = inspectAppointOrderMapper.selectPageByInspectOrderRecordReq(inspectOrderRecordReqVo);
        // The four totals are filtered only by hospital code, so they ignore the other filters in
        // the request and stay the same from page to page.
        int count = inspectAppointOrderMapper.getAppointCount(inspectOrderRecordReqVo.getHospitalCode());
        int appointSuccessCount = inspectAppointOrderMapper.getAppointSuccessCount(inspectOrderRecordReqVo.getHospitalCode());
        int cancelCount = inspectAppointOrderMapper.getCancelCount(inspectOrderRecordReqVo.getHospitalCode());
        int refundCount = inspectAppointOrderMapper.getRefundCount(inspectOrderRecordReqVo.getHospitalCode());

        pageResult.setAppointSuccessCount(appointSuccessCount);
        pageResult.setCancelCount(cancelCount);
        pageResult.setRefundCount(refundCount);
        pageResult.setCount(count);

        List<InspectOrderRecordPageVo> list = page.getResult();
        // An empty page is returned as an empty list, never null.
        if (CollectionUtils.isEmpty(list)) {
            pageResult.setContent(new ArrayList<>());
        } else {
            pageResult.setContent(list);
        }
        Long total = page.getTotal();
        // Pages are rounded up: 25 rows at 10 per page gives 2.5, so 3 pages; 20 rows gives
        // exactly 2.
        double totalPages = (double) page.getTotal() / page.getPageSize();
        pageResult.setPageSize(page.getPageSize());
        pageResult.setTotal(total.intValue());
        pageResult.setPageNum(page.getPageNum());
        pageResult.setTotalPages((int) Math.ceil(totalPages));
        log.info("【管理端查询订单列表】返回参数 pageResult: " + JSON.toJSONString(pageResult));
        return pageResult;
    }

    @Override
    public InspectOrderRecordPageDetailVo getInspectOrderPageDetail(Long id) throws InspectAppointException {
        // Admin detail by primary key id, unlike the client detail, which is keyed by
        // sysAppointmentId.
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.queryById(id);
        if(null == inspectAppointOrderEntity){
            throw new InspectAppointException("未找到该订单 id = " + id );
        }
        InspectOrderRecordPageDetailVo inspectOrderRecordPageDetailVo = new InspectOrderRecordPageDetailVo();
        BeanUtils.copyProperties(inspectAppointOrderEntity,inspectOrderRecordPageDetailVo);
        inspectOrderRecordPageDetailVo.setAppointmentTime(DateUtils.dateToFullString(inspectAppointOrderEntity.getAppointmentTime()));
        inspectOrderRecordPageDetailVo.setCreatetime(DateUtils.dateToFullString(inspectAppointOrderEntity.getCreatetime()));
        //预约金额
        inspectOrderRecordPageDetailVo.setPayAmount(inspectAppointOrderEntity.getAmount());
        //检查项目价格
        inspectOrderRecordPageDetailVo.setItemMoney(inspectAppointOrderEntity.getAmount());

        if(null != inspectAppointOrderEntity.getPayTime()){
            inspectOrderRecordPageDetailVo.setPayTime(DateUtils.dateToFullString(inspectAppointOrderEntity.getPayTime()));
        }

        //调用通用就诊卡服务查询卡类型名称
        CardDetailsInfoReqVO cardDetailsInfoReqVO = new CardDetailsInfoReqVO();
        cardDetailsInfoReqVO.setCardId(inspectAppointOrderEntity.getCardId());
        cardDetailsInfoReqVO.setChannelCode(CHANNEL_CODE);
        // As in the client detail, a failed card lookup only leaves the card-derived fields empty.
        BaseResponse<CardDetailsInfoRespVO> resp = cardServiceFeginClient.getCardDetail(cardDetailsInfoReqVO);
        if (null == resp) {
            log.error("卡类型名称查询 getMyRegistrationDetail -> cardService请求无响应");
        }
        //就诊卡信息
        CardDetailsInfoRespVO cardDetailsInfoRespVO = null == resp ? null : resp.getData();

        if(cardDetailsInfoRespVO != null && cardDetailsInfoRespVO.getCardTypeName() != null){
            inspectOrderRecordPageDetailVo.setSex(cardDetailsInfoRespVO.getGender());
            int age = DateUtils.getAge(DateUtils.stringToSimpleDate(cardDetailsInfoRespVO.getBirth()));
            inspectOrderRecordPageDetailVo.setAge(age);
            // The ID document number and phone come from the card service and are added only in
            // this admin view.
            inspectOrderRecordPageDetailVo.setIdCardNo(cardDetailsInfoRespVO.getCredNo());
            inspectOrderRecordPageDetailVo.setMobile(cardDetailsInfoRespVO.getTel());
        }
        log.info("【管理端查询订单详情】返回参数 inspectOrderRecordPageDetailVo: " + JSON.toJSONString(inspectOrderRecordPageDetailVo));
        return inspectOrderRecordPageDetailVo;
    }

    @Override
    public String reportExcel(InspectOrderRecordReqVo inspectOrderRecordReqVo, HttpServletResponse response) {
        // Exports every row matching the filters, with no paging; the workbook is written to the
        // servlet response, so the method returns null.
        List<InspectExcelOrderRecordPageVo> inspectOrderRecordPageVos = inspectAppointOrderMapper.selectInspectOrderRecordReq(inspectOrderRecordReqVo);
        // The file name ends with today's ISO date from LocalDate.now().
        String fileName = "检查检验预约导出数据" + LocalDate.now();
        ExcelUtils.exportExcel(inspectOrderRecordPageVos, null, null, InspectExcelOrderRecordPageVo.class, fileName,
                true, response);
        return null;
    }

    @Override
    public void delayedRefund(ResponseNotifyRestVo responseNotifyRestVo) {

        log.info("进入MQ延时退款方法");
        // One mail bean is shared by both branches; its content is set inside the async task just
        // before sending.
        MailBeanEntity mailBean = new MailBeanEntity();
        mailBean.setToAccount(notificationMailbox);

        // The notification's outTradeNo is the sysAppointmentId sent as outTradeNo when payment
        // was requested.
        String sysAppointmentId = responseNotifyRestVo.getOutTradeNo();
        log.info("自动退款订单号{}", sysAppointmentId);
        InspectAppointOrderEntity inspectAppointOrderEntity = inspectAppointOrderMapper.selectBySysAppointmentId(sysAppointmentId);
        if (null == inspectAppointOrderEntity) {
            log.info("检查检验预约延时退款mq处理，未查询到订单记录,订单号为：{}", sysAppointmentId);
            return;
        }

        // Looks for the PAY_ORDER row; without it there is no payment serial for the fail-order
        // record, and the method stops without mail.
        InspectAppointPayorderEntity payorderEntity = inspectAppointPayorderMapper.selectBySysAppointIdAndType(sysAppointmentId, String.valueOf(InspectPayOrderTypeEnum.PAY_ORDER.getValue()));
        if (null == payorderEntity) {
            log.error("检查检验预约延时退款mq处理，未查询到支付订单记录,订单号为：{}", sysAppointmentId);
            return;
        }

        // The returned flag is true when HIS has a bill or the query failed, and false only when
        // HIS answered successfully with an empty list, which is the only state that permits a
        // refund.
        boolean flag = buildGetRealTimeHisBillReq(inspectAppointOrderEntity.getCardNo(), inspectAppointOrderEntity.getSysAppointmentId(), "2");
        log.info("查询His实时账单返回结果{}", flag);
        AppointFailOrderEntity appointFailOrderEntity = new AppointFailOrderEntity();
        appointFailOrderEntity.setBusinessCode("4");
        appointFailOrderEntity.setOrderNo(sysAppointmentId);
        appointFailOrderEntity.setPayTransationId(payorderEntity.getPayBillNo());
        mailBean.setSubject("检验检查预约缴费异常订单请及时查看");

        // All three must hold. A CONFIRMED order, an unpaid pay row, a failed HIS query or an
        // existing bill all fall to the else branch, which records state 0 and sends mail without
        // refunding.
        if (InspectAppointStatusEnums.UN_CONFIRMED.getValue().equals(inspectAppointOrderEntity.getAppointStatus()) && 1 == payorderEntity.getPayStatus() && !flag) {
            BaseResponse<String> baseResponse = inspectAppointRefund(inspectAppointOrderEntity, responseNotifyRestVo);
            log.info("检查检验退款回调返回值{}", JSON.toJSONString(baseResponse));
            // Code "1" is the payment service's success; only then does the order move to REFUND.
            // Otherwise it keeps its status and the remark notes that the automatic refund failed.
            if ("1".equals(baseResponse.getCode())) {
                inspectAppointOrderEntity.setAppointStatus(InspectAppointStatusEnums.REFUND.getValue());
                inspectAppointOrderEntity.setRemark("请求his不通, 发起退款");
            } else {
                inspectAppointOrderEntity.setRemark("请求his不通，发起退款" + AppointmentStatusEnum.LAUNCH_AUTO_REFUND_FAIL.getDisplay());
            }
            inspectAppointOrderMapper.update(inspectAppointOrderEntity);

            // The refund response is logged into the remark and the row is saved with state 1,
            // whether the refund itself succeeded or not.
            appointFailOrderEntity.setRemark("该订单支付成功，未查到his账单记录 ，已发起退款，退款结果日志：" + JSON.toJSONString(baseResponse));
            appointFailOrderEntity.setState(new Byte("1"));
            appointFailOrderMapper.insertSelective(appointFailOrderEntity);
            // The mail is queued only after the order update and the fail-order insert, so a mail
            // failure cannot undo them.
            taskExecutor.execute(() -> {
                log.info("进入异步邮箱推送 接收本次推送的邮箱号为:{}", JSON.toJSONString(notificationMailbox));
                mailBean.setContent("检验检查预约缴费异常订单为:" + inspectAppointOrderEntity.getSysAppointmentId() + "\n\n\n退款结果日志" + JSON.toJSONString(baseResponse));
                mailUtil.sendMail(mailBean);
            });
        } else {
            // No refund is attempted: the mail flags the order as a failed automatic refund, and
            // the row is saved with state 0 for manual follow-up.
            taskExecutor.execute(() -> {
                log.info("进入异步邮箱推送 接收本次推送的邮箱号为:{}", JSON.toJSONString(notificationMailbox));
                mailBean.setContent("检验检查预约缴费异常订单为:" + inspectAppointOrderEntity.getSysAppointmentId() + "【自动退款失败】");
                mailUtil.sendMail(mailBean);
            });
            appointFailOrderEntity.setRemark("该订单支付成功，his账单接口返回不满足原路退款要求(接口正常返回且his存在账单)【自动退款失败】 ");
            appointFailOrderEntity.setState(new Byte("0"));
            appointFailOrderMapper.insertSelective(appointFailOrderEntity);
        }
    }

    /**
     * 查询his实时账单
     *
     * @param cardNo 就诊卡号
     * @param orderNo 订单号
     * @param type 交易类型
     * @return his无账单时为false，请求失败或存在账单时为true
     */
    private boolean buildGetRealTimeHisBillReq(String cardNo, String orderNo,  String type) {
        GatewayRequest<GetRealTimeHisBillReqVo> gatewayRequest = new GatewayRequest<>();
        GetRealTimeHisBillReqVo getRealTimeHisBillReqVo = new GetRealTimeHisBillReqVo();
        getRealTimeHisBillReqVo.setCardNo(cardNo);
        getRealTimeHisBillReqVo.setOrderid(orderNo);
        getRealTimeHisBillReqVo.setTransType(type);
        gatewayRequest.setBody(getRealTimeHisBillReqVo);
        gatewayRequest.setKeyWord("getRealTimeHisBillInfo");
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setChannel(ChannelEnum.MANAGER.getValue());
        gatewayRequest.setChannelName(ChannelEnum.MANAGER.getDisplay());
        log.info("验证是否可退款 查询实时订单 请求his入参{}：", gatewayRequest);
        GatewayResponse<GetRealTimeHisBillInfoRes> gatewayResponse = null;
        try {
            gatewayResponse = hisBillApi.getRealTimeHisBillInfo(gatewayRequest);
            log.info("验证是否可退款 查询实时订单 请求his出参{}：", JSON.toJSONString(gatewayResponse));
        } catch (Exception e) {
            log.info("验证是否可退款 查询实时订单 请求his出参{}：", JSON.toJSONString(gatewayResponse));
            log.info("His接口请求失败{}",e.getMessage());
            return true;
        }

        //除了请求失败,其他都按照His返回的订单为结果
        if (gatewayResponse == null) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his请求无响应");
            return true;
        }
        if (!gatewayResponse.isSuccess() || null == gatewayResponse.getData() || null == gatewayResponse.getData().getItems()) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his查询失败{}", JSON.toJSONString(gatewayResponse));
            return true;
        }
        // An answered query with zero items is the single case that returns false, meaning HIS
        // holds no bill for the order.
        if (gatewayResponse.getData().getItems().size() == 0) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his响应实体异常{}", JSON.toJSONString(gatewayResponse.getData()));
            return false;
        }
        return true;
    }

    /**
     * 发起检查检验退款
     */
    private BaseResponse<String> inspectAppointRefund(InspectAppointOrderEntity inspectAppointOrderEntity, ResponseNotifyRestVo responseNotifyRestVo) {
        RequestRefundOrderVoReq requestRefundOrderVoReq = new RequestRefundOrderVoReq();
        requestRefundOrderVoReq.setPayChannel(responseNotifyRestVo.getPayChannel());
        requestRefundOrderVoReq.setMchCode(mchCode);
        requestRefundOrderVoReq.setOutTradeNo(inspectAppointOrderEntity.getSysAppointmentId());
        requestRefundOrderVoReq.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
        requestRefundOrderVoReq.setTotalAmount(inspectAppointOrderEntity.getAmount());
        requestRefundOrderVoReq.setRefundAmount(inspectAppointOrderEntity.getAmount());
        //请求随机字符串
        requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());

        //查询业务配置
        ServiceMerchantConfigEntity  serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeqJC);
        if (null != serviceMerchantConfigEntity) {
            requestRefundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            requestRefundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            requestRefundOrderVoReq.setRefundNotifyUrl(inspectRefundNotifyUrl);
            Map<String, String> map = SignUtil.getKeyAndValue(requestRefundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            requestRefundOrderVoReq.setSign(sign);
        }
        log.info("检验检查预约自动退款请求参数为:{}", JSON.toJSONString(requestRefundOrderVoReq));
        return refund(requestRefundOrderVoReq);
    }

    /**
     * Posts the refund request and parses the reply; any exception becomes an error response
     * carrying the exception message, which delayedRefund then records as a failed refund.
     */
    private BaseResponse<String> refund(RequestRefundOrderVoReq requestRefundOrderVoReq) {
        try {
            String body = HttpKit.jsonPost(refundUrl, JSON.toJSONString(requestRefundOrderVoReq));
            BaseResponse<String> response = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            return response;
        } catch (Exception e) {
            log.error("退款请求失败，原因是:{}", e.getMessage());
            return BaseResponse.error(e.getMessage());
        }

    }

    /**
     * Builds two slots starting at "08:00:00" and "12:00:00", prints them, keeps only those after
     * the current time of day and prints again. It then prints whether a fixed ISO date string
     * equals today.
     */
    public static void main(String[] args) {
        LocalTime localTime = LocalTime.now();
        List<GetOpenAppointTimeItem> list = new ArrayList<>();
        GetOpenAppointTimeItem getOpenAppointTimeItem = new GetOpenAppointTimeItem();
        getOpenAppointTimeItem.setTimeId("1");
        getOpenAppointTimeItem.setTimeInterval("08:00:00");
        GetOpenAppointTimeItem getOpenAppointTimeItem1 = new GetOpenAppointTimeItem();
        getOpenAppointTimeItem1.setTimeId("1");
        getOpenAppointTimeItem1.setTimeInterval("12:00:00");
        list.add(getOpenAppointTimeItem);
        list.add(getOpenAppointTimeItem1);

        System.out.println(list);
        list = list.stream()
                .filter(user -> LocalTime.parse(user.getTimeInterval()).isAfter(localTime))
                .collect(Collectors.toList());

        System.out.println(list);
        System.out.println(LocalDate.parse("2021-12-31").isEqual(LocalDate.now()));
    }
}

/*
 * Operations-centre queries over appointment records: a paged order list, a refund-eligibility
 * check for one order, and an Excel export of orders. The list and the export both turn each
 * AppointmentRecordEntity into an OrderRecordResVo through buildOrderRecordResVo, so a mapping
 * change there affects both. The export then copies matching properties into the Excel row type
 * and replaces the status code with its description. Paging relies on PageHelper's thread-bound
 * start taking effect on the very next mapper query.
 */
package com.tormeria.appointment.service.impl;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.enums.AppointmentTypeEnums;
import com.tormeria.appointment.exception.BillException;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.service.OrderService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.util.ExcelUtils;
import com.tormeria.appointment.vo.CheckOrderReqVo;
import com.tormeria.appointment.vo.CheckOrderResVo;
import com.tormeria.appointment.vo.OrderRecordExcelResVo;
import com.tormeria.appointment.vo.OrderRecordReqVo;
import com.tormeria.appointment.vo.OrderRecordResVo;
import com.tormeria.framework.page.PageResult;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 运营中心订单查询
 */
@Service
public class OrderServiceImpl implements OrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    @Override
    public PageResult<OrderRecordResVo> getOrderList(OrderRecordReqVo orderRecordReqVo) {
        log.info("【管理端查询挂号订单列表】请求入参 orderRecordReqVo: " + JSON.toJSONString(orderRecordReqVo));
        // PageHelper.startPage binds paging to the current thread and applies only to the next
        // query, so no other query may run between this call and the mapper call below, or that
        // query would be paged instead.
        PageHelper.startPage(orderRecordReqVo.getPageNum(), orderRecordReqVo.getPageSize());
        Page<AppointmentRecordEntity> page = appointmentRecordMapper.selectPageByOrderRecordReqVo(orderRecordReqVo);
        List<OrderRecordResVo> list = new ArrayList<>();
        for (AppointmentRecordEntity entity : page.getResult()) {
            list.add(buildOrderRecordResVo(entity));
        }
        PageResult<OrderRecordResVo> pageResult = new PageResult<>();
        pageResult.setContent(list);
        pageResult.setPageSize(page.getPageSize());
        // PageResult takes an int total, so the long count from the Page is narrowed here.
        pageResult.setTotal((int) page.getTotal());
        pageResult.setPageNum(page.getPageNum());
        pageResult.setTotalPages(page.getPages());
        return pageResult;
    }

    /**
     * 已支付(7)且未过就诊日期的挂号订单可以退款
     */
    @Override
    public CheckOrderResVo checkOrderWhetherRefund(CheckOrderReqVo req) throws BillException {
        AppointmentRecordEntity entity = appointmentRecordMapper.selectBySysAppointId(req.getSysAppointmentId());
        // A missing order is reported as a BillException rather than as a null or empty result.
        if (null == entity) {
            throw new BillException("未查询到订单信息");
        }
        // Both conditions must hold: the status equals PAY's value and today is strictly before
        // the visit date. A paid order whose visit day is today is therefore not refundable.
        // LocalDate.now() prints as yyyy-MM-dd, which judgeDate can parse; admDate must use that
        // same form or parsing throws DateTimeParseException.
        boolean refund = AppointmentStatusEnum.PAY.getValue().equals(entity.getAppointStatus())
                && DateUtils.judgeDate(String.valueOf(LocalDate.now()), entity.getAdmDate());
        CheckOrderResVo resVo = new CheckOrderResVo();
        resVo.setPatientName(entity.getPatientName());
        resVo.setPatientIdCard(entity.getPatientIdCard());
        resVo.setAppointStatus(entity.getAppointStatus());
        resVo.setPayBillNo(entity.getPayTransationId());
        resVo.setReceiptId(entity.getReceptId());
        resVo.setRemark(entity.getRemark());
        // The flag is sent as the string "1" or "0", not as a boolean.
        resVo.setRefundFlag(refund ? "1" : "0");
        resVo.setRechargeMoney(entity.getPayAmount());
        // A refundable order reports no deduction ("0"). Otherwise the whole pay amount is
        // reported as the deduction, while rechargeMoney always carries the pay amount.
        resVo.setDeductMoney(refund ? "0" : entity.getPayAmount());
        return resVo;
    }

    @Override
    public String reportRegisterExcel(OrderRecordReqVo orderRecordReqVo, HttpServletResponse response) {
        List<OrderRecordExcelResVo> list = new ArrayList<>();
        // No PageHelper.startPage precedes this query, so the export is not limited to one page.
        for (AppointmentRecordEntity entity : appointmentRecordMapper.selectOrderRecordReqVo(orderRecordReqVo)) {
            OrderRecordResVo resVo = buildOrderRecordResVo(entity);
            OrderRecordExcelResVo excelResVo = new OrderRecordExcelResVo();
            // copyProperties fills only properties whose names match and whose types are
            // assignable. orderStatus is then overwritten with the readable description from
            // AppointmentStatusEnum in place of the code.
            BeanUtils.copyProperties(resVo, excelResVo);
            excelResVo.setOrderStatus(AppointmentStatusEnum.getDesc(entity.getAppointStatus()));
            list.add(excelResVo);
        }
        // LocalDate.now() appends the yyyy-MM-dd form, and ExcelUtils adds the .xlsx extension.
        String fileName = "预约挂号导出数据" + LocalDate.now();
        ExcelUtils.exportExcel(list, null, null, OrderRecordExcelResVo.class, fileName, true, response);
        // The workbook is written straight into the response, so there is no body to return.
        // ExcelUtils only logs export errors, which means a null result here does not tell whether
        // the download succeeded.
        return null;
    }

    /**
     * Mapping shared by the list and the export. Several names differ between entity and VO:
     * sysAppointmentId becomes orderSeq, appointStatus becomes orderStatus, and payAmount becomes
     * orderMoney. A plain property copy would miss these renamed fields. transType is 0 only when
     * appointmentType equals APPOINTMENT's value; any other type, including null, gives 1.
     */
    private OrderRecordResVo buildOrderRecordResVo(AppointmentRecordEntity entity) {
        OrderRecordResVo resVo = new OrderRecordResVo();
        resVo.setOrderSeq(entity.getSysAppointmentId());
        resVo.setReceiptId(entity.getReceptId());
        resVo.setPayBillNo(entity.getPayTransationId());
        resVo.setOrderDate(entity.getCreatetime());
        resVo.setPatientName(entity.getPatientName());
        resVo.setPatientIdCard(entity.getPatientIdCard());
        resVo.setAppointType(entity.getAppointmentType());
        resVo.setOrderStatus(entity.getAppointStatus());
        resVo.setOrderMoney(entity.getPayAmount());
        resVo.setRemark(entity.getRemark());
        resVo.setPatientCardNo(entity.getPatientCardNo());
        // 交易类别 0预约挂号 1当日挂号
        resVo.setTransType(AppointmentTypeEnums.APPOINTMENT.getValue().equals(entity.getAppointmentType()) ? 0 : 1);
        return resVo;
    }
}

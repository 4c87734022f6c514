/*
 * Exercises the admin order endpoints under /api/v1/orderRecord/ against three appointment_record
 * rows that seed() inserts before each test and clean() deletes after, all keyed by the TAORD-
 * prefix so other rows in the table are left alone. The rows differ in visit date (today or
 * tomorrow), status (7 or 8) and appointment type, and these fields drive the list filters, the
 * refund decision and the export labels. Answers are JSON envelopes with code "1" on success and
 * "0" plus a msg on refusal. The Excel export is parsed back with Apache POI.
 */
package com.tormeria.appointment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * OrderRecordController: the admin order list, the refund check and the Excel export over appointment_record.
 */
class OrderRecordJobsTest extends ServiceTestBase {

    private static final String API = "/api/v1/orderRecord/";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void seed() {
        // Removes rows left by a run that stopped before @AfterEach, so the counts below see
        // exactly these three rows.
        clean();
        // Dates are relative to the current day because the refund check compares adm_date with
        // today.
        String today = LocalDate.now().toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        insert("TAORD-1", "TA王甲", 1, 7, "15.00", tomorrow);
        insert("TAORD-2", "TA赵乙", 2, 8, "20.50", today);
        insert("TAORD-3", "TA王丙", 2, 7, "20.50", today);
    }

    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM appointment_record WHERE sys_appointment_id LIKE 'TAORD-%'");
    }

    /**
     * recept_id is "R"+id and pay_transation_id is "PAY"+id, so tests can predict receiptId and
     * payBillNo; amount is passed as text, e.g. "20.50".
     */
    private void insert(String id, String name, int type, int status, String amount, String admDate) {
        jdbc.update("INSERT INTO appointment_record (sys_appointment_id, recept_id, hospital_code, patient_name, patient_id_card,"
                        + " patient_card_no, appointment_type, appoint_status, pay_amount, pay_transation_id, adm_date, remark)"
                        + " VALUES (?, ?, 'H0001', ?, '110101198506150019', 'JZK1001', ?, ?, ?, ?, ?, ?)",
                id, "R" + id, name, type, status, amount, "PAY" + id, admDate, "备注" + id);
    }

    private ResultActions check(String sysAppointmentId) throws Exception {
        // payBillNo is derived the same way insert() derives pay_transation_id.
        return mockMvc.perform(get(API + "checkOrderWhetherRefund").param("appCode", "APP0001").param("hospitalCode", "H0001")
                .param("cardNo", "JZK1001").param("payBillNo", "PAY" + sysAppointmentId).param("transType", "0")
                .param("sysAppointmentId", sysAppointmentId));
    }

    @Test
    void orderListPagesAndFilters() throws Exception {
        // With pageSize 2 over three matching rows the first page holds 2, total is 3 and
        // totalPages is ceil(3/2) = 2.
        mockMvc.perform(get(API + "getOrderList").param("pageNum", "1").param("pageSize", "2").param("searchParam", "TAORD-")
                        .param("hospitalCode", "H0001"))
                .andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data.content.length()").value(2))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.totalPages").value(2));
        // Name prefix TA赵 plus orderStatus 8 leaves only TAORD-2; its appointment type 2 is
        // reported as transType 1.
        mockMvc.perform(get(API + "getOrderList").param("pageNum", "1").param("pageSize", "10").param("searchParam", "TA赵")
                        .param("orderStatus", "8"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.content[0].orderSeq").value("TAORD-2"))
                .andExpect(jsonPath("$.data.content[0].payBillNo").value("PAYTAORD-2"))
                .andExpect(jsonPath("$.data.content[0].orderMoney").value("20.50"))
                .andExpect(jsonPath("$.data.content[0].appointType").value(2))
                .andExpect(jsonPath("$.data.content[0].transType").value(1));
        // Without pageNum the request is refused instead of defaulting to a first page.
        mockMvc.perform(get(API + "getOrderList").param("pageSize", "10"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("页码不能为空,并且不能大于总页数"));
    }

    @Test
    void refundCheckFollowsStatusAndVisitDate() throws Exception {
        // paid, visit tomorrow: refundable
        check("TAORD-1").andExpect(jsonPath("$.data.refundFlag").value("1"))
                .andExpect(jsonPath("$.data.rechargeMoney").value("15.00"))
                .andExpect(jsonPath("$.data.deductMoney").value("0"))
                .andExpect(jsonPath("$.data.receiptId").value("RTAORD-1"))
                .andExpect(jsonPath("$.data.appointStatus").value(7));
        // paid, visit today: too late
        check("TAORD-3").andExpect(jsonPath("$.data.refundFlag").value("0")).andExpect(jsonPath("$.data.deductMoney").value("20.50"));
        // already refunded
        check("TAORD-2").andExpect(jsonPath("$.data.refundFlag").value("0"));
        // An id with no record yields code "0", not an empty data object.
        check("TAORD-none").andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("未查询到订单信息"));
        // Same request as check("TAORD-1") but without payBillNo; the refusal's msg names that
        // parameter.
        mockMvc.perform(get(API + "checkOrderWhetherRefund").param("appCode", "APP0001").param("hospitalCode", "H0001")
                        .param("cardNo", "JZK1001").param("transType", "0").param("sysAppointmentId", "TAORD-1"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("支付流水号"));
    }

    @Test
    void reportExcelWritesTheFilteredOrders() throws Exception {
        // Here the filter is a JSON body, unlike the query parameters of getOrderList.
        byte[] xlsx = mockMvc.perform(post(API + "reportExcel").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"searchParam\":\"TAORD-\",\"hospitalCode\":\"H0001\"}"))
                .andExpect(header().string("Content-Disposition", org.hamcrest.Matchers.endsWith(".xlsx")))
                .andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
        // getLastRowNum is zero-based, so 3 means a header row plus one row per seeded order.
        assertEquals(3, sheet.getLastRowNum());
        Row head = sheet.getRow(0);
        Set<String> rows = new HashSet<>();
        for (int r = 1; r <= 3; r++) {
            StringBuilder line = new StringBuilder();
            // Columns are found by header text, but cells are appended left to right, so the
            // expected strings assume order number, patient name and status appear in that order.
            for (int c = 0; c < head.getLastCellNum(); c++) {
                if ("订单号".equals(head.getCell(c).getStringCellValue()) || "患者姓名".equals(head.getCell(c).getStringCellValue())
                        || "订单状态".equals(head.getCell(c).getStringCellValue())) {
                    line.append(sheet.getRow(r).getCell(c).getStringCellValue()).append('|');
                }
            }
            // A set, so the export's row order is not asserted.
            rows.add(line.toString());
        }
        // Status 7 is exported as 已支付 and status 8 as 已退费确认.
        assertEquals(Set.of("TAORD-1|TA王甲|已支付|", "TAORD-2|TA赵乙|已退费确认|", "TAORD-3|TA王丙|已支付|"), rows);
    }
}

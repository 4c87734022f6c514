/*
 * Drives the HIS-facing endpoints under /api/v1/ with envelopes built by request(), which signs
 * the envelope fields with SignClinetUtil before attaching the body, and checks each answer's
 * issucess and message. Side effects are read back from the database (business_result logs,
 * appointment and escort tables), from Redis through JedisCluster, and from the HTTP service at
 * standInUrl(), which records the outgoing calls it receives. Two tests also post the payment
 * platform's signed refund notices to complete partial refunds begun with the refund command. Rows
 * in appointment_record and escort_cert use prefixes that clean() deletes after each test, and SEQ
 * keeps transaction and user ids unique.
 */
package com.tormeria.appointment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.appointment.util.SignClinetUtil;
import com.tormeria.appointment.util.SignUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.client.RestTemplate;

import redis.clients.jedis.JedisCluster;

/**
 * OutreachController: the calls HIS makes into the service, signed as HIS signs them (SignClinetUtil over
 * transactionId, command, channel, transDate, transTime and the shared appId).
 */
class OutreachJobsTest extends ServiceTestBase {

    /**
     * Seeded from System.nanoTime so ids differ between runs; a unique transactionId lets a test
     * find its own business_result row by matching it inside his_request.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime());
    /**
     * A fixed past day, kept apart from today and yesterday, which other tests write records on.
     */
    private static final String OLD_DAY = "2001-02-03";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JedisCluster jedisCluster;

    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM appointment_record WHERE sys_appointment_id LIKE 'TAOUT%'");
        jdbc.update("DELETE FROM escort_cert WHERE user_id = 'TA-OUT'");
    }

    /** An OutreachRequest as HIS sends it: a time minutesAgo in the past, signed unless sign is given. */
    static String request(String command, Object body, long minutesAgo, String appId, String sign) {
        // Shifting the time back by minutesAgo tests the freshness check: 0 is accepted, while 31
        // and 45 minutes are refused as expired.
        LocalDateTime time = LocalDateTime.now().minusMinutes(minutesAgo);
        Map<String, Object> req = new HashMap<>();
        req.put("transactionId", "TAT" + SEQ.incrementAndGet());
        req.put("command", command);
        req.put("channel", "his");
        req.put("appId", appId);
        req.put("transDate", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        req.put("transTime", time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        Map<String, String> signed = new HashMap<>();
        // Every envelope value is signed as a string; body is added only after signing, so the
        // signature never covers it.
        req.forEach((k, v) -> signed.put(k, String.valueOf(v)));
        // The signature always uses the shared appId APP0001, whatever appId the request carries,
        // so a request with appId OTHER is still correctly signed and is refused for the appId
        // mismatch alone.
        signed.put("appId", "APP0001");
        // A given sign replaces the computed one, for the bad-signature cases.
        req.put("sign", sign != null ? sign : SignClinetUtil.sign(signed));
        req.put("body", body);
        return JSON.toJSONString(req);
    }

    private ResultActions call(String command, Object body) throws Exception {
        // Always a correctly signed request from APP0001 timed now.
        return call(command, request(command, body, 0, "APP0001", null));
    }

    private ResultActions call(String command, String request) throws Exception {
        // The command serves both as the URL path segment and as the signed command field.
        return mockMvc.perform(post("/api/v1/" + command).contentType(MediaType.APPLICATION_JSON).content(request));
    }

    private JSONArray standInRequests(String path) {
        // The service lists the requests it received on a path as a JSON array whose entries carry
        // the raw body.
        return JSON.parseArray(new RestTemplate().getForObject(standInUrl() + "/_stub/requests?path=" + path, String.class));
    }

    private static Map<String, String> refund(String orderNo, String fee, String transType) {
        return Map.of("orderNo", orderNo, "refundFee", fee, "transType", transType);
    }

    /**
     * Pay and creation times fall at 08:00 of day; only status 8 gets a return transaction "RF"+id
     * at 09:00 of that day, which the bills report as the refund's serial number.
     */
    private void record(String id, int type, int status, String amount, String day) {
        jdbc.update("INSERT INTO appointment_record (sys_appointment_id, recept_id, hospital_code, appointment_type, appoint_status,"
                        + " pay_amount, pay_transation_id, pay_accdate, return_transation_id, return_accdate, createtime)"
                        + " VALUES (?, ?, 'H0001', ?, ?, ?, ?, ?, ?, ?, ?)", id, "R" + id, type, status, amount, "PAY" + id,
                day + " 08:00:00", status == 8 ? "RF" + id : null, status == 8 ? day + " 09:00:00" : null, day + " 08:00:00");
    }

    @Test
    void refundDispatchesOutpatientAndInHospitalToHisUrls() throws Exception {
        String outpatient = request("refund", refund("MZ0001", "0.01", "3"), 0, "APP0001", null);
        // A successful refund echoes the refunded fee as body.
        call("refund", outpatient).andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").value("0.01"));
        // transType 2 (in-hospital deposit) goes to refund.inHospRefundUrl
        String inHosp = request("refund", refund("ZYJ0001", "0.02", "2"), 0, "APP0001", null);
        call("refund", inHosp).andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").value("0.02"));

        // The in-hospital dispatch is proven by this request's transactionId reaching
        // /refund/inHosp, and its business_result row records type 2, the orderNo as
        // transation_id, channel his and the successful answer.
        String txId = JSON.parseObject(inHosp).getString("transactionId");
        assertTrue(standInRequests("/refund/inHosp").stream().anyMatch(r -> ((JSONObject) r).getString("body").contains(txId)));
        Map<String, Object> log = jdbc.queryForMap("SELECT * FROM business_result WHERE his_request LIKE ?", "%" + txId + "%");
        assertEquals(2, ((Number) log.get("business_type")).intValue());
        assertEquals("ZYJ0001", log.get("transation_id"));
        assertEquals("his", log.get("channel_code"));
        assertEquals("1", JSON.parseObject((String) log.get("his_response")).getString("issucess"));

        // more than is left of the payment: the HIS refund service refuses
        call("refund", refund("ZYJ0001", "99999", "2")).andExpect(jsonPath("$.issucess").value("0"));
    }

    @Test
    void staleWrongSignWrongAppIdAndUnknownTransTypeAreRefused() throws Exception {
        Map<String, String> body = refund("MZ0001", "0.01", "3");
        // 31 minutes old is outside the accepted window.
        call("refund", request("refund", body, 31, "APP0001", null))
                .andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("校验不通过，交易时间过期！"));
        // A well-formed but wrong 32-character sign.
        call("refund", request("refund", body, 0, "APP0001", "0123456789ABCDEF0123456789ABCDEF"))
                .andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("校验不通过，请求参数传输异常！"));
        call("refund", request("refund", body, 0, "OTHER", null))
                .andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("校验不通过，appId不匹配！"));
        // transType 7 is refused, yet the refusal is still logged in business_result, as the query
        // below shows.
        String unknown = request("refund", refund("MZ0001", "0.01", "7"), 0, "APP0001", null);
        call("refund", unknown).andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("交易类型错误"));
        String txId = JSON.parseObject(unknown).getString("transactionId");
        assertEquals("交易类型错误", JSON.parseObject(jdbc.queryForObject("SELECT his_response FROM business_result WHERE his_request LIKE ?",
                String.class, "%" + txId + "%")).getString("message"));
        // A body without transType is refused with its own message.
        call("refund", request("refund", Map.of("orderNo", "MZ0001"), 0, "APP0001", null))
                .andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("交易类型不能为空"));
    }

    @Test
    void totalAndDetailBills() throws Exception {
        // On OLD_DAY: a paid and a refunded type-1 record (15.00 and 10.00), and type-2 records in
        // status 7 and 5.
        record("TAOUT-A1", 1, 7, "15.00", OLD_DAY);
        record("TAOUT-A2", 1, 8, "10.00", OLD_DAY);
        record("TAOUT-D1", 2, 7, "20.50", OLD_DAY);
        record("TAOUT-D2", 2, 5, "99.00", OLD_DAY);
        // Items come in a fixed transType order. items[0] sums type 1: total 15.00 + 10.00 =
        // 25.00, refund 10.00, actual 25.00 − 10.00 = 15.00. items[1] totals 20.50, so the
        // status-5 record of 99.00 is left out; transType 3 reports 0.00 with nothing of that type
        // recorded.
        call("getTotalDailyBill", Map.of("bgDate", OLD_DAY, "edDate", OLD_DAY))
                .andExpect(jsonPath("$.issucess").value("1"))
                .andExpect(jsonPath("$.body.items.length()").value(4))
                .andExpect(jsonPath("$.body.items[0].transType").value("0"))
                .andExpect(jsonPath("$.body.items[0].totalAmount").value("25.00"))
                .andExpect(jsonPath("$.body.items[0].refundMoney").value("10.00"))
                .andExpect(jsonPath("$.body.items[0].actualMoney").value("15.00"))
                .andExpect(jsonPath("$.body.items[1].totalAmount").value("20.50"))
                .andExpect(jsonPath("$.body.items[2].transType").value("3"))
                .andExpect(jsonPath("$.body.items[2].totalAmount").value("0.00"))
                .andExpect(jsonPath("$.body.items[3].transType").value("2"));

        // detail of yesterday: the service's records of that day and the stand-in's outpatient bill MZ0002
        String yesterday = LocalDate.now().minusDays(1).toString();
        record("TAOUT-Y1", 1, 7, "15.00", yesterday);
        record("TAOUT-Y2", 2, 8, "20.50", yesterday);
        // The detail bill combines the service's own records with outpatient bills such as MZ0002,
        // which no record here holds.
        String answer = call("getDailyDetailBill", Map.of("transDate", yesterday)).andExpect(jsonPath("$.issucess").value("1"))
                .andReturn().getResponse().getContentAsString();
        JSONArray items = JSON.parseObject(answer).getJSONObject("body").getJSONArray("items");
        Map<String, JSONObject> byOrder = new HashMap<>();
        // Keyed by orderNo, so only the last item per order is kept and item order is not
        // asserted.
        items.forEach(i -> byOrder.put(((JSONObject) i).getString("orderNo"), (JSONObject) i));
        // A paid record is listed with its pay serial and tradeType 0, a refunded one with its
        // return serial and tradeType 1; appointment type 2 is reported as transType 1.
        assertEquals("PAYTAOUT-Y1", byOrder.get("TAOUT-Y1").getString("bankTranSerNo"));
        assertEquals("0", byOrder.get("TAOUT-Y1").getString("tradeType"));
        assertEquals("RFTAOUT-Y2", byOrder.get("TAOUT-Y2").getString("bankTranSerNo"));
        assertEquals("1", byOrder.get("TAOUT-Y2").getString("tradeType"));
        assertEquals("1", byOrder.get("TAOUT-Y2").getString("transType"));
        assertEquals("120.00", byOrder.get("MZ0002").getString("amount"));

        // 45 minutes old is refused for this command too.
        call("getDailyDetailBill", request("getDailyDetailBill", Map.of("transDate", yesterday), 45, "APP0001", null))
                .andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("校验不通过，交易时间过期！"));
    }

    @Test
    void escortCertListAndOperateOrder() throws Exception {
        // One user's two certificates in states 11 and 12; the list counts one in effectCount and
        // one in toAuditCount.
        jdbc.update("INSERT INTO escort_cert (order_id, user_id, in_hosp_no, p_name, state) VALUES ('TAOUT1', 'TA-OUT', 'ZY0001', 'TA外联甲', 11),"
                + " ('TAOUT2', 'TA-OUT', 'ZY0001', 'TA外联乙', 12)");
        call("getEscortCert", Map.of("pageNum", 1, "pageSize", 10, "searchParam", "TA外联"))
                .andExpect(jsonPath("$.issucess").value("1"))
                .andExpect(jsonPath("$.body.total").value(2))
                .andExpect(jsonPath("$.body.effectCount").value(1))
                .andExpect(jsonPath("$.body.toAuditCount").value(1));
        // pageSize is required.
        call("getEscortCert", Map.of("pageNum", 1)).andExpect(jsonPath("$.message").value("分页大小不能为空"));

        // auditType 2 moves TAOUT1 to state 13 and stores the remark.
        call("operateOrder", Map.of("orderId", "TAOUT1", "auditType", "2", "remark", "HIS拒绝", "operator", "his"))
                .andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body.state").value(13));
        assertEquals("HIS拒绝", jdbc.queryForObject("SELECT remark FROM escort_cert WHERE order_id = 'TAOUT1'", String.class));
        // A second operation on the now state-13 order succeeds but returns no body.
        call("operateOrder", Map.of("orderId", "TAOUT1", "auditType", "1"))
                .andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").doesNotExist());
        // With a bad sign TAOUT2 stays in state 12, so the signature is checked before any update.
        call("operateOrder", request("operateOrder", Map.of("orderId", "TAOUT2", "auditType", "3"), 0, "APP0001", "BAD"))
                .andExpect(jsonPath("$.issucess").value("0"));
        assertEquals(12, jdbc.queryForObject("SELECT state FROM escort_cert WHERE order_id = 'TAOUT2'", Integer.class));
    }

    @Test
    void scanCodeParametersAreKeptInRedisForFiveMinutes() throws Exception {
        // A fresh userId per run, so a key left by an earlier run cannot satisfy the check.
        String userId = "TA-SCAN-" + SEQ.incrementAndGet();
        call("scanCodeParameterStorage", Map.of("userId", userId))
                .andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").value("储存成功"));
        // Stored as JSON under ZJSMJFZFB- plus userId; a TTL above 290 seconds shows the expiry is
        // close to five minutes.
        assertEquals(userId, JSON.parseObject(jedisCluster.get("ZJSMJFZFB-" + userId)).getString("userId"));
        assertTrue(jedisCluster.ttl("ZJSMJFZFB-" + userId) > 290);
        // Deleted here because clean() touches only the database.
        jedisCluster.del("ZJSMJFZFB-" + userId);
    }
    /** The payment platform's signed notice that it refunded refundMoney of the order's totalAmount. */
    private void refunded(String path, String orderNo, String refundMoney, String totalAmount) throws Exception {
        // Copied into a HashMap because Map.of is immutable and sign must be added; dealTradeNo
        // "D"+orderNo matches the deal_seq the test inserted.
        Map<String, String> notice = new HashMap<>(Map.of("mchId", "POS" + orderNo, "serviceCode", "GH0001", "outTradeNo", orderNo,
                "dealTradeNo", "D" + orderNo, "refundNo", "RF" + orderNo, "payChannel", "WECHAT", "totalAmount", totalAmount,
                "refundMoney", refundMoney, "refundTime", "2026-12-17 13:00:00", "errCode", "SUCCESS"));
        // Computed before sign is put, so it covers every other field.
        notice.put("sign", SignUtil.createSign(notice, "STANDIN-MERCHANT-KEY"));
        mockMvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(notice)))
                .andExpect(jsonPath("$.data").value("success"));
    }

    private boolean platformAskedToRefund(String orderNo, String amount) {
        // Matches raw JSON: refundAmount must appear as an unquoted number followed by a comma,
        // e.g. "refundAmount":5.00, for 5.00.
        return standInRequests("/payment/refund").stream().map(r -> ((JSONObject) r).getString("body"))
                .anyMatch(b -> b.contains("\"outTradeNo\":\"" + orderNo + "\"") && b.contains("\"refundAmount\":" + amount + ","));
    }

    @Test
    void partialRefundsOfARegistrationAndAnInspectionRefundTheFeeAskedFor() throws Exception {
        String reg = "TAOUT-P" + SEQ.incrementAndGet();
        // Today's paid registration of 15.00, given a time slot and a pay order in status 3.
        record(reg, 1, 7, "15.00", LocalDate.now().toString());
        jdbc.update("UPDATE appointment_record SET adm_time_range = '08:00-08:30' WHERE sys_appointment_id = ?", reg);
        jdbc.update("INSERT INTO appointment_payorder (sys_appointment_id, deal_seq, deal_money, order_status) VALUES (?, ?, 15.00, 3)", reg, "D" + reg);
        // Refunds 5.00 of 15.00 with transType 1; the platform must be asked for exactly 5.00, not
        // the whole payment.
        call("refund", refund(reg, "5.00", "1")).andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").value("5.00"));
        assertTrue(platformAskedToRefund(reg, "5.00"));
        // After the notice, return_amount and the pay order's refund_money both hold the 5.00
        // refunded.
        refunded("/appointment/refund/notify/appointmentRefundCallBack", reg, "5.00", "15.00");
        assertEquals("5.00", jdbc.queryForObject("SELECT return_amount FROM appointment_record WHERE sys_appointment_id = ?", String.class, reg));
        assertEquals("5.00", jdbc.queryForObject("SELECT refund_money FROM appointment_payorder WHERE sys_appointment_id = ?", String.class, reg));

        String exam = "TAOUT-J" + SEQ.incrementAndGet();
        // An inspection order of 120.00 in status 2, with its payment row of order_type 1.
        jdbc.update("INSERT INTO inspect_appoint_order (sys_appointment_id, user_id, card_no, hospital_code, dept_code, item_code, amount,"
                + " appoint_status) VALUES (?, 'U1001', 'JZK1001', 'H0001', 'JC01', 'US001', 120.00, 2)", exam);
        jdbc.update("INSERT INTO inspect_appoint_payorder (sys_appointment_id, order_type, deal_seq, deal_money, payment_seq, pay_status)"
                + " VALUES (?, 1, ?, 120.00, 'WECHAT', 2)", exam, "D" + exam);
        // Refunds 50.00 of 120.00 with transType 3.
        call("refund", refund(exam, "50.00", "3")).andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").value("50.00"));
        assertTrue(platformAskedToRefund(exam, "50.00"));
        refunded("/appointment/pay/notify/inspectAppointmentRefundCallBack", exam, "50.00", "120.00");
        assertEquals("50.00", jdbc.queryForObject("SELECT refund_amount FROM inspect_appoint_order WHERE sys_appointment_id = ?", String.class, exam));
        // The refund is recorded in a pay row of order_type 2, beside the order_type 1 payment.
        assertEquals("50.00", jdbc.queryForObject("SELECT refund_money FROM inspect_appoint_payorder WHERE order_type = 2 AND sys_appointment_id = ?",
                String.class, exam));
    }
}

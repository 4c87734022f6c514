/*
 * Integration tests that post payment and refund notices to the notify endpoints through MockMvc,
 * backed by a real database and RabbitMQ, then check the rows written, the refund messages queued
 * and the requests the stub server recorded. Each test seeds rows with the JdbcTemplate helpers
 * (record, paidRecord, inspectOrder), sends a notice signed by SignUtil through send or notice,
 * and reads results back with col, status and bills. The delayed refund queue is shared state, so
 * purge empties it before every test and queuedRefund sees only messages queued by the current
 * test. Keys derived from the id field keep each test's rows apart.
 */
package com.tormeria.appointment;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.appointment.service.PayCallBackService;
import com.tormeria.appointment.util.SignUtil;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.client.RestTemplate;

/**
 * Payment and refund notices (signed here as the platform signs them), the reconciliation refund,
 * the delayed refund listener and the bill queries.
 */
class PayCallBackJobsTest extends ServiceTestBase {

    /**
     * Merchant key that valid notices are signed with; tests sign with "WRONG-KEY" to check that a
     * bad signature is rejected and changes nothing.
     */
    private static final String KEY = "STANDIN-MERCHANT-KEY";
    /**
     * Queue read directly by queuedRefund; its listener runs only while one test starts the
     * container.
     */
    private static final String REFUND_QUEUE = "appointment.delayed.refund";
    /**
     * Base path of the pay notify controller; each test appends the callback method name.
     */
    private static final String PAY = "/appointment/pay/notify/";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate db;
    @Autowired
    private ObjectMapper json;
    @Autowired
    private RabbitTemplate rabbit;
    @Autowired
    private AmqpAdmin admin;
    @Autowired
    private RabbitListenerEndpointRegistry registry;
    @Autowired
    private PayCallBackService payCallBackService;

    /** This test's own order number. */
    private final String id = "T6" + System.nanoTime();

    @BeforeEach
    void purge() {
        // The false argument asks the purge to wait until it completes, so a refund queued by an
        // earlier test can't be read as this test's.
        admin.purgeQueue(REFUND_QUEUE, false);
    }

    /**
     * Turns alternating key and value arguments into a mutable map, so map("a","1","b","2") gives
     * {a=1, b=2}; an odd count throws at kv[i + 1], and a repeated key keeps its last value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Builds a successful payment notice whose identifiers are all prefixes of outTradeNo, so
     * assertions can predict them: outTradeNo "T61" gives mchId "POST61", tradeNo "WXT61" and
     * dealTradeNo "DT61", which match what paidRecord stores.
     */
    private static Map<String, String> paid(String outTradeNo, String amount) {
        return map("mchCode", "MCH0001", "mchId", "POS" + outTradeNo, "serviceCode", "GH0001", "outTradeNo", outTradeNo,
                "tradeNo", "WX" + outTradeNo, "dealTradeNo", "D" + outTradeNo, "payChannel", "WECHAT", "totalAmount", amount,
                "payTime", "2026-12-17 12:00:00", "errCode", "SUCCESS", "nonceStr", "n" + outTradeNo);
    }

    /**
     * Full refund notice: refundMoney equals totalAmount, and refundNo "RF" plus outTradeNo is the
     * value later checked in return_transation_id, refund_bill_no and refundNo.
     */
    private static Map<String, String> refunded(String outTradeNo, String amount) {
        return map("mchId", "POS" + outTradeNo, "serviceCode", "GH0001", "outTradeNo", outTradeNo, "dealTradeNo", "D" + outTradeNo,
                "refundNo", "RF" + outTradeNo, "payChannel", "WECHAT", "totalAmount", amount, "refundMoney", amount,
                "refundTime", "2026-12-17 13:00:00", "errCode", "SUCCESS", "nonceStr", "r" + outTradeNo);
    }

    /** POSTs the notice signed with key, as the platform sends it. */
    private ResultActions send(String path, Map<String, String> notice, String key) throws Exception {
        // Copying keeps the caller's map free of the sign field, and the sign is computed over
        // every other field before it is added.
        Map<String, String> signed = new HashMap<>(notice);
        signed.put("sign", SignUtil.createSign(signed, key));
        // The signed map goes out as a JSON body written by Jackson, the form the notify endpoints
        // read.
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(signed)));
    }

    /** A notice the service has handled: the notify endpoint answers "success". */
    private void notice(String path, Map<String, String> notice, String key) throws Exception {
        // Checks only $.data; tests that expect a rejection call send and check $.code themselves.
        send(path, notice, key).andExpect(jsonPath("$.data").value("success"));
    }

    /**
     * Inserts an appointment row with fixed hospital, patient, doctor and department columns; type
     * fills appointment_type, status fills appoint_status, and appointment_id is "A" plus sysId,
     * which the booked-registration test relies on.
     */
    private void record(String sysId, int type, int status, LocalDate admDate, String amount, String schedule) {
        db.update("INSERT INTO appointment_record (sys_appointment_id, appointment_id, hospital_code, user_id, patient_id, card_id,"
                        + " patient_name, patient_card_no, channel_code, dept_code, doc_code, schedule_his_id, adm_date, adm_range,"
                        + " adm_time_range, appointment_type, appoint_status, pay_amount, reg_fee)"
                        + " VALUES (?, ?, 'H0001', 'U1001', 'P1001', 'C1001', '王小明', 'JZK1001', 'APP', 'D002', 'DOC003', ?, ?, 1,"
                        + " '08:00-08:30', ?, ?, ?, 5.00)",
                sysId, "A" + sysId, schedule, admDate.toString(), type, status, amount);
    }

    /** A record already paid (status given), with its pay order and HIS receipt. */
    private void paidRecord(String sysId, int status, LocalDate admDate, String schedule) {
        // Paid records are always appointment type 1 with an amount of 15.00.
        record(sysId, 1, status, admDate, "15.00", schedule);
        // Stores the receipt, pos id and trade number with the same prefixes used by paid() and
        // refunded(), so refund lookups by receptId, posId or trade number find this row.
        db.update("UPDATE appointment_record SET recept_id = ?, pay_post_id = ?, pay_transation_id = ?, pay_channel_code = 'WECHAT',"
                + " pay_accdate = '2026-12-17 04:00:00' WHERE sys_appointment_id = ?", "R" + sysId, "POS" + sysId, "WX" + sysId, sysId);
        // The pay order's deal_seq "D" plus sysId matches the dealTradeNo in the notices, and
        // order_status 3 is the state a paid order reaches.
        db.update("INSERT INTO appointment_payorder (sys_appointment_id, deal_seq, deal_money, order_status) VALUES (?, ?, 15.00, 3)",
                sysId, "D" + sysId);
    }

    /**
     * Schedule id for a day offset from today, such as "DOC003-" plus that day in yyyyMMdd plus
     * "-1".
     */
    private static String schedule(int days) {
        return "DOC003-" + LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE) + "-1";
    }

    /**
     * Returns the first column of the first row, or null when no row matches, where queryForObject
     * would throw; values are compared as the driver returns them, Integer or String.
     */
    private Object col(String sql, String sysId) {
        List<Object> found = db.queryForList(sql, Object.class, sysId);
        return found.isEmpty() ? null : found.get(0);
    }

    private Object status(String sysId) {
        return col("SELECT appoint_status FROM appointment_record WHERE sys_appointment_id = ?", sysId);
    }

    /**
     * The column name goes into the SQL text and sysId is bound as a parameter; COUNT(*) gives 0
     * rather than null when nothing matches.
     */
    private int bills(String column, String sysId) {
        return db.queryForObject("SELECT COUNT(*) FROM service_pay_bill WHERE " + column + " = ?", Integer.class, sysId);
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then asserts once more so a condition
     * that never came true fails the test.
     */
    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(100);
        }
        assertThat(done.get()).isTrue();
    }

    private boolean standInGot(String path, String text) {
        // Fetches the stub's full request log on every call and matches on an exact path plus a
        // substring of the body.
        List<JSONObject> requests = JSON.parseArray(new RestTemplate().getForObject(standInUrl() + "/_stub/requests", String.class), JSONObject.class);
        return requests.stream().anyMatch(r -> path.equals(r.getString("path")) && r.getString("body").contains(text));
    }

    private JSONObject queuedRefund() {
        // Waits up to five seconds; the body is decoded with the default charset and parsed as
        // JSON.
        Message message = rabbit.receive(REFUND_QUEUE, 5000);
        assertThat(message).isNotNull();
        return JSON.parseObject(new String(message.getBody()));
    }

    /**
     * A same-day appointment (type 2, status 2) paid in full is expected to move to status 7 with
     * the HIS receipt, a paid order, a SUCCESS bill and a flowNo equal to the order number sent to
     * the stub's dayRegister path.
     */
    @Test
    void dayAppointmentCallBackRegistersThePaidOrderAtHis() throws Exception {
        record(id, 2, 2, LocalDate.now(), "15.00", schedule(3));
        notice(PAY + "dayAppointmentCallBack", paid(id, "15.00"), KEY);
        assertThat(status(id)).isEqualTo(7);
        assertThat(col("SELECT recept_id FROM appointment_record WHERE sys_appointment_id = ?", id)).isEqualTo("R" + id);
        assertThat(col("SELECT deal_seq FROM appointment_payorder WHERE sys_appointment_id = ? AND order_status = 3", id)).isEqualTo("D" + id);
        assertThat(col("SELECT trade_status FROM service_pay_bill WHERE bill_type = 1 AND out_trade_no = ?", id)).isEqualTo("SUCCESS");
        assertThat(col("SELECT error_msg FROM business_result WHERE transation_id = ?", id)).isEqualTo("成功");
        assertThat(standInGot("/his/appoint/dayRegister", "\"flowNo\":\"" + id + "\"")).isTrue();
    }

    @Test
    void wrongSignNotWaitingAndRepeatedNoticesChangeNothing() throws Exception {
        // Three cases: a bad signature, a notice for a record in status 5 that isn't waiting for
        // payment, and a valid notice sent twice.
        record(id, 2, 2, LocalDate.now(), "15.00", schedule(3));
        // a notice that fails is not answered "success", so that the platform sends it again
        send(PAY + "dayAppointmentCallBack", paid(id, "15.00"), "WRONG-KEY").andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.msg").value("验签失败，支付回调信息可能被篡改"));
        assertThat(status(id)).isEqualTo(2);
        assertThat(bills("out_trade_no", id)).isZero();

        // Status 5 is left alone: the callback still answers success but writes no bill.
        record(id + "C", 2, 5, LocalDate.now(), "15.00", schedule(3));
        notice(PAY + "appointmentCallBack", paid(id + "C", "15.00"), KEY);
        assertThat(status(id + "C")).isEqualTo(5);
        assertThat(bills("out_trade_no", id + "C")).isZero();

        // The duplicate notice must not add a second bill or pay order, although both calls answer
        // success.
        notice(PAY + "dayAppointmentCallBack", paid(id, "15.00"), KEY);
        notice(PAY + "dayAppointmentCallBack", paid(id, "15.00"), KEY);
        assertThat(status(id)).isEqualTo(7);
        assertThat(bills("out_trade_no", id)).isEqualTo(1);
        assertThat(db.queryForObject("SELECT COUNT(*) FROM appointment_payorder WHERE sys_appointment_id = ?", Integer.class, id)).isEqualTo(1);
    }

    @Test
    void hisRefusalQueuesTheDelayedRefundThatTheListenerSends() throws Exception {
        // The 99.00 amount is expected to be refused by HIS, giving status 11, error code 400 and
        // a queued refund.
        record(id, 2, 2, LocalDate.now(), "99.00", schedule(3));
        notice(PAY + "dayAppointmentCallBack", paid(id, "99.00"), KEY);
        assertThat(status(id)).isEqualTo(11);
        assertThat(col("SELECT error_code FROM business_result WHERE transation_id = ?", id)).isEqualTo("400");
        // The refund message carries businessType "1" and the original notice serialized under
        // responseNotifyRestVo.
        JSONObject queued = queuedRefund();
        assertThat(queued.getString("businessType")).isEqualTo("1");
        assertThat(queued.getString("responseNotifyRestVo")).contains(id);

        // Finds the listener container for the refund queue by its queue names; the cast assumes
        // every registered container is an AbstractMessageListenerContainer.
        AbstractMessageListenerContainer container = (AbstractMessageListenerContainer) registry.getListenerContainers().stream()
                .filter(c -> Arrays.asList(((AbstractMessageListenerContainer) c).getQueueNames()).contains(REFUND_QUEUE))
                .findFirst().get();
        // The listener runs only inside this try and is stopped in finally, so in other tests the
        // queue's messages stay readable by queuedRefund.
        container.start();
        try {
            // queuedRefund already took the message off the queue, so it is published again
            // through the exchange and routing key for the listener to consume.
            rabbit.convertAndSend("appointment_delayed_refund_exchange", "appointment_delayed_refund_routing_key", queued.toJSONString());
            // Status 15 is reached asynchronously by the listener, hence the polling.
            await(() -> Integer.valueOf(15).equals(status(id)));
        } finally {
            container.stop();
        }
        assertThat(col("SELECT state FROM appoint_fail_order WHERE order_no = ?", id)).isEqualTo(1);
        assertThat(standInGot("/payment/refund", "\"outTradeNo\":\"" + id + "\"")).isTrue();
    }

    @Test
    void appointmentCallBackPaysTheBookedRegistrationAtHis() throws Exception {
        // Books a slot at the stub HIS for four days ahead, trying time arrangement numbers 1 to 4
        // and stopping at the first answer with code "1".
        String day = LocalDate.now().plusDays(4).format(DateTimeFormatter.BASIC_ISO_DATE);
        String booked = null;
        for (int no = 1; no <= 4 && booked == null; no++) {
            String req = JSON.toJSONString(Map.of("transactionId", id, "body", map("timeArrangeId", "DOC003-" + day + "-1-" + no,
                    "flowNo", id, "cardNo", "JZK1001")));
            JSONObject answer = JSON.parseObject(new RestTemplate().postForObject(standInUrl() + "/his/appoint/confirmRegister",
                    JSON.parseObject(req), String.class));
            booked = "1".equals(answer.getString("code")) ? answer.getJSONObject("data").getString("appointId") : null;
        }
        // The stub's appointId must equal the appointment_id that record will store, "A" plus the
        // order number.
        assertThat(booked).isEqualTo("A" + id);
        // The record's schedule id is the booked arrangement without the slot number suffix.
        record(id, 1, 2, LocalDate.now().plusDays(4), "15.00", "DOC003-" + day + "-1");
        notice(PAY + "appointmentCallBack", paid(id, "15.00"), KEY);
        assertThat(status(id)).isEqualTo(7);
        assertThat(col("SELECT adm_id FROM appointment_record WHERE sys_appointment_id = ?", id)).isEqualTo("ADMA" + id);
        assertThat(col("SELECT payment_seq FROM appointment_payorder WHERE sys_appointment_id = ?", id)).isEqualTo("WECHAT");
        assertThat(col("SELECT goods_info FROM service_pay_bill WHERE out_trade_no = ?", id)).isEqualTo("预约挂号");
    }

    @Test
    void appointmentRefundCallBackConfirmsTheRefundAndFreesTheSlot() throws Exception {
        // Slot counts start at 0 of 1 and 3 of 4, so freeing the slot shows as 1 and 4.
        paidRecord(id, 6, LocalDate.now().plusDays(1), "S" + id);
        db.update("INSERT INTO schedule_record (hospital_code, schedule_his_id, total_count, available_count) VALUES ('H0001', ?, 4, 3)", "S" + id);
        db.update("INSERT INTO schedule_detail_record (his_schedule_id, his_time_arrange_id, hospital_code, start_time, total, avaliable, able_status)"
                + " VALUES (?, ?, 'H0001', '08:00', 1, 0, 0)", "S" + id, "S" + id + "-1");
        notice(PAY + "appointmentRefundCallBack", refunded(id, "15.00"), KEY);
        assertThat(status(id)).isEqualTo(8);
        assertThat(col("SELECT return_transation_id FROM appointment_record WHERE sys_appointment_id = ?", id)).isEqualTo("RF" + id);
        assertThat(col("SELECT refund_status FROM appointment_payorder WHERE sys_appointment_id = ?", id)).isEqualTo(4);
        assertThat(col("SELECT status FROM service_pay_bill WHERE bill_type = 2 AND out_refund_no = ?", id)).isEqualTo(6);
        // the platform sends the same notice again
        notice(PAY + "appointmentRefundCallBack", refunded(id, "15.00"), KEY);
        // The repeated notice leaves a single refund bill.
        assertThat(bills("out_refund_no", id)).isEqualTo(1);
        // The slot counts change after the callback returns, so they are polled rather than read
        // once.
        await(() -> Integer.valueOf(1).equals(col("SELECT avaliable FROM schedule_detail_record WHERE his_schedule_id = ?", "S" + id)));
        await(() -> Integer.valueOf(4).equals(col("SELECT available_count FROM schedule_record WHERE schedule_his_id = ?", "S" + id)));
    }

    @Test
    void refundNotifyEndpointConfirmsAnAutomaticRefund() throws Exception {
        // Status 15 is the state the delayed refund listener leaves, and this endpoint confirms
        // such refunds; the wrongly signed notice must leave it unchanged.
        paidRecord(id, 15, LocalDate.now(), "S" + id);
        send("/appointment/refund/notify/appointmentRefundCallBack", refunded(id, "15.00"), "WRONG-KEY")
                .andExpect(jsonPath("$.code").value("0"));
        assertThat(status(id)).isEqualTo(15);
        notice("/appointment/refund/notify/appointmentRefundCallBack", refunded(id, "15.00"), KEY);
        assertThat(status(id)).isEqualTo(8);
        assertThat(col("SELECT refund_bill_no FROM appointment_payorder WHERE sys_appointment_id = ?", id)).isEqualTo("RF" + id);
        assertThat(bills("out_refund_no", id)).isEqualTo(1);
        notice("/appointment/refund/notify/appointmentRefundCallBack", refunded(id, "15.00"), KEY);
        assertThat(bills("out_refund_no", id)).isEqualTo(1);
    }

    @Test
    void dayAppointmentRefundCallBackWritesTheRefundAndTellsHisOnlyOfItsOwn() throws Exception {
        // Calls the service directly with the signed map converted to the notice object, bypassing
        // the controller.
        paidRecord(id, 7, LocalDate.now(), "S" + id);
        Map<String, String> signed = refunded(id, "15.00");
        signed.put("sign", SignUtil.createSign(signed, KEY));
        payCallBackService.dayAppointmentRefundCallBack(json.convertValue(signed, ResponseRefundNotifyRestVo.class));
        assertThat(status(id)).isEqualTo(8);
        assertThat(col("SELECT refund_money FROM appointment_payorder WHERE sys_appointment_id = ?", id).toString()).isEqualTo("15.00");
        assertThat(bills("out_refund_no", id)).isEqualTo(1);
        // The stub's refundCallBack path gets no request for this order, whose refund_channel_code
        // was never set.
        assertThat(standInGot("/his/bill/refundCallBack", id)).isFalse();
        payCallBackService.dayAppointmentRefundCallBack(json.convertValue(signed, ResponseRefundNotifyRestVo.class));
        assertThat(bills("out_refund_no", id)).isEqualTo(1);

        // A second order on the same schedule with refund_channel_code 1 is the case where HIS is
        // told of the refund.
        paidRecord(id + "H", 7, LocalDate.now(), "S" + id);
        db.update("UPDATE appointment_payorder SET refund_channel_code = 1 WHERE sys_appointment_id = ?", id + "H");
        notice(PAY + "dayAppointmentRefundCallBack", refunded(id + "H", "15.00"), KEY);
        assertThat(standInGot("/his/bill/refundCallBack", id + "H")).isTrue();
    }

    @Test
    void payPlatformCallBackListsThePaymentsAndRefundsOfAPos() throws Exception {
        // A record paid and refunded with both accounting times on the tranDate queried, so the
        // pos listing holds the payment and then the refund.
        paidRecord(id, 8, LocalDate.now(), "S" + id);
        db.update("UPDATE appointment_record SET return_transation_id = ?, return_accdate = '2026-12-17 05:00:00' WHERE sys_appointment_id = ?", "RF" + id, id);
        mvc.perform(post(PAY + "payPlatformCallBack").param("posId", "POS" + id).param("tranDate", "2026-12-17"))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].bankTranSerNo").value("WX" + id))
                .andExpect(jsonPath("$.data[1].bankTranSerNo").value("RF" + id));
    }

    /**
     * Inserts an inspection order for tomorrow in status 0; time_arrange_id joins department, item
     * code, the date without dashes and 0800, as in "JC01_US001_" plus yyyyMMdd plus "_0800".
     */
    private void inspectOrder(String sysId, String amount) {
        String day = LocalDate.now().plusDays(1).toString();
        db.update("INSERT INTO inspect_appoint_order (sys_appointment_id, user_id, card_id, card_no, patient_name, channel_code, hospital_code,"
                        + " dept_code, item_id, item_code, item_name, time_arrange_id, time_arrange, appointment_time, amount, appoint_status)"
                        + " VALUES (?, 'U1001', 'C1001', 'JZK1001', '王小明', 'APP', 'H0001', 'JC01', 'JCYY1001', 'US001', '腹部彩超', ?,"
                        + " '08:00-08:30', ?, ?, 0)",
                sysId, "JC01_US001_" + day.replace("-", "") + "_0800", day + " 08:00:00", amount);
    }

    private Object inspectStatus(String sysId) {
        return col("SELECT appoint_status FROM inspect_appoint_order WHERE sys_appointment_id = ?", sysId);
    }

    @Test
    void inspectAppointmentCallBackConfirmsAtHisOrQueuesTheRefund() throws Exception {
        // The 120.00 order is expected to be confirmed at HIS, setting order status 2 and pay
        // status 2.
        inspectOrder(id, "120.00");
        notice(PAY + "inspectAppointmentCallBack", paid(id, "120.00"), KEY);
        assertThat(inspectStatus(id)).isEqualTo(2);
        assertThat(col("SELECT pay_status FROM inspect_appoint_payorder WHERE order_type = 1 AND sys_appointment_id = ?", id)).isEqualTo(2);
        assertThat(col("SELECT goods_info FROM service_pay_bill WHERE out_trade_no = ?", id)).isEqualTo("检查检验预约");

        // The 100.00 order is expected to be refused, leaving status 1 and queuing a refund with
        // businessType "4".
        inspectOrder(id + "X", "100.00");
        notice(PAY + "inspectAppointmentCallBack", paid(id + "X", "100.00"), KEY);
        assertThat(inspectStatus(id + "X")).isEqualTo(1);
        assertThat(col("SELECT pay_status FROM inspect_appoint_payorder WHERE sys_appointment_id = ?", id + "X")).isEqualTo(1);
        assertThat(queuedRefund().getString("businessType")).isEqualTo("4");
    }

    @Test
    void inspectAppointmentRefundCallBackWritesTheRefund() throws Exception {
        inspectOrder(id, "120.00");
        // Status 4 is set first so the refund notice applies, and the notice then moves it to 5.
        db.update("UPDATE inspect_appoint_order SET appoint_status = 4 WHERE sys_appointment_id = ?", id);
        notice(PAY + "inspectAppointmentRefundCallBack", refunded(id, "120.00"), KEY);
        assertThat(inspectStatus(id)).isEqualTo(5);
        assertThat(col("SELECT refund_bill_no FROM inspect_appoint_payorder WHERE order_type = 2 AND sys_appointment_id = ?", id)).isEqualTo("RF" + id);
        assertThat(bills("out_refund_no", id)).isEqualTo(1);

        // the platform sends the same notice again
        notice(PAY + "inspectAppointmentRefundCallBack", refunded(id, "120.00"), KEY);
        assertThat(db.queryForObject("SELECT COUNT(*) FROM inspect_appoint_payorder WHERE order_type = 2 AND sys_appointment_id = ?",
                Integer.class, id)).isEqualTo(1);
        assertThat(bills("out_refund_no", id)).isEqualTo(1);
    }

    /**
     * Posts a refund request in the transaction envelope format, keyed by receptId, with regFee
     * 15.00 matching paidRecord's amount.
     */
    private ResultActions refundForAccount(String receptId) throws Exception {
        String body = JSON.toJSONString(Map.of("transactionId", id, "transDate", "2026-12-17", "transTime", "12:00:00",
                "body", map("receptId", receptId, "payChannel", "WECHAT", "regFee", "15.00")));
        return mvc.perform(post("/api/v1/refund/appointmentRefundForAccount").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void appointmentRefundForAccountAsksThePlatformToRefund() throws Exception {
        // An appointment dated tomorrow can still be refunded: status moves to 6,
        // refund_channel_code to 2, and the platform receives a refund request for the deal
        // number.
        paidRecord(id, 7, LocalDate.now().plusDays(1), "S" + id);
        refundForAccount("R" + id).andExpect(jsonPath("$.issucess").value("1")).andExpect(jsonPath("$.body").value("15.00"));
        assertThat(status(id)).isEqualTo(6);
        assertThat(col("SELECT refund_channel_code FROM appointment_payorder WHERE sys_appointment_id = ?", id)).isEqualTo(2);
        assertThat(standInGot("/payment/refund", "\"dealTradeNo\":\"D" + id + "\"")).isTrue();
    }

    @Test
    void appointmentRefundForAccountKeepsTheOrderPaidWhenThePlatformRefuses() throws Exception {
        paidRecord(id, 7, LocalDate.now().plusDays(1), "S" + id);
        // A zero pay amount makes the platform refuse; the refund request is still sent and the
        // order stays paid in status 7.
        db.update("UPDATE appointment_record SET pay_amount = '0.00' WHERE sys_appointment_id = ?", id);
        refundForAccount("R" + id).andExpect(jsonPath("$.issucess").value("0")).andExpect(jsonPath("$.message").value("请求退款失败"));
        assertThat(standInGot("/payment/refund", "\"outTradeNo\":\"" + id + "\"")).isTrue();
        assertThat(status(id)).isEqualTo(7);
    }

    @Test
    void appointmentRefundForAccountRefusesPastTheTimeLimitOrAnUnpaidOrder() throws Exception {
        // An appointment dated today is past the refund time limit.
        paidRecord(id, 7, LocalDate.now(), "S" + id);
        refundForAccount("R" + id).andExpect(jsonPath("$.issucess").value("0"))
                .andExpect(jsonPath("$.message").value("您已经超过了退款时间限制，当前时间不能退款！"));
        // Status 11 is not refundable, even for an appointment dated tomorrow.
        paidRecord(id + "U", 11, LocalDate.now().plusDays(1), "S" + id);
        refundForAccount("R" + id + "U").andExpect(jsonPath("$.message").value("当前状态不能退款！"));
        assertThat(status(id)).isEqualTo(7);
        assertThat(status(id + "U")).isEqualTo(11);
        // The substring check on id also covers id plus "U", so neither order reached the refund
        // path.
        assertThat(standInGot("/payment/refund", id)).isFalse();
    }

    @Test
    void queryBillListAnswersTheServiceBills() throws Exception {
        paidRecord(id, 6, LocalDate.now().plusDays(1), "S" + id);
        // The refund callback writes a bill with out_refund_no equal to the order number; the
        // extra bill below has only an out_trade_no and must not match the query.
        notice(PAY + "appointmentRefundCallBack", refunded(id, "15.00"), KEY);
        db.update("INSERT INTO service_pay_bill (bill_type, out_trade_no) VALUES (1, ?)", "X" + id);
        mvc.perform(post("/api/v1/servicePayBill/queryBillList").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"outRefundNo\":\"" + id + "\"}"))
                .andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].refundNo").value("RF" + id));
    }

    @Test
    void getBillByReceptIdAnswersThePayBillNumbers() throws Exception {
        paidRecord(id, 7, LocalDate.now(), "S" + id);
        // Two receipt ids where only one exists give a single bill; asking only for the unknown
        // one gives the empty result message.
        mvc.perform(get("/api/v1/zhjy/bill/getBillByReceptId").param("receptIdList", "R" + id, "R" + id + "none"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].payBillNo").value("WX" + id))
                .andExpect(jsonPath("$.data[0].businessType").value("1"));
        mvc.perform(get("/api/v1/zhjy/bill/getBillByReceptId").param("receptIdList", "R" + id + "none"))
                .andExpect(jsonPath("$.msg").value("查询结果为空"));
    }

    @Test
    void getBillListsTheDaysRegistrationsInspectionsAndOutpatientPayments() throws Exception {
        // A registration paid and refunded on the same day is expected to appear twice in the
        // day's bill list.
        paidRecord(id, 8, LocalDate.now(), "S" + id);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createtime is formatted in GMT+8 with the pattern the response uses, so the strings can
        // be compared exactly.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String created = format.format(db.queryForObject("SELECT createtime FROM appointment_record WHERE sys_appointment_id = ?", Date.class, id));
        // The two entries for this order must come as transactionType 2 then 0, both with the
        // record's creation time; an entry with businessCode "3" must also be present in the list.
        mvc.perform(get("/api/v1/zhjy/bill/getBill").param("dateTime", LocalDate.now().toString()))
                .andExpect(jsonPath("$.data[?(@.merchantOrderId == '" + id + "')].transactionType").value(org.hamcrest.Matchers.contains(2, 0)))
                .andExpect(jsonPath("$.data[?(@.merchantOrderId == '" + id + "')].orderCreateTime").value(org.hamcrest.Matchers.contains(created, created)))
                .andExpect(jsonPath("$.data[?(@.businessCode == '3')]").isNotEmpty());
    }
}

/*
 * Drives the registration endpoints under /api/v1/appoint/ through MockMvc, then checks the
 * effects in three places. These are the database tables read through JdbcTemplate, keys in the
 * Redis cluster, and messages on the appointment.delayed.order queue. The tests also read the
 * request bodies that the stub server at standInUrl() recorded for HIS and the payment platform.
 * Helpers find slots HIS still offers, build order bodies with a fresh patientId each, create
 * same-day or advance orders, and send a signed paid notice that moves an order to status 7. The
 * queue is purged before each test. Most tests read the auto-cancel messages straight from the
 * queue, while the last test starts the listener registry and stops it again afterwards.
 */
package com.tormeria.appointment;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.appointment.util.SignUtil;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.client.RestTemplate;

import redis.clients.jedis.JedisCluster;

/**
 * Registration jobs of AppointmentController and the listener of appointment.delayed.order, through HTTP
 * against the real database, Redis cluster node and broker, with the stand-in playing HIS, the user centre,
 * the card service and the payment platform.
 */
class AppointmentJobsTest extends ServiceTestBase {

    private static final String API = "/api/v1/appoint/";
    private static final String QUEUE = "appointment.delayed.order";
    /**
     * Formats dates as yyyyMMdd, the form used inside scheduleHisId, e.g. "DOC001-" followed by
     * eight digits and "-2".
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * One static RestTemplate talks to the stub server directly, outside MockMvc, to read its
     * schedule and the requests it logged.
     */
    private static final RestTemplate REST = new RestTemplate();
    // patients of the stand-in's users: patientId, idCard, name, cardNo, cardId, userId
    private static final String[] MING = {"P1001", "110101198506150019", "王小明", "JZK1001", "C1001", "U1001"};
    /**
     * This patient shares user U1001 with MING but has its own card, so user-level queries for
     * U1001 would see both.
     */
    private static final String[] HONG = {"P1002", "110101199003080025", "王小红", "JZK1002", "C1002", "U1001"};
    /**
     * The only patient of user U1002, with card C2001, which the list tests filter by.
     */
    private static final String[] LI = {"P2001", "11010119720311004X", "赵丽", "JZK2001", "C2001", "U1002"};
    // each order gets its own patientId, so that the per-patient daily limits only bite where a test means them to
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * The start time in base 36. It makes patientIds differ between runs on the same database,
     * while SEQ makes them differ within a run, e.g. P1001-<RUN>1 and then P1001-<RUN>2.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36);

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JedisCluster jedisCluster;
    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private AmqpAdmin amqpAdmin;
    @Autowired
    private RabbitListenerEndpointRegistry listenerRegistry;
    @Autowired
    private ObjectMapper objectMapper;

    @BeforeEach
    void purge() {
        // Drops messages left by earlier tests so that nextMessage sees only those queued by this
        // test's orders. Passing false waits for the purge to finish before the test body runs.
        amqpAdmin.purgeQueue(QUEUE, false);
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        // Decodes the body as UTF-8 so that Chinese messages compare equal. Each test reads code,
        // msg or data from the parsed object.
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private JSONObject postJson(String path, Object body) throws Exception {
        // Serializes with fastjson, so JSONObject and plain Map bodies both work.
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    private static LocalDate day(int plus) {
        return LocalDate.now().plusDays(plus);
    }

    /** The slots the stand-in HIS still offers for the doctor's schedule, each as {scheduleId, timeArrangeId, startTime}. */
    private static List<String[]> offered(String docCode, LocalDate date, String range) {
        // Asks the stub HIS schedule for one doctor on that single day. It keeps the first item
        // whose admTimeRange equals range and maps each of its timeArrangeItems to a triple. get()
        // throws when the doctor has no item for that range that day. An empty list means the
        // range exists but no number is left.
        JSONObject req = new JSONObject();
        req.put("body", Map.of("bgDate", date.toString(), "edDate", date.toString(), "docCode", docCode));
        JSONObject item = REST.postForObject(standInUrl() + "/his/schedule/getSchedule", req, JSONObject.class)
                .getJSONObject("data").getJSONArray("items").toJavaList(JSONObject.class).stream()
                .filter(i -> range.equals(i.getString("admTimeRange"))).findFirst().get();
        return item.getJSONArray("timeArrangeItems").toJavaList(JSONObject.class).stream()
                .map(t -> new String[] {item.getString("scheduleId"), t.getString("timeArrangeId"), t.getString("startTime")})
                .collect(Collectors.toList());
    }

    private static String[] freeSlot(String docCode, LocalDate date, String range) {
        // Takes the first offered number and throws IndexOutOfBoundsException when none is left.
        return offered(docCode, date, range).get(0);
    }

    /** A free morning slot of a later day: {scheduleId, timeArrangeId, startTime, docCode, deptCode, admDate}. */
    private static String[] advanceSlot() {
        // Tries days two to six ahead and, for each day, three doctors in a fixed order, returning
        // the first morning ("1") number found. Each doctor carries its department, e.g. DOC003
        // goes with D002.
        for (int plus = 2; plus < 7; plus++) {
            for (String[] doc : new String[][] {{"DOC002", "D001"}, {"DOC001", "D001"}, {"DOC003", "D002"}}) {
                List<String[]> free = offered(doc[0], day(plus), "1");
                if (!free.isEmpty()) {
                    String[] s = free.get(0);
                    return new String[] {s[0], s[1], s[2], doc[0], doc[1], day(plus).toString()};
                }
            }
        }
        // Reached only when all fifteen day-and-doctor pairs tried offer no free morning number.
        throw new IllegalStateException("no free slot");
    }

    /** Local schedule rows for a slot HIS offers, as free as HIS says it is. */
    private void localSchedule(String[] slot) {
        // Upserts, so repeated runs reuse the row: a new row starts at 4 of 4 free, and an
        // existing one is reset to 3 of 4. Tests compare against the count read after this call,
        // not against a fixed number.
        jdbc.update("INSERT INTO schedule_record (hospital_code, schedule_his_id, available_count, total_count) VALUES ('H0001', ?, 4, 4)"
                + " ON DUPLICATE KEY UPDATE available_count = 3, total_count = 4", slot[0]);
        // The per-number row is set to one free of one and reopened with able_status 1, whatever
        // an earlier test left in it.
        jdbc.update("INSERT INTO schedule_detail_record (his_schedule_id, his_time_arrange_id, hospital_code, start_time, avaliable, total)"
                + " VALUES (?, ?, 'H0001', ?, 1, 1) ON DUPLICATE KEY UPDATE avaliable = 1, total = 1, able_status = 1", slot[0], slot[1], slot[2]);
    }

    /**
     * Two Map.of calls are needed because Map.of takes at most ten pairs. timeArrangeId is put
     * separately because it may be null, which Map.of rejects. scheduleHisId is never set here.
     */
    private static JSONObject order(String[] p, String docCode, String deptCode, LocalDate date, String range, String timeArrangeId) {
        JSONObject o = new JSONObject();
        o.putAll(Map.of("hospitalCode", "H0001", "hospitalId", "10001", "admTimeRange", range, "admDate", date.toString(),
                "docCode", docCode, "deptCode", deptCode, "userId", p[5], "patientId", p[0] + "-" + RUN + SEQ.incrementAndGet(), "patientIdCard", p[1],
                "patientName", p[2]));
        o.putAll(Map.of("patientPhone", "13800000001", "patientCardNo", p[3], "cardId", p[4], "channelName", "PATIENT_WX"));
        o.put("timeArrangeId", timeArrangeId);
        return o;
    }

    /**
     * Same-day orders always use today and department D001. A null timeArrangeId books without
     * locking a number at HIS, as the locking test shows.
     */
    private String dayOrder(String[] p, String docCode, String range, String timeArrangeId) throws Exception {
        JSONObject res = postJson(API + "dayAppointmentCreateOrder", order(p, docCode, "D001", day(0), range, timeArrangeId));
        // The whole response is attached as the description, so a failing booking shows its msg.
        assertThat(res.getString("code")).as(res.toJSONString()).isEqualTo("1");
        return res.getString("data");
    }

    /** Books the slot at HIS; returns {sysAppointmentId, scheduleId, timeArrangeId, startTime, docCode, deptCode, admDate}. */
    private String[] advanceOrder(String[] p, String[] slot) throws Exception {
        // The range is fixed to "1" because advanceSlot only returns morning numbers. Advance
        // orders also need scheduleHisId, added next.
        JSONObject o = order(p, slot[3], slot[4], LocalDate.parse(slot[5]), "1", slot[1]);
        o.put("scheduleHisId", slot[0]);
        JSONObject res = postJson(API + "appointmentCreateOrder", o);
        assertThat(res.getString("code")).as(res.toJSONString()).isEqualTo("1");
        return new String[] {res.getString("data"), slot[0], slot[1], slot[2], slot[3], slot[4], slot[5]};
    }

    /**
     * HIS stops offering a booked number, so each call finds a different free slot.
     */
    private String[] advanceOrder(String[] p) throws Exception {
        return advanceOrder(p, advanceSlot());
    }

    /** The paid notice the platform would POST, signed with SignUtil and the merchant key. */
    private void paidNotice(String sysAppointmentId, String callBack, String serviceCode) throws Exception {
        // Builds the notice the platform would send. totalAmount is read back from the stored
        // pay_amount so that the amounts match, and dealTradeNo is "D" + id, which refunds later
        // send back.
        ResponseNotifyRestVo vo = new ResponseNotifyRestVo();
        vo.setMchCode("MCH0001");
        vo.setMchId("POS0001");
        vo.setServiceCode(serviceCode);
        vo.setOutTradeNo(sysAppointmentId);
        vo.setTradeNo("T" + sysAppointmentId);
        vo.setDealTradeNo("D" + sysAppointmentId);
        vo.setPayChannel("WECHAT");
        vo.setTotalAmount(new BigDecimal(record(sysAppointmentId).get("pay_amount").toString()));
        // Drops the milliseconds because payTime travels as "yyyy-MM-dd HH:mm:ss". For example,
        // 12345678901234 ms becomes 12345678901000, so the instant that is signed and the instant
        // parsed back agree.
        vo.setPayTime(new Date(System.currentTimeMillis() / 1000 * 1000));
        vo.setErrCode("SUCCESS");
        vo.setNonceStr(SignUtil.getNonceStr());
        // The sign is computed after every other field is set, because getKeyAndValue reads
        // whatever is non-null at that moment; sign itself is still null here.
        vo.setSign(SignUtil.createSign(SignUtil.getKeyAndValue(vo), "STANDIN-MERCHANT-KEY"));
        // callBack chooses appointmentCallBack or dayAppointmentCallBack, matching the
        // payNotifyUrl that the pay request announced.
        mockMvc.perform(post("/appointment/pay/notify/" + callBack).contentType(MediaType.APPLICATION_JSON)
                .content(objectMapper.writeValueAsString(vo)));
        // The reply is not read. Success is judged by the stored status reaching 7, which later
        // tests treat as paid.
        assertThat(record(sysAppointmentId).get("appoint_status")).isEqualTo(7);
    }

    private Map<String, Object> record(String sysAppointmentId) {
        // queryForMap throws when no row matches, so a missing order fails the test here instead
        // of returning null.
        return jdbc.queryForMap("SELECT * FROM appointment_record WHERE sys_appointment_id = ?", sysAppointmentId);
    }

    private Integer status(String sysAppointmentId) {
        return ((Number) record(sysAppointmentId).get("appoint_status")).intValue();
    }

    /** Bodies the stand-in received on a path that mention the text. */
    private static List<JSONObject> sent(String path, String text) {
        // Fetches everything the stub logged for the path and filters by substring on the raw
        // body. An id therefore also matches bodies where it appears only inside a longer id.
        JSONArray all = REST.getForObject(standInUrl() + "/_stub/requests?path=" + path, JSONArray.class);
        return all.toJavaList(JSONObject.class).stream().map(r -> r.getString("body")).filter(b -> b.contains(text))
                .map(JSON::parseObject).collect(Collectors.toList());
    }

    private JSONObject nextMessage() {
        // Waits up to two seconds for one message. Messages come in the order the orders were
        // created.
        Message m = rabbitTemplate.receive(QUEUE, 2000);
        assertThat(m).isNotNull();
        return JSON.parseObject(new String(m.getBody()));
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        // Polls every 100 ms up to 50 times, about five seconds, then asserts once more so that a
        // timeout fails on the final value.
        for (int i = 0; i < 50 && !done.get(); i++) {
            Thread.sleep(100);
        }
        assertThat(done.get()).isTrue();
    }

    private Integer count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    void confirmAppointmentKeepsTheChoiceInRedisAndGetConfirmAppointmentSortsItsSlots() throws Exception {
        // Wrapped in a HashMap so the body is mutable, because docCode is changed below.
        // scheduleHisId is the doctor code, the date as yyyyMMdd and the range, joined by dashes.
        JSONObject vo = new JSONObject(new HashMap<>(Map.of("admDate", day(2).toString(), "admTimeRange", "2", "docCode", "DOC001",
                "locCode", "D001", "regTitleName", "主任医师", "isTimeArrange", 1, "scheduleHisId", "DOC001-" + day(2).format(DAY) + "-2")));
        String id = postJson(API + "confirmAppointment", vo).getString("data");
        try {
            // The choice is kept under the returned id for about 7200 seconds; the lower bound
            // allows for time passing during the call.
            assertThat(jedisCluster.ttl(id)).isBetween(7000L, 7200L);
            JSONObject kept = call(get(API + "getConfirmAppointment").param("confirmAppointmentId", id)).getJSONObject("data");
            assertThat(kept.getIntValue("appointmentType")).isEqualTo(1);
            assertThat(kept.getString("whetherToPay")).isEqualTo("1");
            List<String> starts = kept.getJSONArray("timeArrangeItems").toJavaList(JSONObject.class).stream()
                    .map(t -> t.getString("startTime")).collect(Collectors.toList());
            // The afternoon range "2" yields only start times at or after 14:00, and they come
            // back in ascending order.
            assertThat(starts).isNotEmpty().isSorted().allMatch(s -> s.compareTo("14:00") >= 0);
        } finally {
            // Deleted in finally so the key does not outlive a failed assertion.
            jedisCluster.del(id);
        }
        vo.put("docCode", "NO_SUCH_DOC");
        // An unknown doctor makes the real-time schedule lookup fail, and its fixed message is
        // returned.
        assertThat(postJson(API + "confirmAppointment", vo).getString("msg")).isEqualTo("实时查询医生排班数据异常,请重试");
    }

    @Test
    void dayAppointmentCreateOrderLocksTheSlotAtHisStoresAnUnpaidOrderAndQueuesItsAutoCancel() throws Exception {
        // With a timeArrangeId, the order is locked at HIS through dayConfirmRegister and gets
        // appointment_id "H" + its id. Without one, nothing is sent to HIS and appointment_id
        // stays null. Both orders are stored unpaid, with status 2 and type 2.
        String[] slot = freeSlot("DOC001", day(0), "2");
        String locked = dayOrder(MING, "DOC001", "2", slot[1]);
        String plain = dayOrder(HONG, "DOC002", "2", null);

        Map<String, Object> row = record(locked);
        assertThat(row).containsEntry("appoint_status", 2).containsEntry("appointment_type", 2)
                .containsEntry("appointment_id", "H" + locked).containsEntry("his_time_arrange_id", slot[1])
                .containsEntry("channel_code", "PATIENT_WX").containsEntry("patient_sex", 1);
        // Compared as text to pin the scale to two decimal places.
        assertThat(row.get("pay_amount").toString()).isEqualTo("50.00");
        assertThat(sent("/his/appoint/dayConfirmRegister", locked)).hasSize(1);
        assertThat(record(plain)).containsEntry("appoint_status", 2).containsEntry("appointment_id", null);
        assertThat(sent("/his/appoint/dayConfirmRegister", plain)).isEmpty();

        // Each created order queues one auto-cancel message carrying its id, hospital and channel,
        // read here in creation order.
        JSONObject first = nextMessage();
        JSONObject second = nextMessage();
        assertThat(first).containsEntry("sysAppointmentId", locked).containsEntry("hospitalCode", "H0001")
                .containsEntry("channelCode", "PATIENT_WX");
        assertThat(second).containsEntry("sysAppointmentId", plain).containsEntry("channelCode", "PATIENT_WX");
    }

    @Test
    void getConfirmPayInfoAndDayAppointmentPayOpenASignedPlatformOrderAndReplayTheAlipayOne() throws Exception {
        // An unpaid same-day morning order whose pay information shows 20.00.
        String id = dayOrder(LI, "DOC002", "1", null);
        JSONObject info = call(get(API + "getConfirmPayInfo").param("sysAppointmentId", id)).getJSONObject("data");
        assertThat(info).containsEntry("payAccount", "20.00").containsEntry("patientName", "赵丽").containsEntry("appointmentType", 2);

        JSONObject pay = new JSONObject(new HashMap<>(Map.of("sysAppointmentId", id, "payType", "JSAPI", "payChannel", "WECHAT", "openId", "wx-1")));
        JSONObject res = postJson(API + "dayAppointmentPay", pay);
        assertThat(res.getString("code")).isEqualTo("1");
        // The WECHAT reply contains the prepay text, which includes "PRE" + id.
        assertThat(res.getString("data")).contains("PRE" + id);
        JSONObject toPlatform = sent("/payment/pay", id).get(0);
        // Same-day registration uses service DRGH0001, where advance orders use GH0001. userSign
        // carries the openId, and applyCode the merchant code.
        assertThat(toPlatform).containsEntry("serviceCode", "DRGH0001").containsEntry("userSign", "wx-1")
                .containsEntry("applyCode", "MCH0001");
        assertThat(toPlatform.getString("payNotifyUrl")).endsWith("/appointment/pay/notify/dayAppointmentCallBack");

        // The ALIPAY reply is cached under "ALIPAY_" + id for about 2000 to 2100 seconds, and a
        // repeated call returns the cached body unchanged. The count of two pay requests is the
        // earlier WECHAT call plus a single ALIPAY call.
        pay.put("payChannel", "ALIPAY");
        try {
            String body = postJson(API + "dayAppointmentPay", pay).toJSONString();
            assertThat(jedisCluster.ttl("ALIPAY_" + id)).isBetween(2000L, 2100L);
            assertThat(JSON.parseObject(postJson(API + "dayAppointmentPay", pay).toJSONString())).isEqualTo(JSON.parseObject(body));
            assertThat(sent("/payment/pay", id)).hasSize(2);
        } finally {
            jedisCluster.del("ALIPAY_" + id);
        }
    }

    @Test
    void appointmentCreateOrderBooksAtHisTakesTheLocalNumberAndAppointmentPayUsesTheAdvanceService() throws Exception {
        // The local rows are prepared first so that the booking can be seen taking one number from
        // them.
        String[] slot = advanceSlot();
        localSchedule(slot);
        Integer before = count("SELECT available_count FROM schedule_record WHERE schedule_his_id = ?", slot[0]);

        String[] ming = advanceOrder(MING, slot);
        // Booking lowers the schedule's available_count by one and closes the single number of the
        // slot.
        assertThat(count("SELECT available_count FROM schedule_record WHERE schedule_his_id = ?", slot[0])).isEqualTo(before - 1);
        assertThat(count("SELECT avaliable FROM schedule_detail_record WHERE his_time_arrange_id = ?", slot[1])).isZero();
        // A second order on a fresh slot, so its queue message follows the first one.
        String[] hong = advanceOrder(HONG);
        Map<String, Object> row = record(ming[0]);
        assertThat(row).containsEntry("appoint_status", 2).containsEntry("appointment_type", 1)
                .containsEntry("appointment_id", "A" + ming[0]).containsEntry("his_time_arrange_id", slot[1])
                .containsEntry("remark", "预约挂号成功，待支付");
        // adm_time_range begins with the slot's start time.
        assertThat(row.get("adm_time_range").toString()).startsWith(slot[2]);
        assertThat(record(hong[0]).get("appointment_id")).isEqualTo("A" + hong[0]);
        // Exactly one business_result row logs a HIS request mentioning the order, with status 0
        // and the success text.
        assertThat(count("SELECT COUNT(*) FROM business_result WHERE his_request LIKE ? AND status = 0 AND error_msg = '成功'", "%" + ming[0] + "%")).isEqualTo(1);
        assertThat(nextMessage()).containsEntry("sysAppointmentId", ming[0]).containsEntry("channelCode", "PATIENT_WX");
        assertThat(nextMessage()).containsEntry("sysAppointmentId", hong[0]);

        // Advance payment goes through service GH0001 and is notified on appointmentCallBack.
        JSONObject res = postJson(API + "appointmentPay", Map.of("sysAppointmentId", ming[0], "payType", "JSAPI", "payChannel", "WECHAT"));
        assertThat(res.getString("code")).isEqualTo("1");
        JSONObject toPlatform = sent("/payment/pay", ming[0]).get(0);
        assertThat(toPlatform).containsEntry("serviceCode", "GH0001");
        assertThat(toPlatform.getString("payNotifyUrl")).endsWith("/appointment/pay/notify/appointmentCallBack");
    }

    @Test
    void registeredSuccessfullyInfoAndMyRegistrationListAndDetailShowTheUsersOrders() throws Exception {
        // A paid advance order and an unpaid same-day order, both on the same patient's card.
        String[] paid = advanceOrder(LI);
        paidNotice(paid[0], "appointmentCallBack", "GH0001");
        String unpaid = dayOrder(LI, "DOC001", "1", null);

        JSONArray success = call(get(API + "getRegisteredSuccessfullyInfo").param("userId", "U1002").param("hospitalCode", "H0001"))
                .getJSONArray("data");
        List<String> ids = success.toJavaList(JSONObject.class).stream().map(o -> o.getString("sysAppointmentId")).collect(Collectors.toList());
        // Only the paid order counts as successfully registered. An unknown user gets an empty
        // array rather than an error.
        assertThat(ids).contains(paid[0]).doesNotContain(unpaid);
        assertThat(call(get(API + "getRegisteredSuccessfullyInfo").param("userId", "NO_USER").param("hospitalCode", "H0001"))
                .getJSONArray("data")).isEmpty();

        JSONArray mine = call(get(API + "getMyRegistrationList").param("userId", "U1002").param("hospitalCode", "H0001")
                .param("cardId", "C2001")).getJSONArray("data");
        JSONObject listed = mine.toJavaList(JSONObject.class).stream().filter(o -> unpaid.equals(o.getString("sysAppointmentId"))).findFirst().get();
        // The unpaid same-day order shows isTheDay 1 and a 1800-second payment window, so
        // expiredendtime minus createtime is 1800 × 1000 = 1,800,000 ms.
        assertThat(listed).containsEntry("appointStatus", 2).containsEntry("patientCardName", "就诊卡").containsEntry("isTheDay", 1)
                .containsEntry("expiredtime", 1800);
        assertThat(listed.getLongValue("expiredendtime") - listed.getLongValue("createtime")).isEqualTo(1800_000L);

        JSONObject detail = call(get(API + "getMyRegistrationDetail").param("sysAppointmentId", paid[0])).getJSONObject("data");
        assertThat(detail).containsEntry("appointStatus", 7).containsEntry("payChannel", "WECHAT").containsEntry("patientCardName", "就诊卡")
                .containsEntry("appointmentType", 1).containsEntry("admDate", paid[6]);
        // An unknown id and a missing id fail with different messages.
        assertThat(call(get(API + "getMyRegistrationDetail").param("sysAppointmentId", "404")).getString("msg")).isEqualTo("查询我的挂号详情失败");
        assertThat(call(get(API + "getMyRegistrationDetail")).getString("msg")).isEqualTo("sysAppointmentId不能为空");
    }

    @Test
    void cancelAppointmentBeforePaymentCancelsAtHisAndGivesTheNumberBack() throws Exception {
        // HIS stops offering the booked number before the cancel and offers it again after. Both
        // local counters rise by exactly one.
        String[] slot = advanceSlot();
        localSchedule(slot);
        String[] order = advanceOrder(HONG, slot);
        String available = "SELECT available_count FROM schedule_record WHERE schedule_his_id = ?";
        String detail = "SELECT avaliable FROM schedule_detail_record WHERE his_time_arrange_id = ?";
        Integer booked = count(available, order[1]);
        Integer detailBooked = count(detail, order[2]);
        assertThat(offered(slot[3], LocalDate.parse(slot[5]), "1")).noneMatch(s -> s[1].equals(order[2]));

        JSONObject res = postJson(API + "cancelAppointment", Map.of("sysAppointmentId", order[0], "channelName", "PATIENT_WX", "hospitalCode", "H0001"));
        assertThat(res.getString("code")).isEqualTo("1");
        assertThat(record(order[0])).containsEntry("appoint_status", 5).containsEntry("cancle_type", 3)
                .containsEntry("cancle_reason", "用户取消").containsEntry("cancle_channel_code", "PATIENT_WX");
        // The HIS request is found by "A" + id, the appointment_id given by advance booking.
        // cancelType "1" marks a cancel before payment; withdrawNumber sends "2".
        JSONObject toHis = sent("/his/appoint/cancelRegister", "A" + order[0]).get(0);
        assertThat(toHis.getJSONObject("body")).containsEntry("cancelType", "1");
        assertThat(toHis).containsEntry("channel", "PATIENT_WX");
        assertThat(offered(slot[3], LocalDate.parse(slot[5]), "1")).anyMatch(s -> s[1].equals(order[2]));
        assertThat(count(available, order[1])).isEqualTo(booked + 1);
        assertThat(count(detail, order[2])).isEqualTo(detailBooked + 1);
        // HIS no longer knows the booking: a second cancel answers its message
        res = postJson(API + "cancelAppointment", Map.of("sysAppointmentId", order[0], "channelName", "PATIENT_WX", "hospitalCode", "H0001"));
        assertThat(res.getString("msg")).isEqualTo("预约记录不存在或已取消");
    }

    @Test
    void withdrawNumberAfterPaymentCancelsAtHisAndAsksThePlatformForTheRefund() throws Exception {
        // An unpaid order cannot be withdrawn. After the paid notice, withdrawal sets status 6 and
        // refund_status 3 and sends cancelType "2" to HIS. It also asks the platform to refund the
        // full pay_amount against the dealTradeNo the notice set.
        String[] order = advanceOrder(MING);
        JSONObject req = new JSONObject(new HashMap<>(Map.of("sysAppointmentId", order[0], "channelCode", "PATIENT_WX", "payType", "JSAPI",
                "payChannel", "WECHAT", "hospitalCode", "H0001")));
        assertThat(postJson(API + "withdrawNumber", req).getString("msg")).isEqualTo("当前状态不能退款！");

        paidNotice(order[0], "appointmentCallBack", "GH0001");
        JSONObject res = postJson(API + "withdrawNumber", req);
        assertThat(res.getString("code")).as(res.toJSONString()).isEqualTo("1");
        assertThat(record(order[0])).containsEntry("appoint_status", 6);
        assertThat(jdbc.queryForMap("SELECT refund_status, refund_channel_code FROM appointment_payorder WHERE sys_appointment_id = ?", order[0]))
                .containsEntry("refund_status", 3).containsEntry("refund_channel_code", 0);
        assertThat(sent("/his/appoint/cancelRegister", "A" + order[0]).get(0).getJSONObject("body")).containsEntry("cancelType", "2");
        JSONObject refund = sent("/payment/refund", order[0]).get(0);
        assertThat(refund).containsEntry("dealTradeNo", "D" + order[0]);
        assertThat(refund.getBigDecimal("refundAmount")).isEqualByComparingTo(record(order[0]).get("pay_amount").toString());
        // A second withdrawal is refused because the order is no longer in the paid state.
        assertThat(postJson(API + "withdrawNumber", req).getString("msg")).isEqualTo("当前状态不能退款！");
    }

    @Test
    void appointmentRefundByTheAdminRefundsAPaidSameDayOrder() throws Exception {
        // A GET endpoint, refused before payment. After the notice it answers with the
        // started-refund text, sets status 18, keeps WECHAT as the pay channel and sends exactly
        // one refund request.
        String id = dayOrder(HONG, "DOC002", "1", null);
        assertThat(call(get(API + "appointmentRefund").param("sysAppointmentId", id)).getString("msg")).isEqualTo("当前状态不能退款！");
        paidNotice(id, "dayAppointmentCallBack", "DRGH0001");

        JSONObject res = call(get(API + "appointmentRefund").param("sysAppointmentId", id));
        assertThat(res).containsEntry("code", "1").containsEntry("data", "发起退款成功");
        assertThat(record(id)).containsEntry("appoint_status", 18).containsEntry("remark", "管理员发起退款起调成功")
                .containsEntry("pay_channel_code", "WECHAT");
        assertThat(sent("/payment/refund", id)).hasSize(1);
        assertThat(call(get(API + "appointmentRefund")).getString("msg")).isEqualTo("sysAppointmentId不能为空");
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    void aSlotAlreadyTakenAtHisCannotBeBookedAgain() throws Exception {
        // A same-day number locked at HIS for one patient is refused for another patient, with the
        // generic failure message.
        String[] slot = freeSlot("DOC001", day(0), "1");
        dayOrder(MING, "DOC001", "1", slot[1]);
        JSONObject res = postJson(API + "dayAppointmentCreateOrder", order(HONG, "DOC001", "D001", day(0), "1", slot[1]));
        assertThat(res.getString("msg")).isEqualTo("挂号失败，请稍后重试！");

        String[] booked = advanceOrder(LI);
        // localSchedule reads only the first three fields, so the booked order's scheduleId,
        // timeArrangeId and startTime are passed in that order, reopening the number locally.
        localSchedule(new String[] {booked[1], booked[2], booked[3]});
        Integer orders = count("SELECT COUNT(*) FROM appointment_record WHERE his_time_arrange_id = ?", booked[2]);
        JSONObject again = order(MING, booked[4], booked[5], LocalDate.parse(booked[6]), "1", booked[2]);
        again.put("scheduleHisId", booked[1]);
        // HIS refuses the taken number. The local row is closed afterwards without blocking the
        // reply, hence the await, and no order row is added.
        assertThat(postJson(API + "appointmentCreateOrder", again).getString("msg")).isEqualTo("此号段已被占用，请重新选用可用号段！");
        // the number HIS no longer offers is closed locally
        await(() -> count("SELECT able_status FROM schedule_detail_record WHERE his_time_arrange_id = ?", booked[2]) == 0);
        assertThat(count("SELECT COUNT(*) FROM appointment_record WHERE his_time_arrange_id = ?", booked[2])).isEqualTo(orders);
    }

    @Test
    void aPatientBooksOneValidOrderPerDepartmentAndTwoOrdersADay() throws Exception {
        // A fixed patientId replaces the per-order one so the limits apply. A second order in the
        // same department is refused while the first is valid.
        String patientId = "LIMIT-" + System.nanoTime();
        JSONObject first = order(MING, "DOC001", "D001", day(0), "1", freeSlot("DOC001", day(0), "1")[1]);
        first.put("patientId", patientId);
        String id = postJson(API + "dayAppointmentCreateOrder", first).getString("data");
        JSONObject sameDept = order(MING, "DOC002", "D001", day(0), "1", freeSlot("DOC002", day(0), "1")[1]);
        sameDept.put("patientId", patientId);
        assertThat(postJson(API + "dayAppointmentCreateOrder", sameDept).getString("msg")).isEqualTo("无法预约, 该就诊人同一科室医生只能预约一个");
        // a cancelled order no longer holds the department, but still counts for the day
        jdbc.update("UPDATE appointment_record SET appoint_status = 5 WHERE sys_appointment_id = ?", id);
        assertThat(postJson(API + "dayAppointmentCreateOrder", sameDept).getString("code")).isEqualTo("1");
        String[] slot = freeSlot("DOC003", day(2), "1");
        JSONObject third = order(MING, "DOC003", "D002", day(2), "1", slot[1]);
        third.put("patientId", patientId);
        third.put("scheduleHisId", slot[0]);
        // Both earlier orders count toward the daily limit of two, including the one marked
        // cancelled, so a third one in another department two days ahead is refused.
        assertThat(postJson(API + "appointmentCreateOrder", third).getString("msg")).isEqualTo("无法预约, 该就诊人今日预约次数已达上限(2次包含取消)");
        assertThat(count("SELECT COUNT(*) FROM appointment_record WHERE patient_id = ?", patientId)).isEqualTo(2);
    }

    @Test
    void withdrawNumberKeepsTheHisRegistrationWhenNoRefundCanBeAskedForAndARefusedRefundIsNotAwaitingConfirmation() throws Exception {
        // Clearing deal_seq makes the withdrawal fail before HIS is called, so the status stays 7
        // and no cancelRegister is sent.
        String[] order = advanceOrder(HONG);
        paidNotice(order[0], "appointmentCallBack", "GH0001");
        JSONObject req = new JSONObject(new HashMap<>(Map.of("sysAppointmentId", order[0], "channelCode", "PATIENT_WX", "payType", "JSAPI",
                "payChannel", "WECHAT", "hospitalCode", "H0001")));
        jdbc.update("UPDATE appointment_payorder SET deal_seq = NULL WHERE sys_appointment_id = ?", order[0]);
        assertThat(postJson(API + "withdrawNumber", req).getString("msg")).isEqualTo("DealSeq为空！");
        assertThat(status(order[0])).isEqualTo(7);
        assertThat(sent("/his/appoint/cancelRegister", "A" + order[0])).isEmpty();

        jdbc.update("UPDATE appointment_payorder SET deal_seq = ? WHERE sys_appointment_id = ?", "D" + order[0], order[0]);
        // A wrong merchant apply_key makes the refund call fail with the signature error. The
        // finally block restores the key, which later paid notices and refunds rely on.
        String key = "UPDATE service_merchant_config SET apply_key = ? WHERE merchant_seq = 'MCH0001' AND biz_sys_seq = 'SYS0001'";
        jdbc.update(key, "NOT-THE-PLATFORM-KEY");
        try {
            assertThat(postJson(API + "withdrawNumber", req).getString("msg")).isEqualTo("签名错误");
        } finally {
            jdbc.update(key, "STANDIN-MERCHANT-KEY");
        }
        // The refused refund leaves refund_status at 2, not the 3 that a successful withdrawal
        // sets.
        assertThat(count("SELECT refund_status FROM appointment_payorder WHERE sys_appointment_id = ?", order[0])).isEqualTo(2);
    }

    @Test
    void missingRequiredFieldsAnswerTheirValidationMessages() throws Exception {
        // Each endpoint answers a body missing one required field with that field's message. None
        // of these calls stores a row.
        JSONObject day = order(MING, "DOC001", "D001", day(0), "1", null);
        day.remove("patientCardNo");
        assertThat(postJson(API + "dayAppointmentCreateOrder", day).getString("msg")).isEqualTo("患者卡号不能为空");
        JSONObject advance = order(MING, "DOC001", "D001", day(3), "1", null);
        // The advance order lacks scheduleHisId, which order() never sets.
        assertThat(postJson(API + "appointmentCreateOrder", advance).getString("msg")).isEqualTo("HIS排班ID不能为空");
        assertThat(postJson(API + "dayAppointmentPay", Map.of("sysAppointmentId", "1", "payType", "JSAPI")).getString("msg"))
                .isEqualTo("支付渠道不能为空");
        assertThat(postJson(API + "appointmentPay", Map.of("sysAppointmentId", "1", "payChannel", "WECHAT")).getString("msg"))
                .isEqualTo("支付类型不能为空");
        assertThat(postJson(API + "cancelAppointment", Map.of("sysAppointmentId", "1", "channelName", "PATIENT_WX")).getString("msg"))
                .isEqualTo("医院code不能为空");
        assertThat(postJson(API + "withdrawNumber", Map.of("sysAppointmentId", "1", "payType", "JSAPI", "payChannel", "WECHAT")).getString("msg"))
                .isEqualTo("医院code不能为空");
        assertThat(count("SELECT COUNT(*) FROM appointment_record WHERE sys_appointment_id = '1'")).isZero();
    }

    @Test
    void theDelayedOrderListenerCancelsUnpaidOrdersAndLeavesAPaidOne() throws Exception {
        // Two unpaid orders, one advance and one same-day, plus one paid order. All three have
        // messages waiting on the queue.
        String[] unpaid = advanceOrder(HONG);
        String unpaidDay = dayOrder(MING, "DOC002", "2", null);
        String[] paid = advanceOrder(MING);
        paidNotice(paid[0], "appointmentCallBack", "GH0001");
        listenerRegistry.start();
        try {
            // Waits until both unpaid orders are cancelled, then 500 ms more so that the paid
            // order's message is handled before the listener stops.
            await(() -> status(unpaid[0]) == 5 && status(unpaidDay) == 5);
            Thread.sleep(500);
        } finally {
            listenerRegistry.stop();
        }
        assertThat(record(unpaid[0])).containsEntry("cancle_type", 2).containsEntry("cancle_reason", "超时未付款自动取消")
                .containsEntry("cancle_channel_code", "PATIENT_WX").containsEntry("remark", "超时未付款，已自动取消");
        // Only the advance order held a booking at HIS under "A" + id, so only it produces one
        // cancelRegister. The paid order keeps status 7 and sends nothing.
        assertThat(sent("/his/appoint/cancelRegister", "A" + unpaid[0])).hasSize(1);
        assertThat(record(unpaidDay)).containsEntry("cancle_type", 2).containsEntry("cancle_channel_code", "PATIENT_WX");
        assertThat(status(paid[0])).isEqualTo(7);
        assertThat(sent("/his/appoint/cancelRegister", "A" + paid[0])).isEmpty();
    }
}

/*
 * Tests inspection appointment booking end to end. MockMvc requests reach the controller, which
 * asks the HIS stub for departments, items and schedules, stores orders in inspect_appoint_order,
 * publishes an unpaid-order message to RabbitMQ, calls the payment platform and caches some
 * answers in the Redis cluster. Helpers build request bodies (confirmBody, page), book orders
 * (confirm) and read back rows, counts and the stub's request log. Each test gets fresh hospital
 * and user codes, and the queue is purged before and after, so rows and messages from other tests
 * stay out of its counts. The listener for the queue is started and stopped inside the one test
 * that checks automatic cancellation.
 */
package com.tormeria.appointment;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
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

import redis.clients.jedis.JedisCluster;

/** Inspection appointments (InspectAppointController) and the unpaid-order listener processInspectAppoint. */
class InspectAppointJobsTest extends ServiceTestBase {

    private static final String API = "/api/v1/inspectAppoint/";
    /**
     * confirmAppointment publishes each unpaid order here. Most tests read the queue directly with
     * receive, so nothing else may consume it while they run.
     */
    private static final String QUEUE = "inspectAppoint.delayed.order";
    /**
     * Tomorrow as yyyy-MM-dd, sent as appointDate. DAY_ID is the same day as yyyyMMdd, the form
     * used inside timeArrangeId. Both are computed once when the class loads.
     */
    private static final String DAY = LocalDate.now().plusDays(1).toString();
    private static final String DAY_ID = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private AmqpAdmin amqpAdmin;
    @Autowired
    private RabbitListenerEndpointRegistry registry;
    @Autowired
    private JedisCluster jedisCluster;

    /** Own hospital and user per test, so counts and lists see only this test's orders. */
    private String hospital;
    private String user;

    @BeforeEach
    void setUp() {
        hospital = "TIH" + System.nanoTime();
        user = "TIU" + System.nanoTime();
        // Drops messages left by earlier tests so that receive sees only this test's bookings.
        // false makes the call wait for the purge.
        amqpAdmin.purgeQueue(QUEUE, false);
    }

    @AfterEach
    void cleanUp() {
        // Orders are deleted by the per-test hospital code, which every booking made here carries.
        jdbc.update("DELETE FROM inspect_appoint_order WHERE hospital_code = ?", hospital);
        amqpAdmin.purgeQueue(QUEUE, false);
    }

    /**
     * Serialises any body with fastjson, so a Map or JSONObject is sent with its keys exactly as
     * given.
     */
    private ResultActions postJson(String path, Object body) throws Exception {
        return mockMvc.perform(post(API + path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    /**
     * The body is decoded as UTF-8 so that the Chinese messages compare correctly.
     */
    private JSONObject answer(ResultActions actions) throws Exception {
        return JSON.parseObject(actions.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * timeArrangeId is built in the same form the HIS stub hands out: department, item code, day
     * and time without the colon. For example, item US001 at 08:30 gives JC01_US001_ followed by
     * DAY_ID and _0830. itemMoney "1" is sent, but the stored amount comes from HIS.
     */
    private JSONObject confirmBody(String itemId, String itemCode, String time) {
        JSONObject b = new JSONObject();
        b.fluentPut("userId", user).fluentPut("cardId", "C1002").fluentPut("cardNo", "JZK1002")
                .fluentPut("credNo", "110101199003080025").fluentPut("patientName", "王小红").fluentPut("channelCode", "lyt")
                .fluentPut("hospitalId", hospital).fluentPut("hospitalName", "样例诊疗中心").fluentPut("itemId", itemId)
                .fluentPut("itemCode", itemCode).fluentPut("itemName", "项目" + itemCode).fluentPut("itemNote", "注意")
                .fluentPut("itemMeaning", "意义").fluentPut("itemMoney", "1").fluentPut("deptCode", "JC01")
                .fluentPut("deptName", "超声科").fluentPut("appointDate", DAY)
                .fluentPut("timeArrangeId", "JC01_" + itemCode + "_" + DAY_ID + "_" + time.replace(":", ""))
                .fluentPut("time", time);
        return b;
    }

    /** Books an unpaid order through the service and returns its sysAppointmentId. */
    private String confirm(String itemId, String itemCode, String time) throws Exception {
        // If the service refuses the booking, data is absent and this throws. It is therefore only
        // used with slots the stub offers.
        return answer(postJson("confirmAppointment", confirmBody(itemId, itemCode, time))).getJSONObject("data").getString("sysAppointmentId");
    }

    private Map<String, Object> order(String sysAppointmentId) {
        return jdbc.queryForMap("SELECT * FROM inspect_appoint_order WHERE sys_appointment_id = ?", sysAppointmentId);
    }

    private int orderCount() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM inspect_appoint_order WHERE hospital_code = ?", Integer.class, hospital);
    }

    /**
     * Lists the requests the stub recorded on a path and keeps those whose raw body contains the
     * given text, usually an order id, so that requests from other tests are skipped.
     */
    private List<JSONObject> standInRequests(String path, String containing) {
        String list = new RestTemplate().getForObject(standInUrl() + "/_stub/requests?path=" + path, String.class);
        return JSON.parseArray(list, JSONObject.class).stream().filter(r -> r.getString("body").contains(containing)).collect(Collectors.toList());
    }

    /**
     * Builds a page request for this test's hospital: page 1 of size 2. Extra arguments are
     * name/value pairs and must come in pairs; for example, page("orderStatus", "3") adds
     * orderStatus 3.
     */
    private JSONObject page(Object... more) {
        JSONObject b = new JSONObject().fluentPut("hospitalCode", hospital).fluentPut("pageNum", 1).fluentPut("pageSize", 2);
        for (int i = 0; i < more.length; i += 2) {
            b.put((String) more[i], more[i + 1]);
        }
        return b;
    }

    @Test
    void getInspectDeptListGivesEveryDepartmentWithItsHisItems() throws Exception {
        // The stub's HIS offers two departments. The first is 超声科, and its second item carries the
        // HIS code and the price checked below.
        JSONArray depts = answer(mockMvc.perform(get(API + "getInspectDeptList").param("channelCode", "lyt"))).getJSONArray("data");
        assertThat(depts).hasSize(2);
        assertThat(depts.getJSONObject(0).getString("deptName")).isEqualTo("超声科");
        assertThat(depts.getJSONObject(0).getJSONArray("inspectItemVoList").getJSONObject(1))
                .containsEntry("itemId", "JCYY1002").containsEntry("itemCode", "US002").containsEntry("itemMoney", "80.00");
        // HIS's long name of the finger-blood count is shown short
        assertThat(depts.getJSONObject(1).getJSONArray("inspectItemVoList").getJSONObject(0).getString("itemName")).isEqualTo("血常规");
    }

    @Test
    void getInspectItemPicksTheItemOfTheDepartmentAndNoneForAnUnknownItem() throws Exception {
        // hospitalId H0001 is not in the request, so it comes from the HIS item data.
        mockMvc.perform(get(API + "getInspectItem").param("deptCode", "JC01").param("itemId", "JCYY1001"))
                .andExpect(jsonPath("$.data.itemCode").value("US001"))
                .andExpect(jsonPath("$.data.itemMoney").value("120.00"))
                .andExpect(jsonPath("$.data.hospitalId").value("H0001"));
        // An item missing from the department answers success with no data, not an error.
        mockMvc.perform(get(API + "getInspectItem").param("deptCode", "JC01").param("itemId", "JCYY9999"))
                .andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void getInspectScheduleListGivesEachOpenDayWithItsStartTimes() throws Exception {
        JSONObject b = confirmBody("JCYY1002", "US002", "09:00");
        // A full booking body is sent. The answer echoes itemCode and lists the days under
        // getInspectScheduleDayItemVoList.
        JSONObject data = answer(postJson("getInspectScheduleList", b)).getJSONObject("data");
        JSONArray days = data.getJSONArray("getInspectScheduleDayItemVoList");
        assertThat(data.getString("itemCode")).isEqualTo("US002");
        // Seven days are listed and index 1 is tomorrow. Its second start time is 15:00, with
        // timeArrangeId built as in confirmBody.
        assertThat(days).hasSize(7);
        JSONObject tomorrow = days.getJSONObject(1);
        assertThat(tomorrow.getString("day")).isEqualTo(DAY);
        assertThat(tomorrow.getJSONArray("getInspectScheduleItemVoList").getJSONObject(1))
                .containsEntry("time", "15:00").containsEntry("timeArrangeId", "JC01_US002_" + DAY_ID + "_1500");
        // An unknown item code makes the HIS schedule lookup fail, and its error message is
        // returned.
        postJson("getInspectScheduleList", b.fluentPut("itemCode", "NONE")).andExpect(jsonPath("$.msg").value("his获取检查日期失败"));
    }

    @Test
    void getInspectScheduleDateGivesHisDaysAndNothingForAnUnknownItem() throws Exception {
        postJson("getInspectScheduleDate", Map.of("deptCode", "JC01", "itemCode", "US001"))
                .andExpect(jsonPath("$.data.length()").value(7))
                .andExpect(jsonPath("$.data[1].day").value(DAY));
        // On the date endpoint an unknown item gives success with no data, unlike the schedule
        // list above.
        postJson("getInspectScheduleDate", Map.of("deptCode", "JC01", "itemCode", "NONE"))
                .andExpect(jsonPath("$.code").value("1")).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void getInspectScheduleTimeCutsTheIntervalsToTheirStart() throws Exception {
        // HIS gives time intervals, and only each interval's start is kept. timeId follows the
        // department_item_day_time form, so 14:00 ends in _1400.
        postJson("getInspectScheduleTime", Map.of("deptCode", "JC01", "itemCode", "US001", "appointDate", DAY))
                .andExpect(jsonPath("$.data[*].timeInterval").value(org.hamcrest.Matchers.contains("08:00", "08:30", "14:00")))
                .andExpect(jsonPath("$.data[2].timeId").value("JC01_US001_" + DAY_ID + "_1400"));
    }

    @Test
    void confirmAppointmentStoresUnpaidOrdersAtHisPriceAndQueuesTheirCancel() throws Exception {
        // Two unpaid orders on slots the stub offers. The stored amounts are the HIS prices,
        // 120.00 and 80.00, not the itemMoney "1" from the body.
        String first = confirm("JCYY1001", "US001", "08:30");
        String second = confirm("JCYY1002", "US002", "15:00");

        Map<String, Object> row = order(first);
        assertThat(row.get("appoint_status").toString()).isEqualTo("0");
        assertThat(row.get("amount").toString()).isEqualTo("120.00");
        // time_arrange is stored as a time of day with seconds, and appointment_time combines DAY
        // with it.
        assertThat(row.get("time_arrange")).isEqualTo("08:30:00");
        assertThat(row.get("appointment_time").toString()).startsWith(DAY + " 08:30");
        assertThat(order(second).get("amount").toString()).isEqualTo("80.00");

        // Each booking publishes one message, read here in booking order with a 2-second wait
        // each. The body is JSON carrying the order id, channel and hospital.
        Message m1 = rabbitTemplate.receive(QUEUE, 2000);
        Message m2 = rabbitTemplate.receive(QUEUE, 2000);
        assertThat(JSON.parseObject(new String(m1.getBody())))
                .containsEntry("sysAppointmentId", first).containsEntry("channelCode", "lyt").containsEntry("hospitalCode", hospital);
        assertThat(JSON.parseObject(new String(m2.getBody())).getString("sysAppointmentId")).isEqualTo(second);
    }

    @Test
    void confirmAppointmentRefusesATimeOrAnItemHisDoesNotOfferAndAMissingCard() throws Exception {
        // 09:00 is not among US001's start times (08:00, 08:30, 14:00) and US009 is unknown, so
        // both get the missing-slot message. An empty cardNo asks the user to choose a card again.
        postJson("confirmAppointment", confirmBody("JCYY1001", "US001", "09:00"))
                .andExpect(jsonPath("$.msg").value("该日期检查预约时间点不存在！"));
        postJson("confirmAppointment", confirmBody("JCYY1009", "US009", "08:30"))
                .andExpect(jsonPath("$.msg").value("该日期检查预约时间点不存在！"));
        postJson("confirmAppointment", confirmBody("JCYY1001", "US001", "08:30").fluentPut("cardNo", ""))
                .andExpect(jsonPath("$.msg").value("请重新选择就诊卡！"));
        // Refusals store no order and queue nothing. receive waits 500 ms and returns null when
        // the queue is empty.
        assertThat(orderCount()).isZero();
        assertThat(rabbitTemplate.receive(QUEUE, 500)).isNull();
    }

    @Test
    void freeInspectionStoresAConfirmedZeroOrderAndConfirmsItAtHis() throws Exception {
        // A free inspection uses a fixed time range and arrangement id instead of the
        // department_item_day_time form. The address is kept in remark.
        JSONObject b = confirmBody("JCYY2002", "LAB002", "08:00").fluentPut("deptCode", "JC02")
                .fluentPut("timeArrangeId", "MFHS001").fluentPut("time", "08:00:00-12:00:00").fluentPut("address", "一号楼");
        String id = answer(postJson("freeInspectionAndInspectionAppointment", b)).getJSONObject("data").getString("sysAppointmentId");

        Map<String, Object> row = order(id);
        // The order is stored directly in status 2 with amount 0.00. Status 2 is the status the
        // cancel test gives its paid order.
        assertThat(row.get("appoint_status").toString()).isEqualTo("2");
        assertThat(row.get("amount").toString()).isEqualTo("0.00");
        assertThat(row).containsEntry("time_arrange_id", "MFHS001").containsEntry("time_arrange", "08:00:00-12:00:00")
                .containsEntry("remark", "一号楼");
        // The HIS confirm request is found by the order id in its body. Its fields sit under an
        // inner body object, with flowNo set to the order id.
        JSONObject sent = JSON.parseObject(standInRequests("/his/medicalAppoint/confirmMedicalAppoint", id).get(0).getString("body")).getJSONObject("body");
        assertThat(sent).containsEntry("flowNo", id).containsEntry("timeId", "MFHS001").containsEntry("money", "0.00")
                .containsEntry("cardNo", "JZK1002").containsEntry("staffCode", "JKLY");
    }

    @Test
    void getAppointmentDetailJoinsTheOrderWithTheCard() throws Exception {
        String id = confirm("JCYY1001", "US001", "14:00");
        // expiredTime is createtime in epoch milliseconds plus 30 * 60 * 1000 = 1,800,000 ms, that
        // is, 30 minutes.
        Date created = (Date) order(id).get("createtime");
        // 14:00 is answered as noon 2. Sex and age come from the card, and age is the whole years
        // from 1990-03-08 to today.
        mockMvc.perform(get(API + "getAppointmentDetail").param("sysAppointmentId", id))
                .andExpect(jsonPath("$.data.appointTime").value("14:00"))
                .andExpect(jsonPath("$.data.noon").value(2))
                .andExpect(jsonPath("$.data.sex").value(2))
                .andExpect(jsonPath("$.data.age").value(LocalDate.of(1990, 3, 8).until(LocalDate.now()).getYears()))
                .andExpect(jsonPath("$.data.expiredTime").value(created.getTime() + 30 * 60 * 1000));
        // An unknown id gives the empty-result message instead of data.
        mockMvc.perform(get(API + "getAppointmentDetail").param("sysAppointmentId", "404"))
                .andExpect(jsonPath("$.msg").value("查询订单结果为空"));
    }

    @Test
    void getMyInspectAppointOrdersListsTheUsersOrdersNewestFirst() throws Exception {
        String first = confirm("JCYY1001", "US001", "08:00");
        String second = confirm("JCYY1002", "US002", "09:00");
        // Both orders may share a createtime to the second, so the first is moved one minute back
        // to make newest-first order certain.
        jdbc.update("UPDATE inspect_appoint_order SET createtime = createtime - INTERVAL 1 MINUTE WHERE sys_appointment_id = ?", first);
        postJson("getMyInspectAppointOrders", Map.of("userId", user, "hospitalCode", hospital))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].sysAppointmentId").value(second))
                .andExpect(jsonPath("$.data[1].sysAppointmentId").value(first))
                .andExpect(jsonPath("$.data[1].appointmentTime").value(DAY + " 08:00:00"));
    }

    @Test
    void cancelAppointmentCancelsAnUnpaidOrderButNotAPaidOne() throws Exception {
        String unpaid = confirm("JCYY1001", "US001", "08:00");
        String paid = confirm("JCYY1002", "US002", "09:00");
        // Status 2 is written directly to stand for a paid order, without going through payment.
        jdbc.update("UPDATE inspect_appoint_order SET appoint_status = 2 WHERE sys_appointment_id = ?", paid);

        // Cancelling answers with the order id and sets status 3. It stores the user-cancel reason
        // and remark, the channel and a cancel time.
        mockMvc.perform(get(API + "cancelAppointment").param("sysAppointmentId", unpaid)).andExpect(jsonPath("$.data").value(unpaid));
        Map<String, Object> row = order(unpaid);
        assertThat(row.get("appoint_status").toString()).isEqualTo("3");
        assertThat(row).containsEntry("cancel_reason", "您已取消本次预约").containsEntry("remark", "用户主动取消")
                .containsEntry("cancel_channel_code", "lyt");
        assertThat(row.get("cancel_time")).isNotNull();

        // The paid order is refused and left at status 2. An unknown id is named in the message.
        mockMvc.perform(get(API + "cancelAppointment").param("sysAppointmentId", paid)).andExpect(jsonPath("$.msg").value("当前状态下订单无法取消"));
        assertThat(order(paid).get("appoint_status").toString()).isEqualTo("2");
        mockMvc.perform(get(API + "cancelAppointment").param("sysAppointmentId", "404"))
                .andExpect(jsonPath("$.msg").value("未找到该订单 sysAppointmentId = 404"));
    }

    @Test
    void appointmentPaySendsASignedOrderToThePlatformAndCachesAlipay() throws Exception {
        String wechat = confirm("JCYY1001", "US001", "08:00");
        String alipay = confirm("JCYY1002", "US002", "09:00");
        postJson("appointmentPay", Map.of("sysAppointmentId", wechat, "payType", "JSAPI", "payChannel", "WECHAT", "openId", "wx-1"))
                .andExpect(jsonPath("$.code").value("1")); // the platform checked the sign
        // The request the service sent is found in the stub log by order id. totalAmount is the
        // stored price of 120, userSign carries the openId, and the notify URL ends in the
        // inspection callback path.
        JSONObject sent = JSON.parseObject(standInRequests("/payment/pay", wechat).get(0).getString("body"));
        // isEqualByComparingTo ignores scale, so 120 and 120.00 are equal here.
        assertThat(sent.getBigDecimal("totalAmount")).isEqualByComparingTo("120");
        assertThat(sent).containsEntry("serviceCode", "JCYY0001").containsEntry("userSign", "wx-1")
                .containsEntry("applyCode", "MCH0001");
        assertThat(sent.getString("payNotifyUrl")).endsWith("/appointment/pay/notify/inspectAppointmentCallBack");

        Map<String, String> ali = Map.of("sysAppointmentId", alipay, "payType", "APP", "payChannel", "ALIPAY");
        // Two identical ALIPAY requests give the same data while the platform is called only once.
        // The first answer is cached under ALIPAY_ plus the order id and reused.
        String firstAnswer = answer(postJson("appointmentPay", ali)).getString("data");
        assertThat(answer(postJson("appointmentPay", ali)).getString("data")).isEqualTo(firstAnswer);
        assertThat(standInRequests("/payment/pay", alipay)).hasSize(1);
        assertThat(jedisCluster.get("ALIPAY_" + alipay)).contains(alipay);
        // The key is removed so that a later run can't pick up this cached answer.
        jedisCluster.del("ALIPAY_" + alipay);
    }

    @Test
    void appointmentPayKeepsNoAlipayAnswerThePlatformRefused() throws Exception {
        String id = confirm("JCYY1002", "US002", "09:00");
        Map<String, String> ali = Map.of("sysAppointmentId", id, "payType", "APP", "payChannel", "ALIPAY");
        // Amount -1 makes the platform refuse. After restoring 80, a second call reaches it, two
        // requests in all, which shows the refused answer was not cached.
        jdbc.update("UPDATE inspect_appoint_order SET amount = -1 WHERE sys_appointment_id = ?", id);
        postJson("appointmentPay", ali).andExpect(jsonPath("$.msg").value("订单号或金额错误"));
        jdbc.update("UPDATE inspect_appoint_order SET amount = 80 WHERE sys_appointment_id = ?", id);
        postJson("appointmentPay", ali).andExpect(jsonPath("$.code").value("1"));
        assertThat(standInRequests("/payment/pay", id)).hasSize(2);
        jedisCluster.del("ALIPAY_" + id);
    }

    @Test
    void appointmentPayRefusesACancelledOrder() throws Exception {
        String id = confirm("JCYY1001", "US001", "08:00");
        mockMvc.perform(get(API + "cancelAppointment").param("sysAppointmentId", id));
        // A cancelled order is refused before the platform is called, so the stub log stays empty.
        postJson("appointmentPay", Map.of("sysAppointmentId", id, "payType", "JSAPI", "payChannel", "WECHAT"))
                .andExpect(jsonPath("$.msg").value("当前状态下订单无法支付"));
        assertThat(standInRequests("/payment/pay", id)).isEmpty();
    }

    @Test
    void getInspectOrderPagePagesTheFilteredOrdersWithTheHospitalCounts() throws Exception {
        // Three orders, one cancelled, with the last moved a minute later so it sorts first. Page
        // size 2 gives total 3 and totalPages 2, and the hospital counts are 3 orders, 1 of them
        // cancelled.
        confirm("JCYY1001", "US001", "08:00");
        String cancelled = confirm("JCYY1002", "US002", "09:00");
        String last = confirm("JCYY1001", "US001", "08:30");
        mockMvc.perform(get(API + "cancelAppointment").param("sysAppointmentId", cancelled));
        jdbc.update("UPDATE inspect_appoint_order SET createtime = createtime + INTERVAL 1 MINUTE WHERE sys_appointment_id = ?", last);

        postJson("getInspectOrderPage", page())
                .andExpect(jsonPath("$.data.content.length()").value(2))
                .andExpect(jsonPath("$.data.content[0].sysAppointmentId").value(last))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.totalPages").value(2))
                .andExpect(jsonPath("$.data.count").value(3))
                .andExpect(jsonPath("$.data.cancelCount").value(1));
        // Filtering on orderStatus 3 leaves only the cancelled order.
        postJson("getInspectOrderPage", page("orderStatus", "3"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.content[0].sysAppointmentId").value(cancelled));
    }

    @Test
    void getInspectOrderPageDetailAddsTheCardHoldersData() throws Exception {
        String id = confirm("JCYY1001", "US001", "08:00");
        Long rowId = ((Number) order(id).get("id")).longValue();
        // The page detail is looked up by the table's numeric id, not by sysAppointmentId. The
        // mobile number isn't in the booking body, so it and idCardNo come from the card holder's
        // data.
        mockMvc.perform(get(API + "getInspectOrderPageDetail").param("id", rowId.toString()))
                .andExpect(jsonPath("$.data.sysAppointmentId").value(id))
                .andExpect(jsonPath("$.data.payAmount").value(120.00))
                .andExpect(jsonPath("$.data.idCardNo").value("110101199003080025"))
                .andExpect(jsonPath("$.data.mobile").value("13800000002"))
                .andExpect(jsonPath("$.data.appointmentTime").value(DAY + " 08:00:00"));
        mockMvc.perform(get(API + "getInspectOrderPageDetail").param("id", "0"))
                .andExpect(jsonPath("$.msg").value("未找到该订单 id = 0"));
    }

    @Test
    void reportExcelWritesAWorkbookOfTheFilteredOrders() throws Exception {
        String kept = confirm("JCYY1001", "US001", "08:00");
        String cancelled = confirm("JCYY1002", "US002", "09:00");
        mockMvc.perform(get(API + "cancelAppointment").param("sysAppointmentId", cancelled));

        // Filtering on status 0 leaves only the unpaid order. The sheet therefore holds a header
        // row and one data row, so the last row index is 1, and column 9 shows the unpaid status
        // text.
        byte[] xlsx = postJson("reportExcel", page("orderStatus", "0")).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertThat(sheet.getLastRowNum()).isEqualTo(1);
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("订单号");
            assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo(kept);
            assertThat(sheet.getRow(1).getCell(9).getStringCellValue()).isEqualTo("待支付");
        }
    }

    @Test
    void processInspectAppointCancelsAnUnpaidOrderAndLeavesAPaidOne() throws Exception {
        String unpaid = confirm("JCYY1001", "US001", "08:00");
        String paid = confirm("JCYY1002", "US002", "09:00");
        // Status 1 is written directly so that this order must survive the listener.
        jdbc.update("UPDATE inspect_appoint_order SET appoint_status = 1 WHERE sys_appointment_id = ?", paid);
        // Picks the container that listens on QUEUE. It is started here and stopped in finally so
        // that it consumes only during this test.
        AbstractMessageListenerContainer container = registry.getListenerContainers().stream()
                .map(c -> (AbstractMessageListenerContainer) c)
                .filter(c -> List.of(c.getQueueNames()).contains(QUEUE)).findFirst().orElseThrow();
        container.start();
        try {
            // Messages are handled on the listener's threads, so this polls up to 50 times at 100
            // ms, about 5 seconds, until the unpaid order reaches status 3.
            for (int i = 0; i < 50 && !"3".equals(order(unpaid).get("appoint_status").toString()); i++) {
                Thread.sleep(100);
            }
        } finally {
            container.stop();
        }
        // The automatic cancel writes its own remark and reason and keeps the amount and patient.
        // The paid order keeps status 1 and gets no remark.
        Map<String, Object> row = order(unpaid);
        assertThat(row.get("appoint_status").toString()).isEqualTo("3");
        assertThat(row).containsEntry("remark", "超时未付款，已自动取消").containsEntry("cancel_reason", "超时未支付，号源已取消")
                .containsEntry("cancel_channel_code", "lyt").containsEntry("patient_name", "王小红");
        assertThat(row.get("amount").toString()).isEqualTo("120.00");
        assertThat(order(paid).get("appoint_status").toString()).isEqualTo("1");
        assertThat(order(paid).get("remark")).isNull();
    }

    @Test
    void aMissingRequiredFieldIsAnsweredWithItsMessage() throws Exception {
        // Without pageNum the page endpoint names the page rule, while reportExcel answers only
        // ERROR. A missing time and a missing payType each get their own message, and no order is
        // stored.
        JSONObject noPageNum = page();
        noPageNum.remove("pageNum");
        postJson("getInspectOrderPage", noPageNum).andExpect(jsonPath("$.msg").value("页码不能为空,并且不能大于总页数"));
        postJson("reportExcel", noPageNum).andExpect(jsonPath("$.msg").value("ERROR"));
        JSONObject noTime = confirmBody("JCYY1001", "US001", "08:00");
        noTime.remove("time");
        postJson("confirmAppointment", noTime).andExpect(jsonPath("$.msg").value("预约时间点不能为空"));
        postJson("appointmentPay", Map.of("sysAppointmentId", "1", "payChannel", "ALIPAY"))
                .andExpect(jsonPath("$.msg").value("支付类型不能为空"));
        assertThat(orderCount()).isZero();
    }
}

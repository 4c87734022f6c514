/*
 * Integration tests that drive the schedule, department, doctor, HIS-sync and lookup endpoints
 * in-process through MockMvc. They check the results in the database through JdbcTemplate and
 * against the HIS service at standInUrl() through a plain RestTemplate. Every row a test writes
 * carries hospital code H, and cleanUp deletes those rows both before (through setUp) and after
 * each test, so counts start from the single hospital and area row setUp inserts. Helpers insert
 * schedule, slot, doctor and appointment rows, book registrations directly at HIS, and read
 * answers with JsonPath. Sync results are awaited by polling the slot table until it matches the
 * free numbers.
 */
package com.tormeria.appointment;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.tormeria.appointment.exception.SyncHisScheduleException;
import com.tormeria.appointment.timer.SynHisScheduleTimer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.client.RestTemplate;

/**
 * Schedules, departments, doctors, HIS sync and the small lookups, on a hospital of their own (TSH):
 * the stand-in HIS answers for any organ code, so the sync writes TSH rows only.
 */
@SuppressWarnings("unchecked")
class ScheduleJobsTest extends ServiceTestBase {

    /**
     * Hospital code on every inserted row; it lets cleanUp remove a test's data by hospital_code
     * alone.
     */
    private static final String H = "TSH";
    /**
     * Captured once at class initialisation, so every date the helpers and tests derive from it
     * refers to the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private SynHisScheduleTimer timer;
    @Autowired
    private ScheduledTaskHolder scheduledTasks;

    /**
     * Not Spring-managed; it posts to the HIS paths directly and reads the requests HIS recorded
     * under /_stub/requests.
     */
    private final RestTemplate rest = new RestTemplate();

    /**
     * Runs cleanUp first so rows left by an interrupted earlier run cannot skew counts. The area
     * row supplies the organName '测试院区' and the TSORG id that later tests pass as organId.
     */
    @BeforeEach
    void setUp() {
        cleanUp();
        jdbc.update("INSERT INTO hospital_area_record (hospital_id, hospital_code, hospital_area_name) VALUES ('TSORG', ?, '测试院区')", H);
        jdbc.update("INSERT INTO hospital_record (hospital_code, hospital_name, status) VALUES (?, '测试医院', 1)", H);
    }

    @AfterEach
    void cleanUp() {
        // Each of these tables has a hospital_code column, so one parameterised delete per table
        // clears everything a test wrote under H.
        for (String table : new String[]{"schedule_record", "schedule_detail_record", "doctor_record", "dept_record", "hospital_title",
                "dept_category", "dept_category_relation", "appointment_record", "hospital_area_record", "hospital_record"}) {
            jdbc.update("DELETE FROM " + table + " WHERE hospital_code = ?", H);
        }
        // appointment_payorder is keyed only by sys_appointment_id, so its rows are matched by the
        // TS prefix that every test id here uses (TSPAID, TSREFUND).
        jdbc.update("DELETE FROM appointment_payorder WHERE sys_appointment_id LIKE 'TS%'");
        // The second-hospital doctor inserted by doctorJobsLinkAndListDoctors lives outside H and
        // needs its own delete.
        jdbc.update("DELETE FROM doctor_record WHERE hospital_code = 'TSH2'");
        // The nucleic-acid row has no hospital code; 9301 is the fixed id
        // smallLookupsAnswerFromTablesAndHis inserts.
        jdbc.update("DELETE FROM nucleic_acid_config WHERE id = 9301");
    }

    // ------------------------------------------------------------------ helpers

    private String call(MockHttpServletRequestBuilder request) throws Exception {
        // Does not check the HTTP status; tests assert on the JSON body. The body is decoded
        // explicitly as UTF-8 so the Chinese messages compare equal.
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * The result type is inferred from the call site. Wildcard and filter paths always yield a
     * list, so a single match still reads as List.of(value).
     */
    private static <T> T read(String json, String path) {
        return JsonPath.read(json, path);
    }

    /**
     * Used both for COUNT(*) and for reading one integer column, as in the update_status check of
     * the first sync test.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private int schedules() {
        return count("SELECT COUNT(*) FROM schedule_record WHERE hospital_code = ?", H);
    }

    /** Syncs TSH and waits for the slots the sync inserts on its executor (one per free number). */
    private void sync() throws Exception {
        // The endpoint answers with a completion message in $.data before the slots exist, so the
        // wait below is needed before counting them.
        assertEquals("同步his排班数据完成", read(call(post("/synHis/getSyncSchedule").param("hospitalCode", H)), "$.data"));
        awaitSlots();
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, until the slot count reaches the free
     * numbers. The final equality then fails with both numbers if the wait ran out or if too many
     * slots were written.
     */
    private void awaitSlots() throws InterruptedException {
        for (int i = 0; i < 100 && slots() < freeNumbers(); i++) {
            Thread.sleep(100);
        }
        assertEquals(freeNumbers(), slots());
    }

    private int slots() {
        return count("SELECT COUNT(*) FROM schedule_detail_record WHERE hospital_code = ?", H);
    }

    private int freeNumbers() {
        // Only HIS ids starting with DOC are summed, so rows inserted by schedule() under TS ids
        // (such as TS-GONE) do not raise the expected slot count. IFNULL turns an empty table into
        // 0.
        return count("SELECT IFNULL(SUM(available_count), 0) FROM schedule_record WHERE hospital_code = ? AND schedule_his_id LIKE 'DOC%'", H);
    }

    /**
     * Writes available 3 of total 4, reg fee 10 and diag fee 5. For example, schedule("TSM1",
     * "TSDOCA", "TSD1", d, 1, "ZJ") yields sys id STSM1, level name ZJ号, dept name TSD1科 and
     * doctor name TSDOCA医生.
     */
    private void schedule(String hisId, String doc, String dept, LocalDate day, int range, String level) {
        jdbc.update("INSERT INTO schedule_record (hospital_code, hospital_name, hospital_area_name, schedule_his_id, sys_schedule_id,"
                        + " schedule_date, schedule_level, schedule_level_code, schedule_range, available_count, total_count, schedule_type,"
                        + " dept_name, dept_code, doc_name, doc_code, reg_titel_name, status, reg_fee, diag_fee, update_status)"
                        + " VALUES (?, '测试医院', '测试院区', ?, ?, ?, ?, ?, ?, 3, 4, 1, ?, ?, ?, ?, '主任医师', 1, 10, 5, 1)",
                H, hisId, "S" + hisId, day, level + "号", level, range, dept + "科", dept, doc + "医生", doc);
    }

    /**
     * One slot holds one number: start_no and end_no are both no, and the arrangement id is
     * hisId-no, e.g. TSS1-2.
     */
    private void slot(String hisId, int no, String start, String end) {
        jdbc.update("INSERT INTO schedule_detail_record (his_schedule_id, his_time_arrange_id, hospital_code, start_time, end_time,"
                + " start_no, end_no) VALUES (?, ?, ?, ?, ?, ?, ?)", hisId, hisId + "-" + no, H, start, end, no, no);
    }

    /**
     * The doctor name is docCode plus 医生 and the status is 1; doctorId may be empty to leave the
     * doctor unlinked.
     */
    private void doctor(String docCode, String doctorId) {
        jdbc.update("INSERT INTO doctor_record (hospital_code, doc_code, doc_name, doctor_id, status) VALUES (?, ?, ?, ?, 1)",
                H, docCode, docCode + "医生", doctorId);
    }

    /**
     * adm_id is set equal to appointmentId, and the visit is always today, range 1, 08:00-08:30.
     * status is written as given.
     */
    private void appointment(String sysId, String appointmentId, String userId, String dept, String doc, int status) {
        jdbc.update("INSERT INTO appointment_record (sys_appointment_id, appointment_id, adm_id, hospital_code, user_id, patient_name,"
                        + " dept_code, dept_name, doc_code, doc_name, adm_date, adm_range, adm_time_range, appointment_type, appoint_status)"
                        + " VALUES (?, ?, ?, ?, ?, '王小明', ?, ?, ?, ?, ?, 1, '08:00-08:30', 1, ?)",
                sysId, appointmentId, appointmentId, H, userId, dept, dept + "科", doc, doc + "医生", TODAY, status);
    }

    /**
     * HIS expects the payload wrapped under a "body" key; the JSON answer comes back as a raw Map
     * whose "code" the callers test.
     */
    private Map<String, Object> his(String path, Map<String, Object> body) {
        return rest.postForObject(standInUrl() + "/his" + path, Map.of("body", body), Map.class);
    }

    /** Pays the first free slot of the day at the stand-in HIS (today: dayRegister; later: book and pay); the appointId. */
    private String book(String cardNo, String flowNo, LocalDate day) {
        // Tries DOC001 at fee 50.00, then DOC002 at 20.00, over eight arrangements each. n/4+1
        // picks range 1 or 2 and n%4+1 picks number 1 to 4; for example, n=5 gives
        // DOC001-<date>-2-2.
        for (String[] doc : new String[][]{{"DOC001", "50.00"}, {"DOC002", "20.00"}}) {
            for (int n = 0; n < 8; n++) {
                // The Map.of is copied into a HashMap because appointId is added to it before
                // paying.
                Map<String, Object> body = new HashMap<>(Map.of("cardNo", cardNo, "flowNo", flowNo, "regFee", doc[1],
                        "timeArrangeId", doc[0] + "-" + day.format(BASIC_ISO_DATE) + "-" + (n / 4 + 1) + "-" + (n % 4 + 1)));
                // Today takes the single dayRegister call. Code "1" means the slot was taken; any
                // other code moves on to the next arrangement.
                if (day.equals(TODAY) && "1".equals(his("/appoint/dayRegister", body).get("code"))) {
                    return "A" + flowNo;
                }
                if (!day.equals(TODAY) && "1".equals(his("/appoint/confirmRegister", body).get("code"))) {
                    // The appointment id is built from the flow number as "A"+flowNo, not read
                    // from the HIS answer, and the same value is returned.
                    body.put("appointId", "A" + flowNo);
                    assertEquals("1", his("/appoint/payRegistration", body).get("code"));
                    return "A" + flowNo;
                }
            }
        }
        // Reached only after all sixteen arrangements were refused.
        throw new IllegalStateException("stand-in HIS has no free slot on " + day);
    }

    // ------------------------------------------------------------------ HIS sync

    @Test
    void syncScheduleWritesTheNextSevenDaysAndUpdatesExistingSchedules() throws Exception {
        // The first sync must create 41 schedules. DOC001 and DOC002 give 2×2×7 = 28, DOC003 gives
        // 7, and Monday, Wednesday and Friday each occur exactly once in any seven consecutive
        // days, so DOC004 gives 3×2 = 6.
        sync();
        // 4 doctors of the stand-in: DOC001/DOC002 twice a day, DOC003 mornings, DOC004 both ranges on Mon/Wed/Fri
        assertEquals(41, schedules());
        assertEquals(TODAY, jdbc.queryForObject("SELECT MIN(schedule_date) FROM schedule_record WHERE hospital_code = ?", LocalDate.class, H));
        assertEquals(TODAY.plusDays(6), jdbc.queryForObject("SELECT MAX(schedule_date) FROM schedule_record WHERE hospital_code = ?", LocalDate.class, H));
        // Reads what HIS received; the last schedule request must name organCode TSH, showing the
        // sync asks for the requested hospital.
        List<Map<String, Object>> sent = rest.getForObject(standInUrl() + "/_stub/requests?path=/his/schedule/getDeptSchedule", List.class);
        assertTrue(sent.get(sent.size() - 1).get("body").toString().contains("\"organCode\":\"" + H + "\""));

        // HIS schedule ids take the form doctor-yyyymmdd-range; this is tomorrow's morning for
        // DOC001.
        String hisId = "DOC001-" + TODAY.plusDays(1).format(BASIC_ISO_DATE) + "-1";
        Map<String, Object> before = jdbc.queryForMap("SELECT id, sys_schedule_id FROM schedule_record WHERE hospital_code = ? AND schedule_his_id = ?", H, hisId);
        // Zeroing the counts lets the second sync prove it rewrites an existing row's numbers.
        jdbc.update("UPDATE schedule_record SET available_count = 0, total_count = 0 WHERE id = ?", before.get("id"));
        // A local schedule HIS does not return, used to see what the sync does with schedules that
        // are gone.
        schedule("TS-GONE", "DOC001", "D001", TODAY.plusDays(1), 2, "ZJ");
        int slotsBefore = slots();

        sync();
        // 42 is the 41 HIS schedules plus TS-GONE, so the existing rows were updated in place and
        // TS-GONE was kept, not deleted.
        assertEquals(42, schedules());
        Map<String, Object> after = jdbc.queryForMap("SELECT id, sys_schedule_id, available_count, total_count, update_status"
                + " FROM schedule_record WHERE hospital_code = ? AND schedule_his_id = ?", H, hisId);
        assertEquals(before.get("id"), after.get("id"));
        assertEquals(before.get("sys_schedule_id"), after.get("sys_schedule_id"));
        // total_count is back to 4 from 0 while id and sys_schedule_id are unchanged.
        assertEquals(4, ((Number) after.get("total_count")).intValue());
        assertEquals(1, ((Number) after.get("update_status")).intValue());
        // count reads TS-GONE's update_status here: it is set to 0 by the sync.
        assertEquals(0, count("SELECT update_status FROM schedule_record WHERE hospital_code = ? AND schedule_his_id = 'TS-GONE'", H));
        // An unchanged slot count shows the second sync adds no slots for schedules that already
        // exist.
        assertEquals(slotsBefore, slots());
    }

    @Test
    void timerSyncsTheConfiguredOrganOnTheConfiguredCron() throws Exception {
        // The timer must be registered as a cron task firing daily at 02:00:00 ("0 0 2 * * ?":
        // second 0, minute 0, hour 2).
        assertTrue(scheduledTasks.getScheduledTasks().stream().anyMatch(t -> t.getTask() instanceof CronTask
                && "0 0 2 * * ?".equals(((CronTask) t.getTask()).getExpression())));
        // Points the timer at TSH; the finally block puts back H0001 so later tests see the field
        // as before.
        ReflectionTestUtils.setField(timer, "organCode", H);
        try {
            // Calling the method directly runs the same sync without waiting for the cron trigger.
            timer.syncDocSchedule();
        } finally {
            ReflectionTestUtils.setField(timer, "organCode", "H0001");
        }
        // The same 41 schedules as the endpoint sync. Slots are still awaited because they appear
        // after the call returns.
        assertEquals(41, schedules());
        awaitSlots();
    }

    @Test
    void syncMissScheduleWritesDepartmentDoctorsTitlesSchedulesAndSlots() throws Exception {
        // Two departments synced one by one; each answer must carry code "1".
        for (String[] dept : new String[][]{{"D001", "心血管内科"}, {"D003", "小儿内科"}}) {
            String answer = call(post("/synHis/getSyncMissSchedule").param("hospitalCode", H).param("deptCode", dept[0]).param("deptName", dept[1]));
            assertEquals("1", read(answer, "$.code"));
        }
        assertEquals(2, count("SELECT COUNT(*) FROM dept_record WHERE hospital_code = ?", H));
        // The synced doctors arrive unlinked, with an empty doctor_id; DOC003 is not among them.
        assertEquals(List.of("DOC001", "DOC002", "DOC004"), jdbc.queryForList(
                "SELECT doc_code FROM doctor_record WHERE hospital_code = ? AND doctor_id = '' ORDER BY doc_code", String.class, H));
        // 34 is the 41 of a full sync minus DOC003's 7 morning schedules.
        assertEquals(34, schedules());
        assertEquals(freeNumbers(), slots());
        String titles = call(get("/api/v1/hospitalTitle/getHospitalTitleByCategoryAndHospitalCode").param("category", "1").param("hospitalCode", H));
        // Category 1 yields ZJ before PT. Two of the four title rows written are not in category
        // 1.
        assertEquals(List.of("ZJ", "PT"), read(titles, "$.data[*].code"));
        assertEquals(4, count("SELECT COUNT(*) FROM hospital_title WHERE hospital_code = ?", H));

        // a second run updates the same rows and keeps a linked doctor id and the schedules' system ids
        jdbc.update("UPDATE doctor_record SET doctor_id = '2001' WHERE hospital_code = ? AND doc_code = 'DOC001'", H);
        // Both the system id and auto_id must survive the rerun; comparing the whole map checks
        // them together.
        String ids = "SELECT sys_schedule_id, auto_id FROM schedule_record WHERE hospital_code = ? AND schedule_his_id = ?";
        Map<String, Object> before = jdbc.queryForMap(ids, H, "DOC001-" + TODAY.format(BASIC_ISO_DATE) + "-1");
        call(post("/synHis/getSyncMissSchedule").param("hospitalCode", H).param("deptCode", "D001").param("deptName", "心血管内科"));
        assertEquals(34, schedules());
        assertEquals(before, jdbc.queryForMap(ids, H, "DOC001-" + TODAY.format(BASIC_ISO_DATE) + "-1"));
        assertEquals(2, count("SELECT COUNT(*) FROM dept_record WHERE hospital_code = ?", H));
        // The rerun must leave the doctor_id that was set by hand.
        assertEquals("2001", jdbc.queryForObject("SELECT doctor_id FROM doctor_record WHERE hospital_code = ? AND doc_code = 'DOC001'", String.class, H));
    }

    @Test
    void syncAppointOrderFollowsTheCardsHisRecords() throws Exception {
        // nanoTime keeps card and flow numbers unique between runs, since HIS keeps its bookings.
        String card = "TSC" + System.nanoTime();
        String paid = book(card, "TSP" + System.nanoTime(), TODAY.plusDays(2));
        String refunded = book(card, "TSR" + System.nanoTime(), TODAY.plusDays(2));
        // The second registration is cancelled at HIS, so the card's HIS records differ for the
        // two local appointments.
        assertEquals("1", his("/appoint/cancelRegister", Map.of("appointId", refunded)).get("code"));
        // Local statuses start at 11 and 7, and both pay orders at 1, so the sync has something to
        // change.
        appointment("TSPAID", paid, "TSU", "D001", "DOC001", 11);
        appointment("TSREFUND", refunded, "TSU", "D001", "DOC001", 7);
        jdbc.update("INSERT INTO appointment_payorder (sys_appointment_id, order_status) VALUES ('TSPAID', 1), ('TSREFUND', 1)");

        assertEquals("1", read(call(post("/synHis/getSyncAppointOrder").param("hospitalCode", H).param("cardNo", card)), "$.code"));
        // Ordered by sys id, TSPAID comes first: it goes from 11 to 7 and TSREFUND from 7 to 8.
        // Their pay orders go from 1 to 6 and 7.
        assertEquals(List.of(7, 8), jdbc.queryForList("SELECT appoint_status FROM appointment_record WHERE hospital_code = ?"
                + " ORDER BY sys_appointment_id", Integer.class, H));
        assertEquals(List.of(6, 7), jdbc.queryForList("SELECT order_status FROM appointment_payorder WHERE sys_appointment_id LIKE 'TS%'"
                + " ORDER BY sys_appointment_id", Integer.class));
    }

    @Test
    void syncAppointOrderAsksHisForTheRequestedHospital() throws Exception {
        String card = "TSO" + System.nanoTime();
        // The answer is ignored; only the request HIS recorded is checked for the card and
        // organCode TSH.
        call(post("/synHis/getSyncAppointOrder").param("hospitalCode", H).param("cardNo", card));
        List<Map<String, Object>> asked = rest.getForObject(standInUrl() + "/_stub/requests?path=/his/appoint/getAppointRecord", List.class);
        assertTrue(asked.stream().map(r -> (String) r.get("body")).anyMatch(b -> b.contains(card) && b.contains("\"organCode\":\"" + H + "\"")));
    }

    // ------------------------------------------------------------------ schedules from HIS

    @Test
    void hisScheduleQueriesGroupByDoctorAndDay() throws Exception {
        // Linked ids make head-portrait paths such as portrait/2001.png. The DOC001 appointment
        // gives the appointmentCount of 1 asserted below.
        doctor("DOC001", "2001");
        doctor("DOC002", "2002");
        appointment("TSA1", "TSA1", "TSU", "D001", "DOC001", 7);
        schedule("TS-REC", "DOC002", "D001", TODAY.plusDays(1), 1, "PT");
        // The window runs from tomorrow to six days ahead, six days in all, which is where the
        // list sizes of 6 come from.
        Map<String, String> range = Map.of("startDate", TODAY.plusDays(1).toString(), "endDate", TODAY.plusDays(6).toString(),
                "channelName", "APP", "organCode", H, "organId", "10001", "deptCode", "D001");
        MockHttpServletRequestBuilder schedule = get("/api/v1/schedule/getSchedule");
        range.forEach(schedule::param);

        String depts = call(schedule);
        List<String> codes = read(depts, "$.data[*].docCode");
        assertEquals(List.of("DOC001", "DOC002"), codes.stream().sorted().collect(Collectors.toList()));
        assertEquals(List.of("portrait/2001.png"), read(depts, "$.data[?(@.docCode=='DOC001')].doctorHeadPortrait"));
        assertEquals(List.of(1), read(depts, "$.data[?(@.docCode=='DOC001')].appointmentCount"));
        // 12 is six days times DOC002's two ranges.
        assertEquals(12, ((List<?>) read(depts, "$.data[?(@.docCode=='DOC002')].scheduleBaseInfoVoList[*]")).size());
        assertEquals(List.of("50.00"), read(depts, "$.data[?(@.docCode=='DOC001')].scheduleBaseInfoVoList[0].totalFee"));

        MockHttpServletRequestBuilder doctor = get("/api/v1/schedule/getDoctorSchedule").param("doctorCode", "DOC001");
        range.forEach(doctor::param);
        String one = call(doctor);
        assertEquals(2001, (int) read(one, "$.data.doctorId"));
        // The introduction is the department name followed by the title.
        assertEquals("心血管内科主任医师", read(one, "$.data.doctorIntroduce"));
        assertEquals(6, ((List<?>) read(one, "$.data.dayDoctorScheduleVoList")).size());
        // Recommendations are other doctors of the same department, here only DOC002.
        assertEquals(List.of("DOC002"), read(one, "$.data.recommendedDoctorInfoVoList[*].doctorCode"));
        assertEquals(List.of("portrait/2002.png"), read(one, "$.data.recommendedDoctorInfoVoList[*].doctorHeadPortrait"));

        MockHttpServletRequestBuilder week = get("/api/v1/schedule/getDoctorScheduleBySevenDays").param("doctorCode", "DOC002");
        range.forEach(week::param);
        String seven = call(week);
        assertEquals(2002, (int) read(seven, "$.data.doctorId"));
        assertEquals(6, ((List<?>) read(seven, "$.data.dayDoctorScheduleVoList")).size());
        List<Integer> available = read(seven, "$.data.dayDoctorScheduleVoList[*].scheduleBaseInfoVoList[*].regAvailable");
        List<List<?>> numbers = read(seven, "$.data.dayDoctorScheduleVoList[*].scheduleBaseInfoVoList[*].timeArrangeItems");
        // Each session's regAvailable must equal the number of time arrangement items listed for
        // it.
        assertEquals(numbers.stream().map(List::size).collect(Collectors.toList()), available);

        // a doctor HIS has no schedule for: an error for the detail page and for the week
        MockHttpServletRequestBuilder none = get("/api/v1/schedule/getDoctorSchedule").param("doctorCode", "TSNONE");
        range.forEach(none::param);
        assertEquals("暂无排班信息", read(call(none), "$.msg"));
        MockHttpServletRequestBuilder noWeek = get("/api/v1/schedule/getDoctorScheduleBySevenDays").param("doctorCode", "TSNONE");
        range.forEach(noWeek::param);
        String noSchedule = call(noWeek);
        assertEquals("暂无排班信息", read(noSchedule, "$.msg"));
        // No schedule yields the message with null data rather than an empty object.
        assertNull(read(noSchedule, "$.data"));
    }

    @Test
    void hisScheduleFromTodayHidesOnlyTodaysPastSessions() throws Exception {
        // two in the afternoon on the service's clock: today's morning is over, tomorrow's is not
        TimeZone zone = TimeZone.getDefault();
        // Sets the JVM default zone, which the in-process service also uses, so local time reads
        // about 14:00. For example, UTC hour 9 gives +5, and the offset stays within +14 to −9,
        // inside ZoneOffset's ±18 hours.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            // Taken after the zone switch, so it may differ from TODAY.
            LocalDate today = LocalDate.now();
            String answer = call(get("/api/v1/schedule/getSchedule").param("startDate", today.toString()).param("endDate", today.plusDays(1).toString())
                    .param("channelName", "APP").param("organCode", H).param("organId", "10001").param("deptCode", "D001"));
            String doc002 = "$.data[?(@.docCode=='DOC002')].scheduleBaseInfoVoList[?(@.admDate=='%s')].admTimeRange";
            // Today only the afternoon range 2 remains; tomorrow keeps both ranges.
            assertEquals(List.of("2"), read(answer, String.format(doc002, today)));
            assertEquals(List.of("1", "2"), read(answer, String.format(doc002, today.plusDays(1))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ------------------------------------------------------------------ schedules from the tables

    @Test
    void doctorScheduleListCoversSevenDaysFromToday() throws Exception {
        doctor("TSDOC", "93011");
        // Offsets −1 and 7 lie just outside the window and give HIS ids TSS0 and TSS8. Offsets 0,
        // 3 and 6 (TSS1, TSS4, TSS7) lie inside it.
        for (int day : new int[]{-1, 0, 3, 6, 7}) {
            String hisId = "TSS" + (day + 1);
            schedule(hisId, "TSDOC", "TSDEPT", TODAY.plusDays(day), 1, "ZJ");
            // Slots are inserted out of order so the merged time frame shows they are sorted.
            slot(hisId, 2, "08:30", "09:00");
            slot(hisId, 1, "08:00", "08:30");
        }
        String list = call(get("/api/v1/docSchedule/getDoctorScheduleList").param("organCode", H).param("doctorId", "93011"));
        List<String> days = read(list, "$.data[*].scheduleDate");
        assertEquals(List.of(TODAY, TODAY.plusDays(3), TODAY.plusDays(6)).stream().map(LocalDate::toString).collect(Collectors.toList()),
                days.stream().map(d -> d.substring(0, 10)).collect(Collectors.toList()));
        // Adjacent slots 08:00-08:30 and 08:30-09:00 come back merged into one frame.
        assertEquals("08:00-09:00", read(list, "$.data[0].timeFrameItemVos[0].timeQuantum"));
        // 15.00 is schedule()'s reg fee 10 plus diag fee 5.
        assertEquals("15.00", read(list, "$.data[0].timeFrameItemVos[0].regFee"));
        assertEquals("没有获取到该医院的该医生的排班",
                read(call(get("/api/v1/docSchedule/getDoctorScheduleList").param("organCode", H).param("doctorId", "93099")), "$.msg"));
    }

    @Test
    void manageScheduleViewsOrderAndPageWithFilters() throws Exception {
        doctor("TSDOCA", "");
        schedule("TSM1", "TSDOCA", "TSD1", TODAY.plusDays(1), 1, "ZJ");
        schedule("TSM2", "TSDOCA", "TSD1", TODAY.plusDays(2), 2, "PT");
        schedule("TSM3", "TSDOCA", "TSD1", TODAY.plusDays(3), 1, "ZJ");
        // TSDOCB has a schedule but no doctor_record row; it still gets the no-schedule message
        // below.
        schedule("TSM4", "TSDOCB", "TSD2", TODAY.plusDays(2), 1, "ZJ");

        String desc = call(get("/api/v1/docSchedule/getManageDocSchedule").param("organCode", H).param("docCode", "TSDOCA").param("orderByFlag", "DESC"));
        assertEquals(List.of("TSM3", "TSM2", "TSM1"), read(desc, "$.data.manageDocScheduleVoList[*].scheduleId"));
        assertEquals("测试院区", read(desc, "$.data.organName"));
        String asc = call(get("/api/v1/docSchedule/getManageDocSchedule").param("organCode", H).param("docCode", "TSDOCA").param("orderByFlag", "ASC"));
        assertEquals("TSM1", read(asc, "$.data.manageDocScheduleVoList[0].scheduleId"));
        assertEquals("没有获取到该医院的该医生的排班", read(call(get("/api/v1/docSchedule/getManageDocSchedule")
                .param("organCode", H).param("docCode", "TSDOCB").param("orderByFlag", "ASC")), "$.msg"));

        // Four rows at page size 3 give two pages; page 2 holds the single remaining row, TSM3.
        String page = call(get("/api/v1/docSchedule/getPageManageDocSchedule").param("organCode", H).param("pageNum", "2").param("pageSize", "3"));
        assertEquals(4, (int) read(page, "$.data.total"));
        assertEquals(2, (int) read(page, "$.data.totalPages"));
        assertEquals(List.of("TSM3"), read(page, "$.data.content[*].scheduleId"));
        // TSM1 is dropped by the start date, TSM2 by level PT and TSM4 by the search text, which
        // leaves TSM3.
        String filtered = call(get("/api/v1/docSchedule/getPageManageDocSchedule").param("organCode", H).param("pageNum", "1").param("pageSize", "10")
                .param("scheduleLevelCodeList", "ZJ").param("searchParam", "TSDOCA").param("startDate", TODAY.plusDays(2).toString())
                .param("orderByFlag", "DESC"));
        assertEquals(List.of("TSM3"), read(filtered, "$.data.content[*].scheduleId"));
        // Department TSD1 up to two days ahead keeps TSM1 and TSM2 in ascending order.
        String dept = call(get("/api/v1/docSchedule/getPageManageDocSchedule").param("organCode", H).param("pageNum", "1").param("pageSize", "10")
                .param("deptCode", "TSD1").param("endDate", TODAY.plusDays(2).toString()));
        assertEquals(List.of("TSM1", "TSM2"), read(dept, "$.data.content[*].scheduleId"));
        // No match returns null content, not an empty list.
        assertNull(read(call(get("/api/v1/docSchedule/getPageManageDocSchedule").param("organCode", H).param("pageNum", "1")
                .param("pageSize", "10").param("deptCode", "TSNONE")), "$.data.content"));
    }

    // ------------------------------------------------------------------ doctors and departments

    @Test
    void doctorJobsLinkAndListDoctors() throws Exception {
        doctor("TSDOC1", "");
        doctor("TSDOC2", "");
        doctor("TSDOC3", "");
        // Same doctor code in another hospital; linking TSDOC1 in H must not touch it.
        jdbc.update("INSERT INTO doctor_record (hospital_code, doc_code, doc_name, doctor_id, status) VALUES ('TSH2', 'TSDOC1', '别院医生', '93100', 1)");
        call(post("/api/v1/doctor/updateDoctorIdByDoctorCode").param("doctorId", "93001").param("doctorCode", "TSDOC1").param("hospitalCode", H));
        call(post("/api/v1/doctor/updateDoctorIdByDoctorCode").param("doctorId", "93002").param("doctorCode", "TSDOC2").param("hospitalCode", H));
        // An unknown doctor code updates nothing, so no row gets id 93009.
        call(post("/api/v1/doctor/updateDoctorIdByDoctorCode").param("doctorId", "93009").param("doctorCode", "TSNODOC").param("hospitalCode", H));
        assertEquals(0, count("SELECT COUNT(*) FROM doctor_record WHERE doctor_id = '93009'"));
        assertEquals("93100", jdbc.queryForObject("SELECT doctor_id FROM doctor_record WHERE hospital_code = 'TSH2'", String.class));

        assertEquals("TSDOC1", read(call(get("/api/v1/doctor/getDoctorRecordEntity").param("doctorId", "93001").param("hospitalCode", H)), "$.data.docCode"));
        // The id lookup is scoped to the hospital: H0001 yields null data.
        assertNull(read(call(get("/api/v1/doctor/getDoctorRecordEntity").param("doctorId", "93001").param("hospitalCode", "H0001")), "$.data"));
        // The result follows the order of the ids given, 93002 before 93001.
        assertEquals(List.of(93002, 93001), read(call(post("/api/v1/doctor/getDoctorCodesByDoctorIds").param("doctorId", "93002,93001")), "$.data"));

        schedule("TSD-1", "TSDOC1", "TSDEPT", TODAY, 1, "ZJ");
        schedule("TSD-2", "TSDOC2", "TSDEPT", TODAY, 2, "PT");
        schedule("TSD-3", "TSDOC3", "TSDEPT", TODAY, 1, "PT");
        // TSDOC3 has a schedule in TSDEPT but an empty doctor_id, and it is absent from the list.
        String doctors = call(post("/api/v1/doctor/getSchduleDoctor").contentType(MediaType.APPLICATION_JSON)
                .content("{\"organId\":\"TSORG\",\"deptCode\":\"TSDEPT\"}"));
        assertEquals(List.of("TSDOC1", "TSDOC2"), read(doctors, "$.data[*].doctorCode"));
        assertEquals(List.of(93001, 93002), read(doctors, "$.data[*].doctorId"));
    }

    @Test
    void deptListGroupsOpenDepartmentsAndFlagsVisitedOnes() throws Exception {
        // TSD3 has status 0; even with a category relation it must not be listed.
        jdbc.update("INSERT INTO dept_record (hospital_code, dept_code, dept_name, status) VALUES (?, 'TSD1', '内一科', 1), (?, 'TSD2', '外一科', 1), (?, 'TSD3', '停诊科', 0)", H, H, H);
        jdbc.update("INSERT INTO dept_category (id, hospital_code, category_code, category_name, sort, status) VALUES (9301, ?, 'TSC1', '内科', 1, 1), (9302, ?, 'TSC2', '外科', 2, 1)", H, H);
        jdbc.update("INSERT INTO dept_category_relation (category_id, hospital_code, dept_code, sort) VALUES (9301, ?, 'TSD1', 1), (9301, ?, 'TSD3', 2), (9302, ?, 'TSD2', 1)", H, H, H);
        // TSU's appointment in TSD2 is what sets visiting to 1 for that department.
        appointment("TSV1", "TSV1", "TSU", "TSD2", "TSDOC", 7);

        String list = call(get("/api/v1/dept/getDeptList").param("organCode", H).param("userId", "TSU").param("organId", "TSORG"));
        assertEquals(List.of("TSC1", "TSC2"), read(list, "$.data[*].firstDepId"));
        assertEquals(List.of("TSD1"), read(list, "$.data[0].hospitalDepVoResList[*].hospitalDepCode"));
        // The first department of each category: TSD1 is not visited (0) and TSD2 is (1).
        assertEquals(List.of(0, 1), read(list, "$.data[*].hospitalDepVoResList[0].visiting"));
        // An unknown hospital yields an empty list.
        assertEquals(List.of(), read(call(get("/api/v1/dept/getDeptList").param("organCode", "TSNONE").param("userId", "TSU").param("organId", "TSORG")), "$.data"));
    }

    // ------------------------------------------------------------------ small lookups

    @Test
    void smallLookupsAnswerFromTablesAndHis() throws Exception {
        String now = read(call(get("/api/v1/schedule/getCurrentDate")), "$.data");
        // The current date comes back as an offset date-time and is compared in the system zone.
        assertEquals(LocalDate.now(), OffsetDateTime.parse(now).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate());
        assertTrue(read(call(get("/api/v1/base/getMenu").param("appCode", "APP").param("organCode", H)), "$.data.statusDesc").toString().contains("已挂号"));
        jdbc.update("INSERT INTO nucleic_acid_config (id, jcyy_dict_pid, dept_code, dept_name, first_item, money) VALUES (9301, 'TSHS', 'JYK', '检验科', '单检', 40.00)");
        assertEquals(List.of("单检"), read(call(get("/api/v1/nucleicAcid/getNucleicAcidConfig")), "$.data[?(@.id==9301)].firstItem"));
        jdbc.update("INSERT INTO hospital_title (hospital_code, category, code, name, serial_number) VALUES (?, 1, 'ZJ', '专家', 2), (?, 1, 'PT', '普通', 1), (?, 0, 'ZJ', '专家号', 1)", H, H, H);
        // Category 1 is ordered by serial_number, PT (1) before ZJ (2), and the category-0 ZJ row
        // is excluded.
        assertEquals(List.of("PT", "ZJ"), read(call(get("/api/v1/hospitalTitle/getHospitalTitleByCategoryAndHospitalCode")
                .param("category", "1").param("hospitalCode", H)), "$.data[*].code"));

        // waiting queue: the card's paid registrations of today that have a local appointment
        String card = "TSQ" + System.nanoTime();
        // Two paid registrations today on one card, but only the first gets a local appointment.
        String local = book(card, "TSW" + System.nanoTime(), TODAY);
        book(card, "TSX" + System.nanoTime(), TODAY);
        appointment("TSWAIT", local, "TSU", "D001", "DOC001", 7);
        String queue = call(get("/api/v1/awaiting/getAwaitingQueue").param("cardNo", card).param("organCode", H).param("channelName", "APP"));
        assertEquals(List.of("TSWAIT"), read(queue, "$.data[*].sysAppointmentId"));
        // admId is the HIS appointment id, set by appointment() equal to the one passed in.
        assertEquals(List.of(local), read(queue, "$.data[*].admId"));
    }

    @Test
    void requiredParametersAndUnknownHospitalAreRejected() throws Exception {
        // Each missing-parameter case leaves out one parameter and expects its message, here
        // organId.
        assertEquals("医院Id不能为空", read(call(get("/api/v1/schedule/getSchedule").param("startDate", TODAY.toString())
                .param("endDate", TODAY.toString()).param("channelName", "APP").param("organCode", H).param("deptCode", "D001")), "$.msg"));
        assertEquals("医生code不能为空", read(call(get("/api/v1/schedule/getDoctorScheduleBySevenDays").param("startDate", TODAY.toString())
                .param("endDate", TODAY.toString()).param("channelName", "APP").param("organCode", H).param("organId", "10001")
                .param("deptCode", "D001")), "$.msg"));
        assertEquals("页码不能为空,并且不能大于总页码数", read(call(get("/api/v1/docSchedule/getPageManageDocSchedule").param("pageSize", "3")), "$.msg"));
        assertEquals("医院code不能为空", read(call(get("/api/v1/hospitalTitle/getHospitalTitleByCategoryAndHospitalCode").param("category", "1")), "$.msg"));
        // Missing doctorId, the deptCode in the JSON body, hospitalCode, deptName, channelName and
        // userId are each rejected with 400.
        mvc.perform(get("/api/v1/docSchedule/getDoctorScheduleList").param("organCode", H)).andExpect(status().isBadRequest());
        mvc.perform(post("/api/v1/doctor/getSchduleDoctor").contentType(MediaType.APPLICATION_JSON).content("{\"organId\":\"TSORG\"}"))
                .andExpect(status().isBadRequest());
        mvc.perform(post("/synHis/getSyncSchedule")).andExpect(status().isBadRequest());
        mvc.perform(post("/synHis/getSyncMissSchedule").param("hospitalCode", H).param("deptCode", "D001")).andExpect(status().isBadRequest());
        mvc.perform(get("/api/v1/awaiting/getAwaitingQueue").param("cardNo", "TSQ").param("organCode", H)).andExpect(status().isBadRequest());
        mvc.perform(get("/api/v1/dept/getDeptList").param("organCode", H).param("organId", "TSORG")).andExpect(status().isBadRequest());

        // An unknown hospital makes perform throw; its cause must be SyncHisScheduleException and
        // no schedule row may be written.
        Exception unknown = assertThrows(Exception.class, () -> mvc.perform(post("/synHis/getSyncSchedule").param("hospitalCode", "TSNONE")));
        assertInstanceOf(SyncHisScheduleException.class, unknown.getCause());
        assertEquals(0, count("SELECT COUNT(*) FROM schedule_record WHERE hospital_code = 'TSNONE'"));
    }
}

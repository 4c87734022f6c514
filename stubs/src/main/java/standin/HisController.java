// Stand-in, not the real server: plays the hospital's HIS gateway (schedules, registrations, bills,
// inspection appointments, in-patients, waiting queue). Every answer is a GatewayResponse
// {code "1"/"0", errCode, msg, data, transactionId (echoed)} computed from the request and StandInData.
package standin;

import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.StandInData.blank;
import static standin.StandInData.map;
import static standin.StandInData.parse;

@RestController
@RequestMapping("/his")
public class HisController {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInData data;

    public HisController(StandInData data) {
        this.data = data;
    }

    private static JSONObject ok(JSONObject req, Object body) {
        return map("code", "1", "errCode", null, "msg", "成功", "data", body, "transactionId", req.getString("transactionId"));
    }

    private static JSONObject fail(JSONObject req, String errCode, String msg) {
        return map("code", "0", "errCode", errCode, "msg", msg, "data", null, "transactionId", req.getString("transactionId"));
    }

    private static JSONObject body(JSONObject req) {
        JSONObject body = req.getJSONObject("body");
        return body == null ? new JSONObject() : body;
    }

    // ---------------------------------------------------------------- schedules

    @PostMapping({"/schedule/getSchedule", "/schedule/getDocSchedule"})
    public synchronized JSONObject getSchedule(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        LocalDate bg;
        LocalDate ed;
        try {
            bg = LocalDate.parse(body.getString("bgDate"));
            ed = blank(body.getString("edDate")) ? bg : LocalDate.parse(body.getString("edDate"));
        } catch (RuntimeException e) {
            return fail(req, "400", "开始或结束日期格式错误");
        }
        String locCode = body.getString("locCode");
        String docCode = body.getString("docCode");
        List<JSONObject> items = new ArrayList<>();
        for (LocalDate date = bg; !date.isAfter(ed); date = date.plusDays(1)) {
            for (JSONObject doctor : data.list("doctors")) {
                if ((!blank(locCode) && !locCode.equals(doctor.getString("deptCode")))
                        || (!blank(docCode) && !docCode.equals(doctor.getString("docCode")))) {
                    continue;
                }
                for (String range : doctor.getJSONArray("ranges").toJavaList(String.class)) {
                    if (data.works(doctor, date, range)) {
                        items.add(scheduleItem(doctor, date, range));
                    }
                }
            }
        }
        return ok(req, map("items", items));
    }

    private JSONObject scheduleItem(JSONObject doctor, LocalDate date, String range) {
        JSONObject dept = data.dept(doctor.getString("deptCode"));
        String scheduleId = StandInData.scheduleId(doctor, date, range);
        List<String> times = data.slotTimes(range);
        List<JSONObject> free = new ArrayList<>();
        for (int no = 1; no <= times.size(); no++) {
            String timeArrangeId = scheduleId + "-" + no;
            if (data.holder(timeArrangeId) == null) {
                String[] se = times.get(no - 1).split("-");
                free.add(map("timeArrangeId", timeArrangeId, "startTime", se[0], "endTime", se[1],
                        "startNo", no, "endNo", no, "bookedNos", "0"));
            }
        }
        return map("scheduleId", scheduleId, "scheduleType", 1, "admDate", date.toString(), "admTimeRange", range,
                "hospitalArea", data.hospital.getString("area"), "hospitalAreaCode", data.hospital.getString("areaCode"),
                "docCode", doctor.getString("docCode"), "docName", doctor.getString("docName"),
                "locCode", dept.getString("deptCode"), "locName", dept.getString("deptName"),
                "regFee", doctor.getString("regFee"), "diagFee", doctor.getString("diagFee"),
                "regTitleCode", doctor.getString("regTitleCode"), "regTitleName", doctor.getString("regTitleName"),
                "scheduleLevelCode", doctor.getString("scheduleLevelCode"), "scheduleLevelName", doctor.getString("scheduleLevelName"),
                "locTypeCode", dept.getString("locTypeCode"), "locTypeName", dept.getString("locTypeName"),
                "admLocation", dept.getString("admLocation"),
                "regAvailable", free.size(), "regTotal", times.size(), "appStartNo", "1", "scheduleStatus", "1",
                "replaceScheduleId", "", "isTimeArrange", 1, "isAppend", "0", "timeArrangeItems", free);
    }

    @PostMapping("/schedule/getDeptSchedule")
    public synchronized JSONObject getDeptSchedule(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        LocalDate bg;
        LocalDate ed;
        try {
            bg = LocalDate.parse(body.getString("bgDate"));
            ed = blank(body.getString("edDate")) ? bg : LocalDate.parse(body.getString("edDate"));
        } catch (RuntimeException e) {
            return fail(req, "400", "开始或结束日期格式错误");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject dept : data.list("departments")) {
            boolean open = false;
            for (LocalDate date = bg; !open && !date.isAfter(ed); date = date.plusDays(1)) {
                for (JSONObject doctor : data.list("doctors")) {
                    for (String range : doctor.getJSONArray("ranges").toJavaList(String.class)) {
                        open |= dept.getString("deptCode").equals(doctor.getString("deptCode")) && data.works(doctor, date, range);
                    }
                }
            }
            if (open) {
                items.add(map("deptCode", dept.getString("deptCode"), "deptName", dept.getString("deptName")));
            }
        }
        return ok(req, map("items", items));
    }

    // ---------------------------------------------------------------- registrations

    private JSONObject newBooking(JSONObject slot, String cardNo, String flowNo, String status) {
        JSONObject b = map("timeArrangeId", slot.getString("timeArrangeId"), "scheduleId", slot.getString("scheduleId"),
                "admDate", slot.getString("admDate"), "no", slot.getIntValue("no"),
                "admitTimeRange", slot.getString("startTime") + "-" + slot.getString("endTime"),
                "fee", slot.getBigDecimal("fee"), "deptCode", slot.getString("deptCode"),
                "cardNo", cardNo, "flowNo", flowNo, "status", status, "active", true);
        data.bookings.add(b);
        return b;
    }

    private String takeAddress(JSONObject booking) {
        return data.dept(booking.getString("deptCode")).getString("admLocation");
    }

    private static String takeTime(JSONObject booking) {
        return booking.getString("admDate") + " " + booking.getString("admitTimeRange").substring(0, 5);
    }

    /** Why the slot asked for cannot be taken (unknown, request incomplete, already held), or null. */
    private JSONObject refusal(JSONObject req, JSONObject body, JSONObject slot, String takenMsg) {
        if (slot == null || (!blank(body.getString("rbasId")) && !body.getString("rbasId").equals(slot.getString("scheduleId")))) {
            return fail(req, "404", "号源不存在");
        }
        if (blank(body.getString("flowNo")) || blank(body.getString("cardNo"))) {
            return fail(req, "400", "卡号或流水号为空");
        }
        if (data.holder(slot.getString("timeArrangeId")) != null) {
            return fail(req, "430", takenMsg);
        }
        return null;
    }

    /** Lock a slot (same-day registration before payment). */
    @PostMapping("/appoint/dayConfirmRegister")
    public synchronized JSONObject dayConfirmRegister(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        JSONObject slot = data.slot(body.getString("timeArrangeId"));
        JSONObject refusal = refusal(req, body, slot, "该号源已被锁定");
        if (refusal != null) {
            return refusal;
        }
        JSONObject b = newBooking(slot, body.getString("cardNo"), body.getString("flowNo"), "LOCKED");
        b.put("lockId", "H" + body.getString("flowNo"));
        return ok(req, map("flowNo", b.getString("lockId")));
    }

    /** Book a slot for a later day (unpaid until payRegistration). */
    @PostMapping("/appoint/confirmRegister")
    public synchronized JSONObject confirmRegister(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        JSONObject slot = data.slot(body.getString("timeArrangeId"));
        JSONObject refusal = refusal(req, body, slot, "该号源已被占用");
        if (refusal != null) {
            return refusal;
        }
        JSONObject b = newBooking(slot, body.getString("cardNo"), body.getString("flowNo"), "BOOKED");
        b.put("appointId", "A" + body.getString("flowNo"));
        List<JSONObject> items = new ArrayList<>();
        items.add(map("appointId", b.getString("appointId"), "no", b.getString("no"), "admitTimeRange", b.getString("admitTimeRange")));
        return ok(req, map("appointId", b.getString("appointId"), "no", b.getString("no"),
                "admitTimeRange", b.getString("admitTimeRange"), "takeTime", takeTime(b), "takeAddress", takeAddress(b),
                "items", items));
    }

    private static boolean sameFee(String fee, BigDecimal expected) {
        try {
            return new BigDecimal(fee).compareTo(expected) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JSONObject hisBill(JSONObject body, JSONObject booking, String transType, String money) {
        JSONObject msg = body.getJSONObject("respMsg");
        JSONObject bill = map("flowNo", body.getString("flowNo"), "cardNo", body.getString("cardNo"), "transType", transType,
                "appointId", booking.getString("appointId"), "receiptId", booking.getString("receiptId"), "money", money,
                "payChannel", body.getString("payChannel"), "orderid", msg == null ? null : msg.getString("orderid"),
                "billTime", LocalDateTime.now().format(TIME), "refunded", false);
        data.addHisBill(body.getString("flowNo"), bill);
        return bill;
    }

    /** Confirm the payment of a booked registration. */
    @PostMapping("/appoint/payRegistration")
    public synchronized JSONObject payRegistration(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        JSONObject b = data.booking(body.getString("appointId"));
        if (b == null || !"BOOKED".equals(b.getString("status"))) {
            return fail(req, "404", "预约记录不存在或不是待缴费状态");
        }
        if (!sameFee(body.getString("regFee"), b.getBigDecimal("fee"))) {
            return fail(req, "400", "挂号费用不符，应为" + b.getBigDecimal("fee"));
        }
        b.put("status", "PAID");
        b.put("admId", "ADM" + b.getString("appointId"));
        b.put("receiptId", "R" + body.getString("flowNo"));
        hisBill(body, b, "0", body.getString("regFee"));
        return ok(req, map("admId", b.getString("admId"), "receiptId", b.getString("receiptId")));
    }

    /** Same-day registration after payment: takes the locked (or a free) slot. */
    @PostMapping("/appoint/dayRegister")
    public synchronized JSONObject dayRegister(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        String cardNo = body.getString("cardNo");
        String flowNo = body.getString("flowNo");
        if (blank(flowNo) || blank(cardNo)) {
            return fail(req, "400", "卡号或流水号为空");
        }
        JSONObject slot = null;
        if (!blank(body.getString("timeArrangeId"))) {
            slot = data.slot(body.getString("timeArrangeId"));
        } else if (!blank(body.getString("rbasId"))) {
            // no slot chosen: the first slot of the schedule that is free or locked for this order
            for (int no = 1; slot == null && no <= 50; no++) {
                JSONObject s = data.slot(body.getString("rbasId") + "-" + no);
                if (s == null) {
                    break;
                }
                JSONObject h = data.holder(s.getString("timeArrangeId"));
                if (h == null || mine(h, cardNo, flowNo)) {
                    slot = s;
                }
            }
        }
        if (slot == null) {
            return fail(req, "404", "号源不存在或已满");
        }
        JSONObject holder = data.holder(slot.getString("timeArrangeId"));
        if (holder != null && !mine(holder, cardNo, flowNo)) {
            return fail(req, "430", "该号源已被占用");
        }
        if (!sameFee(body.getString("regFee"), slot.getBigDecimal("fee"))) {
            return fail(req, "400", "挂号费用不符，应为" + slot.getBigDecimal("fee"));
        }
        JSONObject b = holder != null ? holder : newBooking(slot, cardNo, flowNo, "PAID");
        b.put("status", "PAID");
        b.put("appointId", "A" + flowNo);
        b.put("admId", b.getString("appointId"));
        b.put("receiptId", "R" + flowNo);
        hisBill(body, b, "1", body.getString("regFee"));
        return ok(req, map("appointId", b.getString("appointId"), "admitTimeRange", b.getString("admitTimeRange"),
                "takeAddress", takeAddress(b), "takeTime", takeTime(b), "no", b.getString("no"),
                "receiptId", b.getString("receiptId")));
    }

    private static boolean mine(JSONObject holder, String cardNo, String flowNo) {
        return "LOCKED".equals(holder.getString("status"))
                && (cardNo.equals(holder.getString("cardNo")) || flowNo.equals(holder.getString("flowNo")));
    }

    /** Cancel a lock or a registration; a paid one is refunded. The slot becomes free again. */
    @PostMapping("/appoint/cancelRegister")
    public synchronized JSONObject cancelRegister(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        JSONObject b = data.booking(body.getString("appointId"));
        if (b == null || !b.getBooleanValue("active")) {
            return fail(req, "404", "预约记录不存在或已取消");
        }
        b.put("active", false);
        if ("PAID".equals(b.getString("status"))) {
            b.put("status", "REFUNDED");
            data.hisBills.getOrDefault(b.getString("flowNo"), new ArrayList<>()).forEach(bill -> bill.put("refunded", true));
        } else {
            b.put("status", "CANCELLED");
        }
        return ok(req, map("appointId", body.getString("appointId"), "cancelType", body.getString("cancelType")));
    }

    /** Registrations of a card: one row per paid registration, a second row once it was refunded. */
    @PostMapping("/appoint/getAppointRecord")
    public synchronized JSONObject getAppointRecord(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        String startDate = blank(body.getString("startDate")) ? "" : body.getString("startDate");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject b : data.bookings) {
            if (!b.getString("cardNo").equals(body.getString("cardNo")) || b.getString("admDate").compareTo(startDate) < 0) {
                continue;
            }
            String status = b.getString("status");
            if ("PAID".equals(status) || "REFUNDED".equals(status)) {
                items.add(map("appointId", b.getString("appointId"), "admDate", b.getString("admDate"), "status", "1"));
            }
            if ("REFUNDED".equals(status)) {
                items.add(map("appointId", b.getString("appointId"), "admDate", b.getString("admDate"), "status", "2"));
            }
        }
        return ok(req, map("items", items));
    }

    // ---------------------------------------------------------------- bills

    @PostMapping("/bill/getRealTimeHisBillInfo")
    public synchronized JSONObject getRealTimeHisBillInfo(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        List<JSONObject> items = new ArrayList<>(data.hisBills.getOrDefault(body.getString("orderid"), new ArrayList<>()));
        return ok(req, map("items", items));
    }

    /** The platform refunded an order HIS asked to refund: state "1" when HIS knows the flowNo. */
    @PostMapping("/bill/refundCallBack")
    public synchronized JSONObject refundCallBack(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        List<JSONObject> bills = data.hisBills.get(body.getString("flowNo"));
        if (bills == null) {
            return ok(req, map("state", "0"));
        }
        for (JSONObject bill : bills) {
            bill.put("refunded", true);
            bill.put("refundTrandNo", body.getString("refundTrandNo"));
            bill.put("refundMoney", body.getString("money"));
        }
        for (JSONObject b : data.bookings) {
            if (body.getString("flowNo").equals(b.getString("flowNo")) && "PAID".equals(b.getString("status"))) {
                b.put("status", "REFUNDED");
                b.put("active", false);
            }
        }
        return ok(req, map("state", "1"));
    }

    // ---------------------------------------------------------------- inspections

    private JSONObject inspectItem(String deptCode, String itemCode) {
        return data.list("inspectItems").stream()
                .filter(i -> i.getString("deptCode").equals(deptCode) && i.getString("itemCode").equals(itemCode))
                .findFirst().orElse(null);
    }

    private static String timeId(JSONObject item, LocalDate day, String interval) {
        return item.getString("deptCode") + "_" + item.getString("itemCode") + "_" + day.format(StandInData.DAY)
                + "_" + interval.substring(0, 5).replace(":", "");
    }

    private boolean openDay(LocalDate day) {
        LocalDate today = LocalDate.now();
        return !day.isBefore(today) && day.isBefore(today.plusDays(data.seed.getIntValue("inspectDays")));
    }

    @PostMapping("/medicalAppoint/getMedicalAppointDept")
    public JSONObject getMedicalAppointDept(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        return ok(req, map("items", data.list("inspectDepts")));
    }

    @PostMapping("/medicalAppoint/getMedicalAppointItem")
    public JSONObject getMedicalAppointItem(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        String deptCode = body(req).getString("deptCode");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject i : data.list("inspectItems")) {
            if (i.getString("deptCode").equals(deptCode)) {
                String deptName = data.list("inspectDepts").stream().filter(d -> d.getString("deptCode").equals(deptCode))
                        .map(d -> d.getString("deptName")).findFirst().orElse(null);
                items.add(map("jcyyDictPid", i.getString("jcyyDictPid"), "itemCode", i.getString("itemCode"),
                        "itemName", i.getString("itemName"), "meaning", i.getString("meaning"), "note", i.getString("note"),
                        "money", i.getString("money"), "deptCode", deptCode, "deptName", deptName));
            }
        }
        return ok(req, map("items", items));
    }

    @PostMapping("/medicalAppoint/getMedicalAppointDate")
    public JSONObject getMedicalAppointDate(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        List<JSONObject> items = new ArrayList<>();
        if (inspectItem(body.getString("deptCode"), body.getString("itemCode")) != null) {
            for (int i = 0; i < data.seed.getIntValue("inspectDays"); i++) {
                LocalDate day = LocalDate.now().plusDays(i);
                items.add(map("day", day.toString(), "week", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA)));
            }
        }
        return ok(req, map("items", items));
    }

    @PostMapping("/medicalAppoint/getMedicalAppointTime")
    public JSONObject getMedicalAppointTime(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        JSONObject item = inspectItem(body.getString("deptCode"), body.getString("itemCode"));
        List<JSONObject> items = new ArrayList<>();
        LocalDate day;
        try {
            day = LocalDate.parse(body.getString("queryDay"));
        } catch (RuntimeException e) {
            return fail(req, "400", "查询日期格式错误");
        }
        if (item != null && openDay(day)) {
            for (String interval : item.getJSONArray("times").toJavaList(String.class)) {
                items.add(map("timeId", timeId(item, day, interval), "timeInterval", interval));
            }
        }
        return ok(req, map("items", items));
    }

    /** Confirm an inspection: the timeId must be one this HIS offered for (dept, item, day) and the money the item price. */
    @PostMapping("/medicalAppoint/confirmMedicalAppoint")
    public synchronized JSONObject confirmMedicalAppoint(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        JSONObject body = body(req);
        if (blank(body.getString("cardNo")) || blank(body.getString("flowNo"))) {
            return fail(req, "400", "卡号或流水号为空");
        }
        if (!"MFHS001".equals(body.getString("timeId"))) {
            JSONObject item = inspectItem(body.getString("deptCode"), body.getString("feeItems"));
            if (item == null) {
                return fail(req, "404", "检查项目不存在");
            }
            boolean offered = false;
            try {
                LocalDate day = LocalDate.parse(body.getString("queryDay"));
                for (String interval : item.getJSONArray("times").toJavaList(String.class)) {
                    offered |= openDay(day) && timeId(item, day, interval).equals(body.getString("timeId"));
                }
            } catch (RuntimeException e) {
                offered = false;
            }
            if (!offered) {
                return fail(req, "404", "预约时间点不存在");
            }
            if (!sameFee(body.getString("money"), new BigDecimal(item.getString("money")))) {
                return fail(req, "400", "检查费用不符，应为" + item.getString("money"));
            }
        }
        JSONObject bill = map("flowNo", body.getString("flowNo"), "cardNo", body.getString("cardNo"), "transType", "2",
                "itemCode", body.getString("feeItems"), "timeId", body.getString("timeId"), "money", body.getString("money"),
                "payChannel", body.getString("source"), "billTime", LocalDateTime.now().format(TIME), "refunded", false);
        data.addHisBill(body.getString("flowNo"), bill);
        return ok(req, map("flowNo", body.getString("flowNo"), "timeId", body.getString("timeId")));
    }

    // ---------------------------------------------------------------- in-patients, waiting queue

    @PostMapping("/hospitalization/getInpAdmission")
    public JSONObject getInpAdmission(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        String inHospNo = body(req).getString("inHospNo");
        JSONObject patient = data.list("inpatients").stream().filter(p -> p.getString("inHospNo").equals(inHospNo))
                .findFirst().orElse(null);
        if (patient == null) {
            return fail(req, "404", "没有该患者信息");
        }
        List<JSONObject> items = new ArrayList<>();
        if ("在院".equals(patient.getString("status"))) {
            items.add(patient);
        }
        return ok(req, map("items", items));
    }

    /** Today's paid registrations of a card, each with its place among the paid ones of the same schedule. */
    @PostMapping("/waitingQueue/getWaitingQueue")
    public synchronized JSONObject getWaitingQueue(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        String cardNo = body(req).getString("cardNo");
        String today = LocalDate.now().toString();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject b : data.bookings) {
            if (b.getString("cardNo").equals(cardNo) && today.equals(b.getString("admDate")) && "PAID".equals(b.getString("status"))) {
                long before = data.bookings.stream().filter(o -> "PAID".equals(o.getString("status"))
                        && o.getString("scheduleId").equals(b.getString("scheduleId")) && o.getIntValue("no") < b.getIntValue("no")).count();
                items.add(map("admId", b.getString("admId"), "waitingNum", String.valueOf(before + 1), "waitingStatus", "3"));
            }
        }
        return ok(req, map("items", items));
    }
}

// Stand-in, not the real server: the in-memory state of the stand-in server that plays every outside
// server of the appointment service (HIS gateway, user centre, card service, doctor-user service,
// payment platform, bill/refund services, push services). Seeded from standin/data.json.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import org.springframework.stereotype.Component;
import org.springframework.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Component
public class StandInData {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    final JSONObject seed;
    final JSONObject hospital;
    /** HIS bookings (slot locks and registrations) in arrival order. */
    final List<JSONObject> bookings = new ArrayList<>();
    /** HIS bills keyed by flowNo (= sysAppointmentId). */
    final Map<String, List<JSONObject>> hisBills = new LinkedHashMap<>();
    /** Payment platform orders keyed by outTradeNo, and refunds in arrival order. */
    final Map<String, JSONObject> payOrders = new LinkedHashMap<>();
    final List<JSONObject> refunds = new ArrayList<>();
    /** Outpatient and in-hospital payment bills (pay and refund rows). */
    final List<JSONObject> outPatientBills = new ArrayList<>();
    final List<JSONObject> inHospBills = new ArrayList<>();

    public StandInData() throws IOException {
        try (InputStream in = StandInData.class.getResourceAsStream("/standin/data.json")) {
            seed = JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8), Feature.OrderedField);
        }
        hospital = seed.getJSONObject("hospital");
        loadBills("outPatientBills", outPatientBills);
        loadBills("inHospBills", inHospBills);
    }

    private void loadBills(String key, List<JSONObject> into) {
        for (JSONObject b : list(key)) {
            JSONObject bill = new JSONObject(new LinkedHashMap<>(b));
            bill.remove("daysAgo");
            bill.remove("time");
            bill.put("tradeType", "0");
            bill.put("transDate", LocalDate.now().minusDays(b.getIntValue("daysAgo")) + " " + b.getString("time"));
            into.add(bill);
        }
    }

    List<JSONObject> list(String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    String applyKey() {
        return seed.getJSONObject("merchant").getString("applyKey");
    }

    JSONObject dept(String deptCode) {
        return list("departments").stream().filter(d -> d.getString("deptCode").equals(deptCode)).findFirst().orElse(null);
    }

    JSONObject doctor(String docCode) {
        return list("doctors").stream().filter(d -> d.getString("docCode").equals(docCode)).findFirst().orElse(null);
    }

    JSONObject card(String cardId) {
        for (JSONObject u : list("users")) {
            for (Object p : u.getJSONArray("patients")) {
                for (Object c : ((JSONObject) p).getJSONArray("cards")) {
                    if (((JSONObject) c).getString("cardId").equals(cardId)) {
                        return (JSONObject) c;
                    }
                }
            }
        }
        return null;
    }

    JSONObject user(String userId) {
        return list("users").stream().filter(u -> u.getString("userId").equals(userId)).findFirst().orElse(null);
    }

    List<String> slotTimes(String range) {
        JSONArray times = seed.getJSONObject("slots").getJSONArray(range);
        return times == null ? new ArrayList<>() : times.toJavaList(String.class);
    }

    boolean works(JSONObject doctor, LocalDate date, String range) {
        return doctor.getJSONArray("weekdays").contains(date.getDayOfWeek().getValue())
                && doctor.getJSONArray("ranges").contains(range);
    }

    static String scheduleId(JSONObject doctor, LocalDate date, String range) {
        return doctor.getString("docCode") + "-" + date.format(DAY) + "-" + range;
    }

    /** Slot of a timeArrangeId "docCode-yyyyMMdd-range-no", or null when the HIS has no such slot. */
    JSONObject slot(String timeArrangeId) {
        if (timeArrangeId == null) {
            return null;
        }
        String[] p = timeArrangeId.split("-");
        if (p.length != 4) {
            return null;
        }
        JSONObject doctor = doctor(p[0]);
        LocalDate date;
        int no;
        try {
            date = LocalDate.parse(p[1], DAY);
            no = Integer.parseInt(p[3]);
        } catch (RuntimeException e) {
            return null;
        }
        List<String> times = slotTimes(p[2]);
        if (doctor == null || !works(doctor, date, p[2]) || no < 1 || no > times.size()) {
            return null;
        }
        String[] se = times.get(no - 1).split("-");
        JSONObject slot = new JSONObject(new LinkedHashMap<>());
        slot.put("timeArrangeId", timeArrangeId);
        slot.put("scheduleId", scheduleId(doctor, date, p[2]));
        slot.put("docCode", doctor.getString("docCode"));
        slot.put("deptCode", doctor.getString("deptCode"));
        slot.put("admDate", date.toString());
        slot.put("range", p[2]);
        slot.put("no", no);
        slot.put("startTime", se[0]);
        slot.put("endTime", se[1]);
        slot.put("fee", new BigDecimal(doctor.getString("regFee")).add(new BigDecimal(doctor.getString("diagFee"))));
        return slot;
    }

    /** The booking that holds a slot now (locked, booked or paid), or null. */
    JSONObject holder(String timeArrangeId) {
        return bookings.stream()
                .filter(b -> b.getString("timeArrangeId").equals(timeArrangeId) && b.getBooleanValue("active"))
                .findFirst().orElse(null);
    }

    /** The booking known by a lock id ("H"+flowNo) or an appointId ("A"+flowNo), or null. */
    JSONObject booking(String id) {
        return id == null ? null : bookings.stream()
                .filter(b -> id.equals(b.getString("lockId")) || id.equals(b.getString("appointId")))
                .findFirst().orElse(null);
    }

    /** A JSON object (key order kept) from key/value pairs. */
    static JSONObject map(Object... kv) {
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The request body parsed with fastjson (numbers with decimals stay BigDecimal, scale kept). */
    static JSONObject parse(String raw) {
        JSONObject o = raw == null || raw.trim().isEmpty() ? null : JSON.parseObject(raw);
        return o == null ? new JSONObject() : o;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    void addHisBill(String flowNo, JSONObject bill) {
        hisBills.computeIfAbsent(flowNo, k -> new ArrayList<>()).add(bill);
    }
}

// Stand-in, not the real server: plays the payment platform (a billing stand-in: it checks the sign,
// records pay orders and refunds and answers; it never sends a paid/refunded notification itself),
// the outpatient and in-hospital bill/refund services, and the push services.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.StandInData.blank;
import static standin.StandInData.map;
import static standin.StandInData.parse;
import static standin.UserCenterController.fail;
import static standin.UserCenterController.ok;

@RestController
public class PaymentController {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInData data;

    public PaymentController(StandInData data) {
        this.data = data;
    }

    /**
     * The platform's sign: drop "sign" and empty values, sort the keys, join k=v with '&amp;',
     * append "&amp;key=" + applyKey, MD5, hex upper case. BigDecimal values as plain strings.
     */
    static String sign(Map<String, Object> params, String applyKey) {
        TreeMap<String, String> sorted = new TreeMap<>();
        params.forEach((k, v) -> {
            String s = v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v == null ? null : String.valueOf(v);
            if (!"sign".equals(k) && !blank(s)) {
                sorted.put(k, s);
            }
        });
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(applyKey);
        return DigestUtils.md5DigestAsHex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private boolean signOk(JSONObject req) {
        return !blank(req.getString("sign")) && req.getString("sign").equals(sign(req, data.applyKey()));
    }

    private static JSONObject badSign() {
        return map("code", "0", "msg", "签名错误");
    }

    // ---------------------------------------------------------------- payment platform

    /** Unified order: records the order; the pay parameters go back as a JSON string in data. */
    @PostMapping("/payment/pay")
    public synchronized JSONObject pay(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        if (!signOk(req)) {
            return badSign();
        }
        BigDecimal total = req.getBigDecimal("totalAmount");
        if (blank(req.getString("outTradeNo")) || total == null || total.signum() < 0) {
            return fail("订单号或金额错误");
        }
        data.payOrders.put(req.getString("outTradeNo"), req);
        String params = JSON.toJSONString(map("outTradeNo", req.getString("outTradeNo"), "payChannel", req.getString("payChannel"),
                "totalAmount", total.toPlainString(), "prepayId", "PRE" + req.getString("outTradeNo")));
        return map("code", "1", "msg", "下单成功", "errCode", null, "data", params);
    }

    /** Refund request: accepted when the amount fits the order (and what was refunded of it before). */
    @PostMapping("/payment/refund")
    public synchronized JSONObject refund(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        if (!signOk(req)) {
            return badSign();
        }
        String outTradeNo = req.getString("outTradeNo");
        BigDecimal amount = req.getBigDecimal("refundAmount");
        BigDecimal total = req.getBigDecimal("totalAmount");
        if (blank(outTradeNo) || amount == null || total == null || amount.signum() <= 0 || amount.compareTo(total) > 0) {
            return fail("退款金额错误");
        }
        JSONObject order = data.payOrders.get(outTradeNo);
        BigDecimal refunded = data.refunds.stream().filter(r -> outTradeNo.equals(r.getString("outTradeNo")))
                .map(r -> r.getBigDecimal("refundAmount")).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (order != null && refunded.add(amount).compareTo(order.getBigDecimal("totalAmount")) > 0) {
            return fail("退款金额超过订单可退金额");
        }
        long n = data.refunds.stream().filter(r -> outTradeNo.equals(r.getString("outTradeNo"))).count();
        String refundNo = "RF" + outTradeNo + "-" + (n + 1);
        data.refunds.add(map("refundNo", refundNo, "outTradeNo", outTradeNo, "dealTradeNo", req.getString("dealTradeNo"),
                "refundAmount", amount, "totalAmount", total, "payChannel", req.getString("payChannel"),
                "refundNotifyUrl", req.getString("refundNotifyUrl"), "time", LocalDateTime.now().format(TIME)));
        return map("code", "1", "msg", "退款申请成功", "errCode", null, "data", refundNo);
    }

    @PostMapping("/payment/queryRefund")
    public synchronized JSONObject queryRefund(@RequestBody(required = false) String raw) {
        String outTradeNo = parse(raw).getString("outTradeNo");
        JSONObject last = null;
        for (JSONObject r : data.refunds) {
            if (r.getString("outTradeNo").equals(outTradeNo)) {
                last = r;
            }
        }
        if (last == null) {
            return ok(map("returnCode", "FAIL", "outTradeNo", outTradeNo));
        }
        return ok(map("returnCode", "SUCCESS", "outTradeNo", outTradeNo, "refundNo", last.getString("refundNo"),
                "refundAmount", last.getBigDecimal("refundAmount").toPlainString()));
    }

    // ---------------------------------------------------------------- outpatient / in-hospital bills

    private static BigDecimal sum(List<JSONObject> bills, String tradeType) {
        return bills.stream().filter(b -> tradeType.equals(b.getString("tradeType")))
                .map(b -> b.getBigDecimal("amount")).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2);
    }

    private static List<JSONObject> between(List<JSONObject> bills, String bg, String ed) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject b : bills) {
            String day = b.getString("transDate").substring(0, 10);
            if (day.compareTo(bg) >= 0 && day.compareTo(ed) <= 0) {
                found.add(b);
            }
        }
        return found;
    }

    /** Outpatient payments of one day as a bare array of DailyBillResVO rows. */
    @GetMapping("/bill/outPatientBill")
    public synchronized List<JSONObject> outPatientBill(@RequestParam(value = "dateTime", required = false) String dateTime) {
        List<JSONObject> rows = new ArrayList<>();
        if (blank(dateTime) || dateTime.length() < 10) {
            return rows;
        }
        String day = dateTime.substring(0, 10);
        for (JSONObject b : between(data.outPatientBills, day, day)) {
            rows.add(map("organCode", data.hospital.getString("organCode"), "organName", data.hospital.getString("name"),
                    "businessCode", "3", "merchantCode", data.seed.getJSONObject("merchant").getString("merchantCode"),
                    "merchantOrderId", b.getString("orderNo"), "channelFlowNo", b.getString("bankTranSerNo"),
                    "transactionDate", b.getString("transDate"), "transactionAmount", b.getString("amount"),
                    "parentBusinessName", "门诊缴费", "transactionType", "0".equals(b.getString("tradeType")) ? 0 : 2,
                    "patientName", b.getString("patientName"), "orderCreateTime", b.getString("transDate"),
                    "payChannel", b.getString("payChannel"), "medicalRecord", b.getString("cardNo")));
        }
        return rows;
    }

    private static JSONObject total(List<JSONObject> bills, String raw, String transType, String desc) {
        JSONObject req = parse(raw);
        String bg = req.getString("bgDate");
        String ed = blank(req.getString("edDate")) ? bg : req.getString("edDate");
        if (blank(bg)) {
            return fail("开始日期为空");
        }
        List<JSONObject> found = between(bills, bg, ed);
        BigDecimal paid = sum(found, "0");
        BigDecimal refunded = sum(found, "1");
        return ok(map("transDate", bg, "transType", transType, "businessDesc", desc, "totalAmount", paid.toPlainString(),
                "refundMoney", refunded.toPlainString(), "actualMoney", paid.subtract(refunded).toPlainString()));
    }

    @PostMapping("/bill/outPatientTotalBill")
    public synchronized JSONObject outPatientTotalBill(@RequestBody(required = false) String raw) {
        return total(data.outPatientBills, raw, "3", "门诊缴费");
    }

    @PostMapping("/bill/inHospTotalBill")
    public synchronized JSONObject inHospTotalBill(@RequestBody(required = false) String raw) {
        return total(data.inHospBills, raw, "2", "住院预交金");
    }

    private static JSONObject detail(List<JSONObject> bills, String raw, String transType) {
        String day = parse(raw).getString("transDate");
        if (blank(day)) {
            return fail("交易日期为空");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject b : between(bills, day, day)) {
            items.add(map("orderNo", b.getString("orderNo"), "receiptId", b.getString("receiptId"),
                    "bankTranSerNo", b.getString("bankTranSerNo"), "amount", b.getString("amount"),
                    "tradeType", b.getString("tradeType"), "transDate", b.getString("transDate"), "transType", transType));
        }
        return ok(items);
    }

    @PostMapping("/bill/outPatientDetailBill")
    public synchronized JSONObject outPatientDetailBill(@RequestBody(required = false) String raw) {
        return detail(data.outPatientBills, raw, "3");
    }

    @PostMapping("/bill/inHospDetailBill")
    public synchronized JSONObject inHospDetailBill(@RequestBody(required = false) String raw) {
        return detail(data.inHospBills, raw, "2");
    }

    /** Refund of an outpatient / in-hospital payment asked by HIS (OutreachRequest<RefundReqVO>); answers an OutreachResponse. */
    private static JSONObject refundBill(List<JSONObject> bills, String raw) {
        JSONObject req = parse(raw);
        JSONObject body = req.getJSONObject("body") == null ? new JSONObject() : req.getJSONObject("body");
        LocalDateTime now = LocalDateTime.now();
        JSONObject answer = map("transactionId", req.getString("transactionId"), "issucess", "0", "message", null,
                "transDate", now.toLocalDate().toString(), "transTime", now.toLocalTime().withNano(0).toString(), "body", null);
        String orderNo = body.getString("orderNo");
        JSONObject paid = bills.stream().filter(b -> "0".equals(b.getString("tradeType")) && b.getString("orderNo").equals(orderNo))
                .findFirst().orElse(null);
        if (paid == null) {
            answer.put("message", "订单不存在");
            return answer;
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(body.getString("refundFee"));
        } catch (RuntimeException e) {
            answer.put("message", "退款金额错误");
            return answer;
        }
        List<JSONObject> mine = new ArrayList<>();
        bills.stream().filter(b -> b.getString("orderNo").equals(orderNo)).forEach(mine::add);
        BigDecimal left = paid.getBigDecimal("amount").subtract(sum(mine, "1"));
        if (fee.signum() <= 0 || fee.compareTo(left) > 0) {
            answer.put("message", "退款金额错误，可退" + left.toPlainString());
            return answer;
        }
        JSONObject refund = new JSONObject(new LinkedHashMap<>(paid));
        refund.put("tradeType", "1");
        refund.put("amount", fee.toPlainString());
        refund.put("bankTranSerNo", "RF" + paid.getString("bankTranSerNo") + "-" + mine.size());
        refund.put("transDate", now.format(TIME));
        bills.add(refund);
        answer.put("issucess", "1");
        answer.put("message", "操作成功");
        answer.put("body", body.getString("refundFee"));
        return answer;
    }

    @PostMapping("/refund/outPatient")
    public synchronized JSONObject outPatientRefund(@RequestBody(required = false) String raw) {
        return refundBill(data.outPatientBills, raw);
    }

    @PostMapping("/refund/inHosp")
    public synchronized JSONObject inHospRefund(@RequestBody(required = false) String raw) {
        return refundBill(data.inHospBills, raw);
    }

    // ---------------------------------------------------------------- pushes (the body is kept by RequestLog)

    @PostMapping({"/push/wechat", "/push/android", "/push/ios", "/push/applet"})
    public JSONObject push(@RequestBody(required = false) String raw) {
        return map("code", "1", "msg", "成功", "data", "ok");
    }
}

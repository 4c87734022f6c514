/*
 * Drives the escort certificate endpoints end to end through MockMvc, then reads escort_cert rows
 * back with JdbcTemplate to check what each call stored. The apply helper posts a full
 * application, asserts success and returns the new order id from data. The operate helper posts an
 * audit action and leaves the checks to the caller. clean() runs before every test, so each test
 * starts without orders for its user or its two admissions. The tests show state 11 after
 * applying, 12 after auditType 1, 13 after auditType 2 and 14 after auditType 3.
 */
package com.tormeria.appointment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * EscortCertController: HIS admissions from the stand-in (ZY0001 in hospital, ZY0002 discharged), rows in escort_cert.
 */
class EscortCertJobsTest extends ServiceTestBase {

    private static final String API = "/api/v1/escortCert/";
    /**
     * User id of every order applied here. Its TA- prefix is what clean() matches, so leftovers
     * from earlier runs are removed.
     */
    private static final String USER = "TA-ESC";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        // Rows are also deleted by admission number, because state and msgStatus checks on ZY0001
        // and ZY0002 would change if another user's approved order remained on them.
        jdbc.update("DELETE FROM escort_cert WHERE user_id LIKE 'TA-%' OR in_hosp_no IN ('ZY0001', 'ZY0002')");
    }

    /**
     * Fails the test unless code is "1", and returns the order id the service places in data.
     * fastjson writes the map keys exactly as given, so each key must be a name the controller
     * binds.
     */
    private String apply(String inHospNo, String pName) throws Exception {
        // the p* fields travel under Jackson's names of Lombok's getPName()...: pname, psex, pidCard ...
        String body = JSON.toJSONString(Map.ofEntries(Map.entry("inHospNo", inHospNo), Map.entry("patientName", "王小明"),
                Map.entry("deptCode", "D01"), Map.entry("deptName", "心血管内科病区"), Map.entry("bedRoom", "12"),
                Map.entry("pname", pName), Map.entry("psex", "1"), Map.entry("pidCard", "110101199001011234"),
                Map.entry("ptelPhone", "13800000000"), Map.entry("pphoto", "p.jpg"), Map.entry("preport", "r.jpg"),
                Map.entry("userId", USER)));
        String answer = mockMvc.perform(post(API + "applyEscortCert").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("1")).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(answer).getString("data");
    }

    /**
     * Returns the unchecked ResultActions so each caller can assert on code and data. Remark and
     * operator are fixed; the remark is checked only after a rejection.
     */
    private ResultActions operate(String orderId, String auditType) throws Exception {
        return mockMvc.perform(post(API + "operateOrder").contentType(MediaType.APPLICATION_JSON)
                .content("{\"orderId\":\"" + orderId + "\",\"auditType\":\"" + auditType + "\",\"remark\":\"资料不全\",\"operator\":\"admin\"}"));
    }

    /**
     * queryForMap throws unless exactly one row matches, so this helper is only given ids returned
     * by apply.
     */
    private Map<String, Object> row(String orderId) {
        return jdbc.queryForMap("SELECT * FROM escort_cert WHERE order_id = ?", orderId);
    }

    @Test
    void applyListDetailAndInHospInfo() throws Exception {
        // msgStatus 100 means the patient is in hospital and has no valid certificate yet. The
        // admission's data is echoed under inHospinfo.
        mockMvc.perform(get(API + "getInHospInfo").param("inHospNo", "ZY0001"))
                .andExpect(jsonPath("$.data.msgStatus").value(100))
                .andExpect(jsonPath("$.data.inHospinfo.inHospNo").value("ZY0001"))
                .andExpect(jsonPath("$.data.inHospinfo.patientName").value("王小明"))
                .andExpect(jsonPath("$.data.inHospinfo.bedRoom").value("12"));
        // 98 is answered both for the discharged admission and for an unknown number, so the
        // status alone can't tell these two cases apart.
        mockMvc.perform(get(API + "getInHospInfo").param("inHospNo", "ZY0002")).andExpect(jsonPath("$.data.msgStatus").value(98));
        mockMvc.perform(get(API + "getInHospInfo").param("inHospNo", "ZY9999")).andExpect(jsonPath("$.data.msgStatus").value(98));

        // Two applications on one admission are both accepted while neither is approved. The first
        // stays at state 11, and the second stores the companion fields in the p_ columns.
        String first = apply("ZY0001", "陪护甲");
        String second = apply("ZY0001", "陪护乙");
        assertEquals(11, ((Number) row(first).get("state")).intValue());
        assertEquals("陪护乙", row(second).get("p_name"));
        assertEquals("110101199001011234", row(second).get("p_id_card"));
        // The filter expression picks the entry whose orderId is the first order. It shows that
        // list entries carry the companion name under pname.
        mockMvc.perform(get(API + "getApplyOrderList").param("userId", USER))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[?(@.orderId=='" + first + "')].pname").value("陪护甲"));
        mockMvc.perform(get(API + "getApplyOrderDetail").param("orderId", second))
                .andExpect(jsonPath("$.data.ptelPhone").value("13800000000")).andExpect(jsonPath("$.data.state").value(11));

        // a valid certificate blocks another one for the same admission
        operate(first, "1");
        // After approval the same admission is answered with 99 instead of 100.
        mockMvc.perform(get(API + "getInHospInfo").param("inHospNo", "ZY0001")).andExpect(jsonPath("$.data.msgStatus").value(99));

        // the JSON key "pName" is not the bound property: the required companion name is missing
        mockMvc.perform(post(API + "applyEscortCert").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"inHospNo\":\"ZY0001\",\"patientName\":\"王小明\",\"deptCode\":\"D01\",\"deptName\":\"x\",\"pName\":\"甲\","
                                + "\"psex\":\"1\",\"pidCard\":\"1\",\"ptelPhone\":\"1\",\"pphoto\":\"1\",\"preport\":\"1\",\"userId\":\"" + USER + "\"}"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("陪护人姓名不能为空"));
        // Still 2, because the request that failed validation stored no row.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM escort_cert WHERE user_id = ?", Integer.class, USER));
    }

    @Test
    void operateOrderTransitions() throws Exception {
        String a = apply("ZY0001", "陪护甲");
        String b = apply("ZY0001", "陪护乙");

        // 3 (invalidate) only applies to a valid certificate: nothing changes
        operate(a, "3").andExpect(jsonPath("$.code").value("1")).andExpect(jsonPath("$.data").doesNotExist());
        assertEquals(11, ((Number) row(a).get("state")).intValue());

        // Approval answers the updated order with state 12 and stores the operator and an audit
        // time.
        operate(a, "1").andExpect(jsonPath("$.data.state").value(12));
        Map<String, Object> passed = row(a);
        assertEquals(12, ((Number) passed.get("state")).intValue());
        assertEquals("admin", passed.get("operator"));
        // audit_time is kept as a 19-character string, a length that fits a date and time to the
        // second.
        assertEquals(19, ((String) passed.get("audit_time")).length());

        operate(b, "2").andExpect(jsonPath("$.data.state").value(13));
        assertEquals("资料不全", row(b).get("remark"));
        // A rejected order can't be approved afterwards: the answer has no data and the state
        // stays 13.
        operate(b, "1").andExpect(jsonPath("$.data").doesNotExist());
        assertEquals(13, ((Number) row(b).get("state")).intValue());

        operate(a, "3").andExpect(jsonPath("$.data.state").value(14));
        assertEquals(14, ((Number) row(a).get("state")).intValue());

        // An unknown audit type and an unknown order id both answer success with no data. A
        // missing auditType is different: it fails validation with code 0 and a message.
        operate(a, "9").andExpect(jsonPath("$.data").doesNotExist());
        operate("no-such-order", "1").andExpect(jsonPath("$.code").value("1")).andExpect(jsonPath("$.data").doesNotExist());
        mockMvc.perform(post(API + "operateOrder").contentType(MediaType.APPLICATION_JSON).content("{\"orderId\":\"" + a + "\"}"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("操作类型不能为空"));
    }

    @Test
    void manageListPagesAndCounts() throws Exception {
        String a = apply("ZY0001", "TA管甲");
        apply("ZY0001", "TA管乙");
        apply("ZY0001", "TA管丙");
        operate(a, "1");

        // Three matching orders, one of them approved. Page 1 of size 2 holds 2 of the 3,
        // totalPages is ceil(3/2) = 2, and the counts split them into 1 valid and 2 awaiting
        // audit.
        mockMvc.perform(get(API + "getManageOrderList").param("pageNum", "1").param("pageSize", "2").param("searchParam", "TA管"))
                .andExpect(jsonPath("$.data.content.length()").value(2))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.totalPages").value(2))
                .andExpect(jsonPath("$.data.effectCount").value(1))
                .andExpect(jsonPath("$.data.toAuditCount").value(2));
        // Adding state 12 to the search leaves only the approved order.
        mockMvc.perform(get(API + "getManageOrderList").param("pageNum", "1").param("pageSize", "10")
                        .param("searchParam", "TA管").param("state", "12"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.content[0].orderId").value(a));
        // Without pageSize the request fails validation and returns no page.
        mockMvc.perform(get(API + "getManageOrderList").param("pageNum", "1"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("分页大小不能为空"));
    }

    @Test
    void getEscortCertFailsDischargedPatients() throws Exception {
        String inHospital = apply("ZY0001", "陪护甲");
        String discharged = apply("ZY0002", "陪护乙");
        apply("ZY0001", "待审核");
        operate(inHospital, "1");
        operate(discharged, "1");

        // Only the approved certificate on the admission still in hospital is listed, and the
        // pending third order is left out. The same lookup invalidates the approved order on the
        // discharged admission, which is checked below.
        mockMvc.perform(get(API + "getEscortCert").param("userId", USER))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].orderId").value(inHospital));
        assertEquals(14, ((Number) row(discharged).get("state")).intValue());
        assertEquals("自动失效", row(discharged).get("remark"));
        assertEquals(12, ((Number) row(inHospital).get("state")).intValue());
    }
}

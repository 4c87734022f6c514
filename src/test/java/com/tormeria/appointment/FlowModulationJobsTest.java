/*
 * Exercises the epidemic survey endpoints through MockMvc. Each survey is posted as JSON, its
 * flow_modulation row is read back by name, and the request log of the stub server at standInUrl()
 * is read to see what the service pushed. The survey helper always answers the first question
 * true, and the fever flag is the second answer. In these tests that flag alone decides whether a
 * survey passes (fm_fres 1) or fails (0). Of the three saved surveys, only the passed one for the
 * 挂号 module shows up among the pushes.
 */
package com.tormeria.appointment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.client.RestTemplate;

/**
 * FlowModulationController: epidemic surveys in flow_modulation, the subscription push of a passed registration survey.
 */
class FlowModulationJobsTest extends ServiceTestBase {

    private static final String API = "/api/v1/flow/";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        // Only names starting with TA are cleared, so every survey in this class uses a TA name.
        jdbc.update("DELETE FROM flow_modulation WHERE fm_name LIKE 'TA%'");
    }

    /**
     * fmId is the ID number the service validates. The list under fmFmodn becomes the stored
     * answer list, in this order.
     */
    private static String survey(String userId, String name, String module, Boolean fever) {
        Map<String, Object> vo = new java.util.HashMap<>(Map.of("fmUserId", userId, "fmId", "110101198506150019", "fmName", name,
                "fmPhone", "13800000001", "fmAddress", "北京市东城区1号", "fmBmodule", module, "fmDeptName", "心内科", "fmItemName", "张医生",
                "fmFmodn", List.of(Map.of("content", "14天内是否去过中高风险地区", "result", true), Map.of("content", "是否发热", "result", fever))));
        return JSON.toJSONString(vo);
    }

    private ResultActions create(String json) throws Exception {
        return mockMvc.perform(post(API + "registeredNucleicAcidCreate").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    private Map<String, Object> row(String name) {
        return jdbc.queryForMap("SELECT * FROM flow_modulation WHERE fm_name = ?", name);
    }

    /**
     * Reads every request the stub recorded on /push/applet and looks for one sent to U1001's
     * openId whose body contains the name. The match is by substring, so test names must not
     * contain one another.
     */
    private boolean pushedTo(String name) {
        String log = new RestTemplate().getForObject(standInUrl() + "/_stub/requests?path=/push/applet", String.class);
        return JSON.parseArray(log).stream().map(r -> JSON.parseObject(((JSONObject) r).getString("body")))
                .anyMatch(b -> "wx-openid-U1001".equals(b.getString("openId")) && b.toJSONString().contains(name));
    }

    @Test
    void surveysAreSavedWithTheirVerdictAndAPassedRegistrationIsPushed() throws Exception {
        // A fever answer of true gives the success message and false gives the refusal. Both
        // surveys are stored, differing only in fm_fres.
        create(survey("U1001", "TA甲", "挂号", true)).andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data").value("提交成功！请完成支付。"));
        create(survey("U1001", "TA乙", "挂号", false))
                .andExpect(jsonPath("$.data").value("抱歉，您不符合线上预约条件。 请咨询医院工作人员"));
        create(survey("U1001", "TA丙", "预约核酸", true)).andExpect(jsonPath("$.data").value("提交成功！请完成支付。"));

        Map<String, Object> passed = row("TA甲");
        assertEquals(1, ((Number) passed.get("fm_fres")).intValue());
        // fm_fmodn holds the answer list as a JSON string, in the order it was submitted.
        assertEquals("是否发热", JSON.parseArray((String) passed.get("fm_fmodn")).getJSONObject(1).getString("content"));
        assertEquals(0, ((Number) row("TA乙").get("fm_fres")).intValue());
        assertEquals(1, ((Number) row("TA丙").get("fm_fres")).intValue());

        // the push runs on the task executor: wait for it
        for (int i = 0; i < 50 && !pushedTo("TA甲"); i++) {
            Thread.sleep(100);
        }
        // The negative checks run after the wait above, when the pushes would have had time to
        // arrive.
        assertTrue(pushedTo("TA甲"));
        assertTrue(!pushedTo("TA乙") && !pushedTo("TA丙"));
    }

    @Test
    void unknownModuleMissingFieldAndBadIdCardStoreNothing() throws Exception {
        // An unknown module is answered with code 1 and a notice rather than an error, yet nothing
        // is stored, as the count below shows.
        create(survey("U1001", "TA丁", "其他", true)).andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data").value("请检查是否选择业务模块"));
        // Removing the fmPhone pair makes validation fail with code 0 and the missing-phone
        // message.
        create(survey("U1001", "TA丁", "挂号", true).replace("\"fmPhone\":\"13800000001\",", ""))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("用户手机号不能为空"));
        // Changing only the final character makes the ID number fail the service's format check.
        create(survey("U1001", "TA丁", "挂号", true).replace("110101198506150019", "110101198506150018"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("身份证号码格式不正确"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM flow_modulation WHERE fm_name = 'TA丁'", Integer.class));
    }

    @Test
    void pageListCountsPassedAndFailed() throws Exception {
        // Three 挂号 surveys (one passed, two failed) and one 预约核酸 survey. Filtering on the module
        // gives total 3 over pages of 2, so pages is 2. The passed and failed counts, 1 and 2,
        // come back as strings.
        create(survey("U1002", "TA列甲", "挂号", true));
        create(survey("U1002", "TA列乙", "挂号", false));
        create(survey("U1002", "TA列丙", "挂号", false));
        create(survey("U1002", "TA列丁", "预约核酸", true));

        mockMvc.perform(post(API + "getFlowPageToneList").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"fmBmodule\":\"挂号\",\"searchParam\":\"TA列\",\"pageNum\":1,\"pageSize\":2}"))
                .andExpect(jsonPath("$.data.flowModulationEntityList.length()").value(2))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.pages").value(2))
                .andExpect(jsonPath("$.data.transferAdoptTotal").value("1"))
                .andExpect(jsonPath("$.data.transferFailTotal").value("2"));
        mockMvc.perform(post(API + "getFlowPageToneList").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"fmBmodule\":\"挂号\",\"searchParam\":\"TA列\",\"pageNum\":1}"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("分页大小不能为空"));
    }

    @Test
    void userDetailsAndWordDocument() throws Exception {
        create(survey("U1002", "TA详", "挂号", false));
        // The database id is needed because both the detail and the Word export are looked up by
        // it.
        long id = ((Number) row("TA详").get("id")).longValue();

        mockMvc.perform(get(API + "getUserDetails").param("id", String.valueOf(id)))
                .andExpect(jsonPath("$.data.fmName").value("TA详"))
                .andExpect(jsonPath("$.data.fmFres").value(0))
                .andExpect(jsonPath("$.data.fmFmodn[1].result").value(false));
        // A non-numeric id is answered with code 0 and the ID error message instead of a lookup.
        mockMvc.perform(get(API + "getUserDetails").param("id", "x1"))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.msg").value("ID错误"));

        // The export is sent as a forced download of a .docx file. XWPFWordExtractor turns it back
        // into plain text, so labelled fields, the failed verdict and the question text can be
        // checked.
        byte[] docx = mockMvc.perform(get(API + "getDownloadFileFlowToneWord").param("id", String.valueOf(id)))
                .andExpect(content().contentType("application/force-download"))
                .andExpect(header().string("Content-Disposition", org.hamcrest.Matchers.containsString(".docx")))
                .andReturn().getResponse().getContentAsByteArray();
        String text = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(docx))).getText();
        assertTrue(text.contains("姓名：TA详"), text);
        assertTrue(text.contains("流调结果：未通过"), text);
        assertTrue(text.contains("是否发热"), text);
        assertTrue(text.contains("详细地址：北京市东城区1号"), text);
    }
}

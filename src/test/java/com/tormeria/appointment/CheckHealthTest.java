/*
 * Calls the /check_health endpoint through MockMvc in the context that ServiceTestBase sets up. It
 * checks the JSON wrapper: code "1", with the fixed service-up message as data.
 */
package com.tormeria.appointment;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;

class CheckHealthTest extends ServiceTestBase {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void checkHealthAnswersSuccess() throws Exception {
        mockMvc.perform(get("/check_health"))
                .andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data").value("智慧就医服务正常"));
    }
}

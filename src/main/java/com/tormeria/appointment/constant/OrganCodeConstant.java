/*
 * Spring bean exposing the organCode property; only container-managed instances get the value, and
 * an instance built with new holds null.
 */
package com.tormeria.appointment.constant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

//从配置文件中获取 organCode
@Component
public class OrganCodeConstant {

    /**
     * Has no default, so startup fails when organCode is not configured.
     */
    @Value("${organCode}")
    private String organCode;

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }
}

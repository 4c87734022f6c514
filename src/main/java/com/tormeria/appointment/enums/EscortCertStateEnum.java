/*
 * Lists the states of an escort certificate, pending review, effective, refused and expired, with
 * integer codes 11 to 14 and Chinese labels.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 陪诊证生效状态
 */
public enum  EscortCertStateEnum {

    /** 待审核 */
    TO_AUDIT(11, "待审核"),

    /** 已生效 */
    OK(12, "已生效"),

    /** 已拒绝 */
    REFUSE(13, "已拒绝"),

    /** 已失效 */
    FAIL(14, "已失效");

    private Integer value;
    private String display;

    private static Map<Integer, EscortCertStateEnum> valueMap = new HashMap<>();

    static {
        for (EscortCertStateEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    EscortCertStateEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Calls equals on the argument, so a null code throws NullPointerException; 12 returns the
     * effective label, and a code outside 11 to 14 returns null.
     */
    public static String getDesc(Integer value) {
        for(EscortCertStateEnum escortCertStateEnum:values()){
            if(value.equals(escortCertStateEnum.getValue())){
                return escortCertStateEnum.getDisplay();
            }
        }
        return null;
    }
}

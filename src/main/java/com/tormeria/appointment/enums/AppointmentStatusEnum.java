/*
 * Lists the appointment registration states, each as a sparse integer code with a Chinese display
 * label, covering payment, cancellation, HIS confirmation and refund outcomes. getDesc turns a
 * stored code back into its label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @description：预约挂号状态枚举类
 */
public enum AppointmentStatusEnum {

    /** 待支付 */
    WAIT_PAY(2, "待支付"),

    /** 已取消 */
    CANCEL(5, "已取消"),

    /** 已退号（等待退费确认） */
    WAIT_REFUND_CONFIRM(6, "已退号(等待退费确认)"),

    /** 已支付 */
    PAY(7, "已支付"),

    /** 已退费确认 */
    ALREADY_REFUND_CONFIRM(8, "已退费确认"),

    /** 支付成功，待his确认 */
    WAIT_HIS_CONFIRM(11, "支付成功，待his确认"),

    /** 发起自动退款 */
    LAUNCH_AUTO_REFUND(15, "发起自动退款"),

    /** 支付成功挂号失败 */
    APPOINT_FAIL(16, "支付成功,挂号失败"),

    /** 发起自动退款失败,请联系管理员 */
    LAUNCH_AUTO_REFUND_FAIL(17,"发起自动退款失败,请联系管理员"),

    /** 管理员发起退款起调成功 */
    ADMIN_LAUNCH_REFUND_SUCCESS(18,"管理员发起退款起调成功");


    private Integer value;
    private String display;

    /**
     * Filled once in the static block, keyed by each constant's code.
     */
    private static Map<Integer, AppointmentStatusEnum> valueMap = new HashMap<>();

    static {
        for (AppointmentStatusEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    AppointmentStatusEnum(int value, String display) {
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
     * Calls equals on the argument itself, so a null code throws NullPointerException; an unknown
     * code such as 3 returns null, while 7 returns the paid label.
     */
    public static String getDesc(Integer value) {
        for(AppointmentStatusEnum appointmentStatusEnum:values()){
            if(value.equals(appointmentStatusEnum.getValue())){
                return appointmentStatusEnum.getDisplay();
            }
        }
        return null;
    }
}

/*
 * Lists five refund states, each pairing an integer code from 0 to 4 with a display label; a
 * static block indexes them by code in valueMap when the class loads, and the static getDisplay
 * finds a label by scanning values().
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

public enum RefundStatusEnum {
    NOT_APPLICATION(0,"未发起退款申请"),
    APPLICATION_UNKNOWN(1,"退款申请未知"),
    SUCCESSFUL_APPLICATION_AWAITS_CONFIRMATION(2,"已申请成功待确认"),
    REFUNDS_AWAITING_CONFIRMATION(3,"已退款成功待确认"),
    REFUND_AND_CONFIRMATION(4,"已退款并确认")
    ;
    //值
    private Integer value;
    //展示名称
    private String display;
    static private Map<Integer,RefundStatusEnum> valueMap;
    static{
        valueMap=new HashMap<Integer, RefundStatusEnum>();
        for(RefundStatusEnum e:values()) valueMap.put(e.value,e);
    }
    RefundStatusEnum(Integer value, String display){
        this.value=value;
        this.display=display;
    }
    public Integer getValue(){
        return value;
    }
    public String getDisplay() {return display;}
    // 根据值获得名称
    static public String getDisplay(Integer value){
        // The comparison uses equals, so a null or unknown code such as 9 falls through to return
        // null.
        for(RefundStatusEnum e:values()) if(e.value.equals(value)) return e.display;
        return null;
    }
}

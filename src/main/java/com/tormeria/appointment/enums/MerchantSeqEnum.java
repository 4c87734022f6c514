/*
 * Maps two merchant identifiers to short display names, and resolves an identifier back to its
 * name.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 商户编号
 */
public enum MerchantSeqEnum {

    BYH_MERCHANT("YOUR_MERCHANT_ID_1", "BYH"),
    LYZXYY_MERCHANT("YOUR_MERCHANT_ID_2", "LYZXYY");

    MerchantSeqEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }

    private String value;

    private String display;

    private static Map<String, MerchantSeqEnum> valueMap = new HashMap<>();
    static {
        for (MerchantSeqEnum merchantSeqEnum : MerchantSeqEnum
                .values()
                ) {
            valueMap.put(merchantSeqEnum.value, merchantSeqEnum);
        }
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Exact-match scan: passing the value of LYZXYY_MERCHANT returns "LYZXYY", while an identifier
     * that is not listed, or null, returns null, so an unknown merchant shows up as null rather
     * than as an error.
     */
    public static String getDisplay(String value) {
        for (MerchantSeqEnum merchantSeqEnum:MerchantSeqEnum.values()) {
            if (merchantSeqEnum.getValue().equals(value)) {
                return merchantSeqEnum.getDisplay();
            }
        }
        return null;
    }

}

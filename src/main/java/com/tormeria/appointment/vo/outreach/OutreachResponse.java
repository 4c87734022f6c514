/*
 * Response envelope for HIS calls. success(t) sets issucess to "1", the fixed success message and
 * t as the body. error(msg) sets "0" and msg and leaves the body null. Callers tell the outcome by
 * the string in issucess, not by whether body is null.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 外联(HIS)返回报文, shaped like RefundResponse: issucess holds "1" for success or "0" for
 * failure. The factories never fill transactionId, transDate or transTime.
 */
@Data
public class OutreachResponse<T> {

    /**
     * The codes are strings because issucess is a String field, so they are compared as text, not
     * as numbers.
     */
    public static final String DEFAULT_SUCCESS_CODE = "1";
    public static final String DEFAULT_ERROR_CODE = "0";
    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";

    @ApiModelProperty(value = "交易流水号")
    private String transactionId;

    @ApiModelProperty(value = "是否成功 1成功 0失败")
    private String issucess;

    @ApiModelProperty(value = "提示信息")
    private String message;

    @ApiModelProperty(value = "交易日期")
    private String transDate;

    @ApiModelProperty(value = "交易时间")
    private String transTime;

    @ApiModelProperty(value = "返回体")
    private T body;

    /**
     * Any t is accepted, including null, which gives a success envelope with a null body.
     */
    public static <T> OutreachResponse<T> success(final T t) {
        final OutreachResponse<T> res = new OutreachResponse<T>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(t);
        return res;
    }

    /**
     * T is free here, so the call site picks the body type. The body stays null, and a null msg
     * leaves the message null.
     */
    public static <T> OutreachResponse<T> error(final String msg) {
        final OutreachResponse<T> res = new OutreachResponse<T>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(msg);
        return res;
    }
}

/*
 * Wraps a refund result: a success flag, a message, optional transaction id, date and time, and a
 * generic body. The static factories set the flag to "1" or "0" with either a default or a
 * supplied message. They leave the transaction fields null, so callers fill those in through the
 * setters afterwards. The public constructors allow any flag value.
 */
package com.tormeria.appointment.vo;

import com.tormeria.framework.response.IError;

public class RefundResponse<T>  {


    private String transactionId;
    /**
     * Set by the factories to "1" on success and "0" on error; the three-argument constructor
     * stores whatever code it is given.
     */
    private String issucess;

    private String message;
    private String transDate;
    private String transTime;
    private T body;

    //ServiceCode
    public static final String DEFAULT_SUCCESS_CODE = "1";
    public static final String DEFAULT_ERROR_CODE = "0";
    //默认消息
    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";
    public static final String DEFAULT_ERROR_MESSAGE = "操作失败";

    /**
     * The code argument goes into issucess, and transactionId, transDate and transTime stay null.
     */
    public RefundResponse(String code, String message, T body) {
        this.issucess = code;
        this.message = message;
        this.body = body;
    }

    /**
     * Body may be null, in which case the result matches success().
     */
    public static <T> RefundResponse<T> success(final T t) {
        final RefundResponse<T> res = new RefundResponse<T>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(t);
        return res;
    }

    public static <T> RefundResponse<T> success() {
        final RefundResponse<T> res = new RefundResponse<T>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(null);
        return res;
    }
    /**
     * The message comes from error.getMsg(), so passing a null error throws NullPointerException.
     */
    public static <T> RefundResponse<T> error(final IError error) {
        final RefundResponse<T> res = new RefundResponse<T>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(error.getMsg());
        res.setBody(null);
        return res;
    }

    /**
     * The message is stored as given, null included, and the body is always null.
     */
    public static <T> RefundResponse<T> error(final String msg) {
        final RefundResponse<T> res = new RefundResponse<T>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(msg);
        res.setBody(null);
        return res;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getIssucess() {
        return issucess;
    }

    public void setIssucess(String issucess) {
        this.issucess = issucess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    /**
     * Leaves every field null; the factories start from this and then set the flag, message and
     * body.
     */
    public RefundResponse() {
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * Strings are wrapped in single quotes; the body is appended through its own toString, so a
     * null body prints as null.
     */
    @Override
    public String toString() {
        return "DemoResponse{" +
                "transactionId='" + transactionId + '\'' +
                ", issucess='" + issucess + '\'' +
                ", message='" + message + '\'' +
                ", transDate='" + transDate + '\'' +
                ", transTime='" + transTime + '\'' +
                ", body=" + body +
                '}';
    }
}

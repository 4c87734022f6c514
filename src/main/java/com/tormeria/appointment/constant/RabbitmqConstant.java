/*
 * Holds RabbitMQ exchange names and routing keys as static fields. Three exchange names and the
 * Goeasy routing key are fixed. The topic exchange name and the SMS and Umeng routing keys are
 * mutable statics that stay null until their setters run. Code reading them must therefore run
 * after the setters, and the values are shared across the whole JVM.
 */
package com.tormeria.appointment.constant;

public class RabbitmqConstant {
    //Rabbitmq
    public static String TOPIC_EXCHANGE_NAME;
    /**
     * Replaces the value for every caller; the last call wins.
     */
    public static void setTopicExchangeName(String topicExchangeName) {
        TOPIC_EXCHANGE_NAME = topicExchangeName;
    }
    //GoeasyRabbitmq
    public static final String GOEASY_EXCHANGE_NAME = "ehos-pushcenter-node-topic";

    //byhRabbitmq
    public static final String BYH_EXCHANGE_NAME = "byh-ehos-pushcenter-node-topic";

    //上饶Rabbitmq
    public static final String SHANG_RAO_EXCHANGE_NAME = "srcityys-ehos-pushcenter-node-topic";

    //阿里sms
    public static String SMS_ALI_ROUTER_KEY_USERID;
    //umeng
    public static String UMENG_ROUTER_KEY_USERID;
    //Goeasy
    public static final String GOEASY_ROUTER_KEY = "push.msg.goeasy";

    /**
     * Returns null before setTopicExchangeName has run.
     */
    public static String getTopicExchangeName() {
        return TOPIC_EXCHANGE_NAME;
    }

    public static String getSmsAliRouterKeyUserid() {
        return SMS_ALI_ROUTER_KEY_USERID;
    }
    public static void setSmsAliRouterKeyUserid(String smsAliRouterKeyUserid) {
        SMS_ALI_ROUTER_KEY_USERID = smsAliRouterKeyUserid;
    }
    public static String  getGoeasyExchangeName(){
        return GOEASY_EXCHANGE_NAME;
    }

    public static String getByhExchangeName(){
        return BYH_EXCHANGE_NAME;
    }

    public static String getShangRaoExchangeName() {
        return SHANG_RAO_EXCHANGE_NAME;
    }


    /**
     * Like the SMS key, this is null until its setter is called.
     */
    public static String getUmengRouterKeyUserid() {
        return UMENG_ROUTER_KEY_USERID;
    }

    public static void setUmengRouterKeyUserid(String umengRouterKeyUserid) {
        UMENG_ROUTER_KEY_USERID = umengRouterKeyUserid;
    }


    public static String getGoeasyRouterKey() {
        return GOEASY_ROUTER_KEY;
    }
}

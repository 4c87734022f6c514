/*
 * Holds the appointment module's fixed values, mostly strings holding JSON arrays of [key, value]
 * pairs that callers parse themselves. MENU_CONFIG keys on a compound "attribute && status &&
 * card" string. DOC_CONFIG and STATUS_CONFIG key on a numeric status. All three cover the same six
 * statuses (2, 5, 6, 7, 8, 11), and DOC_CONFIG adds background colours and tips, so adding a
 * status to one means editing each of them to keep lookups aligned.
 */
package com.tormeria.appointment.constant;

/**
 * Only static finals, no instances. Constant strings are inlined into classes that reference them,
 * so changing a value requires recompiling those callers. For MENU_CONFIG, attribute 1, status 7
 * and card 2 build the key "1 && 7 && 2", which yields ["th","zcyy"], while card 1 yields only
 * ["zcyy"]. The 24 entries are six statuses times two attributes times two card values.
 */
public class BaseConstant {
    /*********
     *  基础常量
     **********/
    //属性默认值1
    public static final String DEFAUT_ONE="1";
    //属性默认值2
    public static final String DEFAUT_TWO="2";
    //HIS退回
    public static final String HIS_REFUND="hisRefund";

    //支付成功
    public static final String PAY_SUCCESS = "SUCCESS";
    /**
     * 1800 equals 30 × 60, so it means thirty minutes only where the consumer treats it as
     * seconds.
     */
    public static final int THIRTY_MINUTES = 1800;

    /*************************************
     * 就诊服务模块global.has_%的json数据类型的常量
     ********************************/
    //global.has_menu_config,[0]属性值+[1]就诊服务状态+[2]卡状态
    public static final String MENU_CONFIG="[[\"1 && 2 && 1\",[\"qxgh\", \"goPay\"]],[\"1 && 2 && 2\",[\"qxgh\", \"goPay\"]],[\"1 && 5 && 1\",[\"zcyy\"]],[\"1 && 5 && 2\",[\"zcyy\"]],[\"1 && 6 && 1\",[\"zcyy\"]],[\"1 && 6 && 2\",[\"zcyy\"]],[\"1 && 8 && 1\",[\"zcyy\"]],[\"1 && 8 && 2\",[\"zcyy\"]],[\"1 && 7 && 1\",[\"zcyy\"]],[\"1 && 7 && 2\",[\"th\",\"zcyy\"]],[\"1 && 11 && 1\",[\"zcyy\"]],[\"1 && 11 && 2\",[\"zcyy\"]],[\"2 && 2 && 1\",[\"goPay\"]],[\"2 && 2 && 2\",[\"goPay\"]],[\"2 && 5 && 1\",[\"zcyy\"]],[\"2 && 5 && 2\",[\"zcyy\"]],[\"2 && 6 && 1\",[\"zcyy\"]],[\"2 && 6 && 2\",[\"zcyy\"]],[\"2 && 8 && 1\",[\"zcyy\"]],[\"2 && 8 && 2\",[\"zcyy\"]],[\"2 && 7 && 1\",[\"zcyy\"]],[\"2 && 7 && 2\",[\"zcyy\"]],[\"2 && 11 && 1\",[\"zcyy\"]],[\"2 && 11 && 2\",[\"zcyy\"]]]";
    //global.doc_config,[0]就诊服务状态
    public static final String DOC_CONFIG="[[2,{\"stateName\":\"待支付\",\"color\":\"#FF9921\",\"bgColor\":\"#FFF3CB\",\"funName\":\"countdown\"}],[7,{\"stateName\":\"已挂号\",\"color\":\"#3576E0\",\"bgColor\":\"#D6EDFF\",\"tip\":\"请您按时前往医院就诊\"}],[5,{\"stateName\":\"已取消\",\"color\":\"#FF5F5F\",\"bgColor\":\"#FFEDED\",\"tip\":\"超时未支付，预约号源已取消\"}],[8,{\"stateName\":\"已退费\",\"color\":\"#FF5F5F\",\"bgColor\":\"#FFEDED\",\"tip\":\"挂号费用已原路退回，请关注查询\"}],[6,{\"stateName\":\"已退号\",\"color\":\"#FF5F5F\",\"bgColor\":\"#FFEDED\",\"tip\":\"已申请退号，请等待款项退回\"}],[11,{\"stateName\":\"待确认\",\"color\":\"#3576E0\",\"bgColor\":\"#D6EDFF\",\"tip\":\"请等待确认挂号结果，下拉可刷新挂号状态\"}]]";

    //global.status_config,[0]就诊服务状态
    public static final String STATUS_CONFIG="[[2,{\"stateName\":\"待支付\",\"color\":\"#FF9921\"}],[7,{\"stateName\":\"已挂号\",\"color\":\"#3576E0\"}],[5,{\"stateName\":\"已取消\",\"color\":\"#999999\"}],[8,{\"stateName\":\"已退费\",\"color\":\"#999999\"}],[6,{\"stateName\":\"已退号\",\"color\":\"#999999\"}],[11,{\"stateName\":\"待确认\",\"color\":\"#3576E0\"}]]";

    //global.adm_desc_config,[1]看诊与退号说明[2]当日挂号取消说明[3]分条的就诊与退号说明
    public static final String ADM_DESC_CONFIG="[[1,[\"就诊说明：1、看诊当日，请您在预约时段之前到现场就诊；2、在预约时段30分钟内未来就诊者，视为过号，若需就诊，请到导诊台，由分诊护士安排重新取号；3、当日未来就诊者，视为爽约，爽约三次，将列入预约诊疗黑名单，12个月内无法预约挂号\",\"退号说明：1、预约看诊日，当日0:00之前，可以在“我的”-“我的挂号”中操作退号，挂号费用将原路返回您的付款账户；2、预约看诊日，当日0:00以后，请您到门诊人工窗口退费，不可线上退号。\"]],[2,[\"当日挂号确认后，仅可于门诊人工窗口进行取消\"]],[3,[\"*就诊说明：\",\"1、看诊当日，请您在预约时段之前到现场就诊；\",\"2、在预约时段30分钟内未来就诊者，视为过号，若需就诊，请到导诊台，由分诊护士安排重新取号；\",\"3、当日未来就诊者，视为爽约，爽约三次，将列入预约诊疗黑名单，12个月内无法预约挂号。\",\"4、当日挂号每日上午7:20-11:45，下午13:45-17:05之间可以进行线上挂号，其余时间无法挂号，给您带来不便敬请谅解。\",\"*退号说明：\",\"1、预约看诊日，当日0:00之前，可以在“我的”-“我的挂号”中操作退号，挂号费用将原路返回您的付款账户；\",\"2、预约看诊日，当日0:00以后，请您到门诊人工窗口退费，不可线上退号。\"]]]";


    //global.inhos.menu_defaultlist
    public static final String IHOS_HIDE_ENTRY="[]";

    /**
     * Each pair is [entry code, route], and two codes share the same patient-list route. The
     * literal ends with a space after the closing bracket; JSON parsers skip it, but exact string
     * comparison would not.
     */
    public static final String IHOS_MENU_LIST="[[\"tgjzkcz\",\"\"],[\"zyfyqd\",\"/wisdomTreatment/pages/queryInHosinfo/index?queryType=2\"], [\"cxyemx\",\"/pages/patient/pages/patientList/index?origin=5\"], [\"cxzyjl\",\"/pages/patient/pages/patientList/index?origin=5\"]] ";

    //global.inhos_title.title_list
    public static final String INHOS_INFO_TITLES="[[1,\"查询住院记录\"],[2,\"查询住院费用清单\"],[3,\"查询住院余额明细\"]]";

    //global.close_business
    public static final String CLOSE_BUSINESS="[\"hospitalized/recharge\",\"hospitalCheckBalance/recharge\",\"hospticalRecordDetail/recharge\"]";

    //global.type_jumpurl
    public static final String TYPE_JUMPURL="[[1,\"/wisdomTreatment/pages/hospticalRecordDetail/index\"],[2,\"/wisdomTreatment/pages/consumptionList/index\"],[3,\"/wisdomTreatment/pages/hospitalCheckBalance/index\"]]";

}

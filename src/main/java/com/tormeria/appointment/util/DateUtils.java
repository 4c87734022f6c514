/*
 * Stateless date helpers in two styles. Hutool DateUtil handles java.util.Date formatting, parsing
 * and offsets. java.time handles comparisons and arithmetic on plain strings. The string-taking
 * java.time methods use ISO parsing, so dates must be yyyy-MM-dd and times ISO local times such as
 * HH:mm:ss or HH:mm; other input throws DateTimeParseException. Every "current" value is read from
 * the system clock at call time, and judgeDate is what the order refund check relies on.
 */
package com.tormeria.appointment.util;

import cn.hutool.core.date.DateUtil;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * @description 日期工具类
 */
public class DateUtils {

    private static final String SIMPLE_PATTERN = "yyyy-MM-dd";
    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME_PATTERN = "HH:mm:ss";
    private static final String YMD_PATTERN = "yyyy年MM月dd日";
    private static final String YMD_FULL_PATTERN = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * Indexed by DayOfWeek value minus one: Monday (1) maps to index 0 and Sunday (7) to index 6.
     */
    private static final String[] WEEK_ZHOU = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 当前时间 HH:mm:ss
     */
    public static String getCurrentTime() {
        return DateUtil.format(new Date(), TIME_PATTERN);
    }

    /**
     * 当前日期，按 pattern 格式化
     */
    public static String getCurrentDate(String pattern) {
        return DateUtil.format(new Date(), pattern);
    }

    /**
     * 当前时间
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDateToString() {
        return DateUtil.format(new Date(), SIMPLE_PATTERN);
    }

    /**
     * yyyy-MM-dd 的下一天，格式不变
     */
    public static String getNextDayToString(String date) {
        // LocalDate handles month and year boundaries, so the last day of a month rolls over to
        // the first of the next.
        return LocalDate.parse(date).plusDays(1).toString();
    }

    /**
     * yyyy-MM-dd 对应的星期：周一..周日
     */
    public static String getWeekZhou(String date) {
        // Example: a Wednesday has getValue() 3, which gives index 2 and so 周三.
        return WEEK_ZHOU[LocalDate.parse(date).getDayOfWeek().getValue() - 1];
    }

    /**
     * 是否仍可退款：today（yyyy-MM-dd）早于就诊日期 admDate（yyyy-MM-dd）
     */
    public static boolean judgeDate(String today, String admDate) {
        // The comparison is strict: equal dates give false, so on the visit day itself the result
        // is false.
        return LocalDate.parse(today).isBefore(LocalDate.parse(admDate));
    }

    /**
     * 两个时间（HH:mm:ss）比较：a 不晚于 b 返回 true
     */
    public static boolean judgeTime(String a, String b) {
        // Equal times count as not later, so comparing a time with itself gives true. Times are
        // compared within one day, with no wrap past midnight.
        return !LocalTime.parse(a).isAfter(LocalTime.parse(b));
    }

    /**
     * 日期加天数
     */
    public static Date addDays(Date date, int days) {
        // Behaves the same as getDateAfter. Negative days move the date backwards.
        return DateUtil.offsetDay(date, days);
    }

    /**
     * 日期之后 days 天
     */
    public static Date getDateAfter(Date date, int days) {
        return DateUtil.offsetDay(date, days);
    }

    /**
     * 日期加分钟
     */
    public static Date dateAddMinutes(Date date, Integer minutes) {
        // minutes is unboxed for Hutool, so a null value throws NullPointerException.
        return DateUtil.offsetMinute(date, minutes);
    }

    /**
     * Date 转 yyyy-MM-dd
     */
    public static String dateToSimpleString(Date date) {
        return DateUtil.format(date, SIMPLE_PATTERN);
    }

    /**
     * Date 转 yyyy-MM-dd HH:mm:ss
     */
    public static String dateToFullString(Date date) {
        return DateUtil.format(date, FULL_PATTERN);
    }

    /**
     * Date 转 yyyy年MM月dd日
     */
    public static String dateToYMDString(Date date) {
        return DateUtil.format(date, YMD_PATTERN);
    }

    /**
     * Date 转 yyyy年MM月dd日 HH:mm:ss
     */
    public static String dateToYMDFullString(Date date) {
        return DateUtil.format(date, YMD_FULL_PATTERN);
    }

    /**
     * Date 按 pattern 格式化
     */
    public static String dateToString(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    /**
     * yyyy-MM-dd 转 Date
     */
    public static Date stringToSimpleDate(String date) {
        // The pattern is fixed, so a string in any other layout fails to parse.
        return DateUtil.parse(date, SIMPLE_PATTERN);
    }

    /**
     * 日期时间字符串转 Date，接受 yyyy-MM-dd HH:mm:ss 及 yyyy-MM-dd HH:mm
     */
    public static Date stringToFullDate(String date) {
        // Hutool's pattern-detecting parse is used here, unlike stringToTimestamp, which fixes
        // FULL_PATTERN.
        return DateUtil.parse(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转 Date
     */
    public static Date stringToTimestamp(String date) {
        return DateUtil.parse(date, FULL_PATTERN);
    }

    /**
     * 两个日期（yyyy-MM-dd）相隔天数：from 到 to
     */
    public static long getDistanceDays(String from, String to) {
        // Counts whole days from "from" to "to". The result is zero for the same day and negative
        // when "to" is earlier.
        return ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to));
    }

    /**
     * 根据出生日期计算周岁
     */
    public static int getAge(Date birth) {
        // The instant is turned into a calendar day in the JVM's default time zone before
        // comparing.
        LocalDate birthDate = birth.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // Period counts completed years, so the age goes up only on the birthday itself. The day
        // before a tenth birthday gives 9; the birthday gives 10.
        return Period.between(birthDate, LocalDate.now()).getYears();
    }
}

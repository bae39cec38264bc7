/*
 * Static helpers convert between Date objects, epoch milliseconds and date strings in fixed
 * patterns, and shift dates by days, weeks or months through Calendar. The formatters built here
 * come from getDateFormat, which makes a new English-locale SimpleDateFormat in the device time
 * zone unless the caller switches it to UTC. The yyyyMMdd string is the common form:
 * getDataBaseDate(String) parses it and getDataBaseDate(Date) produces it, and many of the day,
 * week and month helpers and the same-day checks go through that pair. formatMaps lists the eight
 * patterns that dateToStr, getNextDay(String, String) and getPreviousDay(String, String) accept.
 * Other helpers cut fixed character positions out of yyyyMMddHHmm or yyyy-MM-dd strings, so they
 * depend on the input having that exact layout rather than on a parser.
 */
package com.huawei.agconnect.main.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppLogger2;
import unnamed.MathUtils;
import unnamed.StringUtils2;
import unnamed.NumberUtils;

/**
 * DateFormatUtil工具类
 *
 */
public class DateFormatUtil {
    /**
     * 日志标签
     */
    public static final String TAG = "DateFormatUtil";
    /**
     * yyyy-MM-dd 日期格式
     */
    public static final String DATE_FORMAT_1 = "yyyy-MM-dd";
    /**
     * yyyy/MM/dd 日期格式
     */
    public static final String DATE_FORMAT_2 = "yyyy/MM/dd";
    /**
     * yyyy年MM月dd日
     */
    public static final String DATE_FORMAT_3 = "yyyy年MM月dd日";
    /**
     * yyyyMMdd
     */
    public static final String DATE_FORMAT_4 = "yyyyMMdd";
    /**
     * dd/MM/yyyy
     */
    public static final String DATE_FORMAT_5 = "dd/MM/yyyy";
    /**
     * yyyy年MM月
     */
    public static final String DATE_FORMAT_6 = "yyyy年MM月";
    /**
     * MM/dd
     */
    public static final String DATE_FORMAT_7 = "MM/dd";
    /**
     * HH:mm
     */
    public static final String DATE_FORMAT_8 = "HH:mm";
    /**
     * DATE_FORMAT_MAP的key：1
     */
    public static final int DATE_FORMAT_KEY_1 = 1;

    /**
     * DATE_FORMAT_MAP的key：2
     */
    public static final int DATE_FORMAT_KEY_2 = 2;

    /**
     * DATE_FORMAT_MAP的key：3
     */
    public static final int DATE_FORMAT_KEY_3 = 3;

    /**
     * DATE_FORMAT_MAP的key：4
     */
    public static final int DATE_FORMAT_KEY_4 = 4;

    /**
     * DATE_FORMAT_MAP的key：5
     */
    public static final int DATE_FORMAT_KEY_5 = 5;

    /**
     * DATE_FORMAT_MAP的key：6
     */
    public static final int DATE_FORMAT_KEY_6 = 6;

    /**
     * DATE_FORMAT_MAP的key：7
     */
    public static final int DATE_FORMAT_KEY_7 = 7;

    /**
     * DATE_FORMAT_MAP的key：8
     */
    public static final int DATE_FORMAT_KEY_8 = 8;

    /**
     * 日期转string年份截取开始位置
     */
    public static final int SUBSTRING_BEGIN_YEAR = 0;
    /**
     * 日期转string月份截取开始位置
     */
    public static final int SUBSTRING_BEGIN_MONTH = 5;
    /**
     * 月份小于10时转string月份截取开始位置
     */
    public static final int SUBSTRING_BEGIN_GREATER_THAN_NOVEMBER_MONTH = 6;
    /**
     * 日期转string小时截取开始位置
     */
    public static final int SUBSTRING_BEGIN_HOUR = 8;
    /**
     * 小于10时转string小时截取开始位置
     */
    public static final int SUBSTRING_BEGIN_LESS_THAN_TEN_HOURS = 9;
    /**
     * 日期转string年份截取结束位置
     */
    public static final int SUBSTRING_END_YEAR = 4;
    /**
     * 日期转string月份截取结束位置
     */
    public static final int SUBSTRING_END_MONTH = 7;
    /**
     * 日期转string小时截取结束位置
     */
    public static final int SUBSTRING_END_HOUR = 10;
    /**
     * 日期转string分钟截取位置
     */
    public static final int SUBSTRING_END_MINUTE = 11;
    /**
     * yyyyMMddHHmm 日期格式
     */
    public static final String DATE_FORMAT_9 = "yyyyMMddHHmm";
    /**
     * 12小时
     */
    public static final String HOUR_SYSTEM_12 = "12";
    /**
     * DATE_FORMAT_CURRENT 日期格式
     */
    public static final String DATE_FORMAT_CURRENT = "yyyy-MM-dd HH:mm:ss";
    /**
     * mm:ss 日期格式
     */
    public static final String DATA_FORMAT_MILLISECOND = "mm:ss";
    /**
     * M/d 日期格式
     */
    public static final String DATA_FORMAT_MONTH_DAY = "M/d";
    /**
     * 日 日期格式
     */
    public static final String DATA_FORMAT_DAY = "dd";
    /**
     * 日历往后退（-1）
     */
    public static final int CALENDAR_CHANGE_SUBTRACT = -1;
    /**
     * 整数日期中年份的倍数（10000）
     */
    public static final int DATE_YEAR_INTERVAL = 10000;
    /**
     * 整数日期中月份的倍数（100）
     */
    public static final int DATE_MONTH_INTERVAL = 100;
    /**
     * 日历往前进（1）
     */
    public static final int CALENDAR_CHANGE_ADD = 1;
    /**
     * 时间数组长度
     */
    public static final int ARRAYS_DAY_LENGTH = 2;
    /**
     * 每小时的分钟数
     */
    public static final int MINUTES_OF_HOUR = 60;
    /**
     * 每天的小时数
     */
    public static final int HOURS_OF_DAY = 24;
    /**
     * 每分钟的秒数
     */
    public static final int SECOND_OF_MINUTES = 60;
    /**
     * 每秒的毫秒数
     */
    public static final int MILLISECONDS_OF_SECOND = 1000;
    /**
     * 每月第一天的下标
     */
    public static final int FIRST_DAY_OF_MOUTH = 0;
    /**
     * 每月最后一天的下标
     */
    public static final int LAST_DAY_OF_MOUTH = 1;
    /**
     * 日期格式map
     */
    public static Map<Integer, String> formatMaps;
    /**
     * 初始化日期格式map
     */
    static {
        // The eight patterns stored here, keyed 1 to 8, are the list that dateToStr,
        // getNextDay(String, String) and getPreviousDay(String, String) check with containsValue.
        // The keys are never read in this class. DATE_FORMAT_9 and DATE_FORMAT_CURRENT are not in
        // the map, so those methods return null for them.
        formatMaps = new HashMap<Integer, String>(16);
        formatMaps.put(DATE_FORMAT_KEY_1, DATE_FORMAT_1);
        formatMaps.put(DATE_FORMAT_KEY_2, DATE_FORMAT_2);
        formatMaps.put(DATE_FORMAT_KEY_3, DATE_FORMAT_3);
        formatMaps.put(DATE_FORMAT_KEY_4, DATE_FORMAT_4);
        formatMaps.put(DATE_FORMAT_KEY_5, DATE_FORMAT_5);
        formatMaps.put(DATE_FORMAT_KEY_6, DATE_FORMAT_6);
        formatMaps.put(DATE_FORMAT_KEY_7, DATE_FORMAT_7);
        formatMaps.put(DATE_FORMAT_KEY_8, DATE_FORMAT_8);
    }

    /**
     * 将yyyyMMdd格式日期转换为日（dd）格式
     *
     * @param date 需要处理的时间
     * @return String
     */
    public static String changeTimeFormat(String date) {
        // Parses a yyyyMMdd string through getDataBaseDate(String) and formats it again with the
        // "dd" pattern, so only the two-digit day of month is kept: a string ending in 05 yields
        // "05". Null or empty input returns an empty string before any parsing.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar cd = Calendar.getInstance();
        cd.setTime(getDataBaseDate(date));
        SimpleDateFormat format = getDateFormat(DATA_FORMAT_DAY);

        return format.format(cd.getTime());
    }

    /**
     * date格式化
     *
     * @param date       日期
     * @param dateFormat 格式
     * @return String
     */
    public static String dateToStr(Date date, String dateFormat) {
        // The pattern must be one of the formatMaps values; any other pattern, including null,
        // returns null. A null date with a known pattern also returns null. The pattern is checked
        // first, so an unknown pattern never builds a formatter.
        if (formatMaps.containsValue(dateFormat)) {
            SimpleDateFormat formater = getDateFormat(dateFormat);
            if (date == null) {
                return null;
            }
            return formater.format(date);
        }
        return null;
    }

    /**
     * 年月日相等处理
     *
     * @param basicDate 基础日期
     * @param otherDate 对比日期
     * @return true 相等 false 不相等
     */
    public static boolean dateYmdEqual(Date basicDate, Date otherDate) {
        // Both dates are reduced to yyyyMMdd strings in the device time zone, so two instants on
        // the same calendar day compare equal whatever their time of day. A null on either side
        // gives false.
        if ((basicDate == null) || (otherDate == null)) {
            return false;
        }
        String basicStr = getDataBaseDate(basicDate);
        String otherStr = getDataBaseDate(otherDate);
        return basicStr.equals(otherStr);
    }

    /**
     * 获取推移后的日期
     *
     * @param dateInfo 日期
     * @param interval 几日前
     * @return 推移日期
     */
    public static Date getBeforeDistanceDate(Date dateInfo, int interval) {
        // Moves interval whole days back from dateInfo: interval 3 adds -3 days, a negative
        // interval moves forward, and zero keeps the same instant. A null date is logged and
        // returned as null.
        if (null == dateInfo) {
            AppLogger2.w(TAG, "getBeforDistanceDate dateInfo is null");
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateInfo);
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_SUBTRACT * interval);
        return calendar.getTime();
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    public static String getCurrentDate() {
        // Formats the current instant with DATE_FORMAT_3 in the device time zone.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = getDateFormat(DATE_FORMAT_3);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    public static Date getCurrentDay() {
        return Calendar.getInstance().getTime();
    }

    /**
     * 获取当前月份
     *
     * @return 当前月份
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts January as 0, so adding 1 gives the range 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static int getCurrentTime() {
        // Builds one integer from today's fields: the year is multiplied by 10000 and the month by
        // 100 before MathUtils.add combines them, then the day is added the same way. Month 7
        // becomes 700 and day 15 stays 15, so year, month and day occupy separate decimal places.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int total = MathUtils.add(year * DATE_YEAR_INTERVAL, month * DATE_MONTH_INTERVAL, 0);
        total = MathUtils.add(total, day, 0);
        return total;
    }

    /**
     * 获取当前天年份
     *
     * @return 当前年份
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 通过Date获取String格式日期
     *
     * @param date date格式日期
     * @return String格式日期
     */
    public static String getDataBaseDate(Date date) {
        // Null gives null. Otherwise the date is rendered as yyyyMMdd in the device time zone,
        // which is the key the same-day and same-month checks compare.
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = getDateFormat(DATE_FORMAT_4);
        return format.format(date);
    }

    /**
     * 日期转换yyyyMMdd格式 不带 /
     *
     * @param date date
     * @return yyyyMMdd格式日期
     */
    public static String getDate(String date) {
        // Copies characters 0-3, 5-6 and 8-9, so "yyyy-MM-dd" becomes "yyyyMMdd" and anything
        // after position 10 is dropped. The separators at positions 4 and 7 are skipped without
        // being checked. Null, empty or shorter-than-ten input returns an empty string.
        String result = "";
        if (StringUtils2.isNullOrEmpty(date)) {
            return result;
        }
        /**
         * StringBuffer初始化长度
         */
        final int STRINGBUFFER_LENGTH = 1024;
        /**
         * yyyy-MM-dd长度
         */
        final int DAY_LENGTH = 10;
        if (date.length() >= DAY_LENGTH) {
            StringBuffer strbuffer = new StringBuffer(STRINGBUFFER_LENGTH);
            return strbuffer.append(date.substring(SUBSTRING_BEGIN_YEAR, SUBSTRING_END_YEAR))
                    .append(date.substring(SUBSTRING_BEGIN_MONTH, SUBSTRING_END_MONTH))
                    .append(date.substring(SUBSTRING_BEGIN_HOUR, DAY_LENGTH)).toString();
        } else {
            return result;
        }
    }

    /**
     * 比较两个日期相差天数
     *
     * @param olddate 开始时间
     * @param newdate 结束时间
     * @return day
     */
    public static int getDateDays(String olddate, String newdate) {
        // Both strings are parsed as yyyyMMdd in UTC, which has no daylight-saving shifts, so
        // midnight-to-midnight gaps are exact multiples of a day. If either parse fails, the error
        // is logged and 0 is returned.
        long days = 0;
        SimpleDateFormat format = getDateFormat(DATE_FORMAT_4);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(olddate);
            Date newdateD = format.parse(newdate);
            // 单位是毫秒
            long ms = MathUtils.add(date.getTime(), -newdateD.getTime(), date.getTime());
            // The day length works out to 1000 × 60 × 60 × 24 = 86,400,000 ms. Long division
            // truncates toward zero, so any partial day is dropped.
            long second = MILLISECONDS_OF_SECOND;
            long minute = second * SECOND_OF_MINUTES;
            long hour = minute * MINUTES_OF_HOUR;
            long day = hour * HOURS_OF_DAY;
            days = ms / day;
        } catch (ParseException e) {
            AppLogger2.e(TAG, "getDateDays ParseException");
        }
        return (int) days;
    }

    /**
     * 获取日期格式化对象
     *
     * @param formatStr 格式化字符串
     * @return 日期格式化对象
     */
    public static SimpleDateFormat getDateFormat(String formatStr) {
        // Each call creates a new SimpleDateFormat, so no formatter instance is shared between
        // callers or threads, and a setTimeZone call in one method cannot affect another. The
        // English locale keeps output independent of the device language; the time zone starts as
        // the device default.
        return new SimpleDateFormat(formatStr, Locale.ENGLISH);
    }

    /**
     * Long 转Date
     *
     * @param dateTime 长时间
     * @return 时间
     */
    public static Date getDateFromLong(long dateTime) {
        // Only positive epoch milliseconds produce a Date. Zero (the epoch itself) and negative
        // values are treated as absent and give null.
        if (dateTime > 0) {
            return new Date(dateTime);
        } else {
            return null;
        }
    }

    /**
     * 获取对应的日期
     *
     * @param year  年
     * @param month 月
     * @return 指定的日期的Date对象
     */
    @SuppressLint("SimpleDateFormat")
    public static Date getDateFromString(int year, int month) {
        // Builds "year-MM-01" with the month padded to two digits (7 gives "07", 11 stays "11")
        // and parses it with DATE_FORMAT_1. The result is midnight on the first of that month in
        // the device time zone.
        String str = "";
        StringBuffer strBuffer = new StringBuffer(1024);
        if (month > 9) {
            str = new StringBuilder().append(month).toString();
        } else {
            str = new StringBuilder().append("0").append(month).toString();
        }
        strBuffer.append(String.valueOf(year));
        strBuffer.append("-");
        strBuffer.append(str);
        strBuffer.append("-");
        strBuffer.append("01");
        SimpleDateFormat dateFormat = getDateFormat(DATE_FORMAT_1);
        Date date = null;
        try {
            // SimpleDateFormat is lenient by default, so a month of 13 rolls into January of the
            // next year instead of failing. A parse error is logged and null is returned.
            date = dateFormat.parse(strBuffer.toString());
        } catch (ParseException e) {
            AppLogger2.e(TAG, "getDateFromString ParseException");
        }
        return date;
    }

    /**
     * 通过long型时间转化为年-月-日 时:分:秒格式
     *
     * @param time long型时间
     * @return 格式化后的时间
     */
    public static String getDateTime(long time) {
        // Renders epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device time zone. Unlike
        // getDateFromLong, zero and negative values are formatted rather than rejected.
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = getDateFormat(DATE_FORMAT_CURRENT);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取推移后的日期
     *
     * @param dateInfo 日期
     * @param interval 几日前
     * @return 推移日期
     */
    public static Date getDistanceDate(Date dateInfo, int interval) {
        // Steps back interval minus one days, so the start date counts as the first day of the
        // span. Interval 1 returns the same day, interval 7 returns six days earlier, and interval
        // 0 moves one day forward. A null date is logged and gives null.
        if (null == dateInfo) {
            AppLogger2.w(TAG, "getDistanceDate dateInfo is null");
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateInfo);
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_SUBTRACT * (interval - CALENDAR_CHANGE_ADD));
        return calendar.getTime();
    }

    /**
     * 返回指定毫秒的时间
     *
     * @param millisecond 毫秒
     * @return 返回指定毫秒的时间
     */
    public static String getDurationTime(long millisecond) {
        String showTime;
        if (millisecond > 0) {
            // The duration is formatted as a Date with "mm:ss" in UTC, so whole hours are dropped:
            // 3,725,000 ms (1 h 2 min 5 s) prints "02:05". Zero and negative inputs give "00:00".
            SimpleDateFormat simpleDateFormat = getDateFormat(DATA_FORMAT_MILLISECOND);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so
            // the boxed value can be passed instead of a Date.
            showTime = simpleDateFormat.format(new Long(millisecond));
        } else {
            showTime = "00:00";
        }
        return showTime;
    }

    /**
     * 获得当月第一天的日期
     *
     * @param basicDate 需要转换的Date
     * @return 当月第一天的日期
     */
    public static Date getFirstDayOfCurrentMonth(Date basicDate) {
        // Only the day of month is reset to 1; hour, minute, second and millisecond are kept from
        // basicDate, so the result is midnight only if the input was. isCurrentMonth and
        // isSameMonth compare these results as yyyyMMdd strings, where the kept time does not
        // matter.
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 获得上月第一天的日期
     *
     * @param basicDate 当前日期
     * @return 上月第一天的日期
     */
    public static Date getFirstDayOfLastMonth(Date basicDate) {
        // Resets to day 1, then steps one month back. In January, Calendar.add carries into the
        // year field and lands in December of the previous year. Time of day is kept.
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, CALENDAR_CHANGE_SUBTRACT);
        return calendar.getTime();
    }

    /**
     * 获得上周周一的日期
     *
     * @return 上周周一的日期
     */
    public static Date getFirstDayOfLastWeek() {

        // Starts from the current instant, steps back seven days, then sets DAY_OF_WEEK to Monday.
        // With Monday as the first day, that moves back within the same Monday-to-Sunday week.
        // From a Wednesday the result is nine days earlier; from a Sunday it is thirteen days
        // earlier. Time of day is carried over from now.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_SUBTRACT * 7);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    /**
     * 获得下个月第一天的日期
     *
     * @param basicDate 当前日期
     * @return 下个月第一天的日期
     */
    public static Date getFirstDayOfNextMonth(Date basicDate) {
        // Sets day 1, then moves one month forward; December carries into January of the next
        // year. Time of day is kept from basicDate.
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, CALENDAR_CHANGE_ADD);
        return calendar.getTime();
    }

    /**
     * 获得一周第一天的日期
     *
     * @param date   日期
     * @param offset 偏移周数
     * @return 一周第一天的日期
     */
    public static String getFirstDayOfWeek(String date, int offset) {
        // Parses a yyyyMMdd string, moves offset weeks (negative goes back), then moves to the
        // first day of that week. The first day of the week comes from the device locale's
        // Calendar, so it can differ between devices. Only the two-digit day of month is returned;
        // month and year are lost.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar cd = Calendar.getInstance();
        cd.setTime(getDataBaseDate(date));
        cd.add(Calendar.WEEK_OF_YEAR, offset);
        cd.set(Calendar.DAY_OF_WEEK, cd.getFirstDayOfWeek());
        SimpleDateFormat format = getDateFormat(DATA_FORMAT_DAY);

        return format.format(cd.getTime());
    }

    /**
     * 获取历史运动数据地时间处理
     *
     * @param dateInfo 时间
     * @return 处理时间
     */
    public static String getHistoryDate(String dateInfo) {
        // Converts a yyyyMMddHHmm string, the layout getStringFromLong produces, into yyyy-MM-dd,
        // dropping hour and minute. A parse failure is logged and gives an empty string, the same
        // as empty input.
        if (TextUtils.isEmpty(dateInfo)) {
            return "";
        }

        String date = "";
        SimpleDateFormat dateNewFormat = getDateFormat(DATE_FORMAT_1);
        SimpleDateFormat dateOldFormat = getDateFormat(DATE_FORMAT_9);
        try {
            Date oldtime = dateOldFormat.parse(dateInfo);
            date = dateNewFormat.format(oldtime);
        } catch (ParseException e) {
            AppLogger2.e(TAG, "getHistoryDate ParseException");
        }
        return date;
    }

    /**
     * 获得当前日期的时间 12小时制
     *
     * @param basicDate 当前日期
     * @return HourMinuteBy12
     */
    public static String getHourMinuteBy12(String basicDate) {
        // Reads the hour from characters 8-9 of a yyyyMMddHHmm string and the minutes from
        // everything after position 10, without parsing the date. Hour "14" with minutes "30"
        // gives "2:30", and "09" with "05" gives "9:05". No AM or PM marker is added. Input of
        // exactly ten characters ends in a bare colon; shorter, null or empty input gives an empty
        // string.
        String hourMinute = "";
        if (StringUtils2.isNullOrEmpty(basicDate)) {
            return hourMinute;
        }
        /**
         * yyyyMMddHHmm中小时结束位置
         */
        final int LENGTH_DATE = 10;
        /**
         * 需要转换为12小时制的最小小时数
         */
        final int MUSIC_MAX_HOUR = 13;
        /**
         * 两位数小时的最小值
         */
        final int MAX_TEN = 10;
        /**
         * 12小时制的间隔
         */
        final int HOUR_INTERVAL = 12;
        if (basicDate.length() >= LENGTH_DATE) {
            String hourStr = basicDate.substring(SUBSTRING_BEGIN_HOUR, SUBSTRING_END_HOUR);
            StringBuffer sbBuffer = new StringBuffer(1024);
            int hour = NumberUtils.parseInt(hourStr);
            if (hour < MAX_TEN) {
                hourStr = basicDate.substring(SUBSTRING_BEGIN_LESS_THAN_TEN_HOURS, SUBSTRING_END_HOUR);
            }
            // Only hours 13-23 are shifted down by 12, so noon stays "12". Midnight matches the
            // "0" check because its leading zero was removed above, so "00" with "15" gives
            // "12:15".
            if (hour >= MUSIC_MAX_HOUR) {
                hour = NumberUtils.parseInt(hourStr) - HOUR_INTERVAL;
                hourStr = String.valueOf(hour);
            } else if ("0".equals(hourStr)) {
                hourStr = HOUR_SYSTEM_12;
            } else {
                AppLogger2.i(TAG, "getHourMinuteBy12 enter else");
            }

            String minuteStr = basicDate.substring(SUBSTRING_END_HOUR);
            sbBuffer.append(hourStr);
            sbBuffer.append(":");
            sbBuffer.append(minuteStr);
            return sbBuffer.toString();
        } else {
            return hourMinute;
        }
    }

    /**
     * 获得当前日期的时间 24小时制
     *
     * @param basicDate 当前日期
     * @return HourMinuteBy24
     */
    public static String getHourMinuteBy24(String basicDate) {
        // Uses the same slicing as getHourMinuteBy12 but keeps the 24-hour value: "09" with "05"
        // gives "9:05", and "21" with "40" gives "21:40". Shorter than ten characters, null or
        // empty input gives an empty string.
        String hourMinute = "";
        if (StringUtils2.isNullOrEmpty(basicDate)) {
            return hourMinute;
        }
        /**
         * yyyyMMddHHmm中小时结束位置
         */
        final int LENGTH_DATE = 10;
        /**
         * 两位数小时的最小值
         */
        final int MUSIC_MAX_HOUR = 10;
        if (basicDate.length() >= LENGTH_DATE) {
            String hourStr = basicDate.substring(SUBSTRING_BEGIN_HOUR, SUBSTRING_END_HOUR);
            StringBuffer sbBuffer = new StringBuffer(1024);
            int hour = NumberUtils.parseInt(hourStr);
            if (hour < MUSIC_MAX_HOUR) {
                hourStr = basicDate.substring(SUBSTRING_BEGIN_LESS_THAN_TEN_HOURS, SUBSTRING_END_HOUR);
            }
            String minuteStr = basicDate.substring(SUBSTRING_END_HOUR);
            sbBuffer.append(hourStr);
            sbBuffer.append(":");
            sbBuffer.append(minuteStr);
            return sbBuffer.toString();
        } else {
            return hourMinute;
        }
    }

    /**
     * 获得当前月最后一天的日期
     *
     * @param basicDate 需要转换的Date
     * @return 当前月最后一天的日期
     */
    public static Date getLastDayOfCurrentMonth(Date basicDate) {

        // Goes to day 1, forward one month, then back one day, which reaches the last day whatever
        // the month's length. For a leap-year February the steps reach the first of March and then
        // day 29. Starting from day 1 matters: adding a month to day 31 of January would be
        // clamped to February's end, and stepping back a day would then miss it. Time of day is
        // kept.
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, CALENDAR_CHANGE_ADD);
        calendar.add(Calendar.DAY_OF_MONTH, CALENDAR_CHANGE_SUBTRACT);
        return calendar.getTime();
    }

    /**
     * 获得上月最后一天的日期
     *
     * @param basicDate 当前日期
     * @return 上月最后一天的日期
     */
    public static Date getLastDayOfLastMonth(Date basicDate) {
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, CALENDAR_CHANGE_SUBTRACT);
        calendar.add(Calendar.MONTH, CALENDAR_CHANGE_ADD);
        calendar.add(Calendar.DAY_OF_MONTH, CALENDAR_CHANGE_SUBTRACT);
        return calendar.getTime();
    }

    /**
     * 获得上周周日的日期
     *
     * @return 上周周日的日期
     */
    public static Date getLastDayOfLastWeek() {
        // Steps back seven days from now and sets DAY_OF_WEEK to Sunday. Because Monday is the
        // first day, Sunday closes that Monday-to-Sunday week, so from a Wednesday the result is
        // three days earlier. Together with getFirstDayOfLastWeek it bounds the previous week.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_SUBTRACT * 7);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return calendar.getTime();
    }

    /**
     * 获得一周最后一天的日期
     *
     * @param date   日期
     * @param offset 偏移周数
     * @return 一周最后一天的日期
     */
    public static String getLastDayOfWeek(String date, int offset) {
        // Finds the first day of the shifted week as getFirstDayOfWeek does, then adds a week and
        // steps back a day to reach that week's last day; only "dd" is returned. Empty input
        // returns null here, whereas getFirstDayOfWeek returns an empty string.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Calendar cd = Calendar.getInstance();
        cd.setTime(getDataBaseDate(date));
        cd.add(Calendar.WEEK_OF_YEAR, offset);
        cd.set(Calendar.DAY_OF_WEEK, cd.getFirstDayOfWeek());
        cd.add(Calendar.WEEK_OF_YEAR, CALENDAR_CHANGE_ADD);
        cd.add(Calendar.DAY_OF_WEEK, CALENDAR_CHANGE_SUBTRACT);

        Date lastDate = cd.getTime();
        SimpleDateFormat format = getDateFormat(DATA_FORMAT_DAY);
        return format.format(lastDate);
    }

    /**
     * 获得当前日期的月份
     *
     * @param basicDate 当前日期
     * @return Month
     */
    public static int getMonth(String basicDate) {
        // Expects the month at characters 5-6, as in yyyy-MM or yyyy-MM-dd. When that
        // two-character slice parses below 10, only its second character is parsed again, so "07"
        // is read from "7". Input shorter than seven characters, null or empty gives 0.
        int month = 0;
        if (StringUtils2.isNullOrEmpty(basicDate)) {
            return month;
        }
        /**
         * yyyy-MM长度
         */
        final int LENGTH_DATE = 7;
        /**
         * 月份
         */
        final int MUSIC_MAX_MONTH = 10;
        if (basicDate.length() >= LENGTH_DATE) {
            String monthStr = basicDate.substring(SUBSTRING_BEGIN_MONTH, SUBSTRING_END_MONTH);
            if (NumberUtils.parseInt(monthStr) < MUSIC_MAX_MONTH) {
                monthStr = basicDate.substring(SUBSTRING_BEGIN_GREATER_THAN_NOVEMBER_MONTH, SUBSTRING_END_MONTH);
            }
            month = NumberUtils.parseInt(monthStr);
        }
        return month;
    }

    /**
     * 格式时间
     *
     * @param lastRecordTime 最后记录时间
     * @return String
     */
    public static String getMyFitnessDateTime(Date lastRecordTime) {
        // Uses the same yyyy-MM-dd HH:mm:ss rendering as getDateTime(long), but takes a Date; null
        // gives null.
        if (lastRecordTime == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = getDateFormat(DATE_FORMAT_CURRENT);
        return simpleDateFormat.format(lastRecordTime);
    }

    /**
     * 获得下一天
     *
     * @param basicDate 当前日期
     * @return 下一天
     */
    public static Date getNextDay(Date basicDate) {
        // Adds one calendar day in the device time zone; month and year boundaries carry over
        // through Calendar.add. isNextDay and getNextDay(String, String) build on it.
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_ADD);
        return calendar.getTime();
    }

    /**
     * 获取传入时间加/减完天数后的日期
     *
     * @param date 日期
     * @param days 偏移天数
     * @return 偏移后日期
     */
    public static String getOffsetDate(String date, int days) {
        // Takes and returns yyyyMMdd: parsing, shifting by days (negative moves back) and
        // formatting all use that one pattern. A string for the first of March with -1 returns the
        // last day of February in the same year. Empty input returns null.
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        Date basicDate = getDataBaseDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.add(Calendar.DATE, days);

        return getDataBaseDate(calendar.getTime());
    }

    /**
     * 获取偏移后的时间
     *
     * @param basicDate 基础时间
     * @param day       往前偏移的天数
     * @return 偏移天数后的日期Date
     */
    public static Date getPreviousCountDay(Date basicDate, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        // Moves day whole days back; a negative value moves forward.
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_SUBTRACT * day);

        return calendar.getTime();
    }

    /**
     * 获得前一天
     *
     * @param basicDate 当前日期
     * @return 前一天
     */
    public static Date getPreviousDay(Date basicDate) {
        // Subtracts one calendar day. isYesterday and getPreviousDay(String, String) build on it.
        if (basicDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.add(Calendar.DATE, CALENDAR_CHANGE_SUBTRACT);
        return calendar.getTime();
    }

    /**
     * 获取运动界面当前日期
     *
     * @return 当前日期
     */
    public static String getSportUiCurrentDate() {
        Date date = new Date(System.currentTimeMillis());
        // The M/d pattern has no zero padding, so the seventh day of the third month prints as
        // "3/7".
        SimpleDateFormat simpleDateFormat = getDateFormat(DATA_FORMAT_MONTH_DAY);
        return simpleDateFormat.format(date);
    }

    /**
     * 当前时间转换成日期区间
     *
     * @param date 需要转换的time
     * @return 日期区间
     */
    public static String[] getStartAndEndDayOfCurrentMonth(String date) {
        // Returns a two-slot array indexed by FIRST_DAY_OF_MOUTH (0) and LAST_DAY_OF_MOUTH (1),
        // both in yyyyMMdd. Empty input returns the array with both slots still null, not null
        // itself.
        String[] arrays = new String[ARRAYS_DAY_LENGTH];
        if (TextUtils.isEmpty(date)) {
            return arrays;
        }

        SimpleDateFormat format = getDateFormat(DATE_FORMAT_4);
        Calendar cd = Calendar.getInstance();
        cd.setTime(getDataBaseDate(date));

        // The first day is formatted before the calendar moves on. Then one month forward and one
        // day back reaches the month's last day, the same steps as getLastDayOfCurrentMonth.
        cd.set(Calendar.DAY_OF_MONTH, 1);
        arrays[FIRST_DAY_OF_MOUTH] = format.format(cd.getTime());
        cd.add(Calendar.MONTH, CALENDAR_CHANGE_ADD);
        cd.add(Calendar.DAY_OF_MONTH, CALENDAR_CHANGE_SUBTRACT);
        arrays[LAST_DAY_OF_MOUTH] = format.format(cd.getTime());

        return arrays;
    }

    /**
     * 将时间戳转换为yyyyMMddHHmm格式
     *
     * @param date 时间戳
     * @return Date of string format
     */
    public static String getStringFromLong(long date) {
        // 将时间戳转化为时间
        SimpleDateFormat sdf = getDateFormat(DATE_FORMAT_9);
        // Output is yyyyMMddHHmm in the device time zone, the layout that getHistoryDate parses
        // and getHourMinuteBy12 and getHourMinuteBy24 slice.
        return sdf.format(new Date(date));
    }

    /**
     *获取系统日期支持的格式
     *@param context 上下文
     * @return SimpleDateFormat 系统日期支持的格式
     */
    public static SimpleDateFormat getSystemDateFormat(Context context) {
        if (context == null) {
            return null;
        }
        // Android returns the user's date format typed as java.text.DateFormat. Only a
        // SimpleDateFormat instance is passed on; any other subclass gives null, as does a null
        // context.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        if ((dateFormat != null) && (dateFormat instanceof SimpleDateFormat)) {
            return (SimpleDateFormat) dateFormat;
        } else {
            return null;
        }
    }

    /**
     * 获取指定时间长度的时间标示
     *
     * @param dateInfo 时间差 单位毫秒
     * @return 时间差 xx:xx:xx
     */
    public static String getTimeFromLong(long dateInfo) {
        // 将时间戳转化为时间
        String showTime = "";
        String timeInfo = "";
        // For 3,725,000 ms the hour part is 3,725,000 / 3,600,000 = 1, printed "01:", and the UTC
        // mm:ss part is "02:05", giving "01:02:05". 90,000,000 ms gives "25:00:00". Zero and
        // negative input give "00:00:00".
        if (dateInfo > 0) {
            SimpleDateFormat sdf = getDateFormat(DATA_FORMAT_MILLISECOND);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeInfo = sdf.format(new Date(dateInfo));
            /**
             * 小时数显示
             */
            final String TIME_HOUR = String.format(Locale.ENGLISH, "%02d:",
                    dateInfo / ((long) MILLISECONDS_OF_SECOND * SECOND_OF_MINUTES * MINUTES_OF_HOUR));
            // The hour field counts the whole hours, so it may pass 23; "mm:ss" in UTC gives the
            // minutes and seconds within the hour, whatever the device's time zone.
            showTime = new StringBuffer(1024).append(TIME_HOUR).append(timeInfo).toString();
        } else {
            showTime = "00:00:00";
        }
        return showTime;
    }

    /**
     * 获得当前日期的年份
     *
     * @param basicDate 当前日期
     * @return Year
     */
    public static int getYear(String basicDate) {
        int year = 0;
        if (StringUtils2.isNullOrEmpty(basicDate)) {
            return year;
        }
        /**
         * yyyy长度
         */
        final int LENGTH_DATE = 4;
        // Parses the first four characters as the year; shorter, null or empty input gives 0.
        if (basicDate.length() >= LENGTH_DATE) {
            String yearStr = basicDate.substring(SUBSTRING_BEGIN_YEAR, SUBSTRING_END_YEAR);
            year = NumberUtils.parseInt(yearStr);
        }
        return year;
    }
    /**
     *查看用户设置的是24小时制/12小时制
     *@param context 上下文
     * @return boolean true 24小时 false 12小时
     */
    public static boolean is24HourFormat(Context context) {
        // Reads the user's 12/24-hour setting through Android. A null context gives false, the
        // 12-hour answer.
        if (context == null) {
            return false;
        }
        new android.text.format.DateFormat();
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * 日期是否为当月
     *
     * @param dateInfo 日期
     * @return true 是当月 false 不是
     */
    public static boolean isCurrentMonth(Date dateInfo) {
        if (dateInfo == null) {
            return false;
        }
        // Compares the yyyyMMdd form of the first day of dateInfo's month with that of today's
        // month. Year and month must both match; day and time are ignored.
        Date today = getCurrentDay();
        Date firstDay = DateFormatUtil.getFirstDayOfCurrentMonth(dateInfo);
        String firstDateString = DateFormatUtil.getDataBaseDate(firstDay);
        Date todayFirstDay = DateFormatUtil.getFirstDayOfCurrentMonth(today);
        String todayFirstDateString = DateFormatUtil.getDataBaseDate(todayFirstDay);
        if (firstDateString.equals(todayFirstDateString)) {
            return true;
        }
        return false;
    }

    /**
     * 判断传入时间是否为当前时间减指定天数
     *
     * @param dateInfo 传入时间
     * @param count    推移天数
     * @return true 是当前时间减指定天数 false 不是
     */
    public static boolean isEqualTheMaxDays(Date dateInfo, int count) {
        if (null == dateInfo) {
            AppLogger2.w(TAG, "clickDate isEqualTheMaxDays dateInfo is null");
            return false;
        }
        // Because getDistanceDate counts today as the first day, count 7 matches a date six days
        // before today and count 1 matches today. Only the calendar day is compared.
        Date curday = new Date();
        Date otherDay = getDistanceDate(curday, count);
        AppLogger2.d(TAG, "isEqualTheMaxDays dateInfo:", dateInfo, "otherDay:", otherDay);
        return dateYmdEqual(otherDay, dateInfo);
    }

    /**
     * 传入日期是否为后一天
     *
     * @param basicDate 传入日期
     * @return boolean true 后一天 false 其他
     */
    public static boolean isNextDay(Date basicDate) {
        if (basicDate == null) {
            return false;
        }
        // True when basicDate falls on tomorrow's calendar day in the device time zone; time of
        // day is ignored.
        Date curDay = getCurrentDay();
        Date nextDay = getNextDay(curDay);
        return dateYmdEqual(nextDay, basicDate);
    }

    /**
     * 判断传入日期的月份是否一致
     *
     * @param clickDate 点击日期
     * @param sysDate   当前日期
     * @return true if both dates are in the same month, otherwise false
     */
    public static boolean isSameMonth(Date clickDate, Date sysDate) {
        if ((clickDate == null) || (sysDate == null)) {
            return false;
        }
        // Both dates are reduced to the yyyyMMdd of their month's first day, so the same month in
        // different years does not match.
        String curMonth = getDataBaseDate(getFirstDayOfCurrentMonth(clickDate));
        String sysMonth = getDataBaseDate(getFirstDayOfCurrentMonth(sysDate));
        AppLogger2.d(TAG, "isSameMonth curMonth:", curMonth, "sysMonth:", sysMonth);
        return curMonth.equals(sysMonth);
    }

    /**
     * 传入日期是否为当前日期
     *
     * @param basicDate 传入日期
     * @return boolean true 当前日期 false 其他
     */
    public static boolean isToday(Date basicDate) {
        if (basicDate == null) {
            return false;
        }
        // Compares calendar days only, so any time earlier or later today counts.
        Date curDay = getCurrentDay();
        return dateYmdEqual(curDay, basicDate);
    }

    /**
     * 传入日期是否为前一天
     *
     * @param basicDate 传入日期
     * @return boolean true 前一天 false 其他
     */
    public static boolean isYesterday(Date basicDate) {
        if (basicDate == null) {
            return false;
        }
        // True when basicDate falls on the calendar day before today; time of day is ignored.
        Date curDay = getCurrentDay();
        Date preDay = getPreviousDay(curDay);
        return dateYmdEqual(preDay, basicDate);
    }

    /**
     * 将yyyyMMdd格式字符串转换为日期
     *
     * @param time 时间
     * @return Date
     */
    public static Date getDataBaseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        // Parses yyyyMMdd in the device time zone, giving local midnight. The default lenient
        // parse rolls an out-of-range day such as 32 into the next month instead of failing. Input
        // that cannot be parsed is logged and gives null, as empty input does.
        SimpleDateFormat format = getDateFormat(DATE_FORMAT_4);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            AppLogger2.e(TAG, "getDataBaseDate ParseException");
        }
        return date;
    }

    /**
     * 字符串转Date格式
     *
     * @param HistoryTime 字符串时间
     * @return Date 日期
     */
    public static Date getDateTime(String HistoryTime) {
        if (TextUtils.isEmpty(HistoryTime)) {
            return null;
        }

        // Reverses getDateTime(long) and getMyFitnessDateTime by parsing yyyy-MM-dd HH:mm:ss in
        // the device time zone. Empty input or a logged parse failure gives null.
        SimpleDateFormat format = getDateFormat(DATE_FORMAT_CURRENT);
        Date date = null;
        try {
            date = format.parse(HistoryTime);
        } catch (ParseException e) {
            AppLogger2.e(TAG, "getDateTime ParseException");
        }
        return date;
    }

    /**
     * 获得下一天
     *
     * @param date   需要输出的Date
     * @param format 日期格式
     * @return 下一天
     */
    public static String getNextDay(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Parses date with the caller's pattern, adds one day and formats it back with the same
        // formatter, so the output keeps the input layout. A yyyyMMdd string for a month's last
        // day comes back as the first of the next month. Empty input gives "", while an unknown
        // pattern or a failed parse gives null.
        if (formatMaps.containsValue(format)) {
            SimpleDateFormat formatS = null;
            Date nowDate = null;
            try {
                // formatS is assigned before parse can throw, so it is non-null whenever nowDate
                // is, which the format call below relies on.
                formatS = getDateFormat(format);
                nowDate = formatS.parse(date);
            } catch (ParseException e) {
                AppLogger2.e(TAG, "getNextDay ParseException");
            }
            if (nowDate == null) {
                return null;
            } else {
                Date nextDate = getNextDay(nowDate);
                String changedDate = formatS.format(nextDate);
                return changedDate;
            }
        } else {
            return null;
        }
    }

    /**
     * 获得前一天
     *
     * @param date   需要输出的Date
     * @param format 日期格式
     * @return 前一天
     */
    public static String getPreviousDay(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Works like getNextDay(String, String) but moves one day back, with the same returns: ""
        // for empty input, null for an unknown pattern or a failed parse.
        if (formatMaps.containsValue(format)) {
            SimpleDateFormat formatS = null;
            Date nowDate = null;
            try {
                formatS = getDateFormat(format);
                nowDate = formatS.parse(date);
            } catch (ParseException e) {
                AppLogger2.e(TAG, "getPreviousDay ParseException");
            }
            if (nowDate == null) {
                return null;
            } else {
                Date nextDate = getPreviousDay(nowDate);
                String changedDate = formatS.format(nextDate);
                return changedDate;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取偏移后的时间
     *
     * @param basicDate 基础时间
     * @param interval  偏移的天数
     * @return Date
     */
    public static Date getOffsetDate(Date basicDate, int interval) {
        if (basicDate == null) {
            return null;
        }
        // Shifts by interval days in either direction. Unlike getDistanceDate it does not count
        // the start day as day one, so interval 0 keeps the same instant. A null date gives null.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(basicDate);
        calendar.add(Calendar.DATE, interval);
        return calendar.getTime();
    }

}

/*
 * Turns a period button id into a start and end date pair, both counted back from the current day.
 * It can also format the pair as yyyyMMdd strings for URLs and requests.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

import com.huawei.agconnect.main.utils.DateFormatUtil;
import com.huawei.connect.R;

import java.util.Date;

/**
 * 应用分析时间段工具类
 *
 */
public class AppAnalysePeriodDate {

    public static final int DATE_ARRAY_SIZE = 2;

    public AppAnalysePeriodDate() {

    }

    /**
     * Every branch ends on the previous day, and the start moves back 7, 14 or 30 days. Any other
     * id, including the 1-day button, gives a single-day range where start equals end. For
     * example, on the 15th the 14-day button yields the 1st to the 14th.
     */
    public static Date[] getStartAndEndDate(int buttonId) {
        Date startDate;
        Date endDate;
        Date now = new Date();
        switch (buttonId) {
            case R.id.btn_7days:
                endDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_1DAY);
                startDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_7DAYS);
                break;
            case R.id.btn_14days:
                endDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_1DAY);
                startDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_14DAYS);
                break;
            case R.id.btn_30days:
                endDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_1DAY);
                startDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_30DAYS);
                break;
            default:
                endDate = DateFormatUtil.getPreviousCountDay(now, AppAnalyseConst.LAST_1DAY);
                startDate = endDate;
                break;
        }
        return new Date[]{startDate, endDate};
    }

    public static String[] getStartAndEndDateStr(int buttonId) {
        // In both arrays index 0 is the start and index 1 is the end, which AppAnalyseActivity
        // relies on when building its query.
        Date[] dateArr = getStartAndEndDate(buttonId);
        Date startDate = dateArr[0];
        Date endDate = dateArr[1];
        String endDateStr = DateFormatUtil.dateToStr(endDate, "yyyyMMdd");
        String startDateStr = DateFormatUtil.dateToStr(startDate, "yyyyMMdd");
        return new String[]{startDateStr, endDateStr};
    }
}

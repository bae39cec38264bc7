package com.huawei.agconnect.ui.stories.appanalyse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.huawei.agconnect.main.cloud.request.AppListRequest;
import com.huawei.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppAnalysePeriodDateTest {
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void periodTabsEndYesterdayAndStartTheirLengthBack() {
        assertArrayEquals(new String[] {daysAgo(7), daysAgo(1)},
                AppAnalysePeriodDate.getStartAndEndDateStr(R.id.btn_7days));
        assertArrayEquals(new String[] {daysAgo(14), daysAgo(1)},
                AppAnalysePeriodDate.getStartAndEndDateStr(R.id.btn_14days));
        assertArrayEquals(new String[] {daysAgo(30), daysAgo(1)},
                AppAnalysePeriodDate.getStartAndEndDateStr(R.id.btn_30days));
        assertArrayEquals(new String[] {daysAgo(1), daysAgo(1)},
                AppAnalysePeriodDate.getStartAndEndDateStr(R.id.btn_1day));
        assertArrayEquals(new String[] {daysAgo(1), daysAgo(1)}, AppAnalysePeriodDate.getStartAndEndDateStr(0));
    }

    @Test
    public void appListPagesByOffsetAndPageSize() {
        // The next page starts after the rows already shown (1-based) and asks for PAGE_COUNT apps.
        Map<String, String> query = new AppListRequest(21, AppAnalyseConst.PAGE_COUNT).queryParam();
        assertEquals("21", query.get(AppListRequest.REC_COUNT_KEY));
        assertEquals("10", query.get(AppListRequest.MAX_REQ_COUNT_KEY));
        assertEquals("1", query.get(AppListRequest.ORDER_BY_KEY));
        assertEquals("1,2,3,4", query.get(AppListRequest.PACKAGE_TYPE_KEY));
        assertFalse(query.containsKey(AppListRequest.APP_NAME));
        assertFalse(new AppListRequest(1, 10, "").queryParam().containsKey(AppListRequest.APP_NAME));
        assertEquals("Maps", new AppListRequest(1, 10, "Maps").queryParam().get(AppListRequest.APP_NAME));
    }
}

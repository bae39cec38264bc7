package com.huawei.agconnect.ui.stories.appanalyse;

import static org.junit.Assert.assertArrayEquals;

import com.huawei.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
}

package unnamed;

/**
 * Reports a click on a sub tab as the analytics event "subtab_click".
 */
public final class TabClickReporter {

    public static final String EVENT_SUBTAB_CLICK = "subtab_click";

    private TabClickReporter() {
    }

    public static void report(TabClickReportData data) {
        if (data == null) {
            return;
        }
        AnalyticsReporter.report(EVENT_SUBTAB_CLICK, data.toParams());
    }
}

/*
 * Keeps one process-wide session id, set to the current time in milliseconds, and a main-thread
 * timer that replaces it every thirty minutes. acquire and release count users: the first acquire
 * starts the timer, and the release that brings the count to zero or below stops it and zeroes the
 * sid. generateForeground and generateBackground flip running, restart the timer with a fresh sid
 * and may send a report. The periodic report goes out only while running is true. Every report is
 * dropped unless the agreement has been accepted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appmarket.framework.bean.dailyreport.DailyActiveReportReqBean;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the sid, refreshes it every thirty minutes and sends daily active reports.
 */
public class SidGenerator {
    private static final String SID_KEY = "SidProvider";
    private static final String FOREGROUND_TYPE = "foreground";
    private static final String BACKGROUND_TYPE = "background";
    private static final String DAILY_ACITVE_TYPE = "thirty_minutes";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms between timer runs.
     */
    private static final long DAILY_INTERVAL = 30 * 60 * 1000;
    public static SidGenerator mInstance = null;
    public boolean running;
    /**
     * Milliseconds at the last refresh; 0 while the timer is stopped.
     */
    public long sid;
    public final AtomicInteger refCount = new AtomicInteger();
    /**
     * Main-looper handler, so timerTask and the reports it starts run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int reportType = SidConfig.getDefaultReportType();

    /**
     * Reposts itself at the end, so the chain repeats every interval until stopTimer removes it;
     * in background the sid still refreshes but no report is sent.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            refreshSid();
            LogUtil.info(SID_KEY, "sid is changed: " + getSid());

            if (getInstance().running) {
                getInstance().reportDaily(DAILY_ACITVE_TYPE, reportType);
            }
            scheduleTimer();
        }
    };

    public static synchronized SidGenerator getInstance() {
        if (mInstance == null) {
            mInstance = new SidGenerator();
        }
        return mInstance;
    }

    /**
     * Increments the reference count; the first call starts the sid timer.
     *
     * @param reportType The app report type.
     */
    public static void acquire(int reportType) {
        getInstance().setReportType(reportType);
        // Only the call that moves the count from 0 to 1 starts the timer; for example, two
        // acquires give a count of 2 and a single timer, and the second call only updates
        // reportType.
        if (1 == getInstance().refCount.incrementAndGet()) {
            getInstance().running = true;
            getInstance().refreshSid();
            getInstance().scheduleTimer();
            LogUtil.info(SID_KEY, "createSidGenerator, the sid : " + getSid());
        }
    }

    //-----------------------------------
    // SID timer
    //-----------------------------------
    public final void scheduleTimer() {
        if (handler != null && timerTask != null) {
            // Posts without removing a pending run, so callers that may already have one pending
            // go through restartTimer.
            handler.postDelayed(timerTask, DAILY_INTERVAL);
        }
    }

    public final void refreshSid() {
        sid = System.currentTimeMillis();
    }

    public final void stopTimer() {
        sid = 0;
        if (handler != null && timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
    }

    public final void restartTimer() {
        stopTimer();
        refreshSid();
        scheduleTimer();
    }

    /**
     * Gets SID.
     *
     * @return SID.
     */
    public static long getSid() {
        return getInstance().sid;
    }

    /**
     * Generate SID in foreground.
     *
     * @param reportType The app report type.
     */
    public static void generateForeground(int reportType) {
        getInstance().setReportType(reportType);
        // A second foreground call while already running does nothing beyond updating reportType.
        if (!getInstance().running) {
            getInstance().running = true;
            getInstance().restartTimer();
            LogUtil.info(SID_KEY, "generateSidForeground, the sid : " + getSid());
            getInstance().reportDaily(FOREGROUND_TYPE, reportType);
        }
    }

    /**
     * Generate SID in background.
     *
     * @param reportType The app report type.
     */
    public static void generateBackground(int reportType, boolean isBackgroundReported) {
        getInstance().setReportType(reportType);
        if (getInstance().running) {
            getInstance().running = false;
            // The timer keeps running after the switch to background; only running turning false
            // stops the periodic reports.
            getInstance().restartTimer();
            LogUtil.info(SID_KEY, "generateSidBackground, the sid : " + getSid());
            if (isBackgroundReported) {
                getInstance().reportDaily(BACKGROUND_TYPE, reportType);
            }
        }
    }

    /**
     * Decrements the reference count; the last call stops the sid timer.
     */
    public static void release() {
        // The check is ≤ 0 rather than == 0, so extra release calls still leave the timer stopped.
        if (getInstance().refCount.decrementAndGet() <= 0) {
            getInstance().stopTimer();
            getInstance().running = false;
            LogUtil.info(SID_KEY, "destroySidGenerator, the sid : " + getSid());
        }
    }

    public final void reportDaily(String callType, int reportType) {
        // Without agreement no request is built or sent.
        if (!AgreementManager.getInstance().isAgreed()) {
            LogUtil.warn(SID_KEY, "Protocol is not agreed, can not do daily report request");
            return;
        }
        BaseRequestBean dailyActiveReportReqBean = new DailyActiveReportReqBean(callType);
        dailyActiveReportReqBean.setServiceType(reportType);
        DailyActiveReportCallback serverCallback = new DailyActiveReportCallback(SID_KEY);
        ServerRequestSender.send(dailyActiveReportReqBean, serverCallback);
    }

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }
}

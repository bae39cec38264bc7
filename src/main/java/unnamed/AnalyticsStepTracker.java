package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts analytics steps.
 */
public class AnalyticsStepTracker {
    /**
     * Shared by all threads and starting at 1, so the first addStep logs step 2.
     */
    public static final AtomicInteger stepCounter = new AtomicInteger(1);

    /**
     * Advances the step counter.
     *
     * @param step used to display step log
     */
    public static void addStep(String step) {
        stepCounter.incrementAndGet();
        if (Logger2.isEnabled()) {
            // Reads the counter again after incrementing, so the logged value can include other
            // threads' increments.
            Logger2.log("AnalyticStep", "addStep step=" + stepCounter.get() + "   " + step);
        }
    }

    /**
     * Get the current step.
     */
    public static int getStep() {
        if (Logger2.isEnabled()) {
            Logger2.log("AnalyticStep", "getStep step=" + stepCounter.get());
        }
        return stepCounter.get();
    }
}

package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when at least the minimum delay has passed since the last one passed,
 * so a double tap acts once.
 */
public class ClickDelayListener implements View.OnClickListener {

    public final View.OnClickListener listener;

    public final long minDelayMs;

    public long lastClickTime;

    public ClickDelayListener(View.OnClickListener listener, long minDelayMs) {
        this.listener = listener;
        this.minDelayMs = minDelayMs;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < minDelayMs) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}

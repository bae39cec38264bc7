package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Orientation listener for the web view's full-screen video: subclasses get each reading in
 * onOrientationChanged once enable() has been called. enable() is ignored when the device has no
 * orientation sensor.
 */
public abstract class OrientationListenerBase extends OrientationEventListener {
    private static final String TAG = "OrientationListener";

    private boolean enabled;

    public OrientationListenerBase(Context context, int rate) {
        super(context, rate);
    }

    @Override
    public void enable() {
        if (!canDetectOrientation()) {
            LogUtil.w(TAG, "orientation sensor not available");
            return;
        }
        super.enable();
        enabled = true;
    }

    @Override
    public void disable() {
        super.disable();
        enabled = false;
    }

    /**
     * Whether this listener wants readings; subclasses may answer true always.
     */
    public boolean isEnabled() {
        return enabled;
    }
}

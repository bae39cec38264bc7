package unnamed;

import android.app.PendingIntent;

/**
 * A component of a module bound to the pending intent that starts it: the module, the spec of the
 * component and the intent.
 */
public class PendingIntentBinding {

    public final ComponentInfo componentInfo;
    public final ClassPair spec;
    public final PendingIntent pendingIntent;

    public PendingIntentBinding(ComponentInfo componentInfo, ClassPair spec, PendingIntent pendingIntent) {
        this.componentInfo = componentInfo;
        this.spec = spec;
        this.pendingIntent = pendingIntent;
    }
}

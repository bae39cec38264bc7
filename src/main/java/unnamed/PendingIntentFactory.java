/*
 * Holds one PendingIntent and, when asked, builds a PendingIntentBinding from a component, that
 * component's service spec for the given name, and the stored intent.
 */
package unnamed;

import android.app.PendingIntent;

public class PendingIntentFactory implements InstanceCreator<PendingIntentBinding> {
    public final PendingIntent pendingIntent;

    public PendingIntentFactory(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public PendingIntentBinding create(ComponentInfo componentInfo, String str) {
        return new PendingIntentBinding(componentInfo, componentInfo.getServiceSpec(str), this.pendingIntent);
    }
}

/*
 * Pairs a data object with a Bundle of extras, passing null to its superclass. resolve always
 * returns null.
 */
package unnamed;

import android.os.Bundle;

public class BundledResult extends FragmentArgsResolver implements ArgumentFragmentWrapper {
    public final Object data;
    public final Bundle extras;

    @Override
    public <T> T resolve() {
        return null;
    }

    public BundledResult(Object data, Bundle extras) {
        super(null);
        this.data = data;
        this.extras = extras;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public Bundle getExtras() {
        return this.extras;
    }
}

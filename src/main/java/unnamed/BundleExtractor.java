package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Takes the activity options a caller put in the intent it hands to a UI module, so that they
 * are passed to startActivity instead of being copied into the started intent.
 */
public class BundleExtractor {

    public static final String KEY_OPTIONS = "__ActivityOptions__";

    private Intent intent;

    private BundleExtractor(Intent intent) {
        this.intent = intent;
    }

    public static BundleExtractor of(Intent intent) {
        return new BundleExtractor(intent);
    }

    /**
     * The activity options; null when the intent carries none.
     */
    public Bundle getBundle() {
        return intent != null ? intent.getBundleExtra(KEY_OPTIONS) : null;
    }

    /**
     * Removes the options from the intent; the extractor is of no use afterwards.
     */
    public void release() {
        if (intent != null) {
            intent.removeExtra(KEY_OPTIONS);
            intent = null;
        }
    }
}

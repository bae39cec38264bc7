/*
 * Contract taking a name and an Intent and returning an int result.
 */
package unnamed;

import android.content.Intent;

public interface IntentHandler {
    int handleIntent(String name, Intent intent);
}

/*
 * Declares one callback that starts an action from a context, two strings and a flag.
 */
package unnamed;

import android.content.Context;

public interface ActionLauncher
{
	public void startAction(Context context, String firstValue, String secondValue, boolean flag);
}

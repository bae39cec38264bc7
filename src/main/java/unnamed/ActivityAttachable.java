/*
 * Contract for objects that attach to an activity or context, optionally with a listener or task,
 * and report whether they are enabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface ActivityAttachable
{

	public void attachActivityWithListener(Activity activity, ActivityListener listener);

	public void attachContext(Context context, BaseTask task);

	public void attachActivity(Activity activity);

	public boolean isEnabled();

}

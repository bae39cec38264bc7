package unnamed;

import android.os.Binder;

/**
 * The binder a service provider hands to every caller whose bind request it accepts.
 */
public class ServiceBinder extends Binder {
}

/*
 * Reads the DoNotIntercept boolean from a bundle; a null bundle or a missing key gives false.
 */
package unnamed;

import android.os.Bundle;

public final class InterceptFlagUtil
{
    public static boolean shouldNotIntercept(Bundle bundle)
    {
        if (bundle == null)
        {
            return false;
        }
 
        return bundle.getBoolean("DoNotIntercept", false);
    }
}

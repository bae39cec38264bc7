/*
 * Deprecated wrapper that only hands a fragment to its helper base class; wrap does the same as
 * the constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

@Deprecated
public final class FragmentWrapper extends FragmentHelper
{
    public static FragmentWrapper wrap(Fragment fragment)
    {
        return new FragmentWrapper(fragment);
    }
 
    public FragmentWrapper(Fragment fragment)
    {
        super(fragment);
    }
}

/*
 * Pulls a service from a Fragment's argument Bundle, keyed by the RouteAnnotation on the
 * fragment's class.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;

public class FragmentArgsResolver {
    public Fragment fragment;

    public FragmentArgsResolver(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentArgsResolver forFragment(Fragment fragment) {
        return new FragmentArgsResolver(fragment);
    }

    /**
     * A Fragment gets the bundle as its arguments and is wrapped directly; any other object goes
     * to BundledResult, which must be a FragmentArgsResolver subtype to be returned here.
     */
    public static FragmentArgsResolver forTarget(Object obj, Bundle bundle) {
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            fragment.setArguments(bundle);
            return forFragment(fragment);
        } else {
            return new BundledResult(obj, bundle);
        }
    }

    /**
     * Returns null when the fragment has no arguments, and throws when it is not attached to an
     * activity.
     */
    public <T> T resolve() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            return null;
        }

        if (this.fragment.getActivity() == null) {
            throw new IllegalArgumentException("Activity is null, fragment may not bind to any activity");
        }

        ServiceBundle serviceBundle = new ServiceBundle(arguments);
        String moduleName = serviceBundle.getModuleName();
        if (moduleName != null) {
            // The lookup result is discarded; only the call is made when the bundle names a
            // module.
            ServiceRegistry.getInstance().lookup(moduleName);
        }

        Class fragmentClass = this.fragment.getClass();
        // getAnnotation yields null when the fragment class has no RouteAnnotation, and that null
        // is passed on to getService.
        return serviceBundle.getService((RouteAnnotation) fragmentClass.getAnnotation(RouteAnnotation.class));
    }
}

/*
 * Wraps an androidx Fragment so that a service object can be restored from its arguments Bundle.
 * Callers build it with wrap, or with from or fromWrapper, which unpack an ArgumentFragmentWrapper
 * and copy its arguments onto the fragment first. bindArguments, or its alias getProtocol, then
 * reads those arguments through ServiceBundle, keyed by the fragment class's RouteAnnotation.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentHelper {

    public Fragment fragment;

    public FragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentHelper wrap(Fragment fragment) {
        return new FragmentHelper(fragment);
    }

    /**
     * 从 arguments 中恢复出绑定的服务
     *
     * @return 绑定的服务，arguments 为空时返回 null
     */
    public <T> T bindArguments() {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            return null;
        }

        // This check runs only once arguments exist, so a fragment without arguments returns null
        // even when it is not attached to an activity.
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("Activity is null, fragment may not bind to any activity");
        }

        ServiceBundle bundle = new ServiceBundle(arguments);
        String name = bundle.getModuleName();
        if (name != null) {
            ServiceRegistry.getInstance().lookup(name);
        }
        Class<?> cls = fragment.getClass();
        // The annotation is null when the fragment class lacks RouteAnnotation, and it is passed
        // to getService as it is.
        RouteAnnotation annotation = cls.getAnnotation(RouteAnnotation.class);
        return bundle.getService(annotation);
    }

    public static FragmentHelper fromWrapper(FragmentArgsResolver wrapper) {
        if (!(wrapper instanceof ArgumentFragmentWrapper)) {
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        ArgumentFragmentWrapper fragmentWrapper = (ArgumentFragmentWrapper) wrapper;
        if (!(fragmentWrapper.getFragment() instanceof Fragment)) {
            throw new ClassCastException("Fragment must be android.support.v4.app.Fragment");
        }
        Fragment fragment = (Fragment) fragmentWrapper.getFragment();
        fragment.setArguments(fragmentWrapper.getArguments());
        return FragmentHelper.wrap(fragment);
    }

    public static FragmentHelper from(FragmentArgsResolver wrapper) {
        return fromWrapper(wrapper);
    }

    public <T> T getProtocol() {
        return bindArguments();
    }

    public <T extends Fragment> T getFragment() {
        return (T) fragment;
    }
}

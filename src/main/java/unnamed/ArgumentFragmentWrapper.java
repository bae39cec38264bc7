package unnamed;

import android.os.Bundle;

/**
 * A created page component that is not a platform fragment (for example an androidx fragment),
 * together with the arguments built for it.
 */
public interface ArgumentFragmentWrapper {

    Object getData();

    Bundle getExtras();

    default Object getFragment() {
        return getData();
    }

    default Bundle getArguments() {
        return getExtras();
    }
}

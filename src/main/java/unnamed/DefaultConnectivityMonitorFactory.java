package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * The image library's default factory: a monitor of network changes when the app may read the
 * network state, otherwise one that does nothing.
 */
public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    private final com.bumptech.glide.manager.DefaultConnectivityMonitorFactory factory =
        new com.bumptech.glide.manager.DefaultConnectivityMonitorFactory();

    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        return factory.build(context, listener);
    }
}

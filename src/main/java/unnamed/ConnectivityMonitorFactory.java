package unnamed;

/**
 * Creates the monitors that tell image requests when the network comes back: the image library's
 * connectivity monitor factory.
 */
public interface ConnectivityMonitorFactory extends com.bumptech.glide.manager.ConnectivityMonitorFactory {
}

package unnamed;

/**
 * Network state helpers of the video and tab pages; the same as NetworkUtils.
 */
public class NetworkUtil extends NetworkUtils {
}

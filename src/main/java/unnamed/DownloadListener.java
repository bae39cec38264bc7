package unnamed;

/**
 * Set on a download button by the page that wants to follow its downloads.
 */
public interface DownloadListener {
}

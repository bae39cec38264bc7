package unnamed;

import android.text.style.StrikethroughSpan;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Texts and spans of the download state shown on cards. The full size beside a smaller upgrade
 * size is struck through.
 */
public final class DownloadStatusText {

    public static final StrikethroughSpan fullSizeSpan = new StrikethroughSpan();

    private static final DownloadStatusText INSTANCE = new DownloadStatusText();

    private DownloadStatusText() {
    }

    public static DownloadStatusText getInstance() {
        return INSTANCE;
    }

    /**
     * The label of an app that is reserved for download.
     */
    public String getReserveDownloadText() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        if (wrapper == null || wrapper.getContext() == null) {
            return "";
        }
        return wrapper.getContext().getString(com.huawei.connect.R.string.reserve_download_ex);
    }
}

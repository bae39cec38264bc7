package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback interface for file selection results
 */
public interface FileSelectCallback {
    /**
     * Called when file selection is complete
     *
     * @param desFiles list of destination file URIs
     * @param fileNames list of file names
     */
    void onFilesSelected(@NonNull List<Uri> desFiles, @NonNull List<String> fileNames);
}

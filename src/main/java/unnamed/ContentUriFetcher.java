package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens the data behind a content uri through the content resolver; subclasses say how to open
 * and close the kind of data they give (a descriptor, a stream).
 */
public abstract class ContentUriFetcher<T> implements Fetcher<T> {
    private static final String TAG = "ContentUriFetcher";

    public final Uri uri;
    public final ContentResolver contentResolver;
    public T data;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull Priority2 priority, @NonNull DataCallback<? super T> callback) {
        try {
            data = openDescriptor(uri, contentResolver);
        } catch (FileNotFoundException e) {
            LogUtil.w(TAG, "Failed to open Uri");
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                closeDescriptor(data);
            } catch (IOException e) {
                // Ignored: the data has been used already.
            }
        }
    }

    @Override
    public void cancel() {
        // Opening a uri can't be stopped part way.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    /** Opens the data of the uri; throws FileNotFoundException if there is none. */
    public abstract T openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void closeDescriptor(T data) throws IOException;
}

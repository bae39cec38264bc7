/*
 * Hands a content URI to ContentResolver and returns a read-only AssetFileDescriptor, closing it
 * when the caller is done. The ContentUriFetcher superclass holds the resolver and URI, calls
 * openDescriptor to get the data and closeDescriptor to release it, and uses getDataClass to learn
 * the result type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A class for loading {@link android.content.res.AssetFileDescriptor} for a given URL using
 * {@link android.content.ContentResolver#openAssetFileDescriptor(Uri, String)}.
 */
public final class AssetFileDescriptorFetcher extends ContentUriFetcher<AssetFileDescriptor> {
  public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  public AssetFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    // Mode "r" opens the content for reading only.
    AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
    // A null from the resolver becomes a FileNotFoundException, so callers always get either a
    // usable descriptor or an exception.
    if (assetFileDescriptor == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }
    return assetFileDescriptor;
  }

  @Override
  public void closeDescriptor(AssetFileDescriptor data) throws IOException {
    data.close();
  }

  @NonNull
  @Override
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }
}

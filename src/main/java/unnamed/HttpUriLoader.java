/*
 * Lets http and https Uri models load as an InputStream. It turns the whole URI text into a
 * StringUrl and hands it to the StringUrl loader that the factory obtained from the registry in
 * build; teardown releases nothing.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.bumptech.glide.load.Options;

public class HttpUriLoader implements ModelLoaderEntry<Uri, InputStream> {
	public static final Set<String> httpSchemes;
	public final ModelLoaderEntry<StringUrl, InputStream> streamLoader;

	static {
		httpSchemes = Collections.unmodifiableSet(
				new HashSet<>(Arrays.asList(
						new String[]{"http", "https"})));
	}

	public HttpUriLoader(
			ModelLoaderEntry<StringUrl, InputStream> streamLoader) {
		this.streamLoader = streamLoader;
	}

	@Override
	public ModelLoaderEntry.LoadData<InputStream> buildLoadData(@NonNull Uri uri,
			int width, int height, @NonNull Options options) {
		return streamLoader.buildLoadData(
				new StringUrl(uri.toString()),
				width, height, options);
	}

	/**
	 * Matching is exact and case-sensitive, so a scheme such as HTTP is not accepted, and neither
	 * is a Uri with no scheme.
	 */
	@Override
	public boolean isHttpUri(@NonNull Uri uri) {
		return httpSchemes.contains(uri.getScheme());
	}

	public static class HttpUriLoaderFactory implements
			ModelLoaderFactory<Uri, InputStream> {

		@NonNull
		@Override
		public ModelLoaderEntry<Uri, InputStream> build(
				ModelLoaderRegistry registry) {
			return new HttpUriLoader(registry.build(
					StringUrl.class,
					InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}

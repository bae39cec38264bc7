/*
 * Supplies a URL on demand; building it may fail with an IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public interface UrlProvider {
    URL getUrl() throws IOException;
}

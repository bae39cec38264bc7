/*
 * Turns a throwable into message and detail text, and builds insertion-ordered parameter maps and
 * app info.
 */
package unnamed;

import java.util.LinkedHashMap;

public interface ErrorInfoProvider {
    String getErrorMessage(Throwable throwable);

    String getErrorDetail(Throwable throwable);

    LinkedHashMap<String, String> buildParams(String... strings);

    String getAppInfo();
}

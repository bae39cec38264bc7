package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Base of the creators of the parameters a web page is posted with: the common parameters of a
 * URL and the post body built from them and the page's own parameters.
 */
public abstract class BaseParamCreator {
    public abstract Map<String, String> buildCommonParams(Context context, String url);

    public abstract byte[] createPostBytes(Context context, String url, Map<String, String> postParam);
}

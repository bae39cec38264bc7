package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Base of the creators of the parameters a web page is posted with: the common parameters of a
 * URL and the post body built from them and the page's own parameters.
 */
public abstract class BaseParamCreator {
    public abstract Map<String, String> buildCommonParams(Context context, String url);

    public abstract byte[] createPostBytes(Context context, String url, Map<String, String> postParam);

    /**
     * Adds the client's description (package, version, locale and device, as
     * {@link UrlParamParser#getClientParams} gives it to pages) to the parameters.
     */
    public void appendBaseParams(Context context, Map<String, String> params) {
        try {
            JSONObject client = new JSONObject(UrlParamParser.getClientParams(context));
            Iterator<String> keys = client.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, client.optString(key));
            }
        } catch (JSONException e) {
            LogUtil.w("BaseParamCreator", "appendBaseParams error");
        }
    }
}

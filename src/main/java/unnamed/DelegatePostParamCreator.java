package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Post parameters of a web page whose own data (from a {@link PostDataProvider}) is sent along with
 * the common parameters; the common ones win on a clash.
 */
public class DelegatePostParamCreator extends PostParamCreator {

    /** Gives the page's own post data. */
    public interface PostDataProvider {
        Map<String, String> getPostData();
    }

    public PostDataProvider dataProvider;

    public void setDataProvider(PostDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public byte[] createPostBytes(Context context, String url, Map<String, String> postParam) {
        Map<String, String> params = new HashMap<>();
        if (dataProvider != null) {
            Map<String, String> data = dataProvider.getPostData();
            if (data != null) {
                params.putAll(data);
            }
        }
        if (postParam != null) {
            params.putAll(postParam);
        }
        return super.createPostBytes(context, url, params);
    }
}

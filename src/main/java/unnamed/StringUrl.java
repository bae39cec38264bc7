package unnamed;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * An image URL given as a string, with the headers to send; Glide's URL model with the string
 * form under getUrl.
 */
public class StringUrl extends GlideUrl {

    public StringUrl(String url) {
        super(url);
    }

    public String getUrl() {
        return toStringUrl();
    }
}

package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol.BaseListFragmentRequest;

/**
 * The settings a tab hands to the list page it opens (uri, titles, tab style, cache use). It has
 * the fields and accessors of a list page request, so a request copies them with applySource.
 */
public class ListRequestSource extends BaseListFragmentRequest {

    @Override
    public String toString() {
        return "ListRequestSource{uri=" + uri + ", fragmentID=" + fragmentID + ", tabStyle=" + tabStyle + "}";
    }
}

package unnamed;

import java.io.Serializable;

/**
 * Extra data a launcher hands to a web view page along with its request; it travels in the
 * page's intent, so it is serializable. No page of this app reads fields of it.
 */
public class WebViewData implements Serializable {
    private static final long serialVersionUID = 1L;
}

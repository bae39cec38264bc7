package unnamed;

/**
 * A load policy that GeneralWebViewDelegate may be given by class (see
 * GeneralWebViewDelegate.registerWebViewLoadPolicy): a WebViewLoadPolicy with a public
 * no-argument constructor, which the delegate creates for each page and then hands itself as view
 * callback and permission listener.
 */
public interface WebViewPolicy extends WebViewLoadPolicy {
}

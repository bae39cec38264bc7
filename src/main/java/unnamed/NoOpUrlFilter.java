/*
 * A URL filter that exempts no URL, whatever is passed in.
 */
package unnamed;

public class NoOpUrlFilter implements UrlFilter {

    @Override
    public boolean isExempt(String url) {
        return false;
    }
}

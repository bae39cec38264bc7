package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the title and plain text out of the small HTML fragments the server sends with
 * interaction records.
 */
public final class HtmlParser {

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final Pattern HEADING = Pattern.compile("<h[1-6][^>]*>(.*?)</h[1-6]>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private HtmlParser() {
    }

    /**
     * @throws IllegalArgumentException for null input
     */
    public static HtmlDocument parse(String html) {
        if (html == null) {
            throw new IllegalArgumentException("html is null");
        }
        String text = toText(html);
        String title = firstGroup(TITLE, html);
        if (title == null) {
            title = firstGroup(HEADING, html);
        }
        return new HtmlDocument(title == null ? text : toText(title), text);
    }

    private static String firstGroup(Pattern pattern, String html) {
        Matcher matcher = pattern.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String toText(String html) {
        String noTags = TAG.matcher(html).replaceAll(" ");
        return TextCodec.decode(noTags.replaceAll("\\s+", " ").trim());
    }
}

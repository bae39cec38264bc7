package unnamed;

/**
 * A parsed HTML fragment: its title (the text of its title element, or else of the first heading,
 * or else of the whole fragment) and its plain text.
 */
public final class HtmlDocument {

    private final String title;

    private final String text;

    HtmlDocument(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }
}

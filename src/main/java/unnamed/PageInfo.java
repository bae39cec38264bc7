/*
 * Holds a page's title and content as a BaseModel with plain getters and setters for both text
 * fields.
 */
package unnamed;

public class PageInfo extends BaseModel {

    public String content;
    public String title;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void handleUrl(String url) {

    }

}

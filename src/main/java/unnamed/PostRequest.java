package unnamed;

/**
 * A POST request a web page asks the client to make for it: the URL, the page's JS callback (sent
 * as the header), the page's parameters (the body, as JSON or key=value pairs by its post data
 * type), whether the answer needs the JSON auth, and the creator of the client's own parameters.
 */
public final class PostRequest {

    private PostRequest() {
    }

    public static class Builder {
        private String url;

        private String header;

        private String body;

        private boolean flag;

        private String postDataType;

        private PostParamCreator paramCreator;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getPostDataType() {
            return postDataType;
        }

        public void setPostDataType(String postDataType) {
            this.postDataType = postDataType;
        }

        public PostParamCreator getParamCreator() {
            return paramCreator;
        }

        public void setParamCreator(PostParamCreator paramCreator) {
            this.paramCreator = paramCreator;
        }
    }
}

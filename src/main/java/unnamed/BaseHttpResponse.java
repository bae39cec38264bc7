package unnamed;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Response of a BaseHttpRequest: keeps the status code, the status message and the raw body of the
 * HTTP answer, then lets the subclass read the body in parseHttpBody.
 * A response that was never sent (createResponse returned as is) has code 0 and an empty body.
 */
public abstract class BaseHttpResponse extends BaseResponse {
    private static final String TAG = "BaseHttpResponse";

    private int code;

    private String httpMessage = "";

    private byte[] body = new byte[0];

    /**
     * Takes code, message and body from the HTTP answer, then calls parseHttpBody. The caller closes
     * the response.
     *
     * @param response the answer of the server
     * @throws IOException the body could not be read
     * @throws JSONException the subclass could not parse the body
     */
    public void parseHttpResponse(Response response) throws IOException, JSONException {
        this.code = response.code();
        this.httpMessage = response.message() == null ? "" : response.message();
        ResponseBody responseBody = response.body();
        this.body = responseBody == null ? new byte[0] : responseBody.bytes();
        AppLogger2.debug(TAG, "http code ", code, ", body length ", body.length);
        parseHttpBody();
    }

    /**
     * Reads the body, available through bytes().
     *
     * @throws JSONException the body is not in the expected form
     */
    public abstract void parseHttpBody() throws JSONException;

    /**
     * HTTP status code, 0 when the request was not sent.
     *
     * @return status code
     */
    public int code() {
        return code;
    }

    /**
     * The raw body; never null.
     *
     * @return body bytes
     */
    public byte[] bytes() {
        return body;
    }

    /**
     * HTTP status message, "" when the request was not sent.
     *
     * @return status message
     */
    public String getHttpMessage() {
        return httpMessage;
    }

    /**
     * Only 200 counts as success here; subclasses may widen this.
     */
    @Override
    public boolean isOk() {
        return code == 200;
    }
}

package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The HTTP client of the server request kit: posts a request body (or a multipart upload) to a
 * store URL and returns the status, body and the server's extra headers. Entries given to
 * {@link #setHeaders} of the form "Name: value" are sent as request headers.
 */
public class HttpClient2 {

    private static final String TAG = "HttpClient2";

    public static final int CONNECT_TIMEOUT_MS = 10000;

    public static final int READ_TIMEOUT_MS = 15000;

    /**
     * Response header with the upgrade information of a 537 answer.
     */
    public static final String HEADER_UPGRADE_INFO = "upgradeInfo";

    /**
     * Response header with the extra information of a 503 answer (for example a retry time).
     */
    public static final String HEADER_EXTRA_INFO = "extraInfo";

    private final List<String> headers = new ArrayList<>();

    private String targetServer;

    private volatile HttpURLConnection connection;

    private volatile boolean cancelled;

    public void setTargetServer(String targetServer) {
        this.targetServer = targetServer;
    }

    public void setHeaders(List<String> headerLines) {
        headers.clear();
        if (headerLines != null) {
            headers.addAll(headerLines);
        }
    }

    public HttpResponse post(String url, String host, String body, String userAgent) throws IOException {
        return post(url, host, body, userAgent, "application/x-www-form-urlencoded");
    }

    public HttpResponse post(String url, String host, String body, String userAgent, String contentType)
        throws IOException {
        HttpURLConnection conn = open(url, host, userAgent);
        try {
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            return readResponse(conn);
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * Posts the form fields of data ("a=1&b=2") and the files (parameter name to file path) as
     * multipart/form-data.
     */
    public HttpResponse uploadFile(String url, String host, String data, Map<String, String> fileMap,
        String userAgent) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = open(url, host, userAgent);
        try {
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setChunkedStreamingMode(8192);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (!TextUtils.isEmpty(data)) {
                    for (String pair : data.split("&")) {
                        int eq = pair.indexOf('=');
                        String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                        String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        writeText(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
                    }
                }
                if (fileMap != null) {
                    for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                        File file = new File(entry.getValue());
                        writeText(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        try (InputStream in = new FileInputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                out.write(buffer, 0, count);
                            }
                        }
                        writeText(out, "\r\n");
                    }
                }
                writeText(out, "--" + boundary + "--\r\n");
            }
            return readResponse(conn);
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * Stops the request in flight; a request started afterwards fails at once.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String url, String host, String userAgent) throws IOException {
        if (cancelled) {
            throw new IOException("request cancelled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        if (!TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(host) && !host.equalsIgnoreCase(conn.getURL().getHost())) {
            conn.setRequestProperty("Host", host);
        }
        for (String line : headers) {
            int colon = line == null ? -1 : line.indexOf(':');
            if (colon > 0 && !line.regionMatches(true, 0, "http", 0, 4)) {
                conn.addRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        connection = conn;
        return conn;
    }

    private static void writeText(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static HttpResponse readResponse(HttpURLConnection conn) throws IOException {
        HttpResponse response = new HttpResponse();
        response.statusCode = conn.getResponseCode();
        response.upgradeInfo = conn.getHeaderField(HEADER_UPGRADE_INFO);
        response.extraInfo = conn.getHeaderField(HEADER_EXTRA_INFO);
        InputStream in = response.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in != null) {
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                response.resData = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
        ServerReqKitLog.LOG.d(TAG, "response status:" + response.statusCode);
        return response;
    }

    /**
     * Status, body and extra headers of one answer.
     */
    public static class HttpResponse {

        public int statusCode;

        public String resData;

        public String upgradeInfo;

        public String extraInfo;

        public int getStatusCode() {
            return statusCode;
        }

        public String getResData() {
            return resData;
        }

        public String getUpgradeInfo() {
            return upgradeInfo;
        }

        public String getExtraInfo() {
            return extraInfo;
        }
    }
}

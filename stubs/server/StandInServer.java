// Stand-in for the developer console's servers (console gateway, auth service, agreement service,
// account info, cloud functions, remote config, app messaging, feedback, the framework's store
// API): one small HTTP server on loopback.
// It loads data.json (beside this file, or the file named by the system property
// "agc.server.data") and computes every answer from that data and the request (see Console).
// Start it with main (port from the system property "agc.server.port", default 18080) or, in a
// test, with StandInServer.start(port) and stop(). The app finds it through the route service stand-in,
// which reads the same properties ("agc.server.url" or "agc.server.port").
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String PORT_PROPERTY = "agc.server.port";
    public static final int DEFAULT_PORT = 18080;

    private static final Logger LOG = Logger.getLogger("server.StandInServer");
    private static final String GW = "/agc/apigw/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Console console;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(HttpServer http, Console console) {
        this.http = http;
        this.console = console;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        addRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /**
     * Starts a server on 127.0.0.1 with freshly loaded data. Port 0 picks a free port (see port()).
     */
    public static StandInServer start(int port) throws IOException {
        Console console = new Console(DataFile.load());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, console);
        console.setOwnUrl("http://127.0.0.1:" + server.port());
        http.start();
        LOG.info("stand-in server listening on " + server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the server now holds under a top-level data key, as JSON text (what the app has sent). */
    public String data(String key) {
        return console.data(key);
    }

    /** The address the app should be pointed at (system property "agc.server.url"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        StandInServer server = start(port);
        System.out.println("stand-in server listening on " + server.baseUrl() + " (stop with Ctrl+C)");
        CountDownLatch forever = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            forever.countDown();
        }));
        forever.await();
    }

    private void addRoutes() {
        Console c = console;
        // console gateway: apps, versions, kinds, overview
        route("GET", GW + "cds/app-distirbution/v2/all/app/list", (call, m) -> c.appList(call));
        route("GET", GW + "cds/app-distirbution/v1/all/app/version-list", (call, m) -> c.versionList(call));
        route("GET", GW + "cds/app-distirbution/v1/all/app/([^/]+)", (call, m) -> c.appInfo(call, m.group(1)));
        route("POST", GW + "store/appinfo/v1/getappkindlist", (call, m) -> c.appKinds(call));
        route("GET", GW + "rs/distribution-operation-quality/v1/allAppOverview", (call, m) -> c.overview(call));
        // support documents and usage config
        route("GET", GW + "sfs/service-management/v1/usage/service/anonymous/list", (call, m) -> c.anonymousDocs(call));
        route("GET", GW + "sfs/service-management/v1/usage/service/list", (call, m) -> c.docs(call));
        route("GET", GW + "sfs/service-billboard/v1/usage/service/hot", (call, m) -> c.hotDocs(call));
        route("GET", GW + "sfs/config-management/v1/usage/config", (call, m) -> c.usageConfig(call));
        // sign-in tokens
        route("POST", GW + "uas/connect-auth-service/v1/access-token/app/generate", (call, m) -> c.generateToken(call));
        route("POST", GW + "uas/connect-auth-service/v1/access-token/app/refresh", (call, m) -> c.refreshToken(call));
        route("POST", GW + "uas/connect-auth-service/v1/access-token/app/logout", (call, m) -> c.logout(call));
        route("POST", GW + "uas/connect-auth-service/v1/access-token/app/csrfToken", (call, m) -> c.csrfToken(call));
        route("POST", GW + "auth/v1/user/sign-in", (call, m) -> c.authSignIn(call));
        route("POST", GW + "auth/v1/user/token/refresh", (call, m) -> c.authRefresh(call));
        // teams and permissions
        route("GET", GW + "ups/user-permission-service/v1/user-team-list", (call, m) -> c.teamList(call));
        route("GET", GW + "ups/user-permission-service/v1/team-info-global", (call, m) -> c.teamInfoGlobal(call));
        route("GET", GW + "ups/user-permission-service/v1/user-permission", (call, m) -> c.userPermission(call));
        // interaction centre
        route("GET", GW + "cis/interactive_service/v1/effective/records", (call, m) -> c.records(call));
        route("POST", GW + "cis/interactive_service/v1/record/operation", (call, m) -> c.recordOperation(call));
        // developer agreements
        route("POST", GW + "privacy/agreement/v1/developer/query", (call, m) -> c.developerAgreementQuery(call));
        route("POST", GW + "privacy/agreement/v1/developer/sign", (call, m) -> c.developerAgreementSign(call));
        route("POST", GW + "privacy/agreement/v1/developer/getAgreementUrl", (call, m) -> c.agreementUrl(call));
        // cloud functions, remote config, app messaging
        route("POST", GW + "wisefunction/functions/([^/]+)/([^/]+)", (call, m) -> c.function(call, m.group(2)));
        route("POST", GW + "remote-config/v1/fetch", (call, m) -> c.remoteConfig(call));
        route("POST", GW + "appmessaging/v1/messages", (call, m) -> c.appMessages(call));
        // user agreement service and account info
        route("POST", "/agreementservice/common/user/getVersion", (call, m) -> c.userAgreementVersion(call));
        route("POST", "/agreementservice/user", (call, m) -> c.userAgreement(call));
        route("POST", "/rest.php", (call, m) -> c.accountInfo(call));
        // agreement pages: the user agreement's terms and the privacy statement
        route("GET", "/legal/[^/]+/terms\\.htm",
            (call, m) -> c.agreementPage("userAgreements", "345", call.param("country"), call.param("language")));
        route("GET", "/[a-z]+-privacy-statement-([^-/]+)-([^/]+)\\.htm",
            (call, m) -> c.agreementPage("developerAgreements", "1165", m.group(1), m.group(2)));
        // store API of the app's framework (audio play lists, reports, web domain white list)
        route("POST", "/clientApi", (call, m) -> c.store(call));
        // feedback
        route("POST", "/feedback/v1/problem/list", (call, m) -> c.feedbackList(call));
        route("POST", "/feedback/v1/problem/detail", (call, m) -> c.feedbackDetail(call));
        route("POST", "/feedback/v1/problem/rate", (call, m) -> c.feedbackRate(call));
        route("POST", "/feedback/v1/problem/read", (call, m) -> c.feedbackRead(call));
        route("POST", "/feedback/v1/problem/submit", (call, m) -> c.feedbackSubmit(call));
        route("GET", "/feedback/v1/problem/file/([^/]+)/[^/]+", (call, m) -> c.feedbackFile(m.group(1)));
        route("GET", "/h5/files/(.+)", (call, m) -> c.file(m.group(1)));
        // web pages the app opens, and a health check
        route("GET", "/h5/(.+)", (call, m) -> c.page(m.group(1)));
        route("GET", "/health", (call, m) -> Call.Reply.json(200, Console.ret(0, "UP")));
    }

    private void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call.Reply reply;
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = normalize(exchange.getRequestURI().getRawPath());
            Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), body);
            reply = dispatch(call);
            LOG.fine(call.method + " " + path + " -> " + reply.status());
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "handler failed", e);
            reply = Call.Reply.json(500, Console.ret(Console.CODE_SERVER_ERROR, "server error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Call.Reply dispatch(Call call) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(call.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            try {
                return route.handler.handle(call, matcher);
            } catch (Call.Fail fail) {
                return fail.reply;
            }
        }
        return pathKnown
            ? Call.Reply.json(405, Console.ret(Console.CODE_BAD_REQUEST, "method not allowed: " + call.method))
            : Call.Reply.json(404, Console.ret(Console.CODE_NOT_FOUND, "no such path: " + call.path));
    }

    private static String normalize(String rawPath) {
        String path = rawPath == null || rawPath.isEmpty() ? "/" : rawPath.replaceAll("/{2,}", "/");
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    @FunctionalInterface
    private interface Handler {
        Call.Reply handle(Call call, Matcher matcher) throws Call.Fail;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }
}

// Part of the stand-in for the developer console's servers (see StandInServer): the data and the
// handlers. Every answer is computed from the loaded data and the request; sign-ins, agreement
// signs, record reads, settings, push tokens and feedback ratings change the data in memory for
// later answers. An authorisation code gives tokens once (the codes listed under user.authCodes,
// those of the sign-in stand-in, any number of times); a refresh token gives a new access token.
// The gateway's console calls (apps, versions, app kinds, overview, support documents but the
// anonymous list, usage config, csrf token, teams, permissions, interaction centre, developer
// agreement query and sign) need a valid "oauth2Token" header (a token issued here, or one listed
// under user.accessTokens) and, where the app sends one, a "teamId" header naming a team of that
// user; otherwise the answer is 401 or 403 with a ret body. The token calls take a code or a
// refresh token instead; the auth sign-in and the push-token and settings functions check the token
// in their body; the other functions, remote config, in-app messages, the agreement address and
// the anonymous document list check none.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Console {
    static final int CODE_NOT_MODIFIED = 204800304;
    static final int CODE_BAD_REQUEST = 204800400;
    static final int CODE_TOKEN = 204800401;
    static final int CODE_TEAM = 204800403;
    static final int CODE_NOT_FOUND = 204800404;
    static final int CODE_SERVER_ERROR = 204800500;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int MAX_PAGE = 100;
    private static final int MAX_DAYS = 366;

    private final JsonObject data;
    private final JsonObject user;
    private final String uid;
    private final long tokenLifetimeMillis;
    private final SecureRandom random = new SecureRandom();

    /** access token -> expiry (Long.MAX_VALUE for the configured ones) */
    private final Map<String, Long> accessTokens = new HashMap<>();
    /** refresh token -> access tokens issued with it */
    private final Map<String, Set<String>> refreshTokens = new HashMap<>();
    private final Set<String> presetRefreshTokens = new HashSet<>();
    /** replaced refresh token -> the one that replaced it */
    private final Map<String, String> replacedRefreshTokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    /** the configured codes of the sign-in stand-in, which may be used again */
    private final Set<String> reusableCodes = new HashSet<>();
    private final Map<String, String> csrfTokens = new HashMap<>();
    /** uid + "|" + recordId of the records this user has opened */
    private final Set<String> readRecords = new HashSet<>();
    /** Attachments of submitted feedback, by attach id. */
    private final Map<String, Call.Reply> feedbackFiles = new HashMap<>();
    private int serial;
    private volatile String ownUrl = "";

    Console(JsonObject data) {
        this.data = data;
        this.user = data.getAsJsonObject("user");
        this.uid = str(user, "uid");
        this.tokenLifetimeMillis = 1000L * (data.has("tokenLifetimeSeconds") ? data.get("tokenLifetimeSeconds").getAsLong() : 3600L);
        for (JsonElement token : array(user, "accessTokens")) {
            accessTokens.put(token.getAsString(), Long.MAX_VALUE);
        }
        for (JsonElement token : array(user, "refreshTokens")) {
            refreshTokens.put(token.getAsString(), new HashSet<>());
            presetRefreshTokens.add(token.getAsString());
        }
        for (JsonElement code : array(user, "authCodes")) {
            reusableCodes.add(code.getAsString());
        }
        serial = array(data, "developerSigns").size();
    }

    synchronized String data(String key) {
        return String.valueOf(data.get(key));
    }

    void setOwnUrl(String url) {
        this.ownUrl = url;
    }

    /** Address used for "${server}" and relative links: "agc.server.url" when set, else our own. */
    private String serverUrl() {
        String configured = System.getProperty("agc.server.url");
        String url = configured == null || configured.trim().isEmpty() ? ownUrl : configured.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    // ---- apps ----

    synchronized Call.Reply appList(Call call) throws Call.Fail {
        JsonObject team = team(call, user(call));
        int from = Math.max(1, intParam(call, "fromRecCount", 1));
        int max = Math.min(MAX_PAGE, Math.max(1, intParam(call, "maxReqCount", 20)));
        Set<Integer> packageTypes = new HashSet<>();
        for (String type : call.param("packageType").split(",")) {
            if (!type.trim().isEmpty()) {
                packageTypes.add(parseInt(type.trim(), -1));
            }
        }
        String name = call.param("appName").toLowerCase(Locale.ROOT);
        String parentType = call.param("parentType");
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement element : array(team, "apps")) {
            JsonObject app = element.getAsJsonObject();
            boolean typeOk = packageTypes.isEmpty() || packageTypes.contains(app.get("packageType").getAsInt());
            boolean nameOk = name.isEmpty() || str(app, "appName").toLowerCase(Locale.ROOT).contains(name);
            boolean kindOk = parentType.isEmpty() || parentType.equals(str(app, "parentType"));
            if (typeOk && nameOk && kindOk) {
                apps.add(app);
            }
        }
        Comparator<JsonObject> order = "1".equals(call.param("orderBy"))
            ? Comparator.comparing((JsonObject app) -> str(app, "updateTime")).reversed()
            : Comparator.comparing((JsonObject app) -> str(app, "appName"));
        apps.sort(order);
        JsonArray page = new JsonArray();
        for (int i = from - 1; i < apps.size() && page.size() < max; i++) {
            page.add(absInfo(apps.get(i)));
        }
        JsonObject answer = ok();
        answer.add("appList", page);
        answer.addProperty("retCount", page.size());
        answer.addProperty("totalCount", apps.size());
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply versionList(Call call) throws Call.Fail {
        JsonObject app = app(team(call, user(call)), call.param("appid"));
        List<JsonObject> versions = sortedVersions(app);
        JsonArray list = new JsonArray();
        for (JsonObject version : versions) {
            JsonObject info = new JsonObject();
            info.add("pkgIds", version.has("pkgIds") ? version.get("pkgIds").deepCopy() : new JsonArray());
            info.addProperty("isRegionalVersion", version.has("regionName") ? 1 : 0);
            info.addProperty("regionName", str(version, "regionName"));
            copy(version, info, "versionNumber", "releaseType", "serviceState", "srvSerialNo", "lastAuditResult", "updateTime");
            list.add(info);
        }
        JsonObject answer = ok();
        answer.add("versionList", list);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply appInfo(Call call, String appId) throws Call.Fail {
        JsonObject app = app(team(call, user(call)), appId);
        JsonObject info = new JsonObject();
        copy(app, info, "appID", "appName", "packageName", "packageType", "parentType", "parentTypeName", "childType",
            "grandChildType", "deviceTypes", "appState", "updateTime");
        JsonObject answer = ok();
        answer.add("appInfo", info);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply appKinds(Call call) throws Call.Fail {
        team(call, user(call));
        String language = call.param("lan");
        JsonArray kinds = new JsonArray();
        for (JsonElement element : array(data, "appKinds")) {
            kinds.add(localizedKind(element.getAsJsonObject(), language));
        }
        return Call.Reply.json(200, kinds);
    }

    /** Downloads of the asked apps in [startTime, endTime], from each app's daily figure. */
    synchronized Call.Reply overview(Call call) throws Call.Fail {
        JsonObject team = team(call, user(call));
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(call.param("startTime"), DAY);
            end = LocalDate.parse(call.param("endTime"), DAY);
        } catch (DateTimeParseException e) {
            throw Call.Fail.badRequest("startTime and endTime must be yyyyMMdd");
        }
        if (end.isBefore(start)) {
            LocalDate swap = start;
            start = end;
            end = swap;
        }
        long days = Math.min(MAX_DAYS, ChronoUnit.DAYS.between(start, end) + 1);
        Set<String> asked = new LinkedHashSet<>();
        for (String value : call.params("appIDs")) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    asked.add(id.trim().toUpperCase(Locale.ROOT));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : array(team, "apps")) {
            JsonObject app = element.getAsJsonObject();
            String converted = convertAppId(app.get("appID").getAsLong());
            if (!asked.contains(converted) && !asked.contains(converted.substring(1))) {
                continue;
            }
            long perDay = app.has("downloadsPerDay") ? app.get("downloadsPerDay").getAsLong() : 0L;
            long total = 0;
            for (long d = 0; d < days; d++) {
                LocalDate day = start.plusDays(d);
                total += perDay + (day.getDayOfYear() * 7L + app.get("appID").getAsLong()) % (perDay / 5 + 1);
            }
            JsonObject item = new JsonObject();
            item.addProperty("appID", Long.parseLong(converted.substring(1)));
            item.addProperty("newDownloadA", String.valueOf(total));
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("allAppOverviewList", list);
        answer.addProperty("total", list.size());
        return Call.Reply.json(200, answer);
    }

    // ---- support documents and usage config ----

    synchronized Call.Reply anonymousDocs(Call call) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement element : array(data, "supportDocs")) {
            JsonObject doc = element.getAsJsonObject();
            if (doc.has("anonymous") && doc.get("anonymous").getAsBoolean()) {
                docs.add(doc);
            }
        }
        return docsAnswer(docs, call.param("sortType"));
    }

    synchronized Call.Reply docs(Call call) throws Call.Fail {
        team(call, user(call));
        String keyword = call.param("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject doc : visibleDocs(call)) {
            String text = (docText(doc, "name") + " " + docText(doc, "shortDescription") + " " + docText(doc, "description"))
                .toLowerCase(Locale.ROOT);
            if (keyword.isEmpty() || text.contains(keyword)) {
                docs.add(doc);
            }
        }
        return docsAnswer(docs, call.param("sortType"));
    }

    synchronized Call.Reply hotDocs(Call call) throws Call.Fail {
        team(call, user(call));
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject doc : visibleDocs(call)) {
            if (doc.has("hotFlag") && doc.get("hotFlag").getAsInt() == 1) {
                docs.add(doc);
            }
        }
        docs.sort(Comparator.comparingInt(doc -> doc.has("hotRank") ? doc.get("hotRank").getAsInt() : Integer.MAX_VALUE));
        return docsAnswer(docs, "");
    }

    synchronized Call.Reply usageConfig(Call call) throws Call.Fail {
        team(call, user(call));
        String name = call.param("name");
        String serviceType = call.param("serviceType");
        JsonArray parameters = new JsonArray();
        for (JsonElement element : array(data, "usageConfig")) {
            JsonObject entry = element.getAsJsonObject();
            if ((name.isEmpty() || name.equals(str(entry, "name")))
                && (serviceType.isEmpty() || serviceType.equals(str(entry, "serviceType")))) {
                JsonObject parameter = new JsonObject();
                copy(entry, parameter, "name", "value");
                parameters.add(parameter);
            }
        }
        JsonObject answer = ok();
        answer.add("parameters", parameters);
        return Call.Reply.json(200, answer);
    }

    // ---- sign-in tokens ----

    synchronized Call.Reply generateToken(Call call) throws Call.Fail {
        JsonObject body = object(call.json());
        String code = str(body, "code");
        if (code.isEmpty()) {
            throw Call.Fail.badRequest("code is missing");
        }
        if (!reusableCodes.contains(code) && !usedCodes.add(code)) {
            throw new Call.Fail(Call.Reply.json(400, ret(CODE_TOKEN, "authorization code was already used")));
        }
        String refresh = newToken("RT");
        refreshTokens.put(refresh, new HashSet<>());
        JsonObject answer = ok();
        answer.addProperty("accessToken", issueAccessToken(refresh));
        answer.addProperty("refreshToken", refresh);
        answer.addProperty("expireTime", String.valueOf(tokenLifetimeMillis / 1000));
        answer.addProperty("uid", uid);
        answer.addProperty("countryCode", str(user, "nationalCode"));
        answer.addProperty("displayName", str(user, "displayName"));
        answer.addProperty("photoUriString", str(user, "photoUriString"));
        return Call.Reply.json(200, answer);
    }

    /** A refresh token gives a new access token; an issued one is replaced by a new refresh token. */
    synchronized Call.Reply refreshToken(Call call) throws Call.Fail {
        String next = rotate(str(object(call.json()), "refreshToken"));
        JsonObject answer = ok();
        answer.addProperty("accessToken", issueAccessToken(next));
        answer.addProperty("refreshToken", next);
        answer.addProperty("expireTime", String.valueOf(tokenLifetimeMillis / 1000));
        return Call.Reply.json(200, answer);
    }

    /**
     * The refresh token to use from now on: an issued one is replaced, a configured one kept. A
     * replaced one, sent again (by a second refresh that raced the first), gives the same successor
     * while that is valid.
     */
    private String rotate(String refresh) throws Call.Fail {
        if (!refreshTokens.containsKey(refresh)) {
            String successor = replacedRefreshTokens.get(refresh);
            if (successor == null || !refreshTokens.containsKey(successor)) {
                throw new Call.Fail(Call.Reply.json(401, ret(CODE_TOKEN, "refresh token is missing or invalid")));
            }
            return successor;
        }
        if (presetRefreshTokens.contains(refresh)) {
            return refresh;
        }
        String next = newToken("RT");
        refreshTokens.put(next, refreshTokens.remove(refresh));
        replacedRefreshTokens.put(refresh, next);
        return next;
    }

    /** Revokes the refresh token and every access token issued with it. */
    synchronized Call.Reply logout(Call call) throws Call.Fail {
        JsonObject body = object(call.json());
        Set<String> issued = refreshTokens.remove(str(body, "refreshToken"));
        if (issued == null) {
            throw new Call.Fail(Call.Reply.json(401, ret(CODE_TOKEN, "refresh token is missing or invalid")));
        }
        presetRefreshTokens.remove(str(body, "refreshToken"));
        for (String token : issued) {
            accessTokens.remove(token);
            csrfTokens.remove(token);
        }
        return Call.Reply.json(200, ok());
    }

    synchronized Call.Reply csrfToken(Call call) throws Call.Fail {
        user(call);
        String token = call.header("oauth2Token");
        JsonObject body = call.text().trim().isEmpty() ? new JsonObject() : object(call.json());
        if (body.has("accessToken") && !token.equals(str(body, "accessToken"))) {
            throw new Call.Fail(Call.Reply.json(401, ret(CODE_TOKEN, "accessToken does not match oauth2Token")));
        }
        JsonObject answer = ok();
        answer.addProperty("csrfToken", csrfTokens.computeIfAbsent(token, t -> newToken("CSRF")));
        answer.addProperty("sessionTimeout", str(data, "sessionTimeoutSeconds"));
        return Call.Reply.json(200, answer);
    }

    // ---- auth service (the app's own user: sign-in with a gateway access token, token refresh) ----

    /** Provider 1 (account sign-in) with a token issued here signs in; the answer carries new auth tokens. */
    synchronized Call.Reply authSignIn(Call call) throws Call.Fail {
        JsonObject body = object(call.json());
        int provider = body.has("provider") ? body.get("provider").getAsInt() : -1;
        if (provider != 1) {
            throw Call.Fail.badRequest("provider " + provider + " is not supported");
        }
        if (validUser(str(body, "token")) == null) {
            throw new Call.Fail(Call.Reply.json(401, ret(CODE_TOKEN, "token is missing or invalid")));
        }
        String refresh = newToken("RT");
        refreshTokens.put(refresh, new HashSet<>());
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("displayName", str(user, "displayName"));
        info.addProperty("photoUrl", str(user, "headPictureURL"));
        info.addProperty("email", str(user, "email"));
        info.addProperty("phone", str(user, "mobileNumber"));
        info.addProperty("provider", provider);
        info.addProperty("emailVerified", str(user, "email").isEmpty() ? 0 : 1);
        info.addProperty("passwordSetted", 0);
        JsonObject linked = new JsonObject();
        linked.addProperty("provider", String.valueOf(provider));
        linked.addProperty("providerId", str(user, "openID"));
        copy(info, linked, "displayName", "photoUrl");
        JsonArray providers = new JsonArray();
        providers.add(linked);
        JsonObject answer = ok();
        answer.add("userInfo", info);
        answer.add("accessToken", authToken(issueAccessToken(refresh), tokenLifetimeMillis / 1000));
        answer.add("refreshToken", authToken(refresh, refreshLifetimeSeconds()));
        answer.add("providers", providers);
        return Call.Reply.json(200, answer);
    }

    /** A refresh token gives new tokens, in the auth service's {"token", "validPeriod"} form. */
    synchronized Call.Reply authRefresh(Call call) throws Call.Fail {
        String next = rotate(str(object(call.json()), "refreshToken"));
        JsonObject answer = ok();
        answer.add("accessToken", authToken(issueAccessToken(next), tokenLifetimeMillis / 1000));
        answer.add("refreshToken", authToken(next, refreshLifetimeSeconds()));
        return Call.Reply.json(200, answer);
    }

    private long refreshLifetimeSeconds() {
        return data.has("refreshTokenLifetimeSeconds") ? data.get("refreshTokenLifetimeSeconds").getAsLong() : 2592000L;
    }

    private static JsonObject authToken(String token, long validPeriod) {
        JsonObject object = new JsonObject();
        object.addProperty("token", token);
        object.addProperty("validPeriod", validPeriod);
        return object;
    }

    // ---- teams ----

    synchronized Call.Reply teamList(Call call) throws Call.Fail {
        String userId = user(call);
        JsonArray teams = new JsonArray();
        for (JsonElement element : array(data, "teams")) {
            JsonObject team = element.getAsJsonObject();
            if (member(team, userId) != null) {
                JsonObject bean = new JsonObject();
                copy(team, bean, "id", "name", "siteId", "upSiteId", "countryCode", "userType");
                teams.add(bean);
            }
        }
        JsonObject answer = ok();
        answer.add("teams", teams);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply teamInfoGlobal(Call call) throws Call.Fail {
        JsonObject team = team(call, user(call));
        JsonObject answer = ok();
        copy(team, answer, "countryCode", "realName", "siteId", "teamType", "developerStatus", "verificationStatus",
            "bankVerifyState");
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply userPermission(Call call) throws Call.Fail {
        String userId = user(call);
        JsonObject team = team(call, userId);
        JsonObject member = member(team, userId);
        JsonObject permission = new JsonObject();
        permission.addProperty("teamId", str(team, "id"));
        copy(member, permission, "roles", "roleNames", "permissions", "permissionNames", "products");
        JsonArray apps = new JsonArray();
        for (JsonElement app : array(team, "apps")) {
            apps.add(app.getAsJsonObject().get("appID").getAsString());
        }
        permission.add("apps", apps);
        JsonObject answer = ok();
        answer.add("permission", permission);
        return Call.Reply.json(200, answer);
    }

    // ---- interaction centre ----

    synchronized Call.Reply records(Call call) throws Call.Fail {
        String userId = user(call);
        JsonObject team = team(call, userId);
        String teamId = str(team, "id");
        Set<String> teamApps = new HashSet<>();
        for (JsonElement app : array(team, "apps")) {
            teamApps.add(app.getAsJsonObject().get("appID").getAsString());
        }
        String location = call.param("location").isEmpty() ? "1" : call.param("location");
        int newCount = 0;
        JsonArray list = new JsonArray();
        for (JsonElement element : array(data, "interactRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (!location.equals(str(record, "location")) || !audienceMatches(record, call.param("userType"),
                call.param("country"), teamId)) {
                continue;
            }
            JsonObject out = record.deepCopy();
            out.remove("countries");
            out.remove("userTypes");
            out.remove("teamIds");
            if (record.has("chatList")) {
                JsonArray chats = new JsonArray();
                for (JsonElement chat : array(record, "chatList")) {
                    JsonObject c = chat.getAsJsonObject();
                    if (teamId.equals(str(c, "userA")) || teamId.equals(str(c, "userB"))) {
                        chats.add(c.deepCopy());
                    }
                }
                if (chats.isEmpty()) {
                    continue;
                }
                out.add("chatList", chats);
            }
            if (record.has("effectiveApps") && array(record, "effectiveApps").size() > 0) {
                JsonArray apps = new JsonArray();
                for (JsonElement app : array(record, "effectiveApps")) {
                    if (teamApps.contains(str(app.getAsJsonObject(), "appId"))) {
                        apps.add(app.deepCopy());
                    }
                }
                if (apps.isEmpty()) {
                    continue;
                }
                out.add("effectiveApps", apps);
            }
            boolean unread = record.has("isNewMsg") && record.get("isNewMsg").getAsInt() == 1
                && !readRecords.contains(userId + "|" + str(record, "recordId"));
            out.addProperty("isNewMsg", unread ? 1 : 0);
            newCount += unread ? 1 : 0;
            list.add(out);
        }
        JsonObject answer = ok();
        answer.add("recordList", list);
        answer.addProperty("newMessageCount", newCount);
        return Call.Reply.json(200, answer);
    }

    /** operateType 3 (detail opened) marks the record read for this user. */
    synchronized Call.Reply recordOperation(Call call) throws Call.Fail {
        String userId = user(call);
        team(call, userId);
        JsonObject body = object(call.json());
        String recordId = str(body, "recordId");
        JsonObject record = null;
        for (JsonElement element : array(data, "interactRecords")) {
            if (recordId.equals(str(element.getAsJsonObject(), "recordId"))) {
                record = element.getAsJsonObject();
            }
        }
        if (record == null) {
            throw new Call.Fail(Call.Reply.json(404, ret(CODE_NOT_FOUND, "no record " + recordId)));
        }
        int operateType = body.has("operateType") ? body.get("operateType").getAsInt() : 0;
        if (operateType == 3) {
            readRecords.add(userId + "|" + recordId);
        }
        JsonArray operations = record.has("operations") ? record.getAsJsonArray("operations") : new JsonArray();
        JsonObject operation = new JsonObject();
        operation.addProperty("uid", userId);
        operation.addProperty("operateType", operateType);
        copy(body, operation, "chatId", "appId");
        operation.addProperty("time", System.currentTimeMillis());
        operations.add(operation);
        record.add("operations", operations);
        return Call.Reply.json(200, ok());
    }

    // ---- developer agreements (signed by the team named in the teamId header) ----

    synchronized Call.Reply developerAgreementQuery(Call call) throws Call.Fail {
        String signer = str(team(call, user(call)), "id");
        JsonArray infos = new JsonArray();
        for (JsonElement element : arrayBody(call)) {
            JsonObject query = element.getAsJsonObject();
            int agrType = query.has("agrType") ? query.get("agrType").getAsInt() : -1;
            JsonObject agreement = find(array(data, "developerAgreements"), "agrType", String.valueOf(agrType));
            if (agreement == null) {
                continue;
            }
            long latest = agreement.get("latestVersion").getAsLong();
            List<JsonObject> signs = new ArrayList<>();
            for (JsonElement sign : array(data, "developerSigns")) {
                JsonObject s = sign.getAsJsonObject();
                if (signer.equals(str(s, "signer")) && agrType == s.get("agrType").getAsInt()) {
                    signs.add(s);
                }
            }
            signs.sort(Comparator.comparingLong((JsonObject s) -> s.get("version").getAsLong())
                .thenComparingLong(s -> s.get("signTime").getAsLong()).reversed());
            int count = Math.max(1, query.has("count") ? query.get("count").getAsInt() : 1);
            JsonArray versions = new JsonArray();
            for (JsonObject sign : signs.subList(0, Math.min(count, signs.size()))) {
                JsonObject version = new JsonObject();
                copy(sign, version, "language", "signTime", "serialNo", "version");
                versions.add(version);
            }
            JsonObject info = new JsonObject();
            info.addProperty("agrType", agrType);
            info.addProperty("isForcedSign", agreement.has("forcedSign") && agreement.get("forcedSign").getAsBoolean());
            info.addProperty("country", str(query, "country"));
            info.addProperty("latestVersion", latest);
            info.addProperty("signStatus", signs.isEmpty() ? 0 : signs.get(0).get("version").getAsLong() >= latest ? 1 : 2);
            info.add("versionInfoList", versions);
            infos.add(info);
        }
        JsonObject answer = ok();
        answer.add("signInfoList", infos);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply developerAgreementSign(Call call) throws Call.Fail {
        String userId = user(call);
        String signer = str(team(call, userId), "id");
        JsonArray records = new JsonArray();
        JsonArray signs = array(data, "developerSigns");
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement element : arrayBody(call)) {
            JsonObject request = element.getAsJsonObject();
            int agrType = request.has("agrType") ? request.get("agrType").getAsInt() : -1;
            JsonObject agreement = find(array(data, "developerAgreements"), "agrType", String.valueOf(agrType));
            if (agreement == null) {
                throw Call.Fail.badRequest("unknown agreement type " + agrType);
            }
            long version = request.has("version") ? request.get("version").getAsLong() : 0L;
            JsonObject sign = new JsonObject();
            sign.addProperty("signer", signer);
            sign.addProperty("agrType", agrType);
            sign.addProperty("country", str(request, "country"));
            sign.addProperty("language", str(request, "language"));
            sign.addProperty("version", version > 0 ? version : agreement.get("latestVersion").getAsLong());
            sign.addProperty("signTime", System.currentTimeMillis());
            sign.addProperty("serialNo", String.format(Locale.ROOT, "DS-%06d", ++serial));
            added.add(sign);
        }
        for (JsonObject sign : added) {
            signs.add(sign);
            JsonObject record = new JsonObject();
            copy(sign, record, "agrType", "country", "language", "serialNo", "signTime", "version");
            record.addProperty("userId", parseLong(userId, 0L));
            records.add(record);
        }
        JsonObject answer = ok();
        answer.add("signRecords", records);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply agreementUrl(Call call) throws Call.Fail {
        JsonObject body = object(call.json());
        JsonArray results = new JsonArray();
        for (JsonElement element : array(body, "queryConditionList")) {
            JsonObject condition = element.getAsJsonObject();
            JsonObject agreement = find(array(data, "developerAgreements"), "agrType", str(condition, "agrType"));
            if (agreement == null) {
                continue;
            }
            JsonObject template = new JsonObject();
            template.addProperty("agrType", agreement.get("agrType").getAsInt());
            template.addProperty("country", str(condition, "country"));
            template.addProperty("version", agreement.get("latestVersion").getAsLong());
            template.addProperty("language", str(condition, "language"));
            JsonObject result = new JsonObject();
            result.add("queryCondition", condition.deepCopy());
            result.add("agreementUrlInfo", template);
            results.add(result);
        }
        JsonObject answer = ok();
        answer.add("queryResultList", results);
        return Call.Reply.json(200, answer);
    }

    /**
     * An agreement's page: the agreement of that type in the data's list of that kind, at its latest
     * version, for the country and language asked.
     */
    synchronized Call.Reply agreementPage(String kind, String agrType, String country, String language)
            throws Call.Fail {
        JsonObject agreement = find(array(data, kind), "agrType", agrType);
        if (agreement == null) {
            throw new Call.Fail(Call.Reply.json(404, ret(CODE_NOT_FOUND, "no agreement " + agrType)));
        }
        return Call.Reply.html("Agreement " + agrType + ", version " + agreement.get("latestVersion").getAsLong()
            + " (" + country + ", " + language + ")");
    }

    // ---- user agreement service ----

    synchronized Call.Reply userAgreementVersion(Call call) throws Call.Fail {
        JsonObject body = object(call.json());
        JsonArray versions = new JsonArray();
        for (JsonElement element : array(body, "agrInfo")) {
            JsonObject query = element.getAsJsonObject();
            JsonObject agreement = find(array(data, "userAgreements"), "agrType", str(query, "agrType"));
            if (agreement != null) {
                JsonObject info = new JsonObject();
                copy(agreement, info, "branchId", "agrType", "latestVersion");
                info.addProperty("country", str(query, "country"));
                versions.add(info);
            }
        }
        JsonObject answer = agreementOk();
        answer.add("versionInfo", versions);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply userAgreement(Call call) throws Call.Fail {
        Map<String, String> form = call.form();
        String userId = validUser(form.get("access_token"));
        if (userId == null) {
            throw new Call.Fail(Call.Reply.json(401, agreementError(CODE_TOKEN, "access_token is missing or invalid")));
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(form.getOrDefault("request", "")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Call.Fail(Call.Reply.json(400, agreementError(CODE_BAD_REQUEST, "request is not a JSON object")));
        }
        String service = form.getOrDefault("nsp_svc", "");
        if ("as.user.query".equals(service)) {
            JsonArray infos = new JsonArray();
            for (JsonElement element : array(request, "agrInfo")) {
                JsonObject query = element.getAsJsonObject();
                JsonObject agreement = find(array(data, "userAgreements"), "agrType", str(query, "agrType"));
                if (agreement != null) {
                    infos.add(userSignInfo(userId, agreement, str(query, "country")));
                }
            }
            JsonObject answer = agreementOk();
            answer.add("signInfo", infos);
            return Call.Reply.json(200, answer);
        }
        if ("as.user.sign".equals(service)) {
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement element : array(request, "signInfo")) {
                JsonObject sign = element.getAsJsonObject();
                JsonObject agreement = find(array(data, "userAgreements"), "agrType", str(sign, "agrType"));
                if (agreement == null) {
                    throw new Call.Fail(Call.Reply.json(400, agreementError(CODE_BAD_REQUEST,
                        "unknown agreement type " + str(sign, "agrType"))));
                }
                JsonObject record = new JsonObject();
                record.addProperty("uid", userId);
                record.addProperty("agrType", agreement.get("agrType").getAsInt());
                record.addProperty("country", str(sign, "country"));
                record.addProperty("language", str(sign, "language"));
                record.addProperty("version", agreement.get("latestVersion").getAsLong());
                record.addProperty("isAgree", !sign.has("isAgree") || sign.get("isAgree").getAsBoolean());
                record.addProperty("signTime", System.currentTimeMillis());
                added.add(record);
            }
            added.forEach(array(data, "userSigns")::add);
            return Call.Reply.json(200, agreementOk());
        }
        throw new Call.Fail(Call.Reply.json(400, agreementError(CODE_BAD_REQUEST, "unknown nsp_svc " + service)));
    }

    // ---- account info ----

    synchronized Call.Reply accountInfo(Call call) throws Call.Fail {
        Map<String, String> form = call.form();
        if (!"GOpen.User.getInfo".equals(form.get("nsp_svc"))) {
            throw new Call.Fail(Call.Reply.json(400, error("unknown nsp_svc")));
        }
        String userId = validUser(form.get("access_token"));
        if (userId == null) {
            throw new Call.Fail(Call.Reply.json(401, error("access_token is missing or invalid")));
        }
        JsonObject info = new JsonObject();
        copy(user, info, "openID", "email", "mobileNumber", "headPictureURL", "loginID", "accountBrand", "carrierID",
            "gender", "siteID", "nationalCode", "srvNationalCode", "displayNameFlag", "ageGroupFlag", "birthDate");
        if ("1".equals(form.get("getNickName"))) {
            info.addProperty("displayName", str(user, "displayName"));
        }
        info.addProperty("userID", userId);
        return Call.Reply.json(200, info);
    }

    // ---- cloud functions, remote config, app messaging ----

    synchronized Call.Reply function(Call call, String name) throws Call.Fail {
        JsonObject body = call.text().trim().isEmpty() ? new JsonObject() : object(call.json());
        JsonObject answer = ok();
        switch (name) {
            case "get-remote-encrypted-config-$latest": {
                JsonObject configs = new JsonObject();
                configs.addProperty("file_server_app_secret", str(data.getAsJsonObject("functions"), "fileServerAppSecret"));
                answer.add("configs", configs);
                break;
            }
            case "get-remote-config-$latest": {
                Map<String, String> values = remoteValues();
                String tag = tagOf(values.toString());
                answer.addProperty("tag", tag);
                if (!tag.equals(str(body, "tag"))) {
                    JsonObject configs = new JsonObject();
                    values.forEach(configs::addProperty);
                    answer.addProperty("configs", configs.toString());
                }
                break;
            }
            case "update-push-token-$latest": {
                String userId = validUser(str(body, "at"));
                if (userId == null) {
                    return Call.Reply.json(200, ret(CODE_TOKEN, "at is missing or invalid"));
                }
                JsonObject token = new JsonObject();
                copy(body, token, "pushToken", "aaid");
                token.addProperty("time", System.currentTimeMillis());
                objectIn(data, "pushTokens").add(userId, token);
                break;
            }
            case "update-settings-$latest": {
                String userId = validUser(str(body, "at"));
                if (userId == null) {
                    return Call.Reply.json(200, ret(CODE_TOKEN, "at is missing or invalid"));
                }
                JsonObject team = teamById(str(body, "teamId"));
                if (team == null || member(team, userId) == null) {
                    return Call.Reply.json(200, ret(CODE_TEAM, "teamId is missing or not a team of the user"));
                }
                JsonObject settings;
                try {
                    settings = JsonParser.parseString(str(body, "settings")).getAsJsonObject();
                } catch (JsonParseException | IllegalStateException e) {
                    return Call.Reply.json(200, ret(CODE_BAD_REQUEST, "settings is not a JSON object"));
                }
                JsonObject stored = objectIn(objectIn(objectIn(data, "settings"), userId), str(team, "id"));
                settings.entrySet().forEach(entry -> stored.add(entry.getKey(), entry.getValue()));
                break;
            }
            default:
                return Call.Reply.json(404, ret(CODE_NOT_FOUND, "no function " + name));
        }
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply remoteConfig(Call call) throws Call.Fail {
        JsonObject body = call.text().trim().isEmpty() ? new JsonObject() : object(call.json());
        Map<String, String> values = remoteValues();
        String tag = tagOf(values.toString());
        JsonObject answer = ok();
        answer.addProperty("tag", tag);
        if (tag.equals(str(body, "tag"))) {
            answer.addProperty("status", "NOT_MODIFIED");
        } else {
            answer.addProperty("status", "UPDATED");
            JsonArray items = new JsonArray();
            values.forEach((key, value) -> {
                JsonObject item = new JsonObject();
                item.addProperty("key", key);
                item.addProperty("value", value);
                items.add(item);
            });
            answer.add("configItems", items);
        }
        return Call.Reply.json(200, answer);
    }

    /**
     * The messages, or "not modified" (ret code 204800304) when the app's tag is theirs. testFlag
     * is 1 while a test message is among them; deletedIds are the ids of the app's display records
     * that no message has any more.
     */
    synchronized Call.Reply appMessages(Call call) throws Call.Fail {
        JsonObject body = call.text().trim().isEmpty() ? new JsonObject() : object(call.json());
        JsonArray messages = array(data, "appMessages").deepCopy();
        Set<String> ids = new HashSet<>();
        boolean test = false;
        for (JsonElement message : messages) {
            for (String key : new String[] {"imageUrl", "actionUrl"}) {
                if (!str(message.getAsJsonObject(), key).isEmpty()) {
                    message.getAsJsonObject().addProperty(key, absolute(str(message.getAsJsonObject(), key)));
                }
            }
            ids.add(str(message.getAsJsonObject(), "id"));
            test |= str(message.getAsJsonObject(), "test").equals("true");
        }
        String tag = tagOf(messages.toString());
        if (tag.equals(str(body, "tag"))) {
            JsonObject answer = ret(CODE_NOT_MODIFIED, "not modified");
            answer.addProperty("tag", tag);
            return Call.Reply.json(200, answer);
        }
        JsonArray deleted = new JsonArray();
        for (JsonElement record : array(body, "displayRecords")) {
            if (!ids.contains(str(record.getAsJsonObject(), "messageId"))) {
                deleted.add(record.getAsJsonObject().get("messageId"));
            }
        }
        JsonObject answer = ok();
        answer.add("messages", messages);
        answer.addProperty("tag", tag);
        answer.addProperty("testFlag", test ? 1 : 0);
        answer.add("deletedIds", deleted);
        answer.addProperty("fetchedTimes", body.has("fetchedTimes") ? body.get("fetchedTimes").getAsInt() + 1 : 1);
        return Call.Reply.json(200, answer);
    }

    /** A file of the data's "files" (see Call.Reply.file), 404 for a name it doesn't hold. */
    synchronized Call.Reply file(String name) {
        JsonObject file = objectIn(data, "files").getAsJsonObject(name);
        if (file == null) {
            return Call.Reply.json(404, ret(CODE_NOT_FOUND, "no file " + name));
        }
        return Call.Reply.file(file);
    }

    /**
     * A web page the app opens: the page of that name in the data's "h5Pages" ("${server}" made this
     * server's address), else a plain page titled with the name.
     */
    synchronized Call.Reply page(String name) {
        JsonObject pages = objectIn(data, "h5Pages");
        if (pages.has(name)) {
            return new Call.Reply(200, "text/html;charset=UTF-8",
                absolute(str(pages, name)).getBytes(StandardCharsets.UTF_8));
        }
        return Call.Reply.html(name);
    }

    // ---- store API of the app's framework: one path, the form field "method" names the call ----

    synchronized Call.Reply store(Call call) {
        Map<String, String> form = call.form();
        String method = form.getOrDefault("method", "");
        JsonObject store = objectIn(data, "store");
        JsonObject answer = new JsonObject();
        answer.addProperty("rtnCode", 0);
        answer.addProperty("rtnDesc", "success");
        switch (method) {
            case "client.getAudioPlayList": {
                JsonObject playList = find(array(store, "audioPlayLists"), "subType", form.getOrDefault("subType", ""));
                JsonArray items = array(playList, "list");
                int start = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (str(items.get(i).getAsJsonObject(), "name").equals(form.get("name"))) {
                        start = i;
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = 0; i < items.size(); i++) {
                    JsonObject item = items.get((start + i) % items.size()).getAsJsonObject().deepCopy();
                    item.addProperty("url", absolute(str(item, "url")));
                    list.add(item);
                }
                answer.add("list", list);
                break;
            }
            case "client.operReport":
            case "client.dailyActiveReport": {
                JsonObject report = new JsonObject();
                form.forEach(report::addProperty);
                report.addProperty("time", System.currentTimeMillis());
                array(store, "reports").add(report);
                if (method.equals("client.dailyActiveReport")) {
                    answer.addProperty("resultDesc", str(store, "dailyReportResult"));
                }
                break;
            }
            case "client.front2": {
                // The startup answer: the sign that later store calls and the web view pages need.
                answer.addProperty("sign", "SIGN-" + tagOf(form.getOrDefault("deviceId", "")
                    + form.getOrDefault("locale", "")));
                copy(store, answer, "isServiceZone", "siteID");
                break;
            }
            case "client.domainWhiteList": {
                JsonArray domains = new JsonArray();
                for (JsonElement element : array(store, "wapDomains")) {
                    JsonObject domain = element.getAsJsonObject().deepCopy();
                    domain.addProperty("domainUrl", absolute(str(domain, "domainUrl")));
                    domains.add(domain);
                }
                answer.add("wapList", domains);
                answer.add("wapControlList", new JsonArray());
                answer.addProperty("wapControlVersion", tagOf(domains.toString()));
                break;
            }
            case "client.getTabDetail": {
                // A list page by its uri: its title, tabs, css and layouts, and of each layout's
                // cards the requested page (maxResults a page).
                JsonObject page = find(array(store, "tabDetails"), "uri", form.getOrDefault("uri", ""));
                if (page == null) {
                    answer.addProperty("rtnCode", 1);
                    answer.addProperty("rtnDesc", "no page " + form.get("uri"));
                    break;
                }
                copy(page, answer, "name", "tabInfo", "css", "layout");
                int pageNum = Math.max(1, parseInt(form.getOrDefault("reqPageNum", "1"), 1));
                int size = Math.max(1, parseInt(form.getOrDefault("maxResults", "25"), 25));
                boolean more = false;
                JsonArray layoutData = new JsonArray();
                for (JsonElement element : array(page, "layoutData")) {
                    JsonObject data = element.getAsJsonObject().deepCopy();
                    JsonArray cards = array(data, "dataList");
                    JsonArray slice = new JsonArray();
                    for (int i = (pageNum - 1) * size; i < Math.min(cards.size(), pageNum * size); i++) {
                        slice.add(cards.get(i));
                    }
                    more |= cards.size() > pageNum * size;
                    data.add("dataList", slice);
                    layoutData.add(data);
                }
                answer.add("layoutData", layoutData);
                answer.addProperty("hasNextPage", more ? 1 : 0);
                break;
            }
            default:
                answer.addProperty("rtnCode", 1);
                answer.addProperty("rtnDesc", "unknown method " + method);
        }
        return Call.Reply.json(200, answer);
    }

    // ---- feedback (a problem is a conversation: the entries sharing its problemId) ----

    /** Without problemId the latest entry of each problem, with it the problem's entries; newest first. */
    synchronized Call.Reply feedbackList(Call call) throws Call.Fail {
        String userId = feedbackUser(call);
        String problemId = str(object(call.json()), "problemId");
        Map<String, JsonObject> latest = new HashMap<>();
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : feedbackEntries(userId, problemId)) {
            if (!problemId.isEmpty()) {
                entries.add(entry);
            } else {
                latest.merge(str(entry, "problemId"), entry,
                    (a, b) -> str(a, "createTime").compareTo(str(b, "createTime")) >= 0 ? a : b);
            }
        }
        entries.addAll(latest.values());
        entries.sort(Comparator.comparing((JsonObject entry) -> str(entry, "createTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            list.add(feedbackOut(entry));
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", list);
        return Call.Reply.json(200, answer);
    }

    synchronized Call.Reply feedbackDetail(Call call) throws Call.Fail {
        return Call.Reply.json(200, feedbackOut(latestFeedback(call, feedbackUser(call))));
    }

    /** Marks every entry of the problem read. */
    synchronized Call.Reply feedbackRead(Call call) throws Call.Fail {
        String userId = feedbackUser(call);
        latestFeedback(call, userId);
        for (JsonObject entry : feedbackEntries(userId, str(object(call.json()), "problemId"))) {
            entry.addProperty("isRead", true);
        }
        return Call.Reply.json(200, new JsonObject());
    }

    /** Rates the latest answer of the problem: score "1" useful, "0" not. */
    synchronized Call.Reply feedbackRate(Call call) throws Call.Fail {
        JsonObject entry = latestFeedback(call, feedbackUser(call));
        String score = str(object(call.json()), "score");
        if (!"0".equals(score) && !"1".equals(score)) {
            throw Call.Fail.badRequest("score must be 0 or 1");
        }
        entry.addProperty("score", score);
        return Call.Reply.json(200, new JsonObject());
    }

    /**
     * A new problem: problemDesc (not blank), problemType and the attachments in mediaItemList
     * (fileName, base64 content). Stored as the first entry of a new problem; the attachments are
     * served at /feedback/v1/problem/file/{attachId}. Answers the stored entry.
     */
    synchronized Call.Reply feedbackSubmit(Call call) throws Call.Fail {
        String userId = feedbackUser(call);
        JsonObject body = object(call.json());
        String desc = str(body, "problemDesc").trim();
        if (desc.isEmpty()) {
            throw Call.Fail.badRequest("problemDesc is empty");
        }
        JsonArray media = new JsonArray();
        for (JsonElement element : array(body, "mediaItemList")) {
            JsonObject item = element.getAsJsonObject();
            byte[] content;
            try {
                content = java.util.Base64.getDecoder().decode(str(item, "content"));
            } catch (IllegalArgumentException e) {
                throw Call.Fail.badRequest("attachment content is not base64");
            }
            String attachId = "ATT-" + (++serial);
            String name = str(item, "fileName");
            feedbackFiles.put(attachId, new Call.Reply(200, name.toLowerCase(Locale.ROOT).endsWith(".png")
                ? "image/png" : "application/octet-stream", content));
            JsonObject stored = new JsonObject();
            stored.addProperty("attachId", attachId);
            stored.addProperty("downloadURL", "/feedback/v1/problem/file/" + attachId + "/" + name);
            stored.addProperty("size", String.valueOf(content.length));
            media.add(stored);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", userId);
        entry.addProperty("problemId", String.format(Locale.ROOT, "FB-%04d", array(data, "feedback").size() + 1));
        entry.addProperty("problemDesc", desc);
        entry.addProperty("problemType", str(body, "problemType"));
        entry.addProperty("createTime", java.time.LocalDateTime.now().format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT)));
        entry.addProperty("answer", "");
        entry.addProperty("answerTime", "");
        entry.addProperty("isRead", true);
        entry.addProperty("score", "");
        entry.add("picURL", JsonNull.INSTANCE);
        entry.add("mediaItemList", media);
        if (!data.has("feedback")) {
            data.add("feedback", new JsonArray());
        }
        data.getAsJsonArray("feedback").add(entry);
        return Call.Reply.json(200, feedbackOut(entry));
    }

    /** An attachment sent with a problem. */
    synchronized Call.Reply feedbackFile(String attachId) throws Call.Fail {
        Call.Reply reply = feedbackFiles.get(attachId);
        if (reply == null) {
            throw new Call.Fail(Call.Reply.json(404, error("no attachment " + attachId)));
        }
        return reply;
    }

    // ---- helpers: identity ----

    /** The user of the oauth2Token header, or a 401 answer. */
    private String user(Call call) throws Call.Fail {
        String token = call.header("oauth2Token");
        if (token.isEmpty()) {
            throw new Call.Fail(Call.Reply.json(401, ret(CODE_TOKEN, "oauth2Token is missing")));
        }
        String userId = validUser(token);
        if (userId == null) {
            throw new Call.Fail(Call.Reply.json(401, ret(CODE_TOKEN, "oauth2Token is invalid or expired")));
        }
        return userId;
    }

    /** The team of the teamId header, or a 403 answer when it is missing or not the user's. */
    private JsonObject team(Call call, String userId) throws Call.Fail {
        String teamId = call.header("teamId");
        if (teamId.isEmpty()) {
            throw new Call.Fail(Call.Reply.json(403, ret(CODE_TEAM, "teamId is missing")));
        }
        JsonObject team = teamById(teamId);
        if (team == null || member(team, userId) == null) {
            throw new Call.Fail(Call.Reply.json(403, ret(CODE_TEAM, "user is not a member of team " + teamId)));
        }
        return team;
    }

    private String validUser(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long expiry = accessTokens.get(token);
        if (expiry == null) {
            return null;
        }
        if (expiry < System.currentTimeMillis()) {
            accessTokens.remove(token);
            return null;
        }
        return uid;
    }

    private String issueAccessToken(String refresh) {
        String token = newToken("AT");
        accessTokens.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
        refreshTokens.computeIfAbsent(refresh, r -> new HashSet<>()).add(token);
        return token;
    }

    private String newToken(String prefix) {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder(prefix).append('-');
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        return text.toString();
    }

    private String feedbackUser(Call call) throws Call.Fail {
        JsonObject body = object(call.json());
        String userId = validUser(str(body, "accessToken"));
        if (userId == null) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 401);
            error.addProperty("errorMessage", "accessToken is missing or invalid");
            throw new Call.Fail(Call.Reply.json(401, error));
        }
        return userId;
    }

    private List<JsonObject> feedbackEntries(String userId, String problemId) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : array(data, "feedback")) {
            JsonObject entry = element.getAsJsonObject();
            if (userId.equals(str(entry, "uid")) && (problemId.isEmpty() || problemId.equals(str(entry, "problemId")))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private JsonObject latestFeedback(Call call, String userId) throws Call.Fail {
        String problemId = str(object(call.json()), "problemId");
        JsonObject latest = null;
        for (JsonObject entry : problemId.isEmpty() ? new ArrayList<JsonObject>() : feedbackEntries(userId, problemId)) {
            if (latest == null || str(entry, "createTime").compareTo(str(latest, "createTime")) > 0) {
                latest = entry;
            }
        }
        if (latest == null) {
            throw new Call.Fail(Call.Reply.json(404, error("no problem " + problemId)));
        }
        return latest;
    }

    private JsonObject feedbackOut(JsonObject entry) {
        JsonObject out = entry.deepCopy();
        out.remove("uid");
        if (out.has("picURL") && out.get("picURL").isJsonObject()) {
            absoluteDownload(out.getAsJsonObject("picURL"));
        }
        for (JsonElement media : array(out, "mediaItemList")) {
            absoluteDownload(media.getAsJsonObject());
        }
        return out;
    }

    private void absoluteDownload(JsonObject media) {
        if (media.has("downloadURL")) {
            media.addProperty("downloadURL", absolute(str(media, "downloadURL")));
        }
    }

    private JsonObject teamById(String teamId) {
        return find(array(data, "teams"), "id", teamId);
    }

    private static JsonObject member(JsonObject team, String userId) {
        return find(array(team, "members"), "uid", userId);
    }

    // ---- helpers: apps, documents, agreements, config ----

    private JsonObject app(JsonObject team, String appId) throws Call.Fail {
        JsonObject app = find(array(team, "apps"), "appID", appId);
        if (app == null) {
            throw new Call.Fail(Call.Reply.json(404, ret(CODE_NOT_FOUND, "no app " + appId + " in this team")));
        }
        return app;
    }

    private static List<JsonObject> sortedVersions(JsonObject app) {
        List<JsonObject> versions = new ArrayList<>();
        for (JsonElement version : array(app, "versions")) {
            versions.add(version.getAsJsonObject());
        }
        versions.sort(Comparator.comparing((JsonObject v) -> str(v, "updateTime")).reversed());
        return versions;
    }

    private JsonObject absInfo(JsonObject app) {
        JsonObject info = new JsonObject();
        copy(app, info, "appID", "appName", "packageType", "packageName", "updateTime", "appState", "deviceType");
        info.addProperty("appIcon", absolute(str(app, "appIcon")));
        JsonArray serviceVersions = new JsonArray();
        for (JsonObject version : sortedVersions(app)) {
            JsonObject service = new JsonObject();
            copy(version, service, "versionNumber", "pkgVersion", "releaseType", "serviceState", "multiApkFlag", "updateTime");
            serviceVersions.add(service);
        }
        info.add("serviceVersionList", serviceVersions);
        return info;
    }

    private static JsonObject localizedKind(JsonObject kind, String language) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(kind, "id"));
        out.addProperty("name", localized(kind.get("name"), language));
        String children = kind.has("subKind") ? "subKind" : kind.has("tags") ? "tags" : null;
        if (children != null) {
            JsonArray list = new JsonArray();
            for (JsonElement child : array(kind, children)) {
                list.add(localizedKind(child.getAsJsonObject(), language));
            }
            out.add(children, list);
        }
        return out;
    }

    private static String localized(JsonElement names, String language) {
        if (names == null || names.isJsonNull()) {
            return "";
        }
        if (!names.isJsonObject()) {
            return names.getAsString();
        }
        JsonObject map = names.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(language)) {
                return entry.getValue().getAsString();
            }
        }
        String lang = language.contains("_") ? language.substring(0, language.indexOf('_')) : language;
        for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
            if (!lang.isEmpty() && entry.getKey().toLowerCase(Locale.ROOT).startsWith(lang.toLowerCase(Locale.ROOT))) {
                return entry.getValue().getAsString();
            }
        }
        if (map.has("en_US")) {
            return map.get("en_US").getAsString();
        }
        return map.entrySet().isEmpty() ? "" : map.entrySet().iterator().next().getValue().getAsString();
    }

    /** Documents for the userType and country parameters (absent limits in a document mean "all"). */
    private List<JsonObject> visibleDocs(Call call) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement element : array(data, "supportDocs")) {
            JsonObject doc = element.getAsJsonObject();
            if (limitAllows(doc, "userTypes", call.param("userType")) && limitAllows(doc, "countries", call.param("country"))) {
                docs.add(doc);
            }
        }
        return docs;
    }

    /** A document field's text: the values of a localized field ([{"EN":"..","CN":".."}]), else the field. */
    private static String docText(JsonObject doc, String key) {
        String text = str(doc, key);
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonArray()) {
                StringBuilder values = new StringBuilder();
                for (JsonElement item : parsed.getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> entry : object(item).entrySet()) {
                        values.append(entry.getValue().getAsString()).append(' ');
                    }
                }
                return values.toString();
            }
        } catch (JsonParseException | Call.Fail | IllegalStateException | UnsupportedOperationException e) {
            return text;
        }
        return text;
    }

    private boolean audienceMatches(JsonObject record, String userType, String country, String teamId) {
        return limitAllows(record, "userTypes", userType) && limitAllows(record, "countries", country)
            && limitAllows(record, "teamIds", teamId);
    }

    private static boolean limitAllows(JsonObject item, String limitKey, String value) {
        if (!item.has(limitKey)) {
            return true;
        }
        for (JsonElement allowed : array(item, limitKey)) {
            if (allowed.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private Call.Reply docsAnswer(List<JsonObject> docs, String sortType) {
        List<JsonObject> sorted = new ArrayList<>(docs);
        if ("2".equals(sortType)) {
            sorted.sort(Comparator.comparingInt(doc -> doc.has("sequence") ? doc.get("sequence").getAsInt() : Integer.MAX_VALUE));
        }
        JsonArray list = new JsonArray();
        for (JsonObject doc : sorted) {
            JsonObject info = new JsonObject();
            copy(doc, info, "name", "classification", "hotFlag", "description", "shortDescription");
            info.addProperty("url", absolute(str(doc, "url")));
            info.addProperty("documentUrl", absolute(str(doc, "documentUrl")));
            info.addProperty("iconUrl", absolute(str(doc, "iconUrl")));
            list.add(info);
        }
        JsonObject answer = ok();
        answer.add("list", list);
        answer.addProperty("totalCount", list.size());
        return Call.Reply.json(200, answer);
    }

    private JsonObject userSignInfo(String userId, JsonObject agreement, String country) {
        long latest = agreement.get("latestVersion").getAsLong();
        JsonObject last = null;
        for (JsonElement element : array(data, "userSigns")) {
            JsonObject sign = element.getAsJsonObject();
            if (userId.equals(str(sign, "uid")) && agreement.get("agrType").getAsInt() == sign.get("agrType").getAsInt()
                && (last == null || sign.get("signTime").getAsLong() >= last.get("signTime").getAsLong())) {
                last = sign;
            }
        }
        boolean agreed = last != null && last.get("isAgree").getAsBoolean();
        JsonObject info = new JsonObject();
        copy(agreement, info, "agrType", "branchId", "contentTag", "latestVersion");
        info.addProperty("country", last == null ? country : str(last, "country"));
        info.addProperty("isAgree", agreed);
        info.addProperty("needSign", !agreed || last.get("version").getAsLong() < latest);
        if (last != null) {
            copy(last, info, "language", "signTime", "version");
        }
        return info;
    }

    /** Remote config values with "${server}" replaced by this server's address. */
    private Map<String, String> remoteValues() {
        Map<String, String> values = new TreeMap<>();
        JsonObject config = data.has("remoteConfig") ? data.getAsJsonObject("remoteConfig") : new JsonObject();
        String server = serverUrl();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString();
            values.put(entry.getKey(), value.replace("${server}", server));
        }
        return values;
    }

    private String absolute(String url) {
        return url.startsWith("/") ? serverUrl() + url : url.replace("${server}", serverUrl());
    }

    /** The app's "C"-prefixed form of an app id (same rule as the app's AgcUtil.convertAppId). */
    private static String convertAppId(long appId) {
        long converted;
        if (appId < 1000000L) {
            converted = 2000000L + appId;
        } else if (appId > 1000000L && appId < 10000000L) {
            converted = appId - 1000000L;
        } else {
            converted = appId;
        }
        return "C" + converted;
    }

    private static String tagOf(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder tag = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                tag.append(String.format(Locale.ROOT, "%02x", digest[i]));
            }
            return tag.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    // ---- helpers: JSON ----

    static JsonObject ret(int code, String msg) {
        JsonObject ret = new JsonObject();
        ret.addProperty("code", code);
        ret.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("ret", ret);
        return answer;
    }

    private static JsonObject ok() {
        return ret(0, "success");
    }

    private static JsonObject agreementOk() {
        return agreementError(0, "success");
    }

    private static JsonObject agreementError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMessage", message);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }

    private static JsonObject object(JsonElement element) throws Call.Fail {
        if (element == null || !element.isJsonObject()) {
            throw Call.Fail.badRequest("request body must be a JSON object");
        }
        return element.getAsJsonObject();
    }

    private static JsonArray arrayBody(Call call) throws Call.Fail {
        JsonElement body = call.json();
        if (!body.isJsonArray()) {
            throw Call.Fail.badRequest("request body must be a JSON array");
        }
        return body.getAsJsonArray();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || !element.isJsonArray()) {
            JsonArray empty = new JsonArray();
            if (object != null && element == null) {
                object.add(key, empty);
            }
            return empty;
        }
        return element.getAsJsonArray();
    }

    private static JsonObject objectIn(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        if (element == null || !element.isJsonObject()) {
            JsonObject created = new JsonObject();
            parent.add(key, created);
            return created;
        }
        return element.getAsJsonObject();
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.isJsonObject() && value != null && value.equals(str(item.getAsJsonObject(), key))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || element instanceof JsonNull) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
    }

    private static int intParam(Call call, String name, int fallback) {
        return parseInt(call.param(name), fallback);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

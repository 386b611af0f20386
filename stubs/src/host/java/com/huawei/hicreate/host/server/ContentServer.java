// Stand-in for the content platform the app reaches through GRS: a loopback HTTPS server
// serving the catalogue in resources/server - the resource centre, preset works, red dots, privacy versions,
// tips, the complaint page and the privacy statement and user agreement of each version - with its files, plus
// the AI draft service (DraftService).
package com.huawei.hicreate.host.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer {
    static final Gson GSON = new Gson();

    private static final String SUCCESS = "000000";

    /** The app retries these after refreshing its API list. */
    private static final String SIGN_EXPIRED = "100021001";

    /** The app shows its "no content" toast. */
    private static final String NO_CONTENT = "100002030";

    /** The app asks the account to sign in again. */
    private static final String NOT_SIGNED_IN = "9001";

    private static final String[] IMAGE_TYPES = {"cover", "detail", "preview", "pad_horizontal", "pad_vertical"};

    // the platform's key and self-signed certificate (127.0.0.1), in resources/server/platform.p12
    private static final char[] KEY_PASSWORD = "loopback".toCharArray();

    private static HttpsServer server;

    private static JsonObject catalogue;

    private static Map<String, JsonObject> contents;

    private static Map<String, String> apiPaths;

    private static String apiSign;

    /** While set, a file is sent up to its first kilobyte and the rest waits for it, as over a stalled link. */
    private static volatile CountDownLatch stall;

    private ContentServer() {
    }

    /**
     * Starts the server on an ephemeral loopback port the first time, and on every call reloads the
     * catalogue and issues a new API sign, as a platform does between releases. Returns the base URL.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(new ByteArrayInputStream(resource("platform.p12")), KEY_PASSWORD);
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, KEY_PASSWORD);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), null, null);
                trust(keys);
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", ContentServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "content-platform");
                thread.setDaemon(true);
                return thread;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts it, so the server
            // never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        catalogue = JsonParser.parseString(new String(resource("catalogue.json"), StandardCharsets.UTF_8))
            .getAsJsonObject();
        contents = new LinkedHashMap<>();
        for (JsonElement content : catalogue.getAsJsonArray("contents")) {
            contents.put(text(content.getAsJsonObject(), "contentId"), content.getAsJsonObject());
        }
        apiPaths = new HashMap<>();
        for (JsonElement api : catalogue.getAsJsonArray("apis")) {
            apiPaths.put(text(api.getAsJsonObject(), "apiUri"), text(api.getAsJsonObject(), "apiId"));
        }
        apiSign = UUID.randomUUID().toString().replace("-", "");
        stall(false);
        DraftService.reset();
        return "https://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * The app's clients speak TLS only, so the machine trusts the platform as a device trusts its service's
     * certificate: the default trust store becomes the JDK's authorities plus this certificate (a temporary file).
     */
    private static void trust(KeyStore keys) throws IOException, GeneralSecurityException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            try (InputStream in = new FileInputStream(cacerts)) {
                trusted.load(in, null);
            }
        } else {
            trusted.load(null, null);
        }
        trusted.setCertificateEntry("loopback-content-platform", keys.getCertificate("platform"));
        File store = File.createTempFile("platform-trust", ".p12");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trusted.store(out, KEY_PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(KEY_PASSWORD));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/v1/draft/")) {
                DraftService.handle(exchange, path, baseUrl(exchange));
            } else if (path.endsWith("/apiservice/queryApiListByAppId")) {
                sendJson(exchange, apiList(query.get("appId")));
            } else if (path.endsWith("/uniconfig/queryByConfigID")) {
                sendJson(exchange, uniConfig(query.get("configId")));
            } else if (path.endsWith("/agreementservice/common/user/getVersion")) {
                sendJson(exchange, agreementVersions(body(exchange)));
            } else if (path.endsWith("/emui-tips-service/gopaint/v1/checkUpdate")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("lastUpdateTime", latest(catalogue.getAsJsonArray("tips"), "updateTime"));
                sendJson(exchange, reply);
            } else if (path.equals("/complain") && "POST".equals(exchange.getRequestMethod())) {
                sendJson(exchange, complaint(body(exchange)));
            } else if (path.equals("/complain")) {
                send(exchange, 200, "text/html; charset=utf-8", resource("complain.html"));
            } else if (path.equals("/terms/scope/examplevendor/hicreate/privacy-statement.htm")) {
                terms(exchange, "10611", "privacy-statement", query.get("version"));
            } else if (path.equals("/terms/scope/examplevendor/hicreate/terms.htm")) {
                terms(exchange, "10000119", "terms", query.get("version"));
            } else if (apiPaths.containsKey(path)) {
                sendJson(exchange, api(exchange, apiPaths.get(path), query));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The page of an agreement (the privacy statement 10611, the user agreement 10000119) of the version asked, the
     * newest when none is asked.
     */
    private static void terms(HttpExchange exchange, String agreement, String name, String version)
        throws IOException {
        JsonArray versions = catalogue.getAsJsonObject("agreements").getAsJsonArray(agreement);
        String asked = version == null || version.isEmpty()
            ? versions.get(versions.size() - 1).getAsJsonObject().get("versionNo").getAsString() : version;
        boolean published = versions.asList().stream()
            .anyMatch(element -> text(element.getAsJsonObject(), "versionNo").equals(asked));
        String page = "terms/" + name + "-" + asked + ".htm";
        if (!published || !exists(page)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", resource(page));
    }

    /** A platform API: the sign and version of the API list and a signed-in account are required. */
    private static JsonObject api(HttpExchange exchange, String apiId, Map<String, String> query) throws IOException {
        String sign = exchange.getRequestHeaders().getFirst("x-api-sign");
        String version = exchange.getRequestHeaders().getFirst("x-api-version");
        if (!apiSign.equals(sign) || !text(catalogue, "apiVersion").equals(version)) {
            return result(SIGN_EXPIRED, "api sign or version expired");
        }
        if ("199".equals(apiId)) {
            return presetWorks(query, exchange.getRequestHeaders().getFirst("x-device-type"), baseUrl(exchange));
        }
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        if (token == null || token.isEmpty()) {
            return result(NOT_SIGNED_IN, "access token required");
        }
        JsonObject request = body(exchange);
        String base = baseUrl(exchange);
        switch (apiId) {
            case "214":
                return pageGroup(request, base);
            case "215":
                return page(request, base);
            case "216":
                return withData(column(find("columns", "columnId", text(request, "columnId")), request, base));
            case "218":
                JsonObject content = contents.get(text(request, "contentId"));
                return content == null || !online(content) ? result(NO_CONTENT, "no such content")
                    : withData(content(content, base, true));
            case "219":
                return search(request, base);
            case "221":
                return dotting(request);
            default:
                return status(request);
        }
    }

    /** A report on a content, as the complaint page sends it: it must name its scene and a reason. */
    private static JsonObject complaint(JsonObject report) {
        if (text(report, "sceneId").isEmpty() || text(report, "reason").isEmpty()) {
            return result("100000002", "scene and reason required");
        }
        JsonObject reply = result(SUCCESS, "success");
        reply.addProperty("complaintId", UUID.randomUUID().toString());
        return reply;
    }

    private static JsonObject apiList(String appId) {
        if (appId == null || appId.isEmpty()) {
            return result("100000001", "appId required");
        }
        JsonObject reply = result(SUCCESS, "success");
        reply.addProperty("appId", appId);
        reply.addProperty("apiVersion", text(catalogue, "apiVersion"));
        reply.addProperty("apiSign", apiSign);
        reply.add("sysProviderSecApiModelList", catalogue.getAsJsonArray("apis"));
        return reply;
    }

    private static JsonObject pageGroup(JsonObject request, String base) {
        JsonObject group = find("groups", "groupId", text(request, "groupId"));
        if (group == null) {
            return result(NO_CONTENT, "no such group");
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", text(group, "groupId"));
        data.add("baseInfo", baseInfo(text(group, "title"), null));
        JsonArray pages = new JsonArray();
        for (JsonElement pageId : group.getAsJsonArray("pages")) {
            pages.add(pageData(find("pages", "pageId", pageId.getAsString()), request, base));
        }
        data.add("pageList", pages);
        return withData(data);
    }

    private static JsonObject page(JsonObject request, String base) {
        JsonObject page = find("pages", "pageId", text(request, "pageId"));
        return page == null ? result(NO_CONTENT, "no such page") : withData(pageData(page, request, base));
    }

    /** A page with its column ids; its columns (each with a slice of its contents) when allColumns is 1. */
    private static JsonObject pageData(JsonObject page, JsonObject request, String base) {
        JsonObject data = new JsonObject();
        data.addProperty("pageId", text(page, "pageId"));
        data.add("baseInfo", baseInfo(text(page, "title"), null));
        data.add("columnIdList", page.getAsJsonArray("columns"));
        if ("1".equals(text(request, "allColumns"))) {
            JsonArray columns = new JsonArray();
            List<JsonElement> ids = page.getAsJsonArray("columns").asList();
            int limit = number(request, "columnLimit", ids.size());
            for (JsonElement id : slice(ids, number(request, "columnStart", 0), limit)) {
                columns.add(column(find("columns", "columnId", id.getAsString()), request, base));
            }
            data.add("columnList", columns);
        }
        return data;
    }

    /** A column with its contents sorted (0 catalogue order, 1 most downloaded, 2 newest) and paged. */
    private static JsonObject column(JsonObject column, JsonObject request, String base) {
        if (column == null) {
            return null;
        }
        List<JsonObject> members = new ArrayList<>();
        if (column.has("contents")) {
            column.getAsJsonArray("contents").forEach(id -> members.add(contents.get(id.getAsString())));
        } else {
            contents.values().stream().filter(content -> !column.has("contentType")
                || text(column, "contentType").equals(text(content, "contentType"))).forEach(members::add);
        }
        members.removeIf(content -> !online(content));
        int sort = number(request, "contentSortType", 0);
        if (sort == 1) {
            members.sort(Comparator.comparingLong((JsonObject content) -> content.get("downloadNum").getAsLong())
                .reversed());
        } else if (sort == 2) {
            members.sort(Comparator.comparing((JsonObject content) -> text(content, "createTime")).reversed());
        }
        JsonObject data = new JsonObject();
        data.addProperty("columnId", text(column, "columnId"));
        data.addProperty("columnType", text(column, "columnType"));
        data.add("baseInfo", baseInfo(text(column, "title"), null));
        data.addProperty("total", members.size());
        data.add("simpleContentList", list(slice(members, number(request, "contentStart", 0),
            number(request, "contentLimit", members.size())), base));
        return data;
    }

    /** Keyword search over title, description and tags, optionally of one content type, paged. */
    private static JsonObject search(JsonObject request, String base) {
        String keyword = text(request, "keyword").toLowerCase(Locale.ROOT);
        String type = text(request, "contentType");
        List<JsonObject> found = contents.values().stream()
            .filter(content -> online(content) && (type.isEmpty() || type.equals(text(content, "contentType"))))
            .filter(content -> !keyword.isEmpty() && (text(content, "title") + " " + text(content, "description")
                + " " + text(content, "tags")).toLowerCase(Locale.ROOT).contains(keyword))
            .collect(Collectors.toList());
        JsonObject reply = result(SUCCESS, "success");
        int limit = number(request, "limit", found.size());
        reply.add("list", list(slice(found, number(request, "start", 0), limit), base));
        return reply;
    }

    /** A download report counts towards the content's downloads. */
    private static JsonObject dotting(JsonObject request) {
        JsonObject content = contents.get(text(request, "entityId"));
        if (content == null || !"RESOURCE_DOWNLOAD".equals(text(request, "eventType"))) {
            return result(NO_CONTENT, "no such content");
        }
        synchronized (ContentServer.class) {
            content.addProperty("downloadNum", content.get("downloadNum").getAsLong() + number(request, "count", 1));
        }
        return result(SUCCESS, "success");
    }

    /** Status 1 (online) or 0 of each known content; unknown ids are left out. */
    private static JsonObject status(JsonObject request) {
        JsonArray statuses = new JsonArray();
        for (JsonElement id : request.getAsJsonArray("cntIdList")) {
            JsonObject content = contents.get(id.getAsString());
            if (content != null) {
                JsonObject status = new JsonObject();
                status.addProperty("contentId", id.getAsString());
                status.addProperty("status", online(content) ? 1 : 0);
                statuses.add(status);
            }
        }
        JsonObject reply = result(SUCCESS, "success");
        reply.add("list", statuses);
        return reply;
    }

    /** The preset works column: each work's file made for the asking device's aspect ratio. */
    private static JsonObject presetWorks(Map<String, String> query, String deviceType, String base) {
        JsonObject preset = catalogue.getAsJsonObject("presetWorks");
        if (!text(preset, "columnId").equals(query.get("columnId"))) {
            return result(NO_CONTENT, "no such column");
        }
        JsonArray items = new JsonArray();
        List<JsonElement> works = preset.getAsJsonArray("works").asList();
        int limit = parse(query.get("limit"), works.size());
        for (JsonElement element : slice(works, parse(query.get("start"), 0), limit)) {
            JsonObject work = element.getAsJsonObject();
            String file = text(work, "name") + "_" + deviceType + ".hicreate";
            if (!exists("files/" + file)) {
                continue;
            }
            JsonObject font = new JsonObject();
            byte[] bytes = resource("files/" + file);
            font.addProperty("fontName", text(work, "name"));
            font.addProperty("fontCode", text(work, "name"));
            font.addProperty("fileType", "hicreate");
            font.addProperty("fileSize", bytes.length);
            font.addProperty("fontUrl", base + "/files/" + file);
            font.addProperty("fileUniqueId", sha256(bytes));
            font.addProperty("fileCreateTime", text(work, "createTime"));
            JsonArray fonts = new JsonArray();
            fonts.add(font);
            JsonObject item = new JsonObject();
            item.add("baseInfo", baseInfo(text(work, "name"), null));
            item.add("fontList", fonts);
            items.add(item);
        }
        JsonObject column = new JsonObject();
        column.addProperty("columnId", text(preset, "columnId"));
        column.addProperty("total", works.size());
        column.add("simpleContentList", items);
        JsonObject reply = result(SUCCESS, "success");
        reply.add("columnContentListVo", column);
        return reply;
    }

    /** The resource centre's red dot: its value is the newest content's time, so new content shows it. */
    private static JsonObject uniConfig(String configId) {
        if (!"entranceRedDot".equals(configId)) {
            return result(NO_CONTENT, "no such config");
        }
        JsonObject value = new JsonObject();
        value.addProperty("itemValueId", configId + "_value");
        value.addProperty("configItemId", configId + "_latest");
        value.addProperty("itemValue", latest(catalogue.getAsJsonArray("contents"), "createTime"));
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject item = new JsonObject();
        item.addProperty("configItemId", configId + "_latest");
        item.addProperty("configId", configId);
        item.addProperty("configItemName", "latestContent");
        item.add("configItemValues", values);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject config = new JsonObject();
        config.addProperty("configId", configId);
        config.addProperty("configStatus", "1");
        config.add("configItems", items);
        JsonArray configs = new JsonArray();
        configs.add(config);
        JsonObject reply = result(SUCCESS, "success");
        reply.add("uniConfigs", configs);
        return reply;
    }

    /**
     * The newest version of each agreement asked for, whether the asker (at fromVersion) must sign it, and
     * the version history asked for, newest first.
     */
    private static JsonObject agreementVersions(JsonObject request) {
        JsonObject agreements = catalogue.getAsJsonObject("agreements");
        JsonArray versionInfo = new JsonArray();
        for (JsonElement element : request.has("agrInfo") ? request.getAsJsonArray("agrInfo") : new JsonArray()) {
            JsonObject asked = element.getAsJsonObject();
            JsonArray versions = agreements.getAsJsonArray(text(asked, "agrType"));
            if (versions == null) {
                continue;
            }
            long newest = versions.get(versions.size() - 1).getAsJsonObject().get("versionNo").getAsLong();
            JsonObject info = new JsonObject();
            info.add("agrType", asked.get("agrType"));
            info.addProperty("country", text(asked, "country"));
            info.addProperty("branchId", 0);
            info.addProperty("latestVersion", newest);
            info.addProperty("matchedVersion", newest);
            info.addProperty("newestVersion", newest);
            info.addProperty("needSign", !String.valueOf(newest).equals(text(asked, "fromVersion")));
            versionInfo.add(info);
        }
        JsonArray history = new JsonArray();
        for (JsonElement element : request.has("historyVersionRequest")
            ? request.getAsJsonArray("historyVersionRequest") : new JsonArray()) {
            JsonArray versions = agreements.getAsJsonArray(text(element.getAsJsonObject(), "agrType"));
            if (versions == null) {
                continue;
            }
            JsonArray online = new JsonArray();
            for (int i = versions.size() - 1; i >= 0; i--) {
                JsonObject version = versions.get(i).getAsJsonObject().deepCopy();
                version.addProperty("forceSign", false);
                version.addProperty("subVersion", 0);
                online.add(version);
            }
            JsonObject branch = new JsonObject();
            branch.add("onlineVersionList", online);
            JsonObject branches = new JsonObject();
            branches.add("0", branch);
            JsonObject info = new JsonObject();
            info.add("agrType", element.getAsJsonObject().get("agrType"));
            info.add("versionsOfBranches", branches);
            history.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.add("versionInfo", versionInfo);
        reply.add("historyVersionInfo", history);
        return reply;
    }

    private static JsonArray list(List<JsonObject> members, String base) {
        JsonArray array = new JsonArray();
        members.forEach(content -> array.add(content(content, base, false)));
        return array;
    }

    /** A content as the platform lists it; with its files (URL, size and sha256) for the detail query. */
    private static JsonObject content(JsonObject content, String base, boolean withFiles) {
        String id = text(content, "contentId");
        JsonObject item = new JsonObject();
        item.addProperty("sortIndex", new ArrayList<>(contents.keySet()).indexOf(id));
        item.addProperty("contentId", id);
        item.addProperty("contentType", text(content, "contentType"));
        item.addProperty("contentName", text(content, "title"));
        item.addProperty("createTime", text(content, "createTime"));
        item.add("downloadNum", content.get("downloadNum"));
        item.add("paymentInfo", JsonParser.parseString("{\"payType\":0}"));
        String link = "{\"contentId\":\"" + id + "\"}";
        JsonObject info = baseInfo(text(content, "title"), "hicreate://resourcecenter?pageName=RcBrushDetail&data="
            + URLEncoder.encode(link, StandardCharsets.UTF_8));
        info.addProperty("description", text(content, "description"));
        info.addProperty("tags", text(content, "tags"));
        info.addProperty("maker", text(content, "maker"));
        info.addProperty("materialCount", text(content, "materialCount"));
        item.add("baseInfo", info);
        JsonArray images = new JsonArray();
        for (int i = 0; i < IMAGE_TYPES.length; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("sortIndex", i);
            image.addProperty("imgType", IMAGE_TYPES[i]);
            image.addProperty("imgUrl", base + "/files/" + text(content, "image"));
            images.add(image);
        }
        item.add("imgList", images);
        if (withFiles) {
            byte[] bytes = resource("files/" + text(content, "file"));
            String sha = sha256(bytes);
            JsonObject file = new JsonObject();
            file.addProperty("fileName", text(content, "file"));
            file.addProperty("fileType", text(content, "contentType"));
            file.addProperty("resourceType", 1);
            file.addProperty("cdnUrl", base + "/files/" + text(content, "file"));
            file.addProperty("fileSize", bytes.length);
            file.addProperty("fileSha256", sha);
            JsonObject entry = new JsonObject();
            entry.addProperty("sortIndex", 0);
            entry.addProperty("resourceId", id + "-" + sha.substring(0, 12));
            entry.add("fileResource", file);
            JsonArray files = new JsonArray();
            files.add(entry);
            item.add("fileList", files);
        }
        return item;
    }

    private static JsonObject baseInfo(String title, String jumpUrl) {
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        if (jumpUrl != null) {
            info.addProperty("jumpUrl", jumpUrl);
        }
        return info;
    }

    private static boolean online(JsonObject content) {
        return !content.has("status") || content.get("status").getAsInt() == 1;
    }

    private static JsonObject find(String table, String key, String id) {
        for (JsonElement row : catalogue.getAsJsonArray(table)) {
            if (text(row.getAsJsonObject(), key).equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String latest(JsonArray rows, String key) {
        return rows.asList().stream().map(row -> text(row.getAsJsonObject(), key)).max(String::compareTo).orElse("");
    }

    private static <T> List<T> slice(List<T> all, int start, int limit) {
        int from = Math.min(Math.max(start, 0), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(limit, 0)));
    }

    private static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        result.addProperty("resultMessage", message);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    private static JsonObject withData(JsonObject data) {
        if (data == null) {
            return result(NO_CONTENT, "not found");
        }
        JsonObject reply = result(SUCCESS, "success");
        reply.add("data", data);
        return reply;
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Paging values arrive as numbers or as strings of digits. */
    private static int number(JsonObject request, String key, int fallback) {
        return parse(text(request, key), fallback);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject body(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String baseUrl(HttpExchange exchange) {
        return "https://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** The link to the platform stalls (file downloads stop after their first kilobyte) or runs again. */
    public static void stall(boolean stalled) {
        CountDownLatch last = stall;
        stall = stalled ? new CountDownLatch(1) : null;
        if (last != null) {
            last.countDown();
        }
    }

    /** A catalogue file; a "bytes=N-" range gives the rest of the file from N (206). */
    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        if (name.contains("/") || !exists("files/" + name)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = resource("files/" + name);
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the first position of a Range is read. For example, bytes=100-199 is served from
        // byte 100 to the end of the file. A suffix such as bytes=-500 parses to 0 and returns the
        // whole file with 200. A value with no hyphen, such as bytes=100, throws inside substring
        // and ends as the 500 reply of handle. A server that follows the HTTP range rules would
        // instead send just the bytes asked for, send the last 500 bytes for a suffix, and ignore
        // a malformed Range.
        int from = range != null && range.startsWith("bytes=") ? parse(range.substring(6, range.indexOf('-')), 0) : 0;
        // A start equal to the file's length passes this check. For a 10-byte file, bytes=10- gets
        // a 206 with no body and the Content-Range bytes 10-9/10, whereas the HTTP range rules
        // answer such a request with 416.
        if (from > bytes.length) {
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/"
                + bytes.length);
        }
        byte[] part = new byte[bytes.length - from];
        System.arraycopy(bytes, from, part, 0, part.length);
        String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        CountDownLatch stalled = stall;
        if (stalled == null || name.endsWith(".png") || part.length <= 1024) {
            send(exchange, from > 0 ? 206 : 200, type, part);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(part, 0, 1024);
            out.flush();
            stalled.await(30, TimeUnit.SECONDS);
            out.write(part, 1024, part.length - 1024);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean exists(String name) {
        return ContentServer.class.getResource("/server/" + name) != null;
    }

    private static byte[] resource(String name) {
        try (InputStream in = ContentServer.class.getResourceAsStream("/server/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

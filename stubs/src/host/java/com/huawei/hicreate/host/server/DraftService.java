// Stand-in for the AI line-draft service behind GRS "AccessService" (part of the content platform stand-in):
// sign-in with an auth code, upload of a photo, a draft drawn from the photo's edges, queue and moderation queries.
package com.huawei.hicreate.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Keeps all state in static concurrent maps shared by every request until reset clears them, so
 * each call order below holds across exchanges. A token from auth is needed for every query.
 * getUploadUrl records the declared size for an image id, and the PUT to the returned URL is
 * stored only if its byte count matches that size; the expectation is removed either way, so each
 * URL takes one try. generateImage then draws Sobel edges of the stored upload into a PNG served
 * under /v1/draft/files/, and registers a request id that the queue query reports with zero wait
 * and rank. The moderation query answers ACCEPT for known draft file ids and an empty string for
 * others.
 */
final class DraftService {
    private static final String OK = "0000000000";

    private static final String FAILED = "95020024";

    /** Edge strength (0..255 scale) from which a pixel is drawn as a line. */
    private static final int EDGE_THRESHOLD = 48;

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    // imageId -> declared size, until the upload arrives
    private static final Map<String, Integer> EXPECTED = new ConcurrentHashMap<>();

    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    // fileId -> PNG of the draft
    private static final Map<String, byte[]> DRAFTS = new ConcurrentHashMap<>();

    // queryRequestId -> fileId
    private static final Map<String, String> REQUESTS = new ConcurrentHashMap<>();

    private DraftService() {
    }

    static void reset() {
        TOKENS.clear();
        EXPECTED.clear();
        UPLOADS.clear();
        DRAFTS.clear();
        REQUESTS.clear();
    }

    static void handle(HttpExchange exchange, String path, String base) throws IOException {
        if (path.equals("/v1/draft/auth")) {
            ContentServer.sendJson(exchange, auth(ContentServer.body(exchange)));
        } else if (path.equals("/v1/draft/query")) {
            String token = exchange.getRequestHeaders().getFirst("token");
            ContentServer.sendJson(exchange, token != null && TOKENS.contains(token.replaceFirst("^Bearer ", ""))
                ? query(exchange.getRequestHeaders().getFirst("messageName"), ContentServer.body(exchange), base)
                : failure("0000000401", "token invalid"));
        } else if (path.startsWith("/v1/draft/upload/") && "PUT".equals(exchange.getRequestMethod())) {
            String imageId = path.substring("/v1/draft/upload/".length());
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            boolean expected = Integer.valueOf(bytes.length).equals(EXPECTED.remove(imageId));
            if (expected) {
                UPLOADS.put(imageId, bytes);
            }
            ContentServer.send(exchange, expected ? 200 : 400, "text/plain", new byte[0]);
        } else if (path.startsWith("/v1/draft/files/") && DRAFTS.containsKey(path.substring(16))) {
            ContentServer.send(exchange, 200, "image/png", DRAFTS.get(path.substring(16)));
        } else {
            ContentServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** A session for the account whose auth code the app got at sign-in. */
    private static JsonObject auth(JsonObject request) {
        String authCode = ContentServer.text(request, "authCode");
        JsonObject reply = new JsonObject();
        if (authCode.isEmpty()) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorMsg", "authCode required");
            return reply;
        }
        String token = UUID.randomUUID().toString();
        TOKENS.add(token);
        reply.addProperty("errorCode", "0");
        reply.addProperty("accessToken", token);
        reply.addProperty("hwUid", ContentServer.sha256(authCode.getBytes(StandardCharsets.UTF_8)).substring(0, 16));
        reply.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + 3_600_000L));
        return reply;
    }

    private static JsonObject query(String messageName, JsonObject request, String base) throws IOException {
        if ("getUploadUrl".equals(messageName)) {
            String imageId = ContentServer.text(request, "imageId");
            EXPECTED.put(imageId, Integer.parseInt(ContentServer.text(request, "imageSize")));
            JsonObject headers = new JsonObject();
            headers.addProperty("Content-Type", "image/jpeg");
            JsonObject target = new JsonObject();
            target.addProperty("url", base + "/v1/draft/upload/" + imageId);
            target.add("headers", headers);
            JsonObject result = new JsonObject();
            result.addProperty("nspResponse", target.toString());
            return success(result);
        }
        if ("generateImage".equals(messageName)) {
            return draft(ContentServer.text(request, "imageId"), base);
        }
        if ("cvQueue".equals(messageName) && "aiDraftQueue".equals(ContentServer.text(request, "intention"))) {
            String requestId = ContentServer.text(request, "parameter");
            if (!REQUESTS.containsKey(requestId)) {
                return failure("0000000404", "no such draft request");
            }
            // Drafts are drawn when asked for, so none waits in the queue.
            JsonObject waiting = new JsonObject();
            waiting.addProperty("queryRequestId", requestId);
            waiting.addProperty("waitingTime", 0);
            waiting.addProperty("rank", 0);
            JsonObject result = new JsonObject();
            result.add("waitingInfo", waiting);
            return success(result);
        }
        if ("cvQueue".equals(messageName) && "imageModerationQuery".equals(ContentServer.text(request, "intention"))) {
            JsonObject parameter = JsonParser.parseString(ContentServer.text(request, "parameter")).getAsJsonObject();
            JsonObject result = new JsonObject();
            for (String fileId : ContentServer.text(parameter, "imageIds").split(",")) {
                result.addProperty(fileId, DRAFTS.containsKey(fileId) ? "ACCEPT" : "");
            }
            return success(result);
        }
        return failure("0000000400", "unknown message " + messageName);
    }

    /** Draws the uploaded photo's edges as dark lines on white and keeps the PNG under a new file id. */
    private static JsonObject draft(String imageId, String base) throws IOException {
        byte[] upload = UPLOADS.get(imageId);
        BufferedImage photo = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
        if (photo == null) {
            return failure("0000000422", "no uploaded image " + imageId);
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] grey = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = photo.getRGB(x, y);
                grey[y * width + x] = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587
                    + (rgb & 0xff) * 114) / 1000;
            }
        }
        BufferedImage lines = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                lines.setRGB(x, y, edge(grey, width, height, x, y) >= EDGE_THRESHOLD ? 0x202020 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(lines, "png", png);
        String fileId = UUID.randomUUID().toString().replace("-", "");
        String requestId = UUID.randomUUID().toString();
        DRAFTS.put(fileId, png.toByteArray());
        REQUESTS.put(requestId, fileId);
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("url", base + "/v1/draft/files/" + fileId);
        JsonArray files = new JsonArray();
        files.add(file);
        JsonArray box = new JsonArray();
        box.add(0);
        box.add(0);
        box.add(width);
        box.add(height);
        JsonObject waiting = new JsonObject();
        waiting.addProperty("queryRequestId", requestId);
        JsonObject moderation = JsonParser.parseString("{\"retCode\":\"0\",\"data\":{\"forbidDuration\":\"0\"}}")
            .getAsJsonObject();
        JsonObject result = new JsonObject();
        result.add("waitingInfo", waiting);
        result.add("userImageModerationResult", moderation);
        result.add("fileIdGroup", files);
        result.add("fullImgBbox", box);
        return success(result);
    }

    /** Sobel gradient magnitude at (x, y), edges clamped. */
    private static int edge(int[] grey, int width, int height, int x, int y) {
        int[] p = new int[9];
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int sx = Math.min(width - 1, Math.max(0, x + dx));
                int sy = Math.min(height - 1, Math.max(0, y + dy));
                p[(dy + 1) * 3 + dx + 1] = grey[sy * width + sx];
            }
        }
        int gx = p[2] + 2 * p[5] + p[8] - p[0] - 2 * p[3] - p[6];
        int gy = p[6] + 2 * p[7] + p[8] - p[0] - 2 * p[1] - p[2];
        return (int) Math.sqrt(gx * gx + gy * gy) / 4;
    }

    private static JsonObject success(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("desc", "success");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject failure(String code, String desc) {
        JsonObject error = new JsonObject();
        error.addProperty("statusCode", FAILED);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("desc", desc);
        reply.add("cpErrorInfo", error);
        return reply;
    }
}

// Stands in for the ad server behind https://ads.example/b/ads (the API reward video source of
// OpenRewardVideoAd): a local HTTP server answering ad requests, tracking hits and the video.
package example.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * POST /b/ads answers one ad for the slot the request names (adslots[0].id); GET /track/<event>
 * answers 204 and prints the hit; GET /video.mp4 answers a small body.
 */
public class AdServer {
    private static final String[] EVENTS = {"AD_IMPRESSION", "AD_CLICK", "VIDEO_AD_START",
            "VIDEO_AD_PLAY", "VIDEO_AD_END", "VIDEO_AD_CLOSE"};
    private static final AtomicReference<String> nextAnswer = new AtomicReference<>();
    private static HttpServer server;
    private static String base;

    /**
     * Starts the server on a free port of 127.0.0.1, points the system property "ads.url" at its
     * ad endpoint and returns its base URL (http://127.0.0.1:port).
     */
    public static synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                System.out.println("AdServer " + exchange.getRequestMethod() + " " + path);
                int status = 200;
                byte[] body = new byte[0];
                if (path.equals("/b/ads")) {
                    try {
                        body = answer(read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                    } catch (JSONException e) {
                        status = 400;
                    }
                } else if (path.startsWith("/track/")) {
                    status = 204;
                } else if (path.equals("/video.mp4")) {
                    body = new byte[1024];
                } else {
                    status = 404;
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("ads.url", base + "/b/ads");
        return base;
    }

    /**
     * Test hook: the next ad request gets this raw body ("" or an error_code body) instead of an ad.
     */
    public static void answerNext(String body) {
        nextAnswer.set(body);
    }

    /**
     * Stops the server. "ads.url" keeps pointing at the closed port, so a later request fails.
     */
    public static synchronized void stop() {
        server.stop(0);
    }

    private static String answer(String request) throws JSONException {
        String next = nextAnswer.getAndSet(null);
        if (next != null) {
            return next;
        }
        String slot = new JSONObject(request).getJSONArray("adslots").getJSONObject(0).getString("id");
        JSONObject meta = new JSONObject()
                .put("video", base + "/video.mp4")
                .put("clk_url", base + "/click/" + slot)
                .put("title", "广告 " + slot)
                .put("desc", "激励视频广告位 " + slot);
        JSONArray tracking = new JSONArray();
        for (String event : EVENTS) {
            tracking.put(new JSONObject().put("tracking_event", event)
                    .put("tracking_url", new JSONArray().put(base + "/track/" + event)));
        }
        JSONObject ad = new JSONObject()
                .put("meta_group", new JSONArray().put(meta))
                .put("ad_tracking", tracking);
        return new JSONObject().put("error_code", 0).put("ads", new JSONArray().put(ad)).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}

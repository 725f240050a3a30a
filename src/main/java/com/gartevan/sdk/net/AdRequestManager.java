package com.gartevan.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.gartevan.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls of the SDK, each on its own background thread. The system property "ads.url", when
 * set, replaces the URL of every ad request (it points the request at a local ad server).
 */
public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();
    private static final int TIMEOUT_MS = 5000;

    /**
     * Answers of one request, called on the main thread.
     */
    public interface AdRequestCallback {
        void onSuccess(String body);

        void onFailure(String msg);
    }

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs the JSON body to url, waiting at most timeoutMillis to connect and to read. A 2xx answer
     * gives onSuccess with its body (possibly empty); an error status or a connection failure
     * gives onFailure.
     */
    public void request(final AdRequestCallback callback, final String url, final String body, final long timeoutMillis) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(System.getProperty("ads.url", url), (int) timeoutMillis);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // getInputStream throws for an error status, so that ends up in onFailure too.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buf.write(chunk, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    final String response = new String(buf.toByteArray(), StandardCharsets.UTF_8);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final IOException e) {
                    LogUtil.e("ad request failed: " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * GETs a tracking URL and ignores the answer.
     */
    public void get(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, TIMEOUT_MS);
                    LogUtil.d("track " + url + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (IOException e) {
                    LogUtil.e("track " + url + " failed: " + e);
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url, int timeoutMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        return conn;
    }
}

/*
 * Sends each API call as an HTTP request to getBaseUrl() plus a path on a shared thread pool. It
 * then posts either the parsed JSON reply or the error, with any body it read, to the callback
 * through a main-looper handler. The three public calls differ only in method, path and extra
 * parameters. request adds the device id from StringUtils and the token stored as "pushToken" in
 * the "global" preferences.
 */
package com.gardaro.basesoccer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gardaro.basesoccer.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The API over HTTP against getBaseUrl(). Every request carries this device's id and push token,
 * runs off the main thread and answers its callback on the main thread.
 */
public abstract class AbstractApi implements Api {
    /**
     * Shared by every instance; a cached pool makes a new thread when none is idle, so requests
     * don't queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AbstractApi(Context context) {
        // Requests keep the application context, so an activity passed in is not held while a
        // request runs.
        this.context = context.getApplicationContext();
    }

    protected abstract String getBaseUrl();

    @Override
    public void getPushSetting(SoccerCallback<JSONObject> callback) {
        request("GET", "push/setting", "", callback);
    }

    @Override
    public void setPushSetting(boolean gameAlarm, boolean teamAlarm, SoccerCallback<JSONObject> callback) {
        // The extras begin with "&" because they are appended right after the token; for example,
        // (true, false) ends the query with "&gameAlarm=true&teamAlarm=false".
        request("POST", "push/setting", "&gameAlarm=" + gameAlarm + "&teamAlarm=" + teamAlarm, callback);
    }

    @Override
    public void getAppInfo(SoccerCallback<JSONObject> callback) {
        request("GET", "app/info", "", callback);
    }

    private void request(String method, String path, String params, SoccerCallback<JSONObject> callback) {
        String token = context.getSharedPreferences("global", Context.MODE_PRIVATE).getString("pushToken", "");
        // The query is built on the calling thread. A GET puts it in the URL after "?", and a POST
        // sends it as the form body with nothing after the path.
        String query = "deviceId=" + URLEncoder.encode(StringUtils.getDeviceId(context))
                + "&token=" + URLEncoder.encode(token) + params;
        boolean post = "POST".equals(method);
        EXECUTOR.execute(() -> {
            String content = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        getBaseUrl() + path + (post ? "" : "?" + query)).openConnection();
                connection.setRequestMethod(method);
                if (post) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Codes of 400 and above are read from the error stream, so that body can still
                // reach onFailure.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                        content = reader.lines().collect(Collectors.joining("\n"));
                    }
                }
                // Any code other than 200, such as 201 or 404, fails here after its body has been
                // read.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                JSONObject result = new JSONObject(content);
                handler.post(() -> callback.onSuccess(result));
            } catch (IOException | JSONException e) {
                // Copied into an effectively final local so the posted lambda can capture it; it
                // is null when nothing was read.
                String body = content;
                handler.post(() -> callback.onFailure(e, body));
            }
        });
    }
}

/*
 * Blocking HTTP helpers over one shared JDK HttpClient pinned to HTTP/1.1. jsonPost sends a UTF-8
 * JSON body, and get appends URL-encoded query parameters. Both log the URL and the full response
 * body, and both return the body whatever the status code. jsonPost passes checked exceptions to
 * its caller, while get wraps them in RuntimeException.
 */
package com.tormeria.appointment.util;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description HTTP 请求工具类
 */
public class HttpKit {

    private static final Logger log = LoggerFactory.getLogger(HttpKit.class);

    /**
     * Built once and reused across all calls and threads instead of creating a client per request.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .build();

    /**
     * POST JSON 请求，返回响应体
     */
    public static String jsonPost(String url, String json) throws IOException, ExecutionException, InterruptedException {
        log.info("HttpKit.jsonPost url:{}, body:{}", url, json);
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))
                .build();
        // get() waits for the async result, so the call blocks just like send. Failures arrive
        // wrapped in ExecutionException.
        String body = CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).get().body();
        log.info("HttpKit.jsonPost url:{}, response:{}", url, body);
        return body;
    }

    /**
     * GET 请求，params 拼接为查询参数，返回响应体
     */
    public static String get(String url, Map<String, ?> params) {
        StringBuilder fullUrl = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Parameters extend an existing query string with & or start one with ?. For example,
            // /a?x=1 with {y=2} becomes /a?x=1&y=2.
            fullUrl.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (!first) {
                    fullUrl.append("&");
                }
                first = false;
                // Keys and values are form-encoded, so a space becomes +. A null value is sent as
                // the text null.
                fullUrl.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
        }
        log.info("HttpKit.get url:{}", fullUrl);
        HttpRequest request = HttpRequest.newBuilder(URI.create(fullUrl.toString())).GET().build();
        try {
            String body = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
            log.info("HttpKit.get url:{}, response:{}", fullUrl, body);
            return body;
        } catch (IOException | InterruptedException e) {
            // Checked failures become unchecked, so callers of get need no throws clause.
            throw new RuntimeException(e);
        }
    }
}

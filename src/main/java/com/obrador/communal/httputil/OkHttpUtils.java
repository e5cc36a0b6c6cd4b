/*
 * One OkHttp client is built once and shared by every call, so its connection pool is reused;
 * callers get the body text whatever the status code.
 */
package com.obrador.communal.httputil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @description: http 请求工具
 **/
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** POST 一段 JSON, 返回响应体 */
    public static String postJson(String url, String json) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        // Try-with-resources closes the response once the body is read; an unreachable host or a
        // timeout surfaces as IOException.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }
}

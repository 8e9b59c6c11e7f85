package com.selvavel.subway_alarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * Boots AlarmApp on a random port against the services of scripts/services.sh; every test class
 * that extends it shares the one context.
 */
@SpringBootTest(classes = AlarmApp.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class AlarmAppTestBase {

    @LocalServerPort
    protected int port;

    protected String url(String path) {
        return "http://127.0.0.1:" + port + "/subway_alarm/" + path;
    }

    /** POSTs a JSON body to /subway_alarm/{path} and parses the Response. */
    protected JSONObject post(String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }
}

package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.network.ApiConfig;
import app.network.HostInterceptor;
import app.network.api.LinkConfig;
import app.push.api.PushApi;
import app.storage.PrefsUtil;

import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.lib.util.GameUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;

public class NetworkTest extends AppTest {

    public static byte[] gameZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html>game</html>".getBytes());
        }
        return bytes.toByteArray();
    }

    public static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive. %032x pads leading zeros to 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    @Test
    public void linksReplaceTheHomeUrlsAndANewGamePackageIsUnpacked() throws Exception {
        // The response's empty agreement must leave this value as it is (checked below).
        LinkConfig.agreementLink = "https://links.example/old-terms";
        byte[] zip = gameZip();
        // Responses are served in order: the link config first, then the zip.
        server.enqueue(new MockResponse().setBody("{\"policy\":\"https://links.example/policy\",\"agreement\":\"\","
                + "\"play\":\"https://play.example/game?web=true\",\"home\":\"https://home.example/\","
                + "\"zip\":\"https://cdn.example/games/V7.zip\",\"md5\":\"" + md5(zip) + "\"}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        MainActivity home = launch(MainActivity.class, new Intent(context, MainActivity.class));
        assertEquals("/apk/com.velvemex.dailyintegration.json", server.takeRequest().getPath());
        // The links arrive asynchronously, hence the wait.
        await(() -> "https://play.example/game?web=true".equals(home.playUrl));
        assertEquals("https://home.example/", home.gameCenterUrl);
        assertEquals("https://links.example/policy", LinkConfig.policyLink);
        assertEquals("https://links.example/old-terms", LinkConfig.agreementLink);

        // The redirect replaces the host, so only the path of the zip field is seen.
        assertEquals("/games/V7.zip", server.takeRequest().getPath());
        File index = new File(GameUtils.getGameDir(), "index.html");
        // The stored version is the zip's file name without ".zip": V7.zip gives V7.
        await(() -> "V7".equals(PrefsUtil.getString("cur_zip_version", "")));
        assertTrue(index.isFile());
        assertFalse(GameUtils.isNeedDownload("https://cdn.example/games/V7.zip"));
        home.binding.playButton.performClick();
        assertEquals("file://" + index.getAbsolutePath() + "?utm_source=com.velvemex.dailyintegration",
                nextStarted().getStringExtra("web_html_url"));
    }

    @Test
    public void aPackageWhoseMd5DiffersIsNotUnpacked() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(gameZip())));
        // The MD5 of no bytes cannot match the zip, so nothing is unpacked and the version is not
        // stored.
        assertFalse(GameUtils.downloadGame("https://cdn.example/games/V8.zip", md5(new byte[0])).blockingFirst());
        assertFalse(new File(GameUtils.getGameDir(), "index.html").exists());
        assertTrue(GameUtils.isNeedDownload("https://cdn.example/games/V8.zip"));
    }

    @Test
    public void everyRequestCarriesTheClientDeviceAndLocaleHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        ApiConfig.getInstance().create(PushApi.class).reportToken("t-1").blockingFirst();
        RecordedRequest request = server.takeRequest();
        assertEquals("t-1", request.getHeader("deviceToken"));
        assertEquals("V1.1.2", request.getHeader("clientVersionName"));
        assertEquals("1001002", request.getHeader("clientVersionCode"));
        assertEquals("com.velvemex.dailyintegration", request.getHeader("packageName"));
        assertEquals("a1b2c3d4e5f60718", request.getHeader("dpid"));
        assertEquals(PrefsUtil.getString("uuid", ""), request.getHeader("uuid"));
        assertEquals("MOBILE", request.getHeader("networkType"));
        assertEquals("en-US", request.getHeader("systemLanguage"));
        assertEquals("US", request.getHeader("country"));
        assertEquals("35", request.getHeader("androidVersion"));
    }

    /**
     * Added last, this interceptor sees the request after HostInterceptor rewrote it and answers
     * without any network.
     */
    public static Request send(int environment, String url) throws Exception {
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostInterceptor(environment))
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        client.newCall(new Request.Builder().url(url).header("deviceToken", "t").build()).execute();
        return seen[0];
    }

    @Test
    public void hostInterceptorRewritesPerEnvironmentAndLeavesIpv4Hosts() throws Exception {
        // Environment 0 forces https and keeps the host. 1, 2 and 3 prefix the host with beta-,
        // sit- or pre- and use http.
        assertEquals("https://api.example/list?a=1", send(0, "http://api.example/list?a=1").url().toString());
        assertEquals("http://beta-api.example/list", send(1, "https://api.example/list").url().toString());
        assertEquals("http://sit-api.example/list", send(2, "https://api.example/list").url().toString());
        assertEquals("http://pre-api.example/list", send(3, "https://api.example/list").url().toString());
        // An unknown environment only switches to http.
        assertEquals("http://api.example/list", send(9, "https://api.example/list").url().toString());
        // IPv4 hosts and their ports are left as they are.
        assertEquals("http://10.0.0.2:8080/list", send(1, "http://10.0.0.2:8080/list").url().toString());
        assertEquals("t", send(1, "https://api.example/list").header("deviceToken"));
    }
}

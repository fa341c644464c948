/*
 * Calls the public GHome API on a started game and checks the requests sent to the mock account,
 * config and agreement services and the data handed back. The callback records each answer's code
 * and data in order. Answers come back asynchronously, so answer(n) waits until the n-th has
 * arrived. Paths put in down answer 500, which tests use to force the fallback to built-in
 * agreement URLs.
 */
package com.velrizo.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.galmera.gameplus.impl.AgreementUtilNew;
import com.velrizo.sdk.GHome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import klb.android.GameEngine.GameEngineActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class GHomeApiTest {
    /**
     * Paths the mock server fails with 500; a test adds to it partway through to switch to the
     * fallback.
     */
    private final List<String> down = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    private final List<Map<String, String>> answers = new ArrayList<>();
    /**
     * Appends every result, so codes and answers stay aligned by index.
     */
    private final IGHomeApi.Callback callback = (code, message, data) -> {
        codes.add(code);
        answers.add(data);
    };
    @Rule
    public final Servers servers = new Servers() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return down.contains(pathOf(request)) ? new MockResponse().setResponseCode(500) : super.dispatch(request);
        }
    };
    private GameEngineActivity activity;

    @Before
    public void setUp() {
        // Every test starts from a started game, and the activity is passed to each API call.
        activity = Servers.startGame().get();
    }

    /**
     * Blocks until count answers exist and returns the latest; count starts at 1.
     */
    private Map<String, String> answer(int count) {
        Servers.until(() -> answers.size() == count);
        return answers.get(count - 1);
    }

    @Test
    public void switchAccountLogsOutThenLogsIn() {
        GHome.getInstance().switchAccount(activity, callback);
        Map<String, String> account = answer(1);
        // Code 0, with the user id and ticket from the login reply.
        assertEquals(0, (int) codes.get(0));
        assertEquals("u1", account.get("userid"));
        assertEquals("t1", account.get("ticket"));
        List<RecordedRequest> logout = servers.to("/v1/account/logout");
        List<RecordedRequest> login = servers.to("/v1/gchannel/third/account/xiaomi/user");
        assertEquals(1, logout.size());
        // servers.requests keeps every request in arrival order, so comparing indexes shows logout
        // went before login.
        assertTrue(servers.requests.indexOf(logout.get(0)) < servers.requests.indexOf(login.get(0)));
    }

    @Test
    public void getTicketHandsOnTheServersTicket() {
        GHome.getInstance().getTicket(activity, "app1", "7", callback);
        assertEquals("game-ticket", answer(1).get("ticket"));
        // The request body ends with the app and area ids passed in.
        assertTrue(servers.to("/v1/account/ticket").get(0).getBody().readUtf8().endsWith("&appid=app1&areaid=7"));
    }

    @Test
    public void getAreaConfigHandsOnTheServersData() {
        GHome.getInstance().getAreaConfig(activity, callback);
        assertEquals("[{\"areaId\":\"1\",\"name\":\"area 1\"}]", answer(1).get("data"));
    }

    @Test
    public void loginAreaTellsTheServer() {
        GHome.getInstance().loginArea(activity, "7", "g2");
        // loginArea takes no callback, so the test waits for the request itself.
        Servers.until(() -> servers.to("/v1/account/area").size() == 1);
        assertTrue(servers.to("/v1/account/area").get(0).getBody().readUtf8().endsWith("&areaid=7&groupid=g2"));
    }

    @Test
    public void getAgreementGivesServerUrlsOrBuiltInOnes() {
        GHome.getInstance().getAgreement(activity, "game", callback);
        assertEquals("http://agreement.example/s1", answer(1).get("serviceAgreementUrl"));
        assertEquals("http://agreement.example/p1", answer(1).get("privacyPolicyUrl"));
        // Failing the URL service makes the second call answer with the built-in URLs instead.
        down.add("/v1/agreement/url");
        GHome.getInstance().getAgreement(activity, "game", callback);
        assertEquals("http://agreement.example/serv", answer(2).get("serviceAgreementUrl"));
        assertEquals("http://agreement.example/priv", answer(2).get("privacyPolicyUrl"));
    }

    @Test
    public void getAgreementContentGivesServerPagesOrBuiltInOnes() {
        GHome.getInstance().getAgreementContent(activity, "game", callback);
        assertEquals("<p>service</p>", answer(1).get("servicerAgreement"));
        assertEquals("<p>privacy</p>", answer(1).get("privacyPolicy"));
        // A code-1 reply refuses the content; the answer then carries the texts AgreementUtilNew
        // gives for the activity.
        servers.reply("/v1/agreement/content", "{\"code\":1,\"message\":\"refused\"}");
        GHome.getInstance().getAgreementContent(activity, "game", callback);
        assertEquals(AgreementUtilNew.getAgreementFirst(activity), answer(2).get("servicerAgreement"));
        assertEquals(AgreementUtilNew.getAgreementSecond(activity), answer(2).get("privacyPolicy"));
    }

    @Test
    public void getGHomeDeviceIdIsTheAndroidId() {
        // The device id is read live from Settings.Secure.ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("device-1", GHome.getInstance().getGHomeDeviceId(activity));
    }

    @Test
    public void setReleaseEnvironmentSwitchesServer() {
        // Test environment first, then release; the two answers are awaited so both requests have
        // landed.
        GHome.getInstance().setReleaseEnvironment(false);
        GHome.getInstance().getAreaConfig(activity, callback);
        answer(1);
        GHome.getInstance().setReleaseEnvironment(true);
        GHome.getInstance().getAreaConfig(activity, callback);
        answer(2);
        List<RecordedRequest> areas = servers.to("/v1/config/area");
        // Counted from the end so any earlier area requests are ignored; the Host header shows
        // which server each went to.
        assertEquals("gameplus-test.example", areas.get(areas.size() - 2).getHeader("Host"));
        assertEquals("gameplus.example", areas.get(areas.size() - 1).getHeader("Host"));
    }
}

package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.utils.DESUtil;

import extension.ShengQu.GHomeExtension;
import klb.android.GameEngine.GameEngineActivity;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plays the game's servers for a test: a MockWebServer that the app reaches through the JVM's
 * proxy setting, answering each path (host left out) with a reply set by the test or a default.
 * Used as a test's @Rule, it is shut down after each test.
 */
public class Servers extends Dispatcher implements TestRule {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    /** The login-limit data, sent 3DES-encrypted with the session key of the moment. */
    public volatile String loginLimit = "{\"isLimit\":\"0\",\"limitMsg\":\"\"}";

    public Servers() {
        ok("/v1/handshake", "{}");
        ok("/v1/config/app", "{\"log_enable\":1}");
        ok("/v1/config/area", "[{\"areaId\":\"1\",\"name\":\"area 1\"}]");
        ok("/v1/config/product", "{\"message\":[]}");
        ok("/v1/agreement/url", "{\"serviceAgreementVersion\":1,\"privacyPolicyVersion\":1,"
                + "\"servicerAgreementUrl\":\"http://agreement.example/s1\",\"privacyPolicyUrl\":\"http://agreement.example/p1\"}");
        ok("/v1/agreement/content", "{\"servicerAgreement\":\"<p>service</p>\",\"privacyPolicy\":\"<p>privacy</p>\"}");
        ok("/v1/gchannel/third/account/xiaomi/user",
                "{\"user_id\":\"u1\",\"ticket\":\"t1\",\"activation\":\"0\",\"has_realInfo\":\"1\"}");
        ok("/v1/account/logout", "{}");
        ok("/v1/account/ticket", "{\"ticket\":\"game-ticket\"}");
        ok("/v1/account/reportRole", "{}");
        ok("/v1/gchannel/third/pay/xiaomi/order",
                "{\"order_id\":\"o1\",\"gorder_id\":\"g1\",\"waresid\":\"w1\",\"money\":\"6.00\"}");
        ok("/v1/pay/orderStatus", "{}");
        reply("/update/query", "{\"update\":0}");
        reply("/launchersubmit/eventInfoSubmit", "{}");
        server.setDispatcher(this);
        try {
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Replies {code 0, data} on the platform server's path. */
    public Servers ok(String path, String data) {
        return reply(path, "{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}");
    }

    public Servers reply(String path, String body) {
        return reply(path, new MockResponse().setBody(body));
    }

    public Servers reply(String path, MockResponse reply) {
        replies.put(path, reply);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        if (pathOf(request).equals("/v1/account/loginLimit")) {
            try {
                return new MockResponse().setBody("{\"code\":0,\"data\":\"" + DESUtil.des3encrypt(loginLimit, Config.RANDOM_KEY) + "\"}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        MockResponse reply = replies.get(pathOf(request));
        return reply != null ? reply : new MockResponse().setResponseCode(404);
    }

    /** The path of a proxied request ("POST http://host/path?query"), without host and query. */
    public static String pathOf(RecordedRequest request) {
        return HttpUrl.get(request.getRequestLine().split(" ")[1]).encodedPath();
    }

    /** The requests made so far to the path. */
    public List<RecordedRequest> to(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest r : requests) {
            if (pathOf(r).equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** As a test's rule: shuts the server down after the test. */
    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    test.evaluate();
                } finally {
                    server.shutdown();
                    System.clearProperty("http.proxyHost");
                    System.clearProperty("http.proxyPort");
                }
            }
        };
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What reached the game engine (the native stand-in logs each call under "GameEngine"). */
    public static List<String> engine() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Starts the game as a device with a network, mounted storage and READ_PHONE_STATE granted, and
     * waits until the SDK has initialised and the upgrade check is over.
     */
    public static ActivityController<GameEngineActivity> startGame() {
        ShadowEnvironment.setExternalStorageState("mounted");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<GameEngineActivity> game = Robolectric.buildActivity(GameEngineActivity.class).setup();
        until(() -> GHomeExtension.getInstance().IsGhomeInited() && GHomeExtension.getInstance().IsUpgadeFinished());
        return game;
    }

    /**
     * Logs in as the engine does (GHomeExtension.Login, then its login callback) and waits for the
     * reply; clears the engine's login flag first, which an earlier test of the class may have set.
     */
    public static void login() {
        GHomeExtension.ClearGHomeLoginFlag();
        GHomeExtension.Login();
        loginAnswer();
    }

    /** The n-th answer (from 1) of the SDK init in this test as GHomeExtension logs it, e.g. "0初始化成功"; waits for it. */
    public static String initAnswer(int n) {
        until(() -> ShadowLog.getLogsForTag("LoveLive!").size() >= n);
        return ShadowLog.getLogsForTag("LoveLive!").get(n - 1).msg;
    }

    /** Waits for the answer of a login under way, hands it on as the engine does, and returns the engine's last call. */
    public static String loginAnswer() {
        until(() -> GHomeExtension.getInstance().IsGhomeLoginCallBack());
        GHomeExtension.getInstance().doGhomeLoginCallBack();
        List<String> calls = engine();
        return calls.get(calls.size() - 1);
    }

    /** Waits until a dialog of the type is showing and returns it. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }
}

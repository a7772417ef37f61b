package com.velvitix.leafdairy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.service.LoginService;
import com.velvitix.leafdairy.service.UserService;
import com.velvitix.leafdairy.stub.ApiServer;
import com.velvitix.leafdairy.util.TokenUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The API server stand-in, started once for the test JVM, and the waits for the app's calls. */
final class TestServer {

    static ApiServer server;

    private static int phones;

    /** Starts the server once, points the app at it, and signs out. */
    static ApiServer start() throws IOException {
        if (server == null) {
            server = new ApiServer(0);
            System.setProperty(HttpApi.BASE_URL, "http://localhost:" + server.port() + "/");
            System.setProperty("metoknlp.server", "http://localhost:" + server.port());
        }
        TokenUtil.removeToken();
        return server;
    }

    /** Idles the main looper until the condition holds: calls answer on io threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks a view and lets ButterKnife's debounce pass, which a later test would inherit. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new phone number each call. */
    static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /** The digits of the last text message sent to the phone. */
    static String smsDigits(String phone) {
        return server.sms.get(phone).replaceAll("\\D", "");
    }

    /** Registers a user through the app's services; returns the phone, password "secret1". */
    static String registered() {
        String phone = newPhone();
        UserService users = HttpApi.getInstance().create(UserService.class);
        users.getPhoneCode(phone, false).blockingFirst();
        users.register(phone, "secret1", "secret1", smsDigits(phone)).blockingFirst();
        return phone;
    }

    /** A registered user, signed in as LoginActivity signs in. */
    static String signedIn() {
        String phone = registered();
        TokenUtil.saveToken(phone, (String) HttpApi.getInstance().create(LoginService.class)
                .login(phone, "secret1").blockingFirst().getData());
        return phone;
    }
}

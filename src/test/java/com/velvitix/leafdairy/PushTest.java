/*
 * Checks that MiPush command results and delivered messages reach the app's receiver, and what
 * ClockActivity shows when it is opened from a clicked message. The receiver writes to standard
 * output, so each test swaps System.out for a UTF-8 buffer and tearDown restores the console.
 * printed() drains the main looper before reading, because broadcasts are delivered there.
 */
package com.velvitix.leafdairy;

import static com.velvitix.leafdairy.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvitix.leafdairy.common.LeafDiaryApplication;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final PrintStream console = System.out;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(console);
    }

    private String printed() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return printed.toString("UTF-8");
    }

    @Test
    public void startRegistersForPushAndTheReceiverLogsTheResult() throws Exception {
        // Nothing in this test sends a command, so both result lines come from the registration
        // done at app start. MiPushClient answers each command at once with a broadcast.
        String log = printed();
        assertTrue(log, log.contains("接收注册结果：register"));
        assertTrue(log, log.contains("操作结果：set-account"));
    }

    @Test
    public void deliveredMessagesReachTheReceiver() throws Exception {
        LeafDiaryApplication app = LeafDiaryApplication.getApplication();
        int[] types = {PushMessageReceiver.TYPE_PASS_THROUGH, PushMessageReceiver.TYPE_ARRIVED, PushMessageReceiver.TYPE_CLICKED};
        for (int type : types) {
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.KEY_TYPE, type)
                    .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage("一年前的日记", type == 0 ? "13900000000" : "")));
        }
        String log = printed();
        assertTrue(log, log.contains("透传消息：一年前的日记\n透传用户：13900000000\n"));
        assertTrue(log, log.contains("通知到达消息：一年前的日记\n"));
        assertTrue(log, log.contains("通知点击消息：一年前的日记\n"));
        assertTrue(log, !log.contains("通知到达用户"));
    }

    private static ClockActivity openClicked(String content) {
        Intent intent = new Intent(LeafDiaryApplication.getApplication(), ClockActivity.class)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(content, "1"));
        return Robolectric.buildActivity(ClockActivity.class, intent).setup().get();
    }

    @Test
    public void clockShowsTheMessageAfterPing() {
        // A signed-in user lets the ping succeed, so the clicked message's content is shown.
        TestServer.signedIn();
        ClockActivity activity = openClicked("过去的我写下的话");
        await(() -> "过去的我写下的话".contentEquals(activity.textView.getText()));
    }

    @Test
    public void clockShowsSignInLapsedWhenPingFails() {
        // There is no sign-in here, because setUp cleared the token, so the ping is refused, a
        // toast appears and the text stays empty.
        ClockActivity activity = openClicked("看不到的话");
        await(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", activity.textView.getText().toString());
    }
}

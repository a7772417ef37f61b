/*
 * Drives LoginActivity under Robolectric against the local API server that TestServer starts,
 * covering the first launch, a sign-in, the input checks and the return to a screen after a lapsed
 * session. Each test begins signed out and types into the real fields before clicking the real
 * button through login. Server answers come back on other threads, so results are read only after
 * await or awaitStarted has idled the main looper until they appear.
 */
package com.velvitix.leafdairy;

import static com.velvitix.leafdairy.TestServer.await;
import static com.velvitix.leafdairy.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.velvitix.leafdairy.util.GotoTargetActivityUtil;
import com.velvitix.leafdairy.util.TokenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server starts only once per JVM, but the saved token is cleared before every test,
        // so no test inherits another's sign-in.
        TestServer.start();
    }

    /** The launcher intent of the manifest, as the host starts the app. */
    static LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is the package manager's launcher entry, so LoginActivity receives a plain
        // home-screen intent with no target-activity extra, unlike the intent in the
        // expired-session test.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the account and password and clicks login. */
    static void login(LoginActivity activity, String account, String pwd) {
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(pwd);
        click(activity.findViewById(R.id.login_btn));
    }

    static Intent awaitStarted(LoginActivity activity) {
        // This peeks rather than takes, so polling leaves the intent queued for the get below;
        // taking it inside the loop would consume the first hit.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchWithoutTokenShowsBoundLoginLayout() {
        LoginActivity activity = launch();

        assertNotNull(activity.accountText);
        assertNotNull(activity.pwdText);
        int[] ids = {R.id.login_account, R.id.login_pwd, R.id.login_btn, R.id.register, R.id.forget_pwd,
                R.id.qq_login, R.id.weixin_login, R.id.weibo_login};
        for (int id : ids) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals("叶子日记", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void signInOpensMainAndLaterStartsSkipLogin() {
        String phone = TestServer.registered();
        LoginActivity activity = launch();

        login(activity, phone, "secret1");

        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(TokenUtil.getToken());

        // This second launch finds the saved token, so its fields stay unbound. MainActivity is
        // already queued when setup returns, so no await is needed.
        LoginActivity later = launch();
        assertNull(later.accountText);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        LoginActivity activity = launch();
        String[][] cases = {
                {"", "secret1", "账号不能为空"},
                {"1390000", "secret1", "请输入11位手机号"},
                {"13900000000", "", "密码不能为空"},
                {"13900000000", "12345", "请输入至少6位的密码"},
        };
        for (String[] input : cases) {
            // Each case fails a local check, so its toast is read at once without await. For
            // example, "12345" has 5 characters, fewer than the 6 that the last message asks for.
            login(activity, input[0], input[1]);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // A well-formed but wrong password does reach the server, so its refusal toast is awaited
        // and no screen may start.
        login(activity, "13900000000", "wrong-pwd");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredSessionSignsInAgainAndReturnsToTheScreen() {
        String phone = TestServer.registered();
        TokenUtil.saveToken(phone, "expired");
        DiaryAddActivity diaryAdd = Robolectric.buildActivity(DiaryAddActivity.class).setup().get();
        diaryAdd.editText.setText("今天");

        // Submitting typed text sends a request that the server refuses. The refusal must open
        // LoginActivity with DiaryAddActivity named as the target, finish this screen and drop the
        // token.
        click(diaryAdd.imageView);

        await(() -> shadowOf(diaryAdd).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(diaryAdd).getNextStartedActivity();
        assertEquals(DiaryAddActivity.class.getName(), toLogin.getStringExtra(GotoTargetActivityUtil.TARGET_ACTIVITY));
        assertTrue(diaryAdd.isFinishing());
        assertNull(TokenUtil.getToken());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // Building LoginActivity from that same intent carries the target extra, so a sign-in
        // starts DiaryAddActivity rather than MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login(login, phone, "secret1");
        assertEquals(DiaryAddActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }
}

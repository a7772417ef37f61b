package com.velvitix.leafdairy;

import static com.velvitix.leafdairy.LoginActivityTest.awaitStarted;
import static com.velvitix.leafdairy.LoginActivityTest.launch;
import static com.velvitix.leafdairy.LoginActivityTest.login;
import static com.velvitix.leafdairy.TestServer.await;
import static com.velvitix.leafdairy.TestServer.click;
import static com.velvitix.leafdairy.TestServer.server;
import static com.velvitix.leafdairy.TestServer.smsDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.velvitix.leafdairy.util.TokenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void signInWorks(String phone, String pwd) {
        LoginActivity activity = launch();
        login(activity, phone, pwd);
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void registerThenSignIn() {
        String phone = TestServer.newPhone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.phoneText.setText(phone);
        click(activity.phoneCodeBtn);
        await(() -> server.sms.containsKey(phone));
        await(() -> !activity.phoneCodeBtn.isEnabled());

        activity.phoneCodeText.setText(smsDigits(phone));
        activity.pwdText.setText("secret1");
        activity.pwdAgainText.setText("secret1");
        click(activity.findViewById(R.id.register_btn));
        await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        signInWorks(phone, "secret1");
    }

    @Test
    public void forgottenPasswordIsResetByTextMessage() {
        String phone = TestServer.registered();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        activity.phoneText.setText(phone);
        click(activity.phoneCodeBtn);
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.phoneCodeText.setText(smsDigits(phone));
        click(activity.findViewById(R.id.submit_btn));
        await(activity::isFinishing);

        signInWorks(phone, smsDigits(phone));
    }

    @Test
    public void changedPasswordSignsInAndTheOldOneNoLonger() {
        String phone = TestServer.signedIn();
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        activity.oldPwdText.setText("secret1");
        activity.newPwdText.setText("secret2");
        activity.newPwdAgainText.setText("secret2");
        click(activity.findViewById(R.id.update_pwd_btn));
        await(activity::isFinishing);

        TokenUtil.removeToken();
        LoginActivity old = launch();
        login(old, phone, "secret1");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        signInWorks(phone, "secret2");
    }

    @Test
    public void wrongInputIsRefusedOnEachScreen() {
        String unknown = TestServer.newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        check(register.phoneText, "1390", R.id.register_btn, "请输入11位手机号", register);
        register.phoneText.setText(unknown);
        register.pwdText.setText("12345");
        click(register.findViewById(R.id.register_btn));
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());
        register.pwdText.setText("secret1");
        register.pwdAgainText.setText("secret2");
        click(register.findViewById(R.id.register_btn));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        register.pwdAgainText.setText("secret1");
        register.phoneCodeText.setText("000000");
        click(register.findViewById(R.id.register_btn));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        check(forget.phoneText, "1390", R.id.phone_code_btn, "请输入11位手机号", forget);
        check(forget.phoneText, "1390", R.id.submit_btn, "请输入11位手机号", forget);
        forget.phoneText.setText(unknown);
        click(forget.phoneCodeBtn);
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.sms.get(unknown));

        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        check(update.oldPwdText, "12345", R.id.update_pwd_btn, "请输入至少6位旧密码", update);
        update.oldPwdText.setText("secret1");
        check(update.newPwdText, "12345", R.id.update_pwd_btn, "请输入至少6位新密码", update);
        update.newPwdText.setText("secret2");
        check(update.newPwdAgainText, "      ", R.id.update_pwd_btn, "请再次输入至少6位新密码", update);
        check(update.newPwdAgainText, "secret3", R.id.update_pwd_btn, "两次输入的新密码不一致", update);
        assertFalse(update.isFinishing());
    }

    /** Types the text into the field, clicks the button and expects the message. */
    private static void check(EditText field, String text, int button, String message, Activity activity) {
        field.setText(text);
        click(activity.findViewById(button));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}

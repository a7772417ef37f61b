/*
 * Checks how DisposableObserverV2 turns server results and request errors into OnResultListener
 * calls. It also checks that the observer blocks touches on a given activity while a request runs.
 * The listener records every call in heard, with success lines prefixed, so the whole mapping is
 * compared as one ordered list.
 */
package com.velvitix.leafdairy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.WindowManager;

import com.velvitix.leafdairy.DiaryAddActivity;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.util.TokenUtil;

import io.reactivex.subjects.PublishSubject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DisposableObserverV2Test {

    private final List<String> heard = new ArrayList<>();

    private final OnResultListener<String> listener = new OnResultListener<String>() {
        @Override
        public void success(String result) {
            heard.add("success " + result);
        }

        @Override
        public void fail(String result) {
            heard.add(result);
        }
    };

    private static HttpException http(int code) {
        // Builds a retrofit HttpException for the given status code, with an empty body.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test
    public void resultsAndErrorsMapToTheListener() {
        // This observer is built without an activity. onNext and onError are called directly, so
        // one observer can be fed every case in turn.
        DisposableObserverV2<String> observer = new DisposableObserverV2<>(listener);
        TokenUtil.saveToken("13900000000", "token");

        // Code 0 counts as success and passes on the data. Code 1 passes the server's message to
        // fail.
        observer.onNext(new Result<>(0, "成功", "日记"));
        observer.onNext(new Result<>(1, "账号或密码错误", null));
        Throwable[] errors = {new SocketTimeoutException(), new ConnectException(), new SSLHandshakeException("证书"),
                http(401), http(404), http(504), http(500), new UnknownHostException(), new IllegalStateException("其他")};
        for (Throwable error : errors) {
            observer.onError(error);
        }

        assertEquals(Arrays.asList("success 日记", "账号或密码错误", "请求超时", "网络连接超时", "安全证书异常",
                "登录失效，请重新登录", "请求的地址不存在", "网络异常，请检查您的网络", "请求失败", "域名解析失败", "其他"), heard);
        // Besides giving its sign-in-lapsed message, the 401 case removes the token saved above.
        assertNull(TokenUtil.getToken());
    }

    @Test
    public void touchesAreBlockedWhileARequestRunsEvenWhenTheListenerThrows() {
        Activity activity = Robolectric.buildActivity(DiaryAddActivity.class).setup().get();
        PublishSubject<Result<String>> request = PublishSubject.create();
        request.subscribe(new DisposableObserverV2<String>(new OnResultListener<String>() {
            @Override
            public void success(String result) {
            }

            @Override
            public void fail(String result) {
                throw new IllegalStateException(result);
            }
        }, activity));
        // Subscribing sets FLAG_NOT_TOUCHABLE on the activity's window at once.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The error ends the request, and the flag must be cleared even though the listener's fail
        // throws.
        request.onError(http(500));

        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}

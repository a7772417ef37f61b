/*
 * Turns an RxJava stream of Result<T> into OnResultListener callbacks. onNext calls success with
 * the data when the code is 0 and fail with the server message otherwise. onError maps common
 * network and HTTP errors to messages. Built with an Activity, it also shows a centered
 * ProgressBar from onStart until onComplete or onError, blocking window touches meanwhile, and on
 * 401 opens LoginActivity after clearing the stored token. cancel, the OnProgressListener method,
 * disposes the subscription.
 */
package com.velvitix.leafdairy.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velvitix.leafdairy.LoginActivity;
import com.velvitix.leafdairy.listener.OnProgressListener;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.util.GotoTargetActivityUtil;
import com.velvitix.leafdairy.util.TokenUtil;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class DisposableObserverV2<T> extends DisposableObserver<Result<T>> implements OnProgressListener {

	private OnResultListener resultListener;

    private Activity activity;

    private ProgressBar progressBar;
	
	public DisposableObserverV2(OnResultListener resultListener){
		this.resultListener = resultListener;
	}

	public DisposableObserverV2(OnResultListener resultListener,Activity activity){
		this(resultListener);
		this.activity = activity;
		// Created here but only added to the layout in onStart.
		this.progressBar = new ProgressBar(activity);
	}

	/**
	 * progressBar is non-null only after the two-argument constructor, so activity is set whenever
	 * it is used here.
	 */
	private void showProgressBar() {
        if(progressBar != null){
	        progressBar.setVisibility(View.VISIBLE);
	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
	        params.gravity = Gravity.CENTER;
	        activity.addContentView(progressBar,params);
	        // Block touches while the request is running
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
    private void hideProgressBar() {
        // The visibility check means a later call does nothing, leaving the window flags
        // untouched.
        if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
	protected void onStart() {
    	showProgressBar();
	}

	@Override
	public void onNext(Result<T> result) {
		if(result.getCode() == 0) {
            System.out.println("返回结果：" + result);
			resultListener.success(result.getData());
        } else {
			resultListener.fail(result.getMsg());
		}
	}

	@Override
	public void onError(Throwable e) {
        // A listener that throws is caught here, and the finally still hides the progress bar and
        // restores touches.
        try{
    		if(e instanceof SocketTimeoutException) {
                resultListener.fail("请求超时");
            }else if(e instanceof ConnectException) {
                resultListener.fail("网络连接超时");
            }else if (e instanceof SSLHandshakeException) {
                resultListener.fail("安全证书异常");
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                switch (httpException.code()) {
                case 401:
                	// The token is removed before the redirect; without an activity only the
                	// message is reported.
                	TokenUtil.removeToken();
                	if(activity != null){
                		GotoTargetActivityUtil.gotoTargetActivity(activity, LoginActivity.class.getName(),true,true);
                	}
                    resultListener.fail("登录失效，请重新登录");
                    break;
                case 404:
                    resultListener.fail("请求的地址不存在");
                    break;
                case 504:
                    resultListener.fail("网络异常，请检查您的网络");
                    break;
                default:
                    resultListener.fail("请求失败");
                    break;
                }
            }else if(e instanceof UnknownHostException){
                resultListener.fail("域名解析失败");
            } else {
                // Other errors pass their own message, which may be null.
                resultListener.fail(e.getMessage());
            }
        }catch (Exception exc){
			exc.printStackTrace();
        }finally {
            hideProgressBar();
        }
	}

	@Override
	public void onComplete() {
        // Success was already delivered in onNext; this only ends the progress state.
        hideProgressBar();
	}
	
	@Override
	public void cancel() {
		// The check skips disposing a subscription that is already disposed.
		if (!isDisposed()) {
			dispose();
		}
	}
}

package com.velvitix.leafdairy.service;

import com.velvitix.leafdairy.common.Result;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 登录接口声明
 */
public interface LoginService {

    /**
     * 密码登录
     * 登录失败，信息封装在result中
     *
     * @param userName   用户名
     * @param encryptPwd 加密后密码
     * @return 登录是否成功，失败原因
     */
    @FormUrlEncoded
    @POST("v1/login")
    Observable<Result<Object>> login(@Field("username") String userName, @Field("encryptPwd") String encryptPwd);

    /**
     * 用于检测服务器api是否连通
     *
     * @return 服务器响应结果
     */
    @GET("v1/ping")
    Observable<Result<Object>> ping();
}

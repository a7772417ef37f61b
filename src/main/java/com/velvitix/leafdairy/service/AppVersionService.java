package com.velvitix.leafdairy.service;

import com.velvitix.leafdairy.bvo.AppVersion;
import com.velvitix.leafdairy.common.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface; the caller's current version is sent as the version query parameter of one
 * GET request.
 */
public interface AppVersionService {


    /**
     * 获取APP最新版本下载地址
     *
     * @param version 当前版本
     * @return 最新版本下载地址
     */
    @GET("v1/app/version/latest")
    Observable<Result<AppVersion>> getLatestVersion(@Query("version") String version);
}

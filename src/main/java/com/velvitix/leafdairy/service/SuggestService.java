package com.velvitix.leafdairy.service;

import com.velvitix.leafdairy.common.Result;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface; title and content are sent as form-encoded fields of one POST request.
 */
public interface SuggestService {

    /**
     * 传递建议信息给后台
     *
     * @param title   标题
     * @param content 内容
     * @return 是否设置成功
     */
    @FormUrlEncoded
    @POST("v1/suggest")
    Observable<Result<Object>> saveSuggest(@Field("title") String title, @Field("content") String content);
}

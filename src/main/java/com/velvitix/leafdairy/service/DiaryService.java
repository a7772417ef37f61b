package com.velvitix.leafdairy.service;

import com.velvitix.leafdairy.bvo.Diary;
import com.velvitix.leafdairy.common.Result;
import com.velvitix.leafdairy.common.ResultInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit declarations for diary calls. Paging values are path segments, so pageNo and pageSize
 * are always filled. createTimeStr is a query parameter, and Retrofit leaves it out when
 * createTime is null.
 */
public interface DiaryService {


    /**
     * 保存日记
     *
     * @param content 日记内容
     * @return 日记id
     */
    @FormUrlEncoded
    @POST("v1/diary")
    Observable<Result<Long>> saveDiary(@Field("content") String content);

    /**
     * 分页查询日记
     *
     * @param pageNo   第几页
     * @param pageSize 每页大小
     * @return 日记分页信息
     */
    @GET("v1/diary/{pageNo}/{pageSize}")
    Observable<Result<ResultInfo<Diary>>> getDiary(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize, @Query("createTimeStr") String createTime);

    /**
     * 寄给未来的自己
     *
     * @param diaryId  日记id
     * @param sendDate 寄给未来自己的时间
     * @return 是否成功
     */
    @FormUrlEncoded
    @POST("v1/diary/{diaryId}")
    Observable<Result<Object>> sendFutureSelf(@Path("diaryId") Long diaryId, @Field("sendDate") String sendDate);
}

package com.velvitix.leafdairy.service;

import com.velvitix.leafdairy.common.Result;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface for account calls. In getPhoneCode the phone number is a path segment and is
 * URL-encoded there. isLegitimate travels as the isValid query parameter, which is dropped when
 * null. Passwords and codes are sent as form fields.
 */
public interface UserService {


    /**
     * 根据用户手机号获取验证码
     *
     * @param phone        手机号
     * @param isLegitimate 验证手机是否合法
     * @return 结果
     */
    @GET("v1/{phone}/code")
    Observable<Result<Object>> getPhoneCode(@Path("phone") String phone, @Query("isValid") Boolean isLegitimate);


    /**
     * 用户注册
     *
     * @param phone     手机号
     * @param pwd       密码
     * @param pwdAgain  确认密码
     * @param phoneCode 手机验证码
     * @return 是否成功
     */
    @FormUrlEncoded
    @POST("v1/register")
    Observable<Result<Object>> register(@Field("phone") String phone, @Field("pwd") String pwd, @Field("pwdAgain") String pwdAgain, @Field("phoneCode") String phoneCode);

    /**
     * 更新密码
     *
     * @param oldPwd      旧密码
     * @param newPwd      新密码
     * @param newPwdAgain 再次确认新密码
     * @return 结果
     */
    @FormUrlEncoded
    @POST("v1/user/pwd")
    Observable<Result<Object>> updatePwd(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd, @Field("newPwdAgain") String newPwdAgain);

    /**
     * 忘记密码后重置
     *
     * @param phone     手机号
     * @param phoneCode 验证码
     * @return 结果
     */
    @FormUrlEncoded
    @POST("v1/pwd/forget")
    Observable<Result<Object>> forgetPwd(@Field("phone") String phone, @Field("phoneCode") String phoneCode);

}

package com.velvitix.leafdairy.common;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 服务器统一响应，code 为 0 表示成功
 * @param <T>
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
public class Result<T> implements Serializable {

	/**
	 * 响应码
	 */
	private int code;

	/**
	 * 提示信息
	 */
	private String msg;

	/**
	 * 响应内容
	 */
	private T data;

}

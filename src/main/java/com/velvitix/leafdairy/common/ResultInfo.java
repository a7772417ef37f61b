package com.velvitix.leafdairy.common;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 包含分页信息的响应内容
 * @param <T>
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
public class ResultInfo<T> implements Serializable {

	/**
	 * 列表内容
	 */
	private List<T> rows;
	
	/**
	 * 总记录数
	 */
	private long total;

}

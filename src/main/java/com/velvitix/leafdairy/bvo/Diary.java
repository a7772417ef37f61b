/*
 * One diary entry's text and creation time, read through Lombok getters.
 */
package com.velvitix.leafdairy.bvo;

import lombok.Data;

@Data
public class Diary {

    /**
     * 日记内容
     */
    private String content;

    /**
     * 记录时间
     */
    private String createTimeStr;

}

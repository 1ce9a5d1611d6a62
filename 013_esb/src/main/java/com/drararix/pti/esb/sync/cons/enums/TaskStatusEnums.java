/*
 * Lists the statuses of a sync task, each with a code equal to its constant name and a Chinese
 * label. They run from running, through stops on a fetch error or another error, to stored,
 * finished, or ended automatically when the third party has no data.
 */
package com.drararix.pti.esb.sync.cons.enums;

import java.util.stream.Stream;

import lombok.Getter;

public enum TaskStatusEnums {

    RUNNING("RUNNING", "运行中"),
    DATA_FETCH_ERROR_STOP("DATA_FETCH_ERROR_STOP", "数据拉取错误终止"),
    ERROR_STOP("ERROR_STOP", "错误终止"),
    STORED_FINISHED("STORED_FINISHED", "数据入库完成"),
    NO_DATA_FINISHED("NO_DATA_FINISHED", "无第三方数据，自动结束"),
    FINISHED("FINISHED", "已完成"),
    ;

    @Getter
    private final String code;

    @Getter
    private final String name;

    TaskStatusEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Matches codes exactly and case-sensitively, so "FINISHED" resolves but "finished" does not.
     * Unknown or null codes return null.
     */
    public static TaskStatusEnums getByCode(String code) {
        return Stream.of(values())
                .filter(e -> e.getCode().equals(code))
                .findAny()
                .orElse(null);
    }
}

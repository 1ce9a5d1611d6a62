/*
 * Lists the execution states of a synced record, each with a code and a display label. The states
 * run from ignored or stored through to a sync that failed, finished, or finished without
 * triggering an update.
 */
package com.drararix.pti.esb.sync.cons.enums;

import java.util.Optional;
import java.util.stream.Stream;

public enum ExecStatusEnums {

    /**
     * 忽略的状态
     */
    IGNORE("ignore", "忽略的状态"),


    /**
     * 已入库
     */
    STORED("stored", "已入库"),

    /**
     * 同步失败
     */
    SYNC_FAIL("sync_fail", "同步失败"),

    /**
     * 同步完成
     */
    SYNC_FINISHED("sync_finished", "同步完成"),

    /**
     * 同步完成未触发更新
     */
    SYNC_FINISHED_NO_MODIFY("sync_finished_no_modify", "同步完成未触发更新"),
    ;

    private String code;
    private String name;

    /**
     * Scans every constant for an exact, case-sensitive code match and returns its label. An
     * unknown or null code yields null: "sync_fail" gives the failure label, but "SYNC_FAIL" gives
     * null.
     */
    public static String code2Name(String code) {
        Optional<ExecStatusEnums> optional = Stream.of(ExecStatusEnums.values())
                .filter(e -> e.getCode().equals(code))
                .findAny();
        return optional.isPresent() ? optional.get().getName() : null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    ExecStatusEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

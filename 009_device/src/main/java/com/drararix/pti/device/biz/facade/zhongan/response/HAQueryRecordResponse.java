/*
 * Pull-data item that asks for pass records between startTime and endTime. Equality also covers
 * the base response fields.
 */
package com.drararix.pti.device.biz.facade.zhongan.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * 拉取数据：查询通行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HAQueryRecordResponse extends HAGetDataBaseResponse {
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    @Override
    public String getType() {
        return "query_record";
    }
}

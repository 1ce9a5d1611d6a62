/*
 * Shared unwrapping of Response objects for subclass handlers.
 */
package com.drararix.pti.esb.wqcore.base;

import com.drararix.commons.web.response.Response;
import lombok.extern.slf4j.Slf4j;

import java.util.Objects;

@Slf4j
public abstract class WqBaseResponseHandle {

    /**
     * Always logs success and returns getData() unchanged, even when it is null, which only adds a
     * log line; the response itself must be non-null.
     */
    protected <T> T handleResult(Response<T> response) {
        log.info("====== 请求人效云接口成功 ======");
        if (Objects.isNull(response.getData())){
            log.info("返回数据Data是Null======");
        }
        return response.getData();
    }
}

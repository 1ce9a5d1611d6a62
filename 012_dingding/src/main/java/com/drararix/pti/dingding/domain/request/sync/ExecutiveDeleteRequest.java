/*
 * Lists the eid values to delete together with a resign confirmation status.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

import java.util.List;

/**
 * @Description 主动删除请求
 */
@Data
public class ExecutiveDeleteRequest extends DingDevRequest {

    private List<Integer> eidList;

    /**
     * Boxed Byte, so this is null when no status is supplied.
     */
    private Byte resignConfirmStatus;

}

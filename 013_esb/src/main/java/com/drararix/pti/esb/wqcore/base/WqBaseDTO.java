/*
 * Base request object holding a third-party sync callback, free-form extra data, the internal
 * WqCommand and cid, and paging that defaults to page 1 with 100 rows; Lombok @Data generates the
 * accessors.
 */
package com.drararix.pti.esb.wqcore.base;

import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import lombok.Data;

import java.util.Map;

/**
 * @description: 请求人效云基础DTO
 **/
@Data
public class WqBaseDTO {

    /**
     * 第三方同步回调参数
     */
     private CallSyncParamDTO callSyncParamDTO;

    /**
     * 第三方扩展数据 -特殊情况
     */
    private Map<String, Object> extraData;

    // 内部参数
    protected WqCommand wqCommand;
    protected Long cid;

    /**
     * 页码
     */
     protected Integer page = 1;
    /**
     * 每页显示的条数
     */
    protected Integer pageSize = 100;
}

package com.drararix.pti.device.platform.moredian.op.resp;

import lombok.Data;

/**
 * @program: com.drararix.pti.device.platform.moredian.op.resp
 */
@Data
public class MDOPExtractNoticeResp {
    /**
     * queryKey : 0a4d98a95d85256b
     */

    private String queryKey;
}

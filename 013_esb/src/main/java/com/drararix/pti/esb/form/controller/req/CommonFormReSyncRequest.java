package com.drararix.pti.esb.form.controller.req;

import lombok.Data;
import lombok.ToString;

/**
 * Re-sync request adding an operation interval in minutes; the default works out to 3 × 60 = 180.
 */
@Data
@ToString
public class CommonFormReSyncRequest extends CommonFormHandleRequest {

    /**
     * 操作间隔时间（分钟），默认3小时
     */
    private Long operateIntervalMin = 3 * 60l;


}

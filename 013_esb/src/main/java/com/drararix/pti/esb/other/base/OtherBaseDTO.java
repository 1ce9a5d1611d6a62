/*
 * Lombok @Data generates accessors, so this is a plain request carrier holding a cid, a context
 * setting, free-form extension data and sync-call parameters.
 */
package com.drararix.pti.esb.other.base;

import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import lombok.Data;

import java.util.Map;

@Data
public class OtherBaseDTO {
    /*============= 消息头 =============*/
    private Long cid;
    private String contextSetting;
    // 扩展参数
    private Map<String, Object> extData;
    // 数据同步相关
    private CallSyncParamDTO callSyncParamDTO;
    /*============= 消息头 =============*/
}

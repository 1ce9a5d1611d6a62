/*
 * Base response that adds a cid and a map of extra third-party data to BaseEsbRespDTO; Lombok
 * @Data generates the accessors.
 */
package com.drararix.pti.esb.wqcore.base;

import com.drararix.pti.esb.common.BaseEsbRespDTO;
import lombok.Data;

import java.util.Map;

/**
 * @description: 接口基础返回对象
 **/
@Data
public class WqBaseRespDTO extends BaseEsbRespDTO {

    private Long cid;

    /**
     * 保存拆解的第三方信息
     */
    private Map<String, Object> extraDataMap;
}

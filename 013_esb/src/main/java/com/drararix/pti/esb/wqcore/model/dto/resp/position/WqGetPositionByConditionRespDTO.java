/*
 * Condition-query position response that adds a unit code and three String-keyed maps holding
 * extension, complete and visible properties on top of the base response.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionRespDTO;
import lombok.Data;

import java.util.Map;

@Data
public class WqGetPositionByConditionRespDTO extends WqBasePositionRespDTO {

    private String unitCode;
    //扩展字段
    private Map<String, Object> extendMap;
    //全部属性
    private Map<String, Object> allPropertys;
    //可视化属性
    private Map<String, Object> viewPropertys;

}

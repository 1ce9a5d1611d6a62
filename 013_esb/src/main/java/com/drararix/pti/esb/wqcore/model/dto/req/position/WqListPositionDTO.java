package com.drararix.pti.esb.wqcore.model.dto.req.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 岗位列表接口
 */
@Data
@ToString
public class WqListPositionDTO extends WqBasePositionDTO {
    //扩展属性，前台列表字段可能存在自定义字段
    private List<String> extFields;
}

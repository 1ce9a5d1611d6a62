/*
 * Department payload holding two maps of department DTO lists, one keyed by Integer and one by
 * String; generated equality skips the inherited base fields.
 */
package com.drararix.pti.dingding.sync.model;

import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

@EqualsAndHashCode(callSuper = false)
@Data
public class OrgModel extends CommonModel{
    private Map<Integer, List<WqDeptDTO>> wqDeptDTOMap;
    private Map<String, List<OtherDeptDTO>> otherDeptDTOMap;

}

/*
 * Employee payload for a sync with two employee DTO lists; because callSuper is false, generated
 * equals and hashCode ignore the inherited base fields.
 */
package com.drararix.pti.dingding.sync.model;

import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpModel extends CommonModel {
    private List<WqEmpDTO> wqEmpDTOList;
    private List<OtherEmpDTO> otherEmpDTOList;
}

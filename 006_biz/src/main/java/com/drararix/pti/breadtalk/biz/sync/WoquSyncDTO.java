/*
 * Holds the data for one sync run: an id plus maps of organization units, positions and employees,
 * each keyed by a String to a list of entries, with Lombok generating the accessors and a
 * no-argument constructor.
 */
package com.drararix.pti.breadtalk.biz.sync;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquOrgUnitDTO;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpDTO;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class WoquSyncDTO {
    private Long cid;
    private Map<String,List<WoquOrgUnitDTO>> orgMap;
    private Map<String, List<HrPositionDTO>> positionMap;
    private Map<String, List<WoquEmpDTO>> personMap;
}

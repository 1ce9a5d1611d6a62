/*
 * Abstract WqBaseDTO extension that groups an eid and string job and position bids with nested
 * WqBaseJobDTO, WqBasePositionDTO and DimissionRecordDTO objects. Only concrete subclasses can be
 * instantiated.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.sync.dto.DimissionRecordDTO;
import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;

@Data
public abstract class WqBaseEmpDTO extends WqBaseDTO {

    private Integer eid;
    private String jobBid;
    private String positionBid;
    private WqBaseJobDTO jobInfo;
    private WqBasePositionDTO positionInfo;
    private DimissionRecordDTO dimissionInfo;
}

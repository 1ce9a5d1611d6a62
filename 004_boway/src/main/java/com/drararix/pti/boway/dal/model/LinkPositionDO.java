/*
 * Row model mapped to the link_position table, carrying position fields plus a job reference held
 * both as numeric jobId and string jobBid, as LinkJobDescriptionDO does.
 */
package com.drararix.pti.boway.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "link_position")
@Data
@EqualsAndHashCode(callSuper = false)
public class LinkPositionDO extends BaseDO {
    private Integer lockVersion;
    private String positionCode;
    private String positionDescription;
    private Long positionId;
    private String positionBid;
    private Long jobId;
    private String jobBid;
    private Integer depId;

    /**
     * Returns the fixed string "2313".
     */
    protected String tableId() {
        return "2313";
    }
}

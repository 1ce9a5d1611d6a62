/*
 * Maps a row of org_sync_record as a BaseDO with Lombok-made accessors, keeping gmtStart and
 * gmtEnd as zone-less LocalDateTime values and syncDirection as a plain String.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.time.LocalDateTime;

import javax.persistence.Table;

@Table(name = "org_sync_record")
@Data
public class OrgSyncRecordDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1817";
    }
    private Integer lockVersion;

    private String linkCid;

    /**
    * 企业关联id
    */
    private String linkCompanyBid;

    private LocalDateTime gmtStart;

    private LocalDateTime gmtEnd;

    private String syncDirection;

}

/*
 * Maps one org_sync_record row; gmtStart and gmtEnd are mutable java.util.Date objects that the
 * Lombok getters and setters pass by reference.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.util.Date;

import javax.persistence.Table;

@Data
@Table(name = "org_sync_record")
public class OrgSyncRecordDO extends BaseDO {

    protected String tableId() {
        return "1697";
    }
    private Long id;
    private Long cid;
    private Date gmtEnd;
    private Date gmtStart;
    private String linkCompanyBid;
}

/*
 * Maps one row of the org_sync_err table, and Lombok @Data generates accessors, equals, hashCode
 * and toString from the fields declared here only, leaving any fields inherited from BaseDO out of
 * equals and hashCode.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "org_sync_err")
public class OrgSyncErrDO extends BaseDO{
    protected String tableId() {
        return "1693";
    }
    private String linkCompanyBid;
    private Long cid;
    private Integer did;
    private Integer eid;
    private String phone;
    /**
     * The link ids are strings, unlike the boxed numeric cid, did and eid.
     */
    private String linkCid;
    private String linkDid;
    private String linkEid;
    private String cname;
    private String dname;
    private String ename;
    private String typeEnum;
    private String errType;
    private String errCode;
    private String errMsg;
    private String dealStatus;
}

/*
 * Maps one row of wx_email_emp, linking a local employee and department id to the linked side's
 * string ids, names and uid. Lombok generates accessors; equality ignores BaseDO's fields.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.util.List;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * email人员
 *
 */
@Data
@Table(name = "wx_email_emp")
@EqualsAndHashCode(callSuper = false)
public class WxEmailEmpDO extends BaseDO {

    /**
     * 版本号
     */
    private Integer lockVersion;

    /**
     * 连接的CID
     */
    private String linkCid;

    /**
     * 连接的DID
     */
    private String linkDid;

    /**
     * 连接的DNAME
     */
    private String linkDname;

    /**
     * 部门id
     */
    private Integer did;

    /**
     * 连接的EID
     */
    private String linkEid;

    /**
     * 连接的ENAME
     */
    private String linkEname;

    /**
     * 人员ID
     */
    private Integer eid;

    /**
     * 连接的uid
     */
    private String linkUid;

    /**
     * Id list carried alongside the row; being transient, it is skipped by Java serialization and
     * by Lombok's equals and hashCode.
     */
    private transient List<Integer> eids;

    /**
     * Constant table identifier for this model.
     */
    protected String tableId() {
        return "1681";
    }
}

/*
 * Maps one row of wx_email_dept: a local integer department and parent id paired with the linked
 * side's string ids and name. Lombok supplies accessors, a builder and both constructors; equals
 * and hashCode use only these fields, ignoring BaseDO's.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * email部门
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "wx_email_dept")
@EqualsAndHashCode(callSuper = false)
public class WxEmailDeptDO extends BaseDO {

    /**
     * 锁版本号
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
     * 连接的上级部门ID
     */
    private String linkPid;

    /**
     * 部门ID
     */
    private Integer did;

    /**
     * 上级部门ID
     */
    private Integer pid;

    /**
     * Constant table identifier, different from the one each other model here returns.
     */
    protected String tableId() {
        return "1680";
    }

}

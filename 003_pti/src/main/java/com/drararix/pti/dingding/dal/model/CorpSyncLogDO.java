/*
 * Maps a record of the corp_sync_log table, pairing local Integer did and eid with the source
 * company's String ids and names, plus a log type, code, message and handling status.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false keeps inherited BaseDO fields out of the Lombok-generated equals and hashCode,
 * so two logs differing only in those fields compare equal.
 */
@Table(name = "corp_sync_log")
@Data
@EqualsAndHashCode(callSuper = false)
public class CorpSyncLogDO extends BaseDO {

    protected String tableId() {
        return "3608";
    }

    private Integer   lockVersion;
    /**
     * 当前did
     */
    private Integer did;
    /**
     * 当前eid
     */
    private Integer eid;
    /**
     * 员工号
     */
    private String employeeCode;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 来源cid
     */
    private String linkCid;
    /**
     * 来源did
     */
    private String linkDid;
    /**
     * 来源eid
     */
    private String linkEid;
    /**
     * 公司名
     */
    private String cname;
    /**
     * 部门名
     */
    private String dname;
    /**
     * 员工名
     */
    private String ename;
    /**
     * 来源
     */
    private String typeEnum;
    /**
     * 日志类型
     */
    private String logType;
    /**
     * 错误编码
     */
    private String logCode;
    /**
     * 错误内容
     */
    private String logMsg;
    /**
     * 处理状态
     */
    private String dealStatus;
}

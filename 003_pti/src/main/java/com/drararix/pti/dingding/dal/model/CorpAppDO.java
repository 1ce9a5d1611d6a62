/*
 * Maps a record of the corp_app table that stores an application's id, key, secret, callback token
 * and AES key for a source company, along with its role and source type.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and callSuper = false makes equals and hashCode use only the
 * fields declared here, not those inherited from BaseDO.
 */
@Table(name = "corp_app")
@Data
@EqualsAndHashCode(callSuper = false)
public class CorpAppDO extends BaseDO {

    protected String tableId() {
        return "3605";
    }

    private Integer  lockVersion;
    /**
     * cid
     */
    private String linkCid;
    /**
     * 用户角色
     */
    private String appRole;
    /**
     * 应用id
     */
    private String appId;
    /**
     * 应用key
     */
    private String appKey;
    /**
     * 应用密钥
     */
    private String appSecret;
    /**
     * token
     */
    private String callbackToken;
    /**
     * aesKey
     */
    private String aesKey;
    /**
     * 来源
     */
    private String typeEnum;
}

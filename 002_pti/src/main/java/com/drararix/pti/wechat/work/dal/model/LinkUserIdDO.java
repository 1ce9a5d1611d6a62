/*
 * Maps one link_user_id row, tying a local person id (eid) to a WeChat Work userId, in plain and
 * encrypted form, for a given corp and suite.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import javax.persistence.Table;

@Table(name = "link_user_id")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class LinkUserIdDO extends BaseDO {

    protected String tableId(){
        return "1681";
    }

    private Integer lockVersion;

    /**
     * 企业id
     */
    private String corpId;

    /**
     * Suite identifier kept alongside corpId on each mapping row.
     */
    private String suiteId;

    /**
     * SmileHR 人员id
     */
    private Integer eid;

    /**
     * 企业微信 userId
     */
    private String userId;

    /**
     * 企业微信 密文 userId
     */
    private String userIdEncryption;
}

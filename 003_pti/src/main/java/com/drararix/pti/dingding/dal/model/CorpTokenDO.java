/*
 * Persistence data object for a company's request token, mapped to table corp_token, holding the
 * token, its expiry time and an optimistic lock version.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "corp_token")
public class CorpTokenDO extends BaseDO {


    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 企业id
     */
    private String linkCid;

    /**
     * Both type fields are plain strings, so this class enforces no enum constraint on their
     * values.
     */
    private String tokenTypeEnum;

    /**
     * 请求token
     */
    private String token;

    /**
     * 过期时间
     */
    private LocalDateTime expiredTime;

    private String typeEnum;

    protected String tableId() {
        return "3606";
    }
}

/*
 * Holds one row of the wx_suite_access_token table, keeping a suite's secret and ticket together
 * with the access token and the error code and message stored beside it.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 三方应用接口调用凭证 wx_suite_access_token
 */
@Getter
@Setter
@Table(name = "wx_suite_access_token")
@EqualsAndHashCode
@ToString
public class WxSuiteAccessTokenDO extends BaseDO {

    private Integer lockVersion;
    private String suiteId;
    private String suiteSecret;
    private String suiteTicket;
    private String suiteAccessToken;
    private String errmsg;
    private Integer errcode;

    /**
     * Returns a constant identifier for this record type.
     */
    protected String tableId() {
        return "1689";
    }

}

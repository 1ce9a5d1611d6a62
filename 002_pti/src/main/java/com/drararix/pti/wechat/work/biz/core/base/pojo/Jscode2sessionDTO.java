/*
 * Holds a session exchange result: errcode and errmsg beside corpid, userid, sessionKey and
 * openUserid, with plain accessors generated by @Data.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import lombok.Data;

/**
 * Jscode2sessionDTO
 */
@Data
public class Jscode2sessionDTO {
    private Integer errcode;
    private String errmsg;
    private String corpid;
    private String userid;
    private String sessionKey;
    private String openUserid;
}

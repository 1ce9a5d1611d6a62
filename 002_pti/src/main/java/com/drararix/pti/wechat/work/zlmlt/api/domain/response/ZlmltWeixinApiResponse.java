/*
 * Lombok data bean holding the status fields and the optional id of a partner API reply.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.response;

import lombok.Data;

/**
 * 合作方企微接口的返回：errcode 为 0 表示成功，创建部门时带回部门 id
 */
@Data
public class ZlmltWeixinApiResponse {
    private Integer errcode;
    private String errmsg;
    private Long id;
}

/*
 * Models one page of member authorization results, each pairing an openUserId with an eid, plus an
 * error code and message. When nextCursor has a value, more pages remain and it is passed to the
 * next fetch.
 */
package com.drararix.pti.wechat.work.domain.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class WxListMemberAuthResponse implements Serializable {

    private static final long serialVersionUID = 7037710371458115085L;

    private Integer errcode;

    private String errmsg;

    /**
     * 下次拉取用的游标, 当有值时, 表示还有下一页的数据, 可用于下一次拉取.
     */
    private String nextCursor;

    private List<MemberAuth> memberAuthList;

    @Data
    public static class MemberAuth {
        private String openUserId;

        private Integer eid;
    }
}

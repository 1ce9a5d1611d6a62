/*
 * Serializable holder of login identity fields, with Lombok @Data accessors; every field is a
 * boxed or reference type, so any may be null.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class FakeLoginUserBO implements Serializable {

    private static final long serialVersionUID = -554683057292218585L;
    private String loginType;

    private Long cid;
    private Integer eid;
    private String wechatUserId;
    private String suiteId;

}

/*
 * Just a cid and an Integer eid, with Lombok accessors.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * UserAccountMessageBO
 */
@Data
public class UserAccountMessageBO {
    private Long cid;
    private Integer eid;
}

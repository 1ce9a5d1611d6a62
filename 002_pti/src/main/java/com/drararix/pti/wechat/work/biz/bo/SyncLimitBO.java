/*
 * Holds the cid, did and eid values, with Lombok accessors and equality.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

@Data
public class SyncLimitBO {
    private Long    cid;
    private Integer did;
    private Integer eid;
}

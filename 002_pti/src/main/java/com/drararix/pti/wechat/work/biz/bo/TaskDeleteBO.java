/*
 * Bundles a cid, a bizId, an eid list and a sourceOpt string, with Lombok accessors.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.util.List;

@Data
public class TaskDeleteBO {
    private Long cid;
    private String bizId;
    private List<Integer> eidList;
    private String sourceOpt;
}

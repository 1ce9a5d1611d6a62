/*
 * Lombok data holder for a company's link settings: local and linked ids, sync direction, root
 * departments and the two addresses.
 */
package com.drararix.pti.dingding.domain.vo;

import com.drararix.pti.dingding.biz.cons.SyncDirectionEnum;
import lombok.Data;

@Data
public class LinkCorpVO {

    private Long cid;

    private String linkCid;

    private String linkCname;

    private SyncDirectionEnum syncDirectionEnum;

    private String typeEnum;

    private String bid;

    private Integer rootDid;

    private String rootLinkDid;

    private String addressOut;

    private String addressIn;

    /**
     * Primitive int, so it reads 0 when never set, unlike the nullable wrapper fields.
     */
    private int msgStatus;
}
